/*
 * Shows the videos of one folder, named by the launching intent, in three interchangeable
 * RecyclerViews (list, full list and grid) inside a view flipper. One LiveData list from the view
 * model feeds all three adapters. The persisted view type decides which adapter selection mode,
 * the contextual action bar and saved state work on. Delete, lock, share, properties and rename
 * run through dialogs whose results come back through listener callbacks, with pending lists kept
 * on the view model in between. A MediaStore observer reloads the list, and a playback service
 * connector and the mini player bar follow the activity lifecycle.
 */
package com.app.videoplayer.ui.activity.listvideo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.setenterpin.SetEnterPinActivity;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivityListVideoBinding;
import unnamed.AppSettings;
import unnamed.BaseDialogFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.PendingMediaLists;
import unnamed.DetailDialogFragment;
import unnamed.InputNameDialogFragment;
import unnamed.ListVideoViewModel;
import unnamed.MediaServiceConnector;
import unnamed.MediaUtils;
import unnamed.MusicItem;
import unnamed.MusicQueueBottomSheet;
import unnamed.PlaylistManager;
import unnamed.MenuActionListener;
import unnamed.DialogResultListener;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import unnamed.ShareUtils;
import unnamed.SortDialogFragment;
import unnamed.ToastUtils;
import unnamed.VideoFullListAdapter;
import unnamed.VideoGridAdapter;
import unnamed.VideoListActions;
import unnamed.VideoListAdapter;
import unnamed.VideoMenuMoreDialog;
import unnamed.VideoQueueBottomSheet;
import unnamed.ViewModelFactory;
import unnamed.WarningDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

/**
 * Activity list video in local storage.
 */

