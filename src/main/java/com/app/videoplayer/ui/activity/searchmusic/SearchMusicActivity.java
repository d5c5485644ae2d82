/*
 * Searches the device's music and acts on the results. Typing a non-empty query shows the results
 * list and asks the view model to search, and the view model's songs LiveData then fills the song
 * adapter. An empty query shows the saved search suggestions instead. Per-song menu choices open
 * dialogs for playlists, deletion, renaming and details, and their answers come back through the
 * listener callbacks. The songs a dialog acts on are parked on the view model between opening it
 * and its result. A content observer re-runs the current search when the audio media store
 * changes.
 */
package com.app.videoplayer.ui.activity.searchmusic;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.editor.RingtoneEditActivity;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.DetailDialogFragment;
import unnamed.InputConfirmListener;
import unnamed.InputNameDialogFragment;
import unnamed.MediaServiceConnector;
import unnamed.PlaylistRecord;
import unnamed.MediaUtils;
import unnamed.MusicItem;
import unnamed.MusicMoreDialogFragment;
import unnamed.MusicPlaybackListener;
import unnamed.MusicQueueBottomSheet;
import unnamed.OnSongsLoadedCallback;
import unnamed.PlayQueueManager;
import unnamed.PlaybackEventHub;
import unnamed.PlaylistDialogFragment;
import unnamed.MenuActionListener;
import unnamed.DialogResultListener;
import unnamed.ShareUtils;
import unnamed.SongSearchEntry;
import unnamed.ToastUtils;
import unnamed.VideoQueueBottomSheet;
import unnamed.WarningDialogFragment;
import unnamed.KeyboardUtils;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import unnamed.ActivitySearchMusicBinding;
import unnamed.SearchMusicViewModel;
import unnamed.ViewModelFactory;
import unnamed.SongAdapter;
import unnamed.SuggestionAdapter;

/**
 * Implements the adapter, dialog and mini-player listener interfaces itself, so every dialog
 * result and item callback lands in one of the methods below.
 */
