/*
 * Binds the song list to a fragment-scoped view model and a media service connection. setUp routes
 * the adapter's click, long-press, menu and selection callbacks back here, and observeViewModel
 * feeds songs, metadata and playback state to the adapter. Menu and selection actions all pass
 * through onMenuAction by number; those needing a dialog first store their songs in the view
 * model, and onWarningResult, onMenuResult or onInputResult read them back. A content observer
 * reloads on media store changes, and the connector stays connected from onStart to onStop.
 */
package com.app.videoplayer.ui.fragments.music;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.editor.RingtoneEditActivity;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.google.android.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.DetailDialogFragment;
import unnamed.FragmentMusicBinding;
import unnamed.InputNameDialogFragment;
import unnamed.ListMusicViewModel;
import unnamed.MediaServiceConnector;
import unnamed.MediaUtils;
import unnamed.MusicItem;
import unnamed.MusicItemAdapter;
import unnamed.MusicMoreDialogFragment;
import unnamed.MusicPlaybackListener;
import unnamed.PlayQueueManager;
import unnamed.PlaybackEventHub;
import unnamed.PlaylistDialogFragment;
import unnamed.PlaylistRecord;
import unnamed.MenuActionListener;
import unnamed.DialogResultListener;
import unnamed.ShareUtils;
import unnamed.ToastUtils;
import unnamed.ViewModelFactory;
import unnamed.WarningDialogFragment;

/**
 * The songs tab: every song, sorted by the saved order. A tap plays the list from that song and
 * opens the now-playing screen; the more button opens the song menu; a long press or the tab's
 * select action starts the selection.
 */
