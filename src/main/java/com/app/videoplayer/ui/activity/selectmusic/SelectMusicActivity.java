/*
 * Lets the user tick songs from a list filtered by the search box, keeping the toolbar title at "N
 * selected" and the select-all checkbox in step with the adapter's selection. SelectMusicViewModel
 * loads and filters the songs, and the LiveData observer in bindListeners feeds them into
 * SelectMusicAdapter. The finish menu item hands the selected items to the view model according to
 * the launch extras, then closes the screen.
 */
package com.app.videoplayer.ui.activity.selectmusic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivitySelectMusicBinding;
import unnamed.BaseRecyclerAdapter;
import unnamed.MusicItem;
import unnamed.PlaylistRecord;
import unnamed.SelectMusicAdapter;
import unnamed.SelectMusicViewModel;
import unnamed.SelectMusicViewModelFactory;
import unnamed.DataRepository;
import androidx.lifecycle.ViewModelProviders;

/**
 * Lets the user pick songs. On finish, the "ext_action" extra decides what happens: 0 creates a
 * playlist, and 1 adds to an existing playlist or to the favorites.
 */
public class SelectMusicActivity extends BaseActivity<ActivitySelectMusicBinding, SelectMusicViewModel>
        implements View.OnClickListener,
        TextWatcher,
        BaseRecyclerAdapter.ItemMenuListener<MusicItem>,
        SelectMusicAdapter.OnSelectionChangedListener {

    /**
     * Holds both the song list and the selection; created in bindViews and used without a null
     * check in bindListeners and onItemMenuClick.
     */
    public SelectMusicAdapter selectAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_music;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public SelectMusicViewModel createViewModel() {
        return ViewModelProviders.of(this, new SelectMusicViewModelFactory(DataRepository.getInstance(this)))
                .get(SelectMusicViewModel.class);
    }

    /**
     * Called per item by the adapter; it resyncs the title and the checkbox, which is checked only
     * when every item is selected, so 3 of 5 gives "3 selected" and an unchecked box. With no
     * items, 0 equals 0 and the box is checked.
     */
    @Override
    public void onItemMenuClick(MusicItem item, int position) {
        updateTitle();
        binding.checkboxSelectAll.setChecked(selectAdapter.getSelectedCount() == selectAdapter.getTotalCount());
    }

    public final void updateTitle() {
        // Falls back to 0 while the adapter does not exist, giving a title of "0 " followed by the
        // selected label.
        int selectedCount = 0;
        if (selectAdapter != null) {
            selectedCount = selectAdapter.getSelectedCount();
        }
        setTitle(String.format("%d " + getString(R.string.selected), selectedCount));
    }

    @Override
    public void onSelectionChanged(List<MusicItem> selectedItems) {
        // A null list counts as 0 selected.
        int selectedCount = selectedItems == null ? 0 : selectedItems.size();
        setTitle(String.format("%d " + getString(R.string.selected), selectedCount));
        if (selectAdapter != null) {
            binding.checkboxSelectAll.setChecked(selectAdapter.getSelectedCount() == selectAdapter.getTotalCount());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_select_all) {
            // The checkbox is flipped first and its new state is then applied to all items, so
            // each tap alternates between selecting all and clearing all.
            binding.checkboxSelectAll.setChecked(!binding.checkboxSelectAll.isChecked());
            if (selectAdapter != null) {
                selectAdapter.selectAll(binding.checkboxSelectAll.isChecked());
                updateTitle();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Songs load only on a fresh start and only when none are loaded yet; the search box is
        // cleared and the title reset.
        if (savedInstanceState == null) {
            if (viewModel.getLoadedSongs().getValue() == null || viewModel.getLoadedSongs().getValue().isEmpty()) {
                viewModel.loadSongs();
            }
            binding.edtSearch.setText("");
            updateTitle();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_song, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_finish) {
            // Without a launch intent nothing is saved, yet the screen still closes.
            Intent intent = getIntent();
            if (intent != null) {
                int action = intent.getIntExtra("ext_action", -1);
                List<MusicItem> mediaList = selectAdapter.getSelectedItems();
                String playlistName = intent.getStringExtra("ext_playlist_name");
                // Action 0 passes the name extra, which may be null, to createPlaylist. Action 1
                // reads a second extra: 0 targets the serialized playlist, and 1 targets the
                // favorites.
                if (action == 0) {
                    viewModel.createPlaylist(playlistName, mediaList);
                } else if (action == 1) {
                    int whichPlaylist = intent.getIntExtra("ext_which_playlist_to_add_song", -1);
                    if (whichPlaylist == 0) {
                        Serializable playlistObj = intent.getSerializableExtra("ext_playlist_to_add_song");
                        // A missing extra, or one of another type, gives null, and nothing is
                        // added.
                        final PlaylistRecord playlistRecord = playlistObj instanceof PlaylistRecord ? (PlaylistRecord) playlistObj : null;
                        if (playlistRecord != null) {
                            viewModel.addToPlaylist(playlistRecord, mediaList);
                        }
                    } else if (whichPlaylist == 1) {
                        // Adding an empty selection to the favorites is skipped.
                        if (mediaList != null && !mediaList.isEmpty()) {
                            viewModel.addToFavorites(mediaList);
                        }
                    }
                }
            }
            // The screen closes whether or not an action matched.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The select-all button is hidden while a filter is active; empty text brings it back and
        // resets the filter with an empty string.
        if (!TextUtils.isEmpty(s)) {
            binding.btnSelectAll.setVisibility(View.GONE);
            viewModel.filter(s.toString());
        } else {
            binding.btnSelectAll.setVisibility(View.VISIBLE);
            viewModel.filter("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void bindListeners() {
        selectAdapter.setSelectionListener(this);
        selectAdapter.setItemMenuListener(this);
        binding.btnSelectAll.setOnClickListener(this);
        binding.edtSearch.addTextWatcher(this);
        // Each new song list goes to the adapter together with the select-all state, then the
        // title and checkbox are recomputed from the adapter's selection.
        viewModel.getSongs().observe(this, songs -> {
            if (selectAdapter != null) {
                selectAdapter.updateItems(songs, binding.checkboxSelectAll.isChecked());
                updateTitle();
                onSelectionChanged(selectAdapter.getSelectedItems());
            }
        });
    }

    @Override
    public void bindViews() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        selectAdapter = new SelectMusicAdapter(this);
        binding.recyclerViewMusic.setAdapter(selectAdapter);
        binding.recyclerViewMusic.setLayoutManager(new LinearLayoutManager(this));
    }

}
