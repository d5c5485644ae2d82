/*
 * Shows the songs of one folder in a list and lets the user play, sort, multi-select and act on
 * them through dialogs. The folder arrives as an intent extra. The view model's displayed-song
 * LiveData drives the adapter, the header cover and the count-and-duration summary. Playback goes
 * through a MediaServiceConnector that is connected in onStart and disconnected in onStop, and its
 * metadata and playback state keep the playing row marked in the adapter. Dialog actions such as
 * delete, rename and create playlist first stash their songs or data, then finish in result
 * callbacks matched by integer type codes. A MediaStore observer reloads the songs whenever the
 * device's audio library changes.
 */
package com.app.videoplayer.ui.activity.listmusic;

import android.content.Intent;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.editor.RingtoneEditActivity;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.AppSettings;
import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.DetailDialogFragment;
import unnamed.ImageLoader;
import unnamed.InputConfirmListener;
import unnamed.InputNameDialogFragment;
import unnamed.ListMusicViewModel;
import unnamed.ListScreenBinding;
import unnamed.MediaServiceConnector;
import unnamed.PlaylistRecord;
import unnamed.MediaUtils;
import unnamed.MusicItem;
import unnamed.MusicListAdapter;
import unnamed.MusicMoreDialogFragment;
import unnamed.MusicPlaybackListener;
import unnamed.MusicQueueBottomSheet;
import unnamed.PermissionHelper;
import unnamed.PermissionUtils;
import unnamed.PlayQueueManager;
import unnamed.PlaybackEventHub;
import unnamed.PlaylistDialogFragment;
import unnamed.MenuActionListener;
import unnamed.DialogResultListener;
import unnamed.ShareUtils;
import unnamed.SortDialogFragment;
import unnamed.ToastUtils;
import unnamed.VideoQueueBottomSheet;
import unnamed.ViewModelFactory;
import unnamed.WarningDialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ListMusicActivity extends BaseActivity<ListScreenBinding, ListMusicViewModel>
    implements BaseRecyclerAdapter.ItemLongClickListener<MusicItem>,
               BaseRecyclerAdapter.ItemMenuListener<MusicItem>,
               MenuActionListener,
               BaseRecyclerAdapter.ItemClickListener<MusicItem>,
               DialogResultListener,
               WarningDialogFragment.WarningDialogListener,
               BaseRecyclerAdapter.ItemSelectedListener<MusicItem>,
               MusicPlaybackListener,
               MiniMediaPlayingView.MusicQueueListener, 
               MiniMediaPlayingView.VideoQueueListener,
               SortDialogFragment.SortDialogListener {

    /**
     * Created in bindViews. Most callbacks still null-check it before use.
     */
    public MusicListAdapter musicAdapter;
    /**
     * Link to the playback service. It is used for transport controls, queue changes and the
     * current metadata and state.
     */
    public MediaServiceConnector mediaConnector;
    /**
     * Non-null only while the contextual selection mode is showing. enableSelectionMode sets it,
     * and onDestroyActionMode clears it. That null check keeps a second mode from starting.
     */
    public ActionMode actionMode;

    @Override
    public boolean hasBindingLayout() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_music;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any callback the base class makes during that call
        // already sees a non-null connector.
        mediaConnector = new MediaServiceConnector(this, MediaPlaybackService.class);

        super.onCreate(savedInstanceState);

        // Built after super.onCreate. enableSelectionMode does nothing while this is still null.
        actionModeCallback = createActionModeCallback();

        // The folder is read only on a fresh start with storage permission. On recreation the view
        // model, which ViewModelProviders keeps across configuration changes, already holds the
        // folder.
        if (PermissionUtils.hasPermission(PermissionHelper.getPermission("STORAGE")) && savedInstanceState == null) {
            readFolderFromIntent();
        }
        
        // Paired with disconnect in onDestroy, so the mini player stays linked for the activity's
        // whole lifetime, unlike the start and stop pair in onStart and onStop.
        binding.miniPlayerView.connect();
        
        // Register observer for music changes
        try {
            // notifyForDescendants is true, so a change to any single track URI under the external
            // audio URI also reaches mediaObserver. A failure here is only logged and the screen
            // still opens.
            getContentResolver().registerContentObserver(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.detail_folder);
        }
    }

    @Override
    public void onDestroy() {
        binding.miniPlayerView.disconnect();
        
        // Unregister observer
        try {
            // Must be undone here, or the observer would keep calling reloadSongs on the view
            // model after the activity is gone.
            getContentResolver().unregisterContentObserver(mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        super.onDestroy();
    }

    @Override
    public void bindViews() {
        musicAdapter = new MusicListAdapter(this);
        binding.recyclerView.setAdapter(musicAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // When the adapter has no items, the list shows binding.emptyView instead.
        binding.recyclerView.setEmptyView(binding.emptyView);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Sets a placeholder cover. The displaySongs observer replaces it with the first song's
        // album art once songs arrive.
        ImageLoader.with(this)
                .load(R.drawable.ic_default_music)
                .into(binding.ivCover);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_music, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home and action_select fall through to return true. Any id not handled here goes to the
        // superclass.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_select) {
            enableSelectionMode();
        } else if (itemId == R.id.action_sort) {
            showSortDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this screen is in front, the hardware volume keys change the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // The toolbar title and the header label both show the current folder's name. Nothing is
        // shown if no folder was set.
        if (viewModel.getCurrentFolder() != null) {
            setTitle(viewModel.getCurrentFolder().getDisplayName());
            binding.tvFolderName.setText(viewModel.getCurrentFolder().getDisplayName());
        }
        
        binding.miniPlayerView.resetPlayer();
    }

    @Override
    public ListMusicViewModel createViewModel() {
        // ViewModelProviders returns the same ListMusicViewModel instance across configuration
        // changes. The factory supplies the shared DataRepository.
        return ViewModelProviders
                .of(this, new ViewModelFactory(DataRepository.getInstance(this)))
                .get(ListMusicViewModel.class);
    }

    /**
     * A missing extra casts to null, so the view model's current folder becomes null, and onResume
     * then skips the title.
     */
    public final void readFolderFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            MusicItem item = (MusicItem) intent.getSerializableExtra("ext_current_folder");
            viewModel.setCurrentFolder(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connected for the visible lifetime only. It is disconnected again in onStop, and the
        // mini player follows the same start and stop pair.
        mediaConnector.connect();
        binding.miniPlayerView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaConnector.disconnect();
        binding.miniPlayerView.stop();
    }

    @Override
    public void onItemClick(MusicItem item) {
        if (item != null) {
            PlaybackEventHub eventHub = PlaybackEventHub.getInstance();
            // Any video playing is paused before music starts, so the two never play at once.
            eventHub.pauseVideo();

            // The song list as shown (sorted) becomes the queue before playback starts. The clicked
            // song is then picked from that queue by its id as a string.
            PlayQueueManager.getInstance()
                    .setQueue(viewModel.getDisplaySongs().getValue());
            viewModel.playSong(mediaConnector, String.valueOf(item.getMediaId()));

            Intent intent = new Intent(this, MusicPlayerActivity.class);
            // Opens the full music player with request code 28.
            startActivityForResult(intent, 28);
        }
    }

    @Override
    public void onOpenMusicQueue() {
        new MusicQueueBottomSheet().show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
    }

    @Override
    public void onOpenVideoQueue() {
        new VideoQueueBottomSheet().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public void onItemLongClick(MusicItem item, int position) {
        if (item != null) {
            if (musicAdapter != null && !musicAdapter.isSelectionMode()) {
                enableSelectionMode();
                musicAdapter.toggleSelection(position);
                updateSelectionTitle();
            }
        }
    }

    @Override
    public void onItemSelected(MusicItem item, int position) {
        // The adapter reports each selection toggle here so the mode title's count stays current.
        updateSelectionTitle();
    }

    @Override
    public void onItemMenuClick(MusicItem item, int position) {
        if (item != null) {
            MusicMoreDialogFragment dialog = MusicMoreDialogFragment.newInstance(item);
            dialog.show(getSupportFragmentManager(), "MusicBottomSheetMenuMoreDialog");
        }
    }

    @Override
    public void onMenuAction(int command, MusicItem item) {
        switch (command) {
            case 3: // details
                if (item != null) {
                    showDetailDialog(MyUtils.toList(new MusicItem[]{item}));
                }
                break;

            case 1: // delete
                if (item != null) {
                    showDeleteWarning(MyUtils.toList(new MusicItem[]{item}));
                }
                break;

            case 0: // add to playlist
                if (item != null) {
                    showPlaylistPicker(MyUtils.toList(new MusicItem[]{item}));
                }
                break;

            case 2: // share
                if (item != null) {
                    ShareUtils.shareFiles(this, MyUtils.toList(new MusicItem[]{item}), "audio/*");
                }
                break;

            case 7: // rename
                if (item != null) {
                    // A song the connector reports as playing cannot be renamed. The user sees a
                    // toast instead of the dialog.
                    if (viewModel.isCurrentlyPlaying(item, mediaConnector)) {
                        ToastUtils.showToast(R.string.message_can_not_edit_song);
                    } else {
                        // The bundle carries the song and its old file name into the input dialog.
                        // Dialog type 0 matches the rename branch of onInputResult, which reads
                        // ext_item back.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ext_item", item);
                        bundle.putString("ext_old_name", item.getFileName());
                        InputNameDialogFragment dialog = InputNameDialogFragment
                                .newInstance(0, bundle, getString(R.string.rename));
                        dialog.show(getSupportFragmentManager(), "InputNameDialog");
                    }
                }
                break;
            case 9: // play next
                if (item != null) {
                    viewModel.playNext(MyUtils.toList(new MusicItem[]{item}), mediaConnector);
                }
                break;
            case 10: // add to queue
                if (item != null) {
                    viewModel.addToQueue(MyUtils.toList(new MusicItem[]{item}), mediaConnector);
                }
                break;
            case 8: { // ringtone editor
                openRingtoneEditor(item);
            }

            default:
                break;
        }

    }

    /**
     * Before the editor opens, video is paused, and music is paused as well. The connector's
     * transport controls pause music when they are available, and the event hub does it otherwise.
     */
    public final void openRingtoneEditor(MusicItem item) {
        if (item != null) {
            PlaybackEventHub eventHub = PlaybackEventHub.getInstance();
            eventHub.pauseVideo();
            if (mediaConnector != null && mediaConnector.getTransportControls() != null) {
                mediaConnector.getTransportControls().pause();
            } else {
                eventHub.pauseMusic();
            }

            // The song's file path is parsed as the data URI of an ACTION_EDIT intent.
            // setClassName names the package and RingtoneEditActivity explicitly, so the intent
            // goes straight to that class.
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(item.getPath()));
            intent.setClassName("mediaplayer.musicplayer.videoplayer.allformat",
                    RingtoneEditActivity.class.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onWarningResult(Bundle bundle) {
        if (bundle != null) {
            int type = bundle.getInt("ext_type_warning", -1);
            // type 0: delete songs
            if (type == 0 && viewModel.getPendingDeleteSongs() != null
                    && !viewModel.getPendingDeleteSongs().isEmpty()) {
                viewModel.deleteSongs(viewModel.getPendingDeleteSongs(), this);
            }
        }
    }

    @Override
    public void onInputResult(int type, Bundle bundle) {
        if (bundle != null) {
            // type 0: rename song
            if (type == 0) {

                try {
                    String newName = bundle.getString("ext_name_input");
                    MusicItem musicItem = (MusicItem) bundle.getSerializable("ext_item");
                    if (musicItem != null && !TextUtils.isEmpty(newName)) {
                        // The trimmed name is passed on. A parse or cast failure is only logged,
                        // and no rename happens.
                        viewModel.renameSong(musicItem, newName.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // type 3: create playlist
            if (type == 3) {
                String playlistName = bundle.getString("ext_name_input");
                // These are the songs that showPlaylistPicker stored before the playlist dialog
                // opened.
                List<MusicItem> selectedTracks = viewModel.getPendingPlaylistSongs();

                // The second check rejects names made only of whitespace. For example, "  " is not
                // empty, but its trim is "", so no playlist is created.
                if (!TextUtils.isEmpty(playlistName) && !TextUtils.isEmpty(playlistName.trim())) {
                    viewModel.createPlaylist(playlistName.trim(), selectedTracks,
                            new InputConfirmListener() {
                                @Override
                                public void onConfirm(String name, boolean nameExists) {
                                    // A name already taken shows the "playlist name already
                                    // exists" dialog. Success needs no further UI here.
                                    if (nameExists) {
                                        showPlaylistExistsDialog();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Shown when createPlaylist reports that the name is taken. It cannot be dismissed by back or
     * an outside tap, and OK just closes it.
     */
    public final void showPlaylistExistsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_warning_play_list_name_existed);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }


    @Override
    public void onMenuResult(int type, Bundle bundle) {
        // Read once up front because all three branches act on the same pending list.
        List<MusicItem> selectedTracks = viewModel.getPendingPlaylistSongs();
        switch (type) {
            // No playlist is created here. The name dialog opens with type 3, and onInputResult
            // creates the playlist after a name is entered.
            case 13: // create new playlist
                if (selectedTracks != null && !selectedTracks.isEmpty()) {
                    InputNameDialogFragment dialog = InputNameDialogFragment
                            .newInstance(3, null,
                                    getString(R.string.create_playlist));
                    dialog.show(getSupportFragmentManager(), "InputNameDialog");
                }
                break;
            case 11: // add to picked playlist
                if (bundle != null) {
                    try {
                        // The picked playlist comes back under extra_item_pick. A failed cast is
                        // only logged.
                        PlaylistRecord playlist = (PlaylistRecord) bundle.getSerializable("extra_item_pick");
                        if (playlist != null) {
                            viewModel.addToPlaylist(playlist, selectedTracks);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Adds the pending songs to favorites, but only if there are some.
            case 12:
                if (selectedTracks != null && !selectedTracks.isEmpty()) {
                    viewModel.addToFavorites(selectedTracks);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void bindListeners() {

        binding.miniPlayerView.setOnOpenMusicQueueListener(this);
        binding.miniPlayerView.setOnOpenVideoQueueListener(this);
        
        if (musicAdapter != null) {
            musicAdapter.setItemClickListener(this);
            musicAdapter.setItemLongClickListener(this);
            musicAdapter.setItemMenuListener(this);
            musicAdapter.setOnItemSelectedListener(this);
        }

        // Each new displayed list refreshes the cover, the rows, the playing-row markers and the
        // summary.
        viewModel.getDisplaySongs().observe(this, new Observer<List<MusicItem>>() {
            @Override
            public void onChanged(List<MusicItem> items) {
                if (musicAdapter != null) {
                    // The header cover comes from the first song's album art, with the default
                    // music image as fallback. An empty list leaves the cover unchanged.
                    if (!CollectionUtils.isEmpty(items)) {
                        MyUtils.loadImage(items.get(0).getAlbumArt(), binding.ivCover,
                                R.drawable.ic_default_music);
                    }
                    musicAdapter.setItems(items);

                    // The adapter gets the connector's latest metadata and state with every new
                    // list, so the playing row is marked at once rather than only at the next
                    // playback change.
                    MediaMetadataCompat metadataCompat = null;
                    PlaybackStateCompat state = null;
                    if (mediaConnector != null) {
                        metadataCompat = mediaConnector.getMetadata().getValue();
                        state = mediaConnector.getPlaybackState().getValue();
                    }

                    musicAdapter.setCurrentMetadata(metadataCompat);
                    musicAdapter.setPlaybackState(state);
                    showSongSummary(items);
                }
            }
        });

        if (mediaConnector != null) {
            // After the first list, playback changes reach the adapter through these two
            // observers. They are skipped when there is no connector.
            mediaConnector.getMetadata().observe(this, new Observer<MediaMetadataCompat>() {
                @Override
                public void onChanged(MediaMetadataCompat metadataCompat) {

                    if (musicAdapter != null) {
                        musicAdapter.setCurrentMetadata(metadataCompat);
                    }
                }
            });

            mediaConnector.getPlaybackState().observe(this, new Observer<PlaybackStateCompat>() {
                @Override
                public void onChanged(PlaybackStateCompat playbackStateCompat) {
                    if (musicAdapter != null) {
                        musicAdapter.setPlaybackState(playbackStateCompat);
                    }
                }
            });
        }

    }

    /**
     * Built by createActionModeCallback in onCreate and passed to startSupportActionMode.
     */
    public ActionMode.Callback actionModeCallback;

    public ActionMode.Callback createActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                MenuInflater inflater = actionMode.getMenuInflater();
                if (inflater != null) {
                    inflater.inflate(R.menu.menu_music_selection, menu);
                }
                // Selection mode is switched on in the adapter when the mode's menu is built. It
                // is switched off again when the mode is cleared in onDestroyActionMode.
                if (musicAdapter != null) {

                    musicAdapter.setSelectionMode(true);
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                
                // Returns false, which tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                // If reading the selection fails, the list stays null and is handled like an empty
                // selection.
                List<MusicItem> selectedMusic = null;
                
                try {
                    selectedMusic = musicAdapter.getSelectedItems();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With nothing selected, a toast is shown and the mode stays open, so the user can
                // still select rows.
                if (CollectionUtils.isEmpty(selectedMusic)) {
                    ToastUtils.showToast(R.string.no_song_selected);
                    return true;
                }
                
                // Most actions pass the selection to the matching helper and then finish the mode.
                // Finishing runs onDestroyActionMode, which clears the selection.
                int itemId = menuItem.getItemId();
                switch (itemId) {
                    case R.id.action_share:
                        ShareUtils.shareFiles(ListMusicActivity.this, selectedMusic, "audio/*");
                        if (ListMusicActivity.this.actionMode != null) ListMusicActivity.this.actionMode.finish();
                        return true;
                        
                    case R.id.action_play_next:
                        viewModel.playNext(selectedMusic, mediaConnector);
                        if (ListMusicActivity.this.actionMode != null) ListMusicActivity.this.actionMode.finish();
                        
                    case R.id.action_more:
                        
                        return true;

                    // The selected songs are stored as pending in showDeleteWarning before the
                    // mode finishes and clears the adapter's selection.
                    case R.id.abc_delete:

                        showDeleteWarning(selectedMusic);
                        if (ListMusicActivity.this.actionMode != null) ListMusicActivity.this.actionMode.finish();
                        break;

                    case R.id.action_properties:
                        showDetailDialog(selectedMusic);
                        if (ListMusicActivity.this.actionMode != null) ListMusicActivity.this.actionMode.finish();
                        return true;

                    case R.id.action_add_to_playlist:
                        showPlaylistPicker(selectedMusic);
                        if (ListMusicActivity.this.actionMode != null) ListMusicActivity.this.actionMode.finish();
                        return true;

                    case R.id.action_add_to_queue:
                        viewModel.addToQueue(selectedMusic, mediaConnector);
                        if (ListMusicActivity.this.actionMode != null) ListMusicActivity.this.actionMode.finish();
                        return true;

                    default:

                        if (ListMusicActivity.this.actionMode != null) ListMusicActivity.this.actionMode.finish();
                        break;
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // This runs for every way the mode ends: back, the done button or finish().
                // Clearing the field lets enableSelectionMode start a new mode later.
                ListMusicActivity.this.actionMode = null;
                
                if (musicAdapter != null) {
                    // All rows are deselected before selection mode is turned off, so the next
                    // mode starts empty.
                    musicAdapter.setAllSelected(false);
                    musicAdapter.setSelectionMode(false);
                }
                
            }
        };
    }

    /**
     * The songs are stored in the view model because the picker's result arrives later in
     * onMenuResult, which reads them back. Null or empty input opens nothing.
     */
    public final void showPlaylistPicker(List<MusicItem> selectedTracks) {
        if (!CollectionUtils.isEmpty(selectedTracks)) {
            viewModel.setPendingPlaylistSongs(selectedTracks);
            PlaylistDialogFragment dialog = PlaylistDialogFragment.newInstance(null);
            dialog.show(getSupportFragmentManager(), "PlaylistBottomSheetDialog");
        }
    }

    /**
     * Several songs get a summary dialog in mode 1 with a count title and total size. A single
     * song gets mode 0 with the item itself.
     */
    public final void showDetailDialog(List<MusicItem> items) {
        if (!CollectionUtils.isEmpty(items)) {
            DialogFragment dialog;
            FragmentManager fm = getSupportFragmentManager();
            if (items.size() > 1) {
                String title = items.size() + " " + getString(R.string.songs);
                // Null entries are skipped in the sum but still counted in the title. For example,
                // sizes 1000 and 2500 give 3500 before formatting, with the title "2 " plus the
                // songs string.
                long totalSize = 0L;
                String formattedSize;
                for (MusicItem item : items) {
                    if (item != null) {
                        totalSize += item.getSize();
                    }

                }
                formattedSize = MediaUtils.formatFileSize(this, totalSize);
                dialog = DetailDialogFragment.newInstance(
                        1,
                        null, title, formattedSize);
            } else {
                dialog = DetailDialogFragment.newInstance(
                        0,
                        items.get(0), "", "");
            }

            dialog.show(fm, "DetailDialog");
        }
    }

    /**
     * The songs are held in the view model until onWarningResult confirms. Warning type 0 is what
     * that callback checks for.
     */
    public final void showDeleteWarning(List<MusicItem> items) {
        if (!CollectionUtils.isEmpty(items)) {
            viewModel.setPendingDeleteSongs(items);

            String title = getString(R.string.title_delete_music_warning);
            String message = getString(R.string.message_delete_music_warning);
            WarningDialogFragment dialog = WarningDialogFragment
                    .newInstance(0, title, message, null);
            dialog.show(getSupportFragmentManager(), "WarningDialog");
        }

    }

    /**
     * The dialog opens with the stored sort type selected. Its choice comes back through
     * onSortSelected.
     */
    public final void showSortDialog() {
        SortDialogFragment fragment = SortDialogFragment
                .newInstance(AppSettings.getSortType(), null);
        fragment.show(getSupportFragmentManager(), "SortDialog");
    }

    /**
     * startSupportActionMode calls onCreateActionMode. The title then shows the current count,
     * which is 0 unless a row was already selected.
     */
    public final void enableSelectionMode() {
        if (actionMode == null && actionModeCallback != null) {
            actionMode = startSupportActionMode(actionModeCallback);
            updateSelectionTitle();
        }
    }

    /**
     * With 3 rows selected, the title is "3 " followed by the selected string.
     */
    public final void updateSelectionTitle() {
        if (actionMode != null && musicAdapter != null) {
            int count = musicAdapter.getSelectedCount();
            actionMode.setTitle(String.format("%d " +
                            getString(R.string.selected), count));
        }
    }

    /**
     * An empty or null list shows "0" with the singular song string. Otherwise the count uses the
     * plural string for more than one item and the singular for exactly one.
     */
    public final void showSongSummary(List<MusicItem> items) {
        if (CollectionUtils.isEmpty(items)) {
            String countText = String.format("%d " + getString(R.string.song), 0);
            binding.tvSongCount.setText(countText);
        } else {
            String tracksCount;
            if (items.size() > 1) {
                tracksCount = String.format("%d " + getString(R.string.songs), items.size());
            } else {
                tracksCount = String.format("%d " + getString(R.string.song), items.size());
            }

            String totalDuration = null;
            // Durations of non-null items are added up. For example, 100, 200 and 50 give 350,
            // which MediaUtils.formatDuration turns into text.
            long length = 0L;
            for (MusicItem item : items) {
                if (item != null) {
                    length += item.getDuration();
                }
            }
            totalDuration = MediaUtils.formatDuration(this, length);

            String summary = tracksCount;
            // The duration is added after the count only when formatting produced text. Otherwise
            // just the count is shown.
            if (!TextUtils.isEmpty(totalDuration)) {
                summary = String.format("%s, %s", tracksCount, totalDuration);
            }
            binding.tvSongCount.setText(summary);
        }
    }

    @Override
    public void onSortSelected(int newOrder) {
        AppSettings.setSortType(newOrder);
        viewModel.sortSongs(viewModel.getSongsData().getValue(), newOrder);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * onChange runs on that thread. Registered in onCreate and unregistered in onDestroy.
     */
    public ContentObserver mediaObserver =
        new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                // The one-argument form forwards to the two-argument form, so both callback paths
                // trigger the same reload.
                onChange(selfChange, null);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Any change under the audio URI reloads the whole song list. The URI itself is
                // ignored.
                viewModel.reloadSongs();
            }
        };

}