public class MusicFragment extends BaseFragment<FragmentMusicBinding, ListMusicViewModel>
        implements BaseRecyclerAdapter.ItemClickListener<MusicItem>, BaseRecyclerAdapter.ItemLongClickListener<MusicItem>,
        BaseRecyclerAdapter.ItemMenuListener<MusicItem>, BaseRecyclerAdapter.ItemSelectedListener<MusicItem>,
        MenuActionListener, DialogResultListener, WarningDialogFragment.WarningDialogListener, MusicPlaybackListener {

    public MusicItemAdapter adapter;
    /**
     * Created in onCreate, connected in onStart and disconnected in onStop; its metadata and
     * playback state feed the adapter.
     */
    public MediaServiceConnector mediaConnector;

    /** Any change under the audio media uri reloads the songs. */
    public ContentObserver mediaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            refresh();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    public ListMusicViewModel createViewModel() {
        // Scoped to this fragment and built by the factory around DataRepository.getInstance.
        return ViewModelProviders.of(this, new ViewModelFactory(DataRepository.getInstance(getContext()))).get(ListMusicViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaConnector = new MediaServiceConnector(getContext(), MediaPlaybackService.class);
        // notifyForDescendants is true, so changes to single songs under this uri also reload;
        // onDestroy unregisters the same observer.
        getContext().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
    }

    @Override
    public void onDestroy() {
        getContext().getContentResolver().unregisterContentObserver(mediaObserver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        mediaConnector.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaConnector.disconnect();
    }

    @Override
    public void setUp() {
        adapter = new MusicItemAdapter(getContext());
        EmptyRecyclerView recyclerView = binding.getRoot().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The list shows this view whenever the adapter holds no songs.
        recyclerView.setEmptyView(binding.getRoot().findViewById(R.id.empty_view));
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        adapter.setItemMenuListener(this);
        adapter.setOnItemSelectedListener(this);
    }

    @Override
    public void observeViewModel() {
        // All songs go back into the view model's onSongsLoaded, while the adapter shows the
        // display list.
        viewModel.getAllSongs().observe(getViewLifecycleOwner(), viewModel::onSongsLoaded);
        viewModel.getDisplaySongs().observe(getViewLifecycleOwner(), adapter::setItems);
        mediaConnector.getMetadata().observe(getViewLifecycleOwner(), adapter::setCurrentMetadata);
        mediaConnector.getPlaybackState().observe(getViewLifecycleOwner(), adapter::setPlaybackState);
        // Loads only when no songs are held yet, so a view re-created with the same view model
        // keeps its list.
        if (viewModel.getSongsData().getValue() == null) {
            refresh();
        }
    }

    public void refresh() {
        viewModel.reloadSongs();
    }

    public void enterSelectMode() {
        startSelectionMode();
    }

    @Override
    public void onItemClick(MusicItem item) {
        // The queue is set to the displayed list before the tapped song's media id is played, so
        // the queue is in place when playback starts.
        PlayQueueManager.getInstance().setQueue(viewModel.getDisplaySongs().getValue());
        viewModel.playSong(mediaConnector, String.valueOf(item.getMediaId()));
        startActivity(new Intent(getContext(), MusicPlayerActivity.class));
    }

    @Override
    public void onItemLongClick(MusicItem item, int position) {
        // A long press during a selection does nothing here; otherwise the mode opens and the
        // pressed row is toggled into the selection.
        if (!adapter.isSelectionMode()) {
            startSelectionMode();
            adapter.toggleSelection(position);
            updateSelectionTitle();
        }
    }

    @Override
    public void onItemSelected(MusicItem item, int position) {
        updateSelectionTitle();
    }

    @Override
    public void onItemMenuClick(MusicItem item, int position) {
        MusicMoreDialogFragment.newInstance(item).show(getChildFragmentManager(), "MusicBottomSheetMenuMoreDialog");
    }

    @Override
    public boolean isSelectionMode() {
        // False before setUp creates the adapter, so saving state that early records no selection.
        return adapter != null && adapter.isSelectionMode();
    }

    @Override
    public ArrayList<Integer> getSelectedPositions() {
        return adapter == null ? null : adapter.getSelectedPositions();
    }

    @Override
    public void setSelectedPositions(List<Integer> positions) {
        adapter.setSelectedPositions(positions);
        updateSelectionTitle();
    }

    @Override
    public void updateSelectionTitle() {
        if (actionMode != null) {
            // For 3 selected songs the title is 3 followed by the selected string.
            actionMode.setTitle(String.format("%d " + getString(R.string.selected), adapter.getSelectedCount()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the selection, but a configuration change keeps it so the
        // saved state can reopen it.
        if (actionMode != null && !getActivity().isChangingConfigurations()) {
            actionMode.finish();
        }
    }

    @Override
    public ActionMode.Callback createActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_music_selection, menu);
                // The adapter enters selection mode when the mode is created; onDestroyActionMode
                // turns it off.
                adapter.setSelectionMode(true);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False because the menu is never changed after creation.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                ArrayList<MusicItem> songs = adapter.getSelectedItems();
                // With nothing selected only a toast shows and the mode stays open.
                if (CollectionUtils.isEmpty(songs)) {
                    ToastUtils.showToast(R.string.no_song_selected);
                    return true;
                }
                int id = item.getItemId();
                if (id == R.id.action_share) {
                    onMenuAction(2, songs);
                } else if (id == R.id.action_play_next) {
                    onMenuAction(9, songs);
                } else if (id == R.id.abc_delete) {
                    onMenuAction(1, songs);
                } else if (id == R.id.action_properties) {
                    onMenuAction(3, songs);
                } else if (id == R.id.action_add_to_playlist) {
                    onMenuAction(0, songs);
                } else if (id == R.id.action_add_to_queue) {
                    onMenuAction(10, songs);
                }
                // Finishing after any action runs onDestroyActionMode, which clears the selection.
                mode.finish();
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Cleared so the next startSelectionMode opens a new mode.
                actionMode = null;
                adapter.setAllSelected(false);
                adapter.setSelectionMode(false);
            }
        };
    }

    @Override
    public void onMenuAction(int action, MusicItem item) {
        // A single song from the song menu is wrapped in a one-element list.
        onMenuAction(action, MyUtils.toList(item));
    }

    /**
     * The song menu's and the selection's actions: 0 add to a playlist, 1 delete (after the
     * warning), 2 share, 3 details, 7 rename (not the playing song), 8 cut a ringtone, 9 play
     * next, 10 add to queue.
     */
    public final void onMenuAction(int action, List<MusicItem> songs) {
        if (action == 0) {
            // Stored because the playlist dialog returns only a code; onMenuResult reads these
            // songs back.
            viewModel.setPendingPlaylistSongs(songs);
            PlaylistDialogFragment.newInstance(null).show(getChildFragmentManager(), "PlaylistBottomSheetDialog");
        } else if (action == 1) {
            // Kept until a type 0 warning result reaches onWarningResult.
            viewModel.setPendingDeleteSongs(songs);
            WarningDialogFragment.newInstance(0, getString(R.string.title_delete_music_warning),
                    getString(R.string.message_delete_music_warning), null).show(getChildFragmentManager(), "WarningDialog");
        } else if (action == 2) {
            ShareUtils.shareFiles(getContext(), songs, "audio/*");
        } else if (action == 3 && songs.size() > 1) {
            // Several songs show a count and their summed size, so songs of 3 MB and 5 MB give 2
            // songs and a formatted 8 MB; a single song opens its own details.
            long size = 0;
            for (MusicItem song : songs) {
                size += song.getSize();
            }
            DetailDialogFragment.newInstance(1, null, songs.size() + " " + getString(R.string.songs),
                    MediaUtils.formatFileSize(getContext(), size)).show(getChildFragmentManager(), "DetailDialog");
        } else if (action == 3) {
            DetailDialogFragment.newInstance(0, songs.get(0), "", "").show(getChildFragmentManager(), "DetailDialog");
        } else if (action == 7 && viewModel.isCurrentlyPlaying(songs.get(0), mediaConnector)) {
            // Renaming the song now playing is refused with a toast; any other song goes to the
            // name dialog.
            ToastUtils.showToast(R.string.message_can_not_edit_song);
        } else if (action == 7) {
            Bundle bundle = new Bundle();
            // Stored under ext_item so onInputResult type 0 can read the song back.
            bundle.putSerializable("ext_item", songs.get(0));
            bundle.putString("ext_old_name", songs.get(0).getFileName());
            InputNameDialogFragment.newInstance(0, bundle, getString(R.string.rename)).show(getChildFragmentManager(), "InputNameDialog");
        } else if (action == 8) {
            // Video and music are both paused before the editor opens; music uses the service's
            // transport controls when connected, else the event hub.
            PlaybackEventHub.getInstance().pauseVideo();
            if (mediaConnector.getTransportControls() != null) {
                mediaConnector.getTransportControls().pause();
            } else {
                PlaybackEventHub.getInstance().pauseMusic();
            }
            // The song's file path is passed as the intent data.
            startActivity(new Intent(Intent.ACTION_EDIT, Uri.parse(songs.get(0).getPath()), getContext(), RingtoneEditActivity.class));
        } else if (action == 9) {
            viewModel.playNext(songs, mediaConnector);
        } else if (action == 10) {
            viewModel.addToQueue(songs, mediaConnector);
        }
    }

    @Override
    public void onWarningResult(Bundle bundle) {
        // Only a type 0 warning with pending songs deletes; other warning types are ignored.
        if (bundle.getInt("ext_type_warning", -1) == 0 && !CollectionUtils.isEmpty(viewModel.getPendingDeleteSongs())) {
            viewModel.deleteSongs(viewModel.getPendingDeleteSongs(), this);
        }
    }

    @Override
    public void onMenuResult(int code, Bundle bundle) {
        List<MusicItem> songs = viewModel.getPendingPlaylistSongs();
        // Without pending songs every result is dropped, including a request to create a playlist.
        if (CollectionUtils.isEmpty(songs)) {
            return;
        }
        // 11 adds to the picked playlist carried in the bundle, 12 adds to favorites, and 13 asks
        // for a name through input type 3.
        if (code == 11) {
            viewModel.addToPlaylist((PlaylistRecord) bundle.getSerializable("extra_item_pick"), songs);
        } else if (code == 12) {
            viewModel.addToFavorites(songs);
        } else if (code == 13) {
            InputNameDialogFragment.newInstance(3, null, getString(R.string.create_playlist)).show(getChildFragmentManager(), "InputNameDialog");
        }
    }

    @Override
    public void onInputResult(int type, Bundle bundle) {
        String name = bundle.getString("ext_name_input");
        // Type 0 comes from the rename dialog and type 3 from the new playlist dialog.
        if (type == 0) {
            viewModel.renameSong((MusicItem) bundle.getSerializable("ext_item"), name);
        } else if (type == 3 && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            // Blank names such as three spaces are skipped; the trimmed name is used, and the
            // callback shows a notice when a playlist with that name already exists.
            viewModel.createPlaylist(name.trim(), viewModel.getPendingPlaylistSongs(), (playlistName, exists) -> {
                if (exists) {
                    new AlertDialog.Builder(getContext()).setTitle(R.string.attention)
                            .setMessage(R.string.message_warning_play_list_name_existed)
                            .setCancelable(false).setPositiveButton(android.R.string.ok, null).show();
                }
            });
        }
    }
}
