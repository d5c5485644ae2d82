/*
 * Shows the private video folder in one of three interchangeable views held by a ViewFlipper: a
 * list, a full list and a grid, all fed by the same ViewModel video list. The int viewType picks
 * which single adapter receives the selection, save and restore calls, and every change to it is
 * stored through AppSettings. Item clicks and the select menu open a support action mode for
 * multi-selection, while item menus and the action mode route items into delete, unlock or detail
 * dialogs. Items waiting on a warning dialog are parked in the ViewModel until onWarningResult
 * reads them back. A StorageObserver on the private path reloads the list when a file is moved out
 * or deleted, and the mini player view follows the activity lifecycle.
 */
package com.app.videoplayer.ui.activity.privatevideos;

import android.content.Intent;
import android.os.Bundle;
import android.os.FileObserver;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.activity.setenterpin.SetEnterPinActivity;
import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivityPrivateVideosBinding;
import unnamed.AppSettings;
import unnamed.BaseDialogFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.DetailDialogFragment;
import unnamed.MediaUtils;
import unnamed.MusicItem;
import unnamed.MusicQueueBottomSheet;
import unnamed.PlaybackEventHub;
import unnamed.PlaylistManager;
import unnamed.PrivateVideoFullListAdapter;
import unnamed.PrivateVideoGridAdapter;
import unnamed.PrivateVideoListAdapter;
import unnamed.MenuActionListener;
import unnamed.PrivateVideoMenuSheet;
import unnamed.PrivateVideosViewModel;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import unnamed.SortDialogFragment;
import unnamed.StorageObserver;
import unnamed.StoragePaths;
import unnamed.ToastUtils;
import unnamed.VideoClickListener;
import unnamed.VideoListActions;
import unnamed.VideoQueueBottomSheet;
import unnamed.ViewModelFactory;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WarningDialogFragment;
import unnamed.PrivateVideoClickListener;

/**
 * Activity for displaying private videos.
 */
