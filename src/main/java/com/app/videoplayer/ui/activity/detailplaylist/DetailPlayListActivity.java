/*
 * Shows a playlist's songs, or the favorites when the playlist is null, in a list filled from the
 * view model's songs LiveData. A tap goes to the view model together with the media connector,
 * which is connected between onStart and onStop. The menu's remove action comes back through
 * onMenuAction to the view model. The add button opens the song picker with the same playlist, and
 * onResume reloads so that added songs show up.
 */
package com.app.videoplayer.ui.activity.detailplaylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivity;
import com.app.videoplayer.ui.base.BaseActivity;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivityDetailPlayListBinding;
import unnamed.DataRepository;
import unnamed.DetailPlayListAdapter;
import unnamed.DetailPlayListViewModel;
import unnamed.MediaServiceConnector;
import unnamed.MusicItem;
import unnamed.PlayListMusicMenuDialog;
import unnamed.PlaylistRecord;
import unnamed.MenuActionListener;
import unnamed.ViewModelFactory;

/**
 * The songs of the playlist passed as "ext_play_list_item", or of the favorites when none is
 * passed: a tap plays them from that song, a song's menu removes it, and "add songs" picks more.
 */
public class DetailPlayListActivity extends BaseActivity<ActivityDetailPlayListBinding, DetailPlayListViewModel>
        implements MenuActionListener {

    public DetailPlayListAdapter adapter;
    public MediaServiceConnector mediaConnector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before the base onCreate runs, so it already exists for anything that runs from
        // there.
        mediaConnector = new MediaServiceConnector(this, MediaPlaybackService.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_play_list;
    }

    @Override
    public DetailPlayListViewModel createViewModel() {
        DetailPlayListViewModel model = ViewModelProviders.of(this, new ViewModelFactory(DataRepository.getInstance(this)))
                .get(DetailPlayListViewModel.class);
        // A missing extra gives null, which the toolbar and the add button treat as the favorites.
        model.setPlaylist((PlaylistRecord) getIntent().getSerializableExtra("ext_play_list_item"));
        return model;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (viewModel.playlist != null) {
            setTitle(viewModel.playlist.getName());
        } else {
            setTitle(R.string.favorites);
        }
    }

    @Override
    public void bindViews() {
        adapter = new DetailPlayListAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        // The whole shown list goes along with the tapped song, so the view model can play through
        // the connector from that song.
        adapter.setItemClickListener(song -> viewModel.playSong(adapter.items, song, mediaConnector));
        adapter.setItemMenuListener((song, position) ->
                PlayListMusicMenuDialog.newInstance(song).show(getSupportFragmentManager(), "PlayListMusicMenuDialog"));
        binding.btnAddSongs.setOnClickListener(v -> {
            // Which 0 adds to the playlist passed along, 1 to the favorites.
            Intent intent = new Intent(this, SelectMusicActivity.class);
            intent.putExtra("ext_action", 1);
            intent.putExtra("ext_which_playlist_to_add_song", viewModel.playlist != null ? 0 : 1);
            intent.putExtra("ext_playlist_to_add_song", viewModel.playlist);
            startActivity(intent);
        });
        // Each new songs list replaces the adapter's items while this activity is alive.
        viewModel.getSongs().observe(this, adapter::setItems);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop, so taps only reach the service while the screen is
        // visible.
        mediaConnector.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after songs were added in the picker.
        viewModel.loadSongs();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mediaConnector.disconnect();
    }

    @Override
    public void onMenuAction(int action, MusicItem item) {
        // Only action 1 is handled here; it removes the song from the list shown.
        if (action == 1) {
            viewModel.removeSong(item);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