public class SearchMusicActivity
        extends BaseActivity<ActivitySearchMusicBinding, SearchMusicViewModel>
        implements
        TextWatcher,
        View.OnClickListener,
        OnSongsLoadedCallback,
        BaseRecyclerAdapter.ItemClickListener<MusicItem>,
        BaseRecyclerAdapter.ItemMenuListener<MusicItem>,
        MenuActionListener,
        DialogResultListener,
        WarningDialogFragment.WarningDialogListener, MusicPlaybackListener,
        MiniMediaPlayingView.MusicQueueListener, MiniMediaPlayingView.VideoQueueListener {

    /**
     * Created in onCreate, connected in onStart and disconnected in onStop. It is passed to the
     * view model for play, play-next, add-to-queue and is-playing checks, so those only reach the
     * service while the activity is started.
     */
    public MediaServiceConnector playbackServiceHelper;
    /**
     * Built in bindViews, and also refreshed by onSongsLoaded with the query as keyword.
     */
    public SongAdapter songAdapter;
    /**
     * Shows the saved SongSearchEntry list while the search field is empty.
     */
    public SuggestionAdapter suggestionAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_music;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public SearchMusicViewModel createViewModel() {
        // Scoped to this activity through a factory holding the repository singleton, so pending
        // selections stored on it survive while the activity's ViewModelStore lives.
        return ViewModelProviders.of(this,
                new ViewModelFactory(DataRepository.getInstance(this)))
                .get(SearchMusicViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the null checks in onStart and onStop see a connector
        // after this point.
        playbackServiceHelper = new MediaServiceConnector(this, MediaPlaybackService.class);
        super.onCreate(savedInstanceState);
        // Observes the external audio collection and its descendant URIs. A registration failure
        // is only logged, and the matching unregister in onDestroy is guarded the same way.
        try {
            getContentResolver().registerContentObserver(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    true,
                    mediaStoreObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paired with miniPlayer.disconnect in onDestroy, while start and stop follow onStart and
        // onStop.
        binding.miniPlayer.connect();
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistered before super.onDestroy so the observer no longer calls into this
            // activity's view model and binding after it is gone.
            getContentResolver().unregisterContentObserver(mediaStoreObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.miniPlayer.disconnect();
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke with text runs a new search. Clearing the field only swaps the visible
        // layout and leaves the last results in the adapter.
        if (!TextUtils.isEmpty(s)) {
            binding.layoutResult.setVisibility(View.VISIBLE);
            binding.layoutSuggestion.setVisibility(View.GONE);

            // The second argument is passed as null here.
            viewModel.search(s.toString(), null);
        } else {
            binding.layoutResult.setVisibility(View.GONE);
            binding.layoutSuggestion.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void bindViews() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        songAdapter = new SongAdapter(this);
        binding.rvSongs.setAdapter(songAdapter);
        binding.rvSongs.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSongs.setEmptyView(binding.emptyView);

        suggestionAdapter = new SuggestionAdapter(this);
        binding.rvSuggestions.setAdapter(suggestionAdapter);
        binding.rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void bindListeners() {
        // Posting defers adding the watcher until the queued runnable runs, so text changes made
        // to the field before then do not trigger onTextChanged or a search.
        binding.edtSearch.post(new Runnable() {
            @Override
            public void run() {
                binding.edtSearch.addTextChangedListener(SearchMusicActivity.this);
            }
        });

        binding.miniPlayer.setOnOpenMusicQueueListener(this);
        binding.miniPlayer.setOnOpenVideoQueueListener(this);
        binding.btnClear.setOnClickListener(this);

        // Touching either list hides the soft keyboard.
        hideKeyboardOnTouch(binding.rvSongs);
        hideKeyboardOnTouch(binding.rvSuggestions);

        songAdapter.setItemClickListener(this);
        songAdapter.setItemMenuListener(this);

        suggestionAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener<SongSearchEntry>() {
            @Override
            public void onItemClick(SongSearchEntry item) {
                // A null entry is ignored. Otherwise, setting the text fires onTextChanged, which
                // switches to results and searches for that keyword.
                if (item == null) {
                    return;
                }
                binding.edtSearch.setText(item.getKeyword());
            }
        });
        suggestionAdapter.setItemMenuListener(new BaseRecyclerAdapter.ItemMenuListener<SongSearchEntry>() {
            @Override
            public void onItemMenuClick(SongSearchEntry item, int position) {
                // The menu button on a suggestion deletes that saved entry, and the position
                // argument is unused.
                viewModel.deleteSearchEntry(item);
            }
        });

        viewModel.getSongs().observe(this, new Observer<List<MusicItem>>() {
            @Override
            public void onChanged(List<MusicItem> songs) {
                // The current query is passed along with the list so the adapter receives the
                // keyword together with the songs.
                onSongsLoaded(viewModel.getQuery(), songs);
            }
        });
        viewModel.getSearchEntries().observe(this, new Observer<List<SongSearchEntry>>() {
            @Override
            public void onChanged(List<SongSearchEntry> entries) {
                if (suggestionAdapter != null) {
                    suggestionAdapter.setItems(entries);
                }
                // The suggestion title and divider are hidden whenever CollectionUtils.isEmpty
                // reports the entry list empty, and are shown otherwise.
                if (CollectionUtils.isEmpty(entries)) {
                    binding.suggestionTitle.setVisibility(View.GONE);
                    binding.suggestionDivider.setVisibility(View.GONE);
                } else {
                    binding.suggestionTitle.setVisibility(View.VISIBLE);
                    binding.suggestionDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Does nothing for a null view.
     */
    public final void hideKeyboardOnTouch(View view) {
        if (view == null) {
            return;
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                KeyboardUtils.hideKeyboard(SearchMusicActivity.this);
                // Returning false leaves the touch unconsumed, so scrolling and item clicks still
                // work after the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (playbackServiceHelper != null) {
            // Each onStart connects and each onStop disconnects, keeping the service binding to
            // the visible period of the activity.
            playbackServiceHelper.connect();
        }
        binding.miniPlayer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, including after returning from the ringtone editor or another
        // activity.
        binding.miniPlayer.resetPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playbackServiceHelper != null) {
            playbackServiceHelper.disconnect();
        }
        binding.miniPlayer.stop();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores which panel was visible. A missing key reads as false, which shows suggestions
        // and hides results.
        if (savedInstanceState != null) {
            boolean showLayoutResults
                    = savedInstanceState.getBoolean("ext_show_layout_result");
            binding.layoutResult.setVisibility(showLayoutResults ? View.VISIBLE : View.GONE);
            binding.layoutSuggestion.setVisibility(showLayoutResults ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onRestoreInstanceState reads.
        outState.putBoolean("ext_show_layout_result",
                binding.layoutResult.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onSongsLoaded(String query, List<MusicItem> items) {
        // Skipped while the adapter has not been created yet.
        if (songAdapter != null) {
            songAdapter.setKeyword(query);
            songAdapter.setItems(items);
        }
    }

    @Override
    public void onItemClick(MusicItem item) {
        // Clicking a result first stores the query in the search history. It then makes the whole
        // current result list the play queue and plays the clicked song by its media id as a
        // string.
        if (item != null) {
            viewModel.saveQuery(viewModel.getQuery());
            PlayQueueManager.getInstance().setQueue(viewModel.getSongs().getValue());
            viewModel.playSong(playbackServiceHelper, String.valueOf(item.getMediaId()));
        }
    }

    @Override
    public void onItemMenuClick(MusicItem item, final int position) {
        if (item != null) {
            // The chosen action is handled by onMenuAction through the MenuActionListener
            // interface this activity implements.
            MusicMoreDialogFragment fragmentDialog
                    = MusicMoreDialogFragment.newInstance(item);
            fragmentDialog.show(getSupportFragmentManager(), "MusicBottomSheetMenuMoreDialog");
        }
    }

    @Override
    public void onMenuAction(final int action, final MusicItem item) {
        // Codes 0 to 3 and 7 to 10 are handled; any other code falls to default and does nothing.
        // Each handled case ignores a null item and wraps the single song in a list for the
        // list-based helpers.
        switch (action) {
            case 0:
                if (item != null) {
                    ArrayList<MusicItem> songs = new ArrayList<>();
                    songs.add(item);
                    addToPlaylist(songs);
                }
                break;
            case 1:
                if (item != null) {
                    ArrayList<MusicItem> songs = new ArrayList<>();
                    songs.add(item);
                    confirmDeleteSongs(songs);
                }
                break;
            case 2:
                if (item != null) {
                    ArrayList<MusicItem> songs = new ArrayList<>();
                    songs.add(item);
                    ShareUtils.shareFiles(this, songs, "audio/*");
                }
                break;
            case 3:
                if (item != null) {
                    ArrayList<MusicItem> songs = new ArrayList<>();
                    songs.add(item);
                    showSongDetails(songs);
                }
                break;
            case 7: {
                // A null item returns early, which has the same effect as the other cases' break.
                if (item == null) {
                    return;
                }

                // A song the view model reports as currently playing through the connector is not
                // renamed, and a toast explains why.
                if (viewModel.isCurrentlyPlaying(item, playbackServiceHelper)) {
                    ToastUtils.showToast(R.string.message_can_not_edit_song);
                    return;
                }

                // "ext_item" travels through the dialog and is read back in onInputResult
                // under request code 0.
                Bundle extras = new Bundle();
                extras.putSerializable("ext_item", item);
                // Only the old name is stored here. onInputResult reads back ext_item and the
                // dialog's ext_name_input.
                extras.putString("ext_old_name", item.getFileName());
                InputNameDialogFragment inputMusicNameDialog = InputNameDialogFragment
                        .newInstance(0, extras, getString(R.string.rename));
                inputMusicNameDialog.show(getSupportFragmentManager(), "InputNameDialog");
                break;
            }
            case 8:
                if (item != null) {
                    // Release playback before handing the file to the ringtone editor
                    PlaybackEventHub.getInstance().pauseVideo();
                    // Music is paused through the service's transport controls when the connector
                    // has them. Otherwise the event hub is asked to pause music.
                    if (playbackServiceHelper != null && playbackServiceHelper.getTransportControls() != null) {
                        playbackServiceHelper.getTransportControls().pause();
                    } else {
                        PlaybackEventHub.getInstance().pauseMusic();
                    }

                    // The song's file path becomes the intent data. The explicit package and class
                    // name send the edit intent to RingtoneEditActivity rather than to any
                    // matching editor.
                    Intent ringdroidEdit = new Intent(Intent.ACTION_EDIT, Uri.parse(item.getPath()));
                    ringdroidEdit.setClassName("mediaplayer.musicplayer.videoplayer.allformat",
                            RingtoneEditActivity.class.getName());
                    startActivity(ringdroidEdit);
                }
                break;
            case 9:
                if (item != null) {
                    // Code 9 inserts the song to play next, and code 10 below appends it to the
                    // queue; both go through the connector.
                    viewModel.playNext(MyUtils.toList(new MusicItem[]{item}),
                            playbackServiceHelper);
                }
                break;
            case 10:
                if (item != null) {
                    viewModel.addToQueue(MyUtils.toList(new MusicItem[]{item}),
                            playbackServiceHelper);
                }
                break;
            default:
                break;
        }
    }

    public final void addToPlaylist(ArrayList<MusicItem> songs) {
        // Empty input opens no dialog and leaves the previous pending selection unchanged.
        if (CollectionUtils.isEmpty(songs)) {
            return;
        }
        // Kept on the view model so onMenuResult can read the selection back when the playlist
        // dialog answers.
        viewModel.setPendingPlaylistSongs(songs);
        // The null argument is passed to PlaylistDialogFragment.newInstance, and the dialog's
        // choice comes back to onMenuResult as code 11, 12 or 13.
        PlaylistDialogFragment.newInstance(null).show(getSupportFragmentManager(), "PlaylistBottomSheetDialog");
    }

    public final void showSongDetails(List<MusicItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFragment detailDialogFragment;
        // With several songs, the dialog shows a count title and the summed size. For example,
        // three songs of 1, 2 and 3 MB give the title "3" plus the songs string, and a size string
        // formatted from 6 MB. Null entries add no size but still count in the title.
        if (items.size() > 1) {
            String titleDetail = items.size() + " " + getString(R.string.songs);
            long totalSize = 0;
            for (MusicItem music : items) {
                if (music == null) {
                    continue;
                }
                totalSize += music.getSize();
            }
            String sizeDetail = MediaUtils.formatFileSize(this, totalSize);
            detailDialogFragment = DetailDialogFragment
                    .newInstance(1, null, titleDetail, sizeDetail);
        } else {
            // A single song is shown in mode 0 with its own details and empty title and size
            // strings.
            detailDialogFragment = DetailDialogFragment
                    .newInstance(0, items.get(0), "", "");
        }
        detailDialogFragment.show(fragmentManager, "DetailDialog");
    }

    public final void confirmDeleteSongs(ArrayList<MusicItem> songs) {
        if (CollectionUtils.isEmpty(songs)) {
            return;
        }
        // Kept on the view model until the user confirms. Warning type 0 is what
        // onWarningResult checks before deleting.
        viewModel.setPendingDeleteSongs(songs);
        // The last argument passed to newInstance is null, and the dialog's answer comes back to
        // onWarningResult.
        WarningDialogFragment warningDialog
                = WarningDialogFragment.newInstance(
                0,
                getString(R.string.title_delete_music_warning),
                getString(R.string.message_delete_music_warning),
                null);
        warningDialog.show(getSupportFragmentManager(), "WarningDialog");
    }

    @Override
    public void onMenuResult(int requestCode, Bundle extras) {
        // Request codes: 11 an existing playlist was picked, 12 add to favorites, 13 ask for a new
        // playlist name (answered in onInputResult with code 1). All act on the songs stored
        // by addToPlaylist.
        List<MusicItem> selectItems = viewModel.getPendingPlaylistSongs();
        switch (requestCode) {
            case 11:
                if (extras != null) {
                    // A value that is not a PlaylistRecord makes the cast throw. The exception is
                    // logged and nothing is added.
                    try {
                        PlaylistRecord item = (PlaylistRecord) extras
                                .getSerializable("extra_item_pick");
                        if (item != null) {
                            viewModel.addToPlaylist(item, selectItems);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 12:
                // Favorites are added only when a non-empty selection is still pending.
                if (selectItems != null && !selectItems.isEmpty()) {
                    viewModel.addToFavorites(selectItems);
                }
                break;
            case 13:
                if (selectItems != null && !selectItems.isEmpty()) {
                    // The name dialog is opened with request code 1 and no extras, and its answer
                    // is handled by the code 1 branch of onInputResult.
                    InputNameDialogFragment inputNameDialogFragment
                            = InputNameDialogFragment
                            .newInstance(1, null,
                                    getString(R.string.create_playlist));
                    inputNameDialogFragment.show(getSupportFragmentManager(), "InputNameDialog");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onInputResult(int requestCode, Bundle extras) {
        // A null extras bundle is ignored for both request codes.
        if (extras != null) {
            if (requestCode == 0) {
                // A cast failure or any other exception while reading the rename result is logged,
                // and the song is left unchanged.
                try {
                    String newName = extras.getString("ext_name_input");
                    MusicItem item = (MusicItem) extras.getSerializable("ext_item");
                    if (item != null && !TextUtils.isEmpty(newName)) {
                        viewModel.renameSong(item, newName.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Creates a playlist from the pending selection only when the name is non-empty after
            // trimming, for example "  Mix " becomes "Mix".
            if (requestCode == 1) {
                String playlistName = extras.getString("ext_name_input");
                List<MusicItem> items = viewModel.getPendingPlaylistSongs();
                if (!TextUtils.isEmpty(playlistName) && !TextUtils.isEmpty(playlistName.trim())) {
                    viewModel.createPlaylist(playlistName.trim(), items, new InputConfirmListener() {
                        @Override
                        public void onConfirm(String name, boolean nameExists) {
                            // The view model reports through the callback whether the name already
                            // exists, and only that case shows a warning.
                            if (nameExists) {
                                showPlaylistNameExistsDialog();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Non-cancelable with a single OK button that only closes it, so the user must acknowledge the
     * duplicate name.
     */
    public final void showPlaylistNameExistsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_warning_play_list_name_existed);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    @Override
    public void onWarningResult(Bundle extras) {
        if (extras != null) {
            // A missing type reads as -1 and deletes nothing. Only type 0, the delete warning
            // opened by confirmDeleteSongs, removes the pending songs.
            int type = extras.getInt("ext_type_warning", -1);
            if (type == 0) {
                List<MusicItem> items = viewModel.getPendingDeleteSongs();
                if (items != null && !items.isEmpty()) {
                    // This activity is passed along with the songs to the view model's delete
                    // call.
                    viewModel.deleteSongs(items, this);
                }
            }
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear) {
            // Clearing the text fires onTextChanged with empty input, which brings back the
            // suggestion panel.
            binding.edtSearch.setText("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up button closes the screen with no exit animation.
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOpenMusicQueue() {
        // A new bottom sheet is created and shown each time the mini player asks for the music
        // queue.
        new MusicQueueBottomSheet().show(getSupportFragmentManager(),
                "MusicQueueBottomSheetDialog");
    }

    @Override
    public void onOpenVideoQueue() {
        // A new bottom sheet is likewise created each time the video queue is requested.
        new VideoQueueBottomSheet().show(getSupportFragmentManager(),
                "VideoQueueBottomSheetDialog");
    }

    // Re-runs the current search whenever the audio media store changes
    public ContentObserver mediaStoreObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form delegates to the two-argument form, so both paths refresh the
            // search the same way.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // A null field text is sent as an empty query. The Handler created with the activity
            // posts these callbacks on the thread that constructed it.
            viewModel.refreshSearch(binding.edtSearch.getText() == null
                    ? "" : binding.edtSearch.getText().toString());
        }
    };
}