public class ListVideoActivity extends BaseActivity<ActivityListVideoBinding, ListVideoViewModel>
        implements BaseRecyclerAdapter.ItemLongClickListener<MusicItem>, SortDialogFragment.SortDialogListener, VideoListActions,
        BaseRecyclerAdapter.ItemClickListener<MusicItem>, BaseRecyclerAdapter.ItemMenuListener<MusicItem>,
        MenuActionListener, WarningDialogFragment.WarningDialogListener, DialogResultListener,
        MiniMediaPlayingView.MusicQueueListener, MiniMediaPlayingView.VideoQueueListener {
    /**
     * Request code used when the video player is started for a result from playVideo.
     */
    private static final int REQUEST_VIDEO_PLAYER = 28;
    /**
     * The three adapters hold the same items; viewType picks which one selection, action mode and
     * saved state act on, so each branch below checks viewType before touching an adapter.
     */
    public VideoListAdapter listAdapter;
    public VideoGridAdapter gridAdapter;
    public VideoFullListAdapter fullListAdapter;
    /**
     * Non-null only while the contextual selection bar is shown; onDestroyActionMode resets it to
     * null, and enterSelectionMode uses that null check so a second bar is never started over the
     * first.
     */
    public ActionMode actionMode;
    /**
     * Connection to MediaPlaybackService, opened in onStart and closed in onStop; playVideo uses
     * its media controller to stop music before video starts.
     */
    public MediaServiceConnector playbackServiceHelper;
    public ActionMode.Callback actionModeCallback;
    /**
     * Kept from onCreateOptionsMenu so the view type toggle can later change the icon of the first
     * menu item.
     */
    public Menu optionsMenu;
    /**
     * The Handler is bound to the looper of the thread that builds the activity, so onChange runs
     * there; any change under the video URI reloads the list through the view model.
     */
    public ContentObserver mediaObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange) {
            // The one-argument callback forwards with a null Uri so both framework entry points
            // end in the same reload.
            this.onChange(selfChange, null);
        }

        public void onChange(boolean selfChange, Uri uri) {
            viewModel.reloadVideos();
        }
    };
    /**
     * Also used directly as the view flipper's child index and cycled modulo 3 by the view type
     * menu item.
     */
    public int viewType = 0;//0: list | 1: full list | 2: grid

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_video;
    }

    @Override
    public ListVideoViewModel createViewModel() {
        // The view model is scoped to this activity, so it outlives configuration changes and
        // keeps the current folder and the pending delete and lock lists across rotation; the
        // factory supplies the repository singleton.
        return ViewModelProviders.of(this, new ViewModelFactory(DataRepository.getInstance(this)))
                .get(ListVideoViewModel.class);
    }

    @Override
    public void bindViews() {
        // All three adapters are built up front and share one empty view, so switching view type
        // needs no rebuild and each page shows the same empty state.
        listAdapter = new VideoListAdapter(this);
        binding.listRecyclerView.setAdapter(listAdapter);
        binding.listRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.listRecyclerView.setEmptyView(binding.emptyView);

        gridAdapter = new VideoGridAdapter(this);
        binding.gridRecyclerView.setAdapter(gridAdapter);
        // The grid page uses three columns.
        binding.gridRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.gridRecyclerView.setEmptyView(binding.emptyView);

        fullListAdapter = new VideoFullListAdapter(this);
        binding.fullListRecyclerView.setAdapter(fullListAdapter);
        binding.fullListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.fullListRecyclerView.setEmptyView(binding.emptyView);

        setSupportActionBar(binding.toolbar);
        //Setup actionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The saved view type chooses the visible flipper page here and later the icon picked in
        // onCreateOptionsMenu.
        viewType = AppSettings.getVideoViewType();
        binding.viewFlipper.setDisplayedChild(viewType);
    }

    @Override
    public void bindListeners() {
        binding.miniMediaPlayingView.setOnOpenMusicQueueListener(this);
        binding.miniMediaPlayingView.setOnOpenVideoQueueListener(this);

        // One callback is built once and reused every time enterSelectionMode starts a new action
        // mode.
        actionModeCallback = createActionModeCallback();

        // Every adapter reports long clicks, selection changes, clicks and overflow menu taps back
        // to this activity, so each handler below must work out which adapter is active.
        listAdapter.setItemLongClickListener(this);
        listAdapter.setVideoListActions(this);
        listAdapter.setItemClickListener(this);
        listAdapter.setItemMenuListener(this);

        fullListAdapter.setItemLongClickListener(this);
        fullListAdapter.setVideoListActions(this);
        fullListAdapter.setItemClickListener(this);
        fullListAdapter.setItemMenuListener(this);

        gridAdapter.setItemLongClickListener(this);
        gridAdapter.setVideoListActions(this);
        gridAdapter.setItemClickListener(this);
        gridAdapter.setItemMenuListener(this);

        // Each new list is pushed to all three adapters, not only the visible one, so switching
        // view type shows current data without a reload; the list may be null.
        viewModel.getVideos().observe(this, new Observer<List<MusicItem>>() {
            @Override
            public void onChanged(@Nullable List<MusicItem> items) {
                listAdapter.setItems(items);
                gridAdapter.setItems(items);
                fullListAdapter.setItems(items);
            }
        });
    }

    @Override
    public boolean hasBindingLayout() {
        return true;
    }

    @Override
    public void onOpenMusicQueue() {
        new MusicQueueBottomSheet().show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
    }

    @Override
    public void onOpenVideoQueue() {
        new VideoQueueBottomSheet().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    /**
     * Builds the contextual action bar callback; each method works only on the adapter matching
     * viewType at the moment it runs.
     */
    public final ActionMode.Callback createActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                MenuInflater menuInflater = actionMode.getMenuInflater();
                if (menuInflater != null) {
                    menuInflater.inflate(R.menu.menu_list_video_selection, menu);
                }
                // Turning on selection mode here, when the bar is created, means the adapter
                // switches modes only once an action mode actually exists.
                if (viewType == 0) {
                    if (listAdapter != null) {
                        listAdapter.setSelectionMode(true);
                    }
                }
                if (viewType == 1) {
                    if (fullListAdapter != null) {
                        fullListAdapter.setSelectionMode(true);
                    }
                }
                if (viewType == 2) {
                    if (gridAdapter != null) {
                        gridAdapter.setSelectionMode(true);
                    }
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // Returning false tells the framework the menu was not changed on prepare.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // The selection is read from the active adapter; if nothing is selected, every
                // action shows a toast and returns without closing the bar.
                ArrayList<MusicItem> items = null;
                if (viewType == 1) {
                    if (fullListAdapter != null) {
                        items = fullListAdapter.getSelectedItems();
                    }
                }
                if (viewType == 0) {
                    if (listAdapter != null) {
                        items = listAdapter.getSelectedItems();
                    }
                }
                if (viewType == 2) {
                    if (gridAdapter != null) {
                        items = gridAdapter.getSelectedItems();
                    }
                }
                if (CollectionUtils.isEmpty(items)) {
                    ToastUtils.showToast(getString(R.string.no_video_selected));
                    return true;
                }
                switch (item.getItemId()) {
                    // Properties reads the selection from the adapter again and leaves the bar
                    // open, unlike share, lock and delete.
                    case R.id.action_properties:
                        if (viewType == 0) {
                            if (listAdapter != null) {
                                showDetailDialog(listAdapter.getSelectedItems());
                            }
                        }
                        if (viewType == 1) {
                            if (fullListAdapter != null) {
                                showDetailDialog(fullListAdapter.getSelectedItems());
                            }
                        }
                        if (viewType == 2) {
                            if (gridAdapter != null) {
                                showDetailDialog(gridAdapter.getSelectedItems());
                            }
                        }
                        break;
                    case R.id.action_share:
                        // Share, lock and delete pass the list on first and then close the bar;
                        // closing runs onDestroyActionMode, which clears the adapter selection.
                        if (!CollectionUtils.isEmpty(items)) {
                            ShareUtils.shareFiles(ListVideoActivity.this, items, "video/*");
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                        }
                        break;
                    case R.id.action_folder_lock:
                        if (!CollectionUtils.isEmpty(items)) {
                            confirmLockVideos(items);
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                        }
                        break;
                    case R.id.abc_delete:
                        if (!CollectionUtils.isEmpty(items)) {
                            confirmDeleteVideos(items);
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                        }
                        break;
                    case R.id.action_more:
                        break;
                    // Any other menu id just closes the bar.
                    default:
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // The field is cleared before the adapter is reset so a later long click or select
                // action can start a fresh action mode.
                ListVideoActivity.this.actionMode = null;
                if (viewType == 0) {
                    if (listAdapter != null) {
                        listAdapter.setAllSelected(false);
                        listAdapter.setSelectionMode(false);
                    }
                }
                if (viewType == 1) {
                    if (fullListAdapter != null) {
                        fullListAdapter.setAllSelected(false);
                        fullListAdapter.setSelectionMode(false);
                    }
                }
                if (viewType == 2) {
                    if (gridAdapter != null) {
                        gridAdapter.setAllSelected(false);
                        gridAdapter.setSelectionMode(false);
                    }
                }
            }
        };
    }

    @Override
    public void onSelectionChanged() {
        updateSelectionTitle();
    }

    /**
     * A long click only starts selection when the active adapter is not already selecting.
     * enterSelectionMode sets the title before the toggle, showing 0, so the title is updated
     * again after the clicked row is selected and then shows 1.
     */
    @Override
    public void onItemLongClick(MusicItem value, int position) {
        if (viewType == 0) {
            if (listAdapter != null && !listAdapter.isSelectionMode()) {
                enterSelectionMode();
                listAdapter.toggleSelection(position);
                updateSelectionTitle();
            }
        }
        if (viewType == 1) {
            if (fullListAdapter != null && !fullListAdapter.isSelectionMode()) {
                enterSelectionMode();
                fullListAdapter.toggleSelection(position);
                updateSelectionTitle();
            }
        }
        if (viewType == 2) {
            if (gridAdapter != null && !gridAdapter.isSelectionMode()) {
                enterSelectionMode();
                gridAdapter.toggleSelection(position);
                updateSelectionTitle();
            }
        }
    }

    /**
     * A plain click always plays the video, whether or not selection mode is on.
     */
    @Override
    public void onItemClick(MusicItem value) {
        playVideo(value);
    }

    @Override
    public void onItemMenuClick(MusicItem value, int position) {
        // Opens the per-item overflow dialog; the action chosen there comes back through
        // onMenuAction.
        if (value != null) {
            VideoMenuMoreDialog dialog = VideoMenuMoreDialog.newInstance(value);
            dialog.show(getSupportFragmentManager(), "VideoMenuMoreDialog");
        }
    }

    /**
     * Sends the whole current list to PlaylistManager so the player can move through the folder,
     * then starts the player with the chosen item and the folder title. The title is an empty
     * string with no intent and null when the extra is absent. Music playback is stopped by a
     * custom session command only when the service connector already has a media controller.
     */
    public final void playVideo(MusicItem item) {
        if (item != null) {
            String title = "";
            if (getIntent() != null) {
                title = getIntent().getStringExtra("ext_bucket_display_name");
            }
            //Save list video
            PlaylistManager.getInstance().setPlaylist(viewModel.getVideos().getValue());
            //Show Video Player
            Intent intent = new Intent(ListVideoActivity.this, VideoPlayerActivity.class);
            intent.putExtra("item_to_play", item);
            intent.putExtra("ext_bucket_display_name", title);
            startActivityForResult(intent, REQUEST_VIDEO_PLAYER);
            //Stop player music is running
            if (playbackServiceHelper != null && playbackServiceHelper.getMediaController() != null) {
                playbackServiceHelper.getMediaController().sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.stop_music", null, null);
            }
        }
    }

    /**
     * Passes the serialized folder from the launching intent to the view model; a missing extra
     * gives null, which is passed on unchanged.
     */
    public final void loadCurrentFolder() {
        Intent intent = getIntent();
        if (intent != null) {
            MusicItem currentFolder = (MusicItem) intent.getSerializableExtra("ext_current_folder");
            viewModel.setCurrentFolder(currentFolder);
        }
    }

    /**
     * More than one item shows a summary dialog (type 1): the title counts every entry and the
     * size sums the non-null ones, so three videos of 10, 20 and 30 MB give the title "3 videos"
     * and a formatted 60 MB. Exactly one item shows that item's details (type 0). An empty list
     * shows nothing.
     */
    public final void showDetailDialog(List<MusicItem> items) {
        if (!CollectionUtils.isEmpty(items)) {
            BaseDialogFragment detailDialogFragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (items.size() > 1) {
                String title = items.size() + " videos";
                long total = 0;
                for (MusicItem value : items) {
                    if (value != null) {
                        total += value.getSize();
                    }
                }
                detailDialogFragment = DetailDialogFragment.newInstance(1, null, title, MediaUtils.formatFileSize(this, total));

            } else {
                detailDialogFragment = DetailDialogFragment.newInstance(0, items.get(0), "", "");
            }
            detailDialogFragment.show(fragmentManager, "DetailDialog");
        }
    }

    public final void confirmDeleteVideos(ArrayList<MusicItem> list) {
        if (!CollectionUtils.isEmpty(list)) {
            BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(0,
                    getString(R.string.title_delete_videos_warning),
                    getString(R.string.message_delete_videos_warning), null);
            // The pending list is stored on the view model, not in the dialog. onWarningResult
            // reads it back by warning type: 0 means delete, 1 means lock.
            viewModel.setVideosToDelete(list);
            dialogFragment.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    /**
     * Same flow as delete with warning type 1; the list waits in the view model until
     * onWarningResult reads it through getVideosToLock.
     */
    public final void confirmLockVideos(ArrayList<MusicItem> list) {
        if (!CollectionUtils.isEmpty(list)) {
            BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(1,
                    getString(R.string.title_lock_video_warning),
                    getString(R.string.message_lock_video_warning), null);
            viewModel.setVideosToLock(list);
            dialogFragment.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    public final void showSortDialog() {
        // The dialog opens with the stored sort type preselected; the choice comes back through
        // onSortSelected.
        SortDialogFragment.newInstance(AppSettings.getSortType(), null).show(getSupportFragmentManager(), "SortDialog");
    }

    /**
     * Requires actionModeCallback from bindListeners; while a bar is open, repeated calls from
     * long clicks, the select menu item or state restore do nothing.
     */
    public void enterSelectionMode() {
        if (actionMode == null && actionModeCallback != null) {
            actionMode = startSupportActionMode(actionModeCallback);
            updateSelectionTitle();
        }
    }

    /**
     * Sets the bar title to the active adapter's selected count followed by the selected string,
     * for example "2 " plus that string; nothing happens with no open bar.
     */
    public final void updateSelectionTitle() {
        if (actionMode != null) {
            if (viewType == 0) {
                if (listAdapter != null) {
                    actionMode.setTitle(String.format("%d %s", listAdapter.getSelectedCount(), getString(R.string.selected)));
                }
            }
            if (viewType == 1) {
                if (fullListAdapter != null) {
                    actionMode.setTitle(String.format("%d %s", fullListAdapter.getSelectedCount(), getString(R.string.selected)));
                }
            }
            if (viewType == 2) {
                if (gridAdapter != null) {
                    actionMode.setTitle(String.format("%d %s", gridAdapter.getSelectedCount(), getString(R.string.selected)));
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so it is already non-null during the base class's
        // creation steps and in onStart.
        playbackServiceHelper = new MediaServiceConnector(this, MediaPlaybackService.class);
        super.onCreate(savedInstanceState);
        try {
            ContentResolver resolver = getContentResolver();
            // Watches the whole external video table and its descendants; a failure is only
            // logged, so the activity still opens, just without automatic reloads.
            resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The folder is loaded only on a fresh start, since after recreation the view model still
        // holds it.
        if (savedInstanceState == null) {
            loadCurrentFolder();
        }
        // The mini player connects here and disconnects in onDestroy, while start and stop follow
        // onStart and onStop.
        binding.miniMediaPlayingView.connect();
    }

    @Override
    public void onStart() {
        super.onStart();
        playbackServiceHelper.connect();
        binding.miniMediaPlayingView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model title replaces the activity title only when it is non-empty.
        if (!TextUtils.isEmpty(viewModel.getTitle())) {
            setTitle(viewModel.getTitle());
        }
        binding.miniMediaPlayingView.resetPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        playbackServiceHelper.disconnect();
        binding.miniMediaPlayingView.stop();
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer added in onCreate; a failure is logged and teardown continues.
        try {
            ContentResolver resolver = getContentResolver();
            resolver.unregisterContentObserver(mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.miniMediaPlayingView.disconnect();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_video, menu);
        optionsMenu = menu;

        // Takes the first item of the inflated menu as the view type toggle and gives it the icon
        // for the current viewType.
        MenuItem viewTypeItem = menu.getItem(0);
        if (viewTypeItem != null) {
            if (viewType == 0) {
                viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_list_black));
            } else if (viewType == 1) {
                viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_full_list_black));
            } else if (viewType == 2) {
                viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_grid_black));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_sort:
                showSortDialog();
                return true;
            case R.id.action_select:
                enterSelectionMode();
                return true;
            case R.id.action_view_type:
                if (optionsMenu != null) {
                    MenuItem viewTypeItem = optionsMenu.getItem(0);
                    if (viewTypeItem != null) {
                        // Cycles 0 to 1, 1 to 2 and 2 back to 0, flips to that page, sets the
                        // matching icon and saves the type so the next launch opens the same way.
                        viewType = (viewType + 1) % 3;
                        binding.viewFlipper.setDisplayedChild(viewType);
                        if (viewType == 0) {
                            viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_list_black));
                            AppSettings.setVideoViewType(0);
                        } else if (viewType == 1) {
                            viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_full_list_black));
                            AppSettings.setVideoViewType(1);
                        } else if (viewType == 2) {
                            viewTypeItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_grid_black));
                            AppSettings.setVideoViewType(2);
                        }
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the active adapter's selection is saved, under keys shared by all three view types.
        if (viewType == 0) {
            if (listAdapter != null) {
                outState.putBoolean("key_is_selection_mode", listAdapter.isSelectionMode());
                outState.putIntegerArrayList("key_items_selected", listAdapter.getSelectedPositions());
            }
        }
        if (viewType == 1) {
            if (fullListAdapter != null) {
                outState.putBoolean("key_is_selection_mode", fullListAdapter.isSelectionMode());
                outState.putIntegerArrayList("key_items_selected", fullListAdapter.getSelectedPositions());
            }
        }
        if (viewType == 2) {
            if (gridAdapter != null) {
                outState.putBoolean("key_is_selection_mode", gridAdapter.isSelectionMode());
                outState.putIntegerArrayList("key_items_selected", gridAdapter.getSelectedPositions());
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key gives false, so selection is restored only when it was saved as on. The
        // positions are reapplied to the adapter for the current viewType.
        boolean selectionMode = savedInstanceState.getBoolean("key_is_selection_mode");
        ArrayList<Integer> indexSelected = savedInstanceState.getIntegerArrayList("key_items_selected");
        if (selectionMode) {
            // The bar is started first so onCreateActionMode switches the adapter to selection
            // mode before positions are applied; the title is refreshed afterwards to show the
            // restored count.
            enterSelectionMode();
            if (viewType == 0) {
                if (listAdapter != null) {
                    listAdapter.setSelectedPositions(indexSelected);
                }
            }
            if (viewType == 1) {
                if (fullListAdapter != null) {
                    fullListAdapter.setSelectedPositions(indexSelected);
                }
            }
            if (viewType == 2) {
                if (gridAdapter != null) {
                    gridAdapter.setSelectedPositions(indexSelected);
                }
            }
            updateSelectionTitle();
        }
    }

    //Sort Dialog Listener
    @Override
    public void onSortSelected(int flag) {
        // Stores the new sort type, then re-sorts the list currently held by the view model.
        AppSettings.setSortType(flag);
        viewModel.sortVideos(viewModel.getVideos().getValue(), flag);
    }

    @Override
    public void onInputResult(int requestCode, Bundle data) {
        // Request code 0 matches the rename dialog opened in onMenuAction; the item comes back
        // under ext_item and the new name under ext_name_input.
        if (requestCode == 0) {
            if (data != null) {
                String newName = data.getString("ext_name_input");
                viewModel.renameItem((MusicItem) data.getSerializable("ext_item"), newName, null);
            }
        }
    }
    //Input Name Dialog -- End

    public void onInputNameCanceled(int requestCode, Bundle data) {

    }

    public void onDialogClosed(int requestCode) {

    }

    @Override
    public void onWarningResult(Bundle data) {
        if (data != null) {
            // A missing type gives -1, which matches neither branch, so nothing happens.
            int type = data.getInt("ext_type_warning", -1);
            //Delete Video
            if (type == 0) {
                // Reads the list that confirmDeleteVideos stored before showing the warning;
                // nothing is deleted if it is null or empty.
                List<MusicItem> videosWarning = viewModel.getVideosToDelete();
                if (videosWarning != null && !videosWarning.isEmpty()) {
                    viewModel.deleteVideos(videosWarning);
                }
            }
            //Lock Video
            if (type == 1) {
                String pin = AppSettings.getPin();
                List<MusicItem> videosWarning = viewModel.getVideosToLock();
                if (videosWarning != null && !videosWarning.isEmpty()) {
                    // With no PIN set, the videos are parked in PendingMediaLists and PIN setup
                    // opens with action 2. Otherwise they are locked at once.
                    if (TextUtils.isEmpty(pin)) {
                        PendingMediaLists.getInstance().setPendingLockVideos(videosWarning);
                        Intent intent = new Intent(this, SetEnterPinActivity.class);
                        intent.putExtra("ext_action", 2);
                        startActivity(intent);
                    } else {
                        viewModel.lockVideos(videosWarning);
                    }
                }
            }
        }
    }

    /////////// Context Menu
    @Override
    public void onMenuAction(int action, MusicItem item) {
        // Menu actions 1 (delete), 2 (share), 3 (details), 6 (lock) and 7 (rename) each need a
        // non-null item; single items are wrapped in a list to reuse the bulk paths, and other
        // codes do nothing.
        if (action == 1 && item != null) {
            confirmDeleteVideos(MyUtils.toList(new MusicItem[]{item}));
        }
        if (action == 2 && item != null) {
            ShareUtils.shareFiles(this, MyUtils.toList(new MusicItem[]{item}), "video/*");
        }
        //Show info
        if (action == 3 && item != null) {
            BaseDialogFragment dialogFragment = DetailDialogFragment.newInstance(0,
                    item, "", "");
            dialogFragment.show(getSupportFragmentManager(), "DetailDialog");
        }

        //Lock Video
        if (action == 6 && item != null) {
            confirmLockVideos(MyUtils.toList(new MusicItem[]{item}));
        }

        //Rename Video
        if (action == 7 && item != null) {
            Bundle renameData = new Bundle();
            renameData.putSerializable("ext_item", item);
            renameData.putString("ext_old_name", item.getFileName());
            // The old name and the item go with the dialog and come back in onInputResult under
            // ext_item.
            BaseDialogFragment renameDialog = InputNameDialogFragment.newInstance(0,
                    renameData, getString(R.string.rename));
            renameDialog.show(getSupportFragmentManager(), "InputNameDialog");
        }
    }
}