public class PrivateVideosActivity extends BaseActivity<ActivityPrivateVideosBinding, PrivateVideosViewModel>
        implements PrivateVideoClickListener, VideoListActions,
        StorageObserver.StorageObserverListener, BaseRecyclerAdapter.ItemMenuListener<MusicItem>, MenuActionListener,
        WarningDialogFragment.WarningDialogListener, VideoClickListener, SortDialogFragment.SortDialogListener,
        MiniMediaPlayingView.VideoQueueListener, MiniMediaPlayingView.MusicQueueListener {

    /**
     * One adapter per view type. All three are created in bindViews and always receive the same
     * list, but only the one matching viewType is used for selection.
     */
    public PrivateVideoListAdapter listAdapter;
    public PrivateVideoGridAdapter gridAdapter;
    public PrivateVideoFullListAdapter fullListAdapter;
    public StorageObserver storageObserver;
    public Menu optionsMenu;
    /**
     * 0 is the list, 1 the full list and 2 the grid. The value is also the ViewFlipper child index
     * passed to setDisplayedChild, so the flipper's child order must match this numbering.
     */
    public int viewType = 0;

    // Selection mode
    public ActionMode actionMode;
    /**
     * The actionMode field above is non-null only while a selection action mode is shown. The
     * callback is built once in bindListeners, and startSelectionMode does nothing while it is
     * still null.
     */
    public ActionMode.Callback actionModeCallback;

    @Override
    public PrivateVideosViewModel createViewModel() {
        // The ViewModel comes from ViewModelProviders, so it outlives configuration changes. That
        // is why onCreate skips loadVideos when the activity is recreated.
        return ViewModelProviders.of(this, new ViewModelFactory(DataRepository.getInstance(this)))
                .get(PrivateVideosViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_private_videos;
    }

    @Override
    public void bindViews() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.private_videos);

        // List View
        listAdapter = new PrivateVideoListAdapter(this);
        listAdapter.setHasStableIds(true);
        binding.recyclerViewList.setAdapter(listAdapter);
        binding.recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        // Only the list recycler gets the empty view, and only the list and full list adapters use
        // stable ids.
        binding.recyclerViewList.setEmptyView(binding.emptyView);

        // Grid View
        gridAdapter = new PrivateVideoGridAdapter(this);
        binding.recyclerViewGrid.setAdapter(gridAdapter);
        // The grid shows three columns.
        binding.recyclerViewGrid.setLayoutManager(new GridLayoutManager(this, 3));

        // Full List View
        fullListAdapter = new PrivateVideoFullListAdapter(this);
        fullListAdapter.setHasStableIds(true);
        binding.recyclerViewFullList.setAdapter(fullListAdapter);
        binding.recyclerViewFullList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void bindListeners() {
        // The callback must exist before any click or menu action can reach startSelectionMode.
        actionModeCallback = createActionModeCallback();

        listAdapter.setItemClickListener(this);
        listAdapter.setItemMenuListener(this);
        listAdapter.setSelectionCallback(this);
        listAdapter.setVideoListActions(this);

        fullListAdapter.setItemClickListener(this);
        fullListAdapter.setItemMenuListener(this);
        fullListAdapter.setSelectionCallback(this);
        fullListAdapter.setVideoListActions(this);

        gridAdapter.setVideoListActions(this);
        gridAdapter.setItemMenuListener(this);
        gridAdapter.setSelectionCallback(this);
        gridAdapter.setVideoClickListener(this);

        binding.miniMediaPlayingView.setOnOpenMusicQueueListener(this);
        binding.miniMediaPlayingView.setOnOpenVideoQueueListener(this);

        // One observer pushes the same list into all three adapters. Hidden views therefore stay
        // current, and switching the view type needs no reload.
        viewModel.getVideos().observe(this, itemList -> {
            if (listAdapter != null) {
                listAdapter.setItems(itemList);
            }
            if (gridAdapter != null) {
                gridAdapter.setItems(itemList);
            }
            if (fullListAdapter != null) {
                fullListAdapter.setItems(itemList);
            }
        });
    }

    /**
     * Creates and returns the action mode callback.
     */
    public final ActionMode.Callback createActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                if (inflater != null) {
                    inflater.inflate(R.menu.menu_private_videos_selection, menu);
                }
                // Only the adapter of the visible view enters selection mode.
                if (viewType == 0 && listAdapter != null) {
                    listAdapter.setSelectionMode(true);
                }
                if (viewType == 1 && fullListAdapter != null) {
                    fullListAdapter.setSelectionMode(true);
                }
                if (viewType == 2 && gridAdapter != null) {
                    gridAdapter.setSelectionMode(true);
                }

                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Selected items are read from the visible view's adapter only.
                List<MusicItem> selectedItems = null;
                if (viewType == 0 && listAdapter != null) {
                    selectedItems = listAdapter.getSelectedItems();
                }
                if (viewType == 1 && fullListAdapter != null) {
                    selectedItems = fullListAdapter.getSelectedItems();
                }
                if (viewType == 2 && gridAdapter != null) {
                    selectedItems = gridAdapter.getSelectedItems();
                }

                // Whichever action item is clicked, a non-empty selection goes to the delete
                // warning; an empty one only shows a toast.
                if (CollectionUtils.isEmpty(selectedItems)) {
                    ToastUtils.showToast(R.string.no_video_selected);
                } else {
                    showDeleteWarning(selectedItems);
                }

                // Finishing the mode runs onDestroyActionMode, which clears the selection. By then
                // showDeleteWarning has already handed the chosen items to the ViewModel.
                if (actionMode != null) {
                    actionMode.finish();
                }
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clearing the field lets startSelectionMode open a new mode later.
                actionMode = null;
                if (viewType == 0 && listAdapter != null) {
                    listAdapter.setAllSelected(false);
                    listAdapter.setSelectionMode(false);
                }
                if (viewType == 1 && fullListAdapter != null) {
                    fullListAdapter.setAllSelected(false);
                    fullListAdapter.setSelectionMode(false);
                }
                if (viewType == 2 && gridAdapter != null) {
                    gridAdapter.setAllSelected(false);
                    gridAdapter.setSelectionMode(false);
                }
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false reports that the menu was not changed.
                return false;
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved view type is restored before the flipper is set, so the visible child matches
        // the adapter that viewType selects.
        viewType = AppSettings.getViewType();
        binding.viewFlipper.setDisplayedChild(viewType);
        // Videos load only on a fresh start. After recreation the retained ViewModel still holds
        // the list.
        if (savedInstanceState == null) {
            loadVideos();
        }
        // The observer watches the private folder and reports events to onEventReceived.
        storageObserver = new StorageObserver(StoragePaths.privatePath);
        storageObserver.setListener(this);
        storageObserver.startWatching();
        // connect here pairs with disconnect in onDestroy.
        binding.miniMediaPlayingView.connect();
    }

    @Override
    public void onDestroy() {
        // The listener is detached before watching stops.
        if (storageObserver != null) {
            storageObserver.setListener(null);
            storageObserver.stopWatching();
        }
        binding.miniMediaPlayingView.disconnect();
        super.onDestroy();
    }

    /**
     * Loads all private videos into the ViewModel.
     */
    public final void loadVideos() {
        viewModel.loadData();
    }

    @Override
    public void onEventReceived(int event, String path) {
        // Moved out of the folder, or deleted.
        if (event == FileObserver.MOVED_FROM || event == FileObserver.DELETE) {
            // Only MOVED_FROM and DELETE trigger a full reload; every other event is ignored.
            viewModel.loadData();
        }
    }

    public void onDialogResult(int requestCode, Bundle bundle) {

    }

    @Override
    public void onMenuAction(int action) {

    }

    @Override
    public void onVideoClick(MusicItem videoItem) {
        playVideo(videoItem);
    }

    @Override
    public void onItemClick(MusicItem item, int position) {
        if (item == null) {
            return;
        }

        // The first click on an item opens selection mode and toggles that position. Once the
        // visible adapter is already in selection mode, nothing further happens here.
        // updateSelectionTitle runs again after the toggle, so the count includes the clicked
        // item.
        if (viewType == 0 && listAdapter != null && !listAdapter.isSelectionMode()) {
            startSelectionMode();
            listAdapter.toggleSelection(position);
            updateSelectionTitle();
        }

        if (viewType == 1 && fullListAdapter != null && !fullListAdapter.isSelectionMode()) {
            startSelectionMode();
            fullListAdapter.toggleSelection(position);
            updateSelectionTitle();
        }

        if (viewType == 2 && gridAdapter != null && !gridAdapter.isSelectionMode()) {
            startSelectionMode();
            gridAdapter.toggleSelection(position);
            updateSelectionTitle();
        }
    }

    @Override
    public void onItemMenuClick(MusicItem item, int position) {
        if (item == null) {
            return;
        }
        // The bottom sheet is built for the single tapped item; null items are ignored above.
        PrivateVideoMenuSheet.newInstance(item)
                .show(getSupportFragmentManager(), "PrivateVideoBottomSheetMenuMoreDialog");
    }

    /**
     * Starts VideoPlayerActivity with the selected video.
     */
    public final void playVideo(MusicItem item) {
        if (item != null) {
            // Set playlist first
            PlaylistManager.getInstance().setPlaylist(viewModel.getVideos().getValue());
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("item_to_play", item);
            intent.putExtra("ext_bucket_display_name", getString(R.string.private_videos));
            startActivityForResult(intent, 28);
            // Audio playback is stopped after the player activity is launched with request code
            // 28.
            PlaybackEventHub.getInstance().stopAudioPlayback();
        }
    }

    /**
     * Shows details dialog for selected videos.
     */
    public final void showDetailsDialog(List<MusicItem> videos) {
        if (CollectionUtils.isEmpty(videos)) {
            return;
        }
        BaseDialogFragment dialogFragment;
        // For several videos, the sizes are summed while nulls are skipped, and mode 1 gets a
        // count title and the formatted total. For example, three items of 100, 200 and null give
        // size 300 and the title "3 " plus the videos string. A single video uses mode 0 with the
        // item itself and empty strings.
        if (videos.size() > 1) {
            String title = videos.size() + " " + getString(R.string.videos);
            long size = 0;
            for (MusicItem item : videos) {
                if (item != null) {
                    size += item.getSize();
                }
            }
            String formattedSize = MediaUtils.formatFileSize(this, size);
            dialogFragment = DetailDialogFragment.newInstance(1, null, title, formattedSize);
        } else {
            dialogFragment = DetailDialogFragment.newInstance(0, videos.get(0), "", "");
        }
        dialogFragment.show(getSupportFragmentManager(), "DetailDialog");
    }

    /**
     * Shows a warning dialog for deleting selected videos. The deletion runs once the dialog is confirmed.
     */
    public final void showDeleteWarning(List<MusicItem> videos) {
        if (CollectionUtils.isEmpty(videos)) {
            return;
        }
        BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(
                0,
                getString(R.string.title_delete_videos_warning),
                getString(R.string.message_delete_videos_warning), null);
        // Type 0 marks a delete. The items wait in the ViewModel, not in the dialog, until
        // onWarningResult reads them back.
        viewModel.setPendingDelete(videos);
        dialogFragment.show(getSupportFragmentManager(), "WarningDialog");
    }

    public final void showUnlockWarning(List<MusicItem> videos) {
        if (CollectionUtils.isEmpty(videos)) {
            return;
        }
        BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(
                4,
                getString(R.string.title_unlock_video_warning),
                getString(R.string.message_unlock_video_warning), null);
        // Type 4 marks an unlock, using the same "WarningDialog" tag and the same
        // pending-in-ViewModel pattern as delete.
        viewModel.setPendingUnlock(videos);
        dialogFragment.show(getSupportFragmentManager(), "WarningDialog");
    }

    @Override
    public void onWarningResult(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The default of -1 means a bundle without a type matches neither branch.
        int type = bundle.getInt("ext_type_warning", -1);
        if (type == 0) {
            List<MusicItem> pendingDelete = viewModel.getPendingDelete();
            // The pending list is checked again for null or empty before the ViewModel acts on it.
            if (pendingDelete != null && !pendingDelete.isEmpty()) {
                viewModel.deleteVideos(pendingDelete);
            }
        } else if (type == 4) {
            List<MusicItem> pendingUnlock = viewModel.getPendingUnlock();
            if (pendingUnlock != null && !pendingUnlock.isEmpty()) {
                viewModel.unlockVideos(pendingUnlock);
            }
        }
    }

    /**
     * Displays the sort options dialog for videos.
     */
    public final void showSortDialog() {
        // The dialog opens with the stored sort type preselected.
        SortDialogFragment dialogFragment = SortDialogFragment.newInstance(
                AppSettings.getSortType(), null);
        dialogFragment.show(getSupportFragmentManager(), "SortDialog");
    }

    /**
     * Called when a sort option is selected.
     *
     * @param sortType The selected sort order.
     */
    @Override
    public void onSortSelected(int sortType) {
        AppSettings.setSortType(sortType);
        // The choice is persisted first, then the list the ViewModel currently holds is re-sorted.
        viewModel.sortVideos(viewModel.getVideos().getValue(), sortType);
    }

    // ====== Selection mode methods ======

    @Override
    public void onSelectionChanged() {
        updateSelectionTitle();
    }

    public void startSelectionMode() {
        // At most one action mode exists at a time, and before bindListeners this call does
        // nothing.
        if (actionMode == null && actionModeCallback != null) {
            actionMode = startSupportActionMode(actionModeCallback);
            updateSelectionTitle();
        }
    }

    public final void updateSelectionTitle() {
        if (actionMode != null) {
            if (viewType == 0 && listAdapter != null) {
                int count = listAdapter.getSelectedCount();
                // The title is the count plus the selected string; three items give "3 " followed
                // by that text.
                actionMode.setTitle(count + " " + getString(R.string.selected));
            }

            if (viewType == 1 && fullListAdapter != null) {
                int count = fullListAdapter.getSelectedCount();
                actionMode.setTitle(count + " " + getString(R.string.selected));
            }

            if (viewType == 2 && gridAdapter != null) {
                int count = gridAdapter.getSelectedCount();
                actionMode.setTitle(count + " " + getString(R.string.selected));
            }
        }
    }

    @Override
    public void onMenuAction(int action, MusicItem item) {
        // Actions 1, 3 and 14 mean delete, details and unlock. The single item is wrapped in a list
        // so it follows the same path as a multi-selection.
        if (action == 1 && item != null) {
            List<MusicItem> list = MyUtils.toList(new MusicItem[]{item});
            showDeleteWarning(list);
        }
        if (action == 3 && item != null) {
            List<MusicItem> list = MyUtils.toList(new MusicItem[]{item});
            showDetailsDialog(list);
        }
        // Action codes other than 1, 3 and 14 are ignored.
        if (action == 14 && item != null) {
            List<MusicItem> list = MyUtils.toList(new MusicItem[]{item});
            showUnlockWarning(list);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_private_videos, menu);

        optionsMenu = menu;

        // The first item of the inflated menu shows the icon for the current view type.
        MenuItem item = menu.getItem(0);
        if (item != null) {
            if (viewType == 0) {
                item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_list_white));
            } else if (viewType == 1) {
                item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_full_list_white));
            } else if (viewType == 2) {
                item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_grid_white));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_view_type:
                if (optionsMenu != null) {
                    MenuItem it = optionsMenu.getItem(0);
                    if (it != null) {
                        // The view type cycles 0, 1, 2 and back to 0. From the grid, (2 + 1) % 3 =
                        // 0 returns to the list, and the flipper, icon and stored setting all
                        // follow the new value.
                        viewType = (viewType + 1) % 3;
                        binding.viewFlipper.setDisplayedChild(viewType);
                        if (viewType == 0) {
                            it.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_list_white));
                            AppSettings.setViewType(0);
                        } else if (viewType == 1) {
                            it.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_full_list_white));
                            AppSettings.setViewType(1);
                        } else if (viewType == 2) {
                            it.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_view_grid_white));
                            AppSettings.setViewType(2);
                        }
                    }
                }
                return true;
            case R.id.action_sort:
                showSortDialog();
                return true;
            case R.id.action_select:
                startSelectionMode();
                return true;
            case R.id.action_modify_pin:
                Intent intent = new Intent(this, SetEnterPinActivity.class);
                // SetEnterPinActivity is opened with ext_action 0 to change the PIN.
                intent.putExtra("ext_action", 0);
                startActivity(intent);
                return true;
            case android.R.id.home:
                // The toolbar Up button simply closes this screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // start and stop are paired with the visible lifetime of the activity.
        binding.miniMediaPlayingView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.miniMediaPlayingView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mini player is reset on every resume.
        binding.miniMediaPlayingView.resetPlayer();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the visible view's adapter is saved, under keys the three views share.
        if (viewType == 0 && listAdapter != null) {
            bundle.putBoolean("key_is_selection_mode", listAdapter.isSelectionMode());
            bundle.putIntegerArrayList("key_items_selected_index", listAdapter.getSelectedPositions());
        }

        if (viewType == 1 && fullListAdapter != null) {
            bundle.putBoolean("key_is_selection_mode", fullListAdapter.isSelectionMode());
            bundle.putIntegerArrayList("key_items_selected_index", fullListAdapter.getSelectedPositions());
        }

        if (viewType == 2 && gridAdapter != null) {
            bundle.putBoolean("key_is_selection_mode", gridAdapter.isSelectionMode());
            bundle.putIntegerArrayList("key_items_selected_index", gridAdapter.getSelectedPositions());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore selection mode
            boolean isSelectionMode = savedInstanceState.getBoolean("key_is_selection_mode");
            List<Integer> selectedIndex = savedInstanceState.getIntegerArrayList("key_items_selected_index");
            if (isSelectionMode) {
                // Restoring runs after onCreate, so viewType has already been read from
                // AppSettings. It matches the saved view because every change is persisted at
                // once. Selection mode is opened first, then the saved positions are applied, then
                // the title is refreshed with the restored count.
                startSelectionMode();
                if (viewType == 0 && listAdapter != null) {
                    listAdapter.setSelectedPositions(selectedIndex);
                }
                if (viewType == 1 && fullListAdapter != null) {
                    fullListAdapter.setSelectedPositions(selectedIndex);
                }
                if (viewType == 2 && gridAdapter != null) {
                    gridAdapter.setSelectedPositions(selectedIndex);
                }
                updateSelectionTitle();
            }
        }
    }

    @Override
    public void onOpenVideoQueue() {
        // Each tap shows a new queue bottom sheet, and the music queue below works the same way.
        new VideoQueueBottomSheet().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public void onOpenMusicQueue() {
        new MusicQueueBottomSheet().show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
    }
}
