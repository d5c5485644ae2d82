/*
 * Shows the device's video folders in a list and lets the user open, rename, delete, lock, hide,
 * queue or background-play them, either one folder at a time from its menu or many at once in a
 * contextual selection mode. A ContentObserver on the external video store and the refresh menu
 * item both ask the view model to reload, and each observed folder list is pushed into the
 * adapter. Delete, lock and hide first store the chosen folders in the view model and show a
 * warning dialog, and onWarningResult reads them back by warning type. setUp must create the
 * adapter before observeViewModel wires its listeners, and onCreate registers the bus and observer
 * that onDestroy removes.
 */
package com.app.videoplayer.ui.fragments.foldervideo;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.service.video.VideoService;
import com.app.videoplayer.ui.activity.listvideo.ListVideoActivity;
import com.app.videoplayer.ui.activity.searchvideo.SearchVideoActivity;
import com.app.videoplayer.ui.activity.setenterpin.SetEnterPinActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.google.android.utils.MyUtils;
import com.google.android.utils.bus.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.AppSettings;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseDialogFragment;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.PendingMediaLists;
import unnamed.FolderMenuDialogFragment;
import unnamed.FolderVideoAdapter;
import unnamed.FolderVideoBinding;
import unnamed.FolderVideoViewModel;
import unnamed.ViewModelFactory;
import unnamed.InputNameDialogFragment;
import unnamed.MusicItem;
import unnamed.MessageBus;
import unnamed.PlaylistManager;
import unnamed.MenuActionListener;
import unnamed.DialogResultListener;
import unnamed.ToastUtils;
import unnamed.WarningDialogFragment;
import androidx.appcompat.view.ActionMode;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.Observer;
import unnamed.VideoListActions;
import androidx.lifecycle.ViewModelProviders;

/**
 * View show list folder video of local device
 */

public class FolderVideoFragment extends BaseFragment<FolderVideoBinding,FolderVideoViewModel> implements BaseRecyclerAdapter.ItemLongClickListener<MusicItem> , VideoListActions , BaseRecyclerAdapter.ItemClickListener<MusicItem>, BaseRecyclerAdapter.ItemMenuListener<MusicItem> , MenuActionListener, DialogResultListener, WarningDialogFragment.WarningDialogListener{

    /**
     * Null until setUp runs, which is why most methods here check it before use.
     */
    public FolderVideoAdapter adapter;

    /**
     * Created with the field initializer, so the Handler binds to the looper of the thread that
     * constructs the fragment and change callbacks are delivered there.
     */
    public ContentObserver mediaObserver = new ContentObserver(new Handler()){
        @Override
        public void onChange(boolean selfChange) {
            // Forwards to the two-argument form so both callback versions trigger the same
            // refresh.
            onChange(selfChange,null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The URI is ignored, so any change anywhere under the observed URI causes a full
            // reload of the folder list.
            viewModel.refreshData();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_folder_video;
    }

    @Override
    public FolderVideoViewModel createViewModel() {
        // Scoping to this fragment gives the view model the fragment's lifetime, and the factory
        // hands it the repository singleton built from the current context.
        return ViewModelProviders.of(this,new ViewModelFactory(DataRepository.getInstance(getContext()))).get(FolderVideoViewModel.class);
    }

    @Override
    public boolean isSelectionMode() {
        // Reports false before setUp, when there is no adapter yet.
        return adapter!=null && adapter.isSelectionMode();
    }

    @Override
    public void updateSelectionTitle() {
        if(actionMode!=null && adapter!=null){
            // For example, three checked folders give the title "3 Selected".
            actionMode.setTitle(adapter.getSelectedCount() +" Selected");
        }
    }

    @Override
    public ActionMode.Callback createActionModeCallback() {
        // Switches the adapter into selection mode when the mode starts and clears both the
        // selection and the mode when it ends, so finishing the action mode also resets the list.
        return new ActionMode.Callback() {
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // The reference is cleared first so that later updateSelectionTitle calls do
                // nothing once the mode is gone.
                actionMode = null;
                if(adapter!=null){
                    // Selections are cleared before selection mode is turned off, so no item is
                    // still checked the next time the mode starts.
                    adapter.setAllSelected(false);
                    adapter.setSelectionMode(false);
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater menuInflater = mode.getMenuInflater();
                if(menuInflater!=null)
                    menuInflater.inflate(R.menu.menu_folder_video_selection,menu);
                if(adapter!=null){
                    adapter.setSelectionMode(true);
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed during prepare.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // If reading the selection throws, data stays null and the empty check below shows
                // the no-folder toast while keeping the mode open.
                ArrayList<MusicItem> data = null;
                try {
                    data =  adapter.getSelectedItems();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(CollectionUtils.isEmpty(data)){
                    ToastUtils.showToast(R.string.no_folder_selected);
                    return true;
                }
                // Each warning is shown before the mode is finished, because finishing runs
                // onDestroyActionMode, which clears the adapter's selection.
                switch (item.getItemId()){
                    case R.id.action_folder_lock:
                        showLockVideoWarning(data);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        return true;

                    case R.id.action_hide_from_scan_list:
                        showHideFolderWarning(data);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        return true;

                    case R.id.abc_delete:
                        showDeleteFolderWarning(data);
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;

                    // The more action returns without finishing, so selection mode stays open.
                    case R.id.action_more:
                        return true;
                    default:
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        break;
                }
                return true;
            }
        };
    }

    @Override
    public void setUp() {
        // Enables the options menu, so onCreateOptionsMenu and onOptionsItemSelected are called
        // for this fragment.
        setHasOptionsMenu(true);
        adapter = new FolderVideoAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setEmptyView(binding.emptyView);
        loadingView = binding.progressView;
    }

    @Override
    public boolean isEmptyList() {
        // A list that has never been loaded (null value) counts as empty, the same as a loaded
        // list with no folders.
        return viewModel.getFolderList().getValue()==null || viewModel.getFolderList().getValue().isEmpty();
    }

    @Override
    public void setSelectedPositions(List<Integer> data) {
        if(adapter!=null) {
            // The title is refreshed after restoring positions so the count matches the restored
            // selection.
            adapter.setSelectedPositions(data);
            updateSelectionTitle();
        }
    }

    @Override
    public void observeViewModel() {
        // The adapter is used here without a null check, so setUp must have run first.
        adapter.setItemLongClickListener(this);
        adapter.setVideoListActions(this);
        adapter.setItemClickListener(this);
        adapter.setItemMenuListener(this);
        // Observing with the view lifecycle owner stops updates once the view is destroyed, even
        // while the fragment itself lives on.
        viewModel.getFolderList().observe(getViewLifecycleOwner(), new Observer<List<MusicItem>>() {
            @Override
            public void onChanged(List<MusicItem> musicItems) {
                // Every delivery, empty or not, hides the loading indicator before the items are
                // set.
                hideLoading();
                adapter.setItems(musicItems);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_folder_video,menu);
    }

    @Override
    public ArrayList<Integer> getSelectedPositions() {
        // This returns null until setUp has created the adapter.
        return adapter == null ? null : adapter.getSelectedPositions();
    }

    public final void showDeleteFolderWarning(ArrayList<MusicItem> list){
        // A null or empty list shows no dialog and leaves the stored folders unchanged; the lock
        // and hide helpers below follow the same rule.
        if(!CollectionUtils.isEmpty(list)) {
            // The folders are stored in the view model before the dialog opens, because
            // onWarningResult reads them back from there by type. The type passed here (0
            // delete, 1 lock, 2 hide) must match the branches there.
            BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(0,getString(R.string.title_delete_folder_video_warning),getString(R.string.message_delete_folder_video_warning),null);
            viewModel.setFoldersToDelete(list);
            dialogFragment.show(getChildFragmentManager(), "WarningDialog");
        }
    }

    public final void showLockVideoWarning(ArrayList<MusicItem> list){
        if(!CollectionUtils.isEmpty(list)) {
            BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(1,getString(R.string.title_lock_video_warning),getString(R.string.message_lock_video_warning),null);
            viewModel.setFoldersToLock(list);
            dialogFragment.show(getChildFragmentManager(), "WarningDialog");
        }
    }

    public final void showHideFolderWarning(ArrayList<MusicItem> list){
        if(!CollectionUtils.isEmpty(list)) {
            BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(2,getString(R.string.title_hide_folder_from_scan_list),getString(R.string.message_hide_folder_from_scan_list),null);
            viewModel.setFoldersToHide(list);
            dialogFragment.show(getChildFragmentManager(), "WarningDialog");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so it spans the fragment's whole life
        // rather than its view's.
        MessageBus.register(this);
        try {
            // Passing true also reports changes to descendant URIs; a failure is only printed,
            // leaving the refresh menu item as the way to reload.
            getContext().getContentResolver().registerContentObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver
            );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 10 sends the local broadcast; the result code and data are
        // not checked.
        if(requestCode == 10){
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.video_equalizer"));
        }
    }

    @Override
    public void onDestroy() {
        MessageBus.unregister(this);
        try {
            // An exception here, for instance when registration in onCreate failed, is printed and
            // ignored so super.onDestroy still runs.
            getContext().getContentResolver().unregisterContentObserver(mediaObserver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Cancelling leaves the lists stored in the view model as they are; the next warning
     * overwrites them.
     */
    public void onDialogCancelled(int requestCode, Bundle bundle) {

    }

    @Override
    public void onMenuAction(int type, MusicItem item) {
        // delete
        if(type == 1 && item!=null){
            // A single folder is wrapped in a list so it takes the same warning path as a bulk
            // selection.
            showDeleteFolderWarning(MyUtils.toList(new MusicItem[]{item}));
        }
        // rename
        if(type == 7 && item!=null){
            // Request code 0 ties this dialog to the check in onInputResult. The item
            // travels through the bundle under "ext_item".
            Bundle bundle = new Bundle();
            bundle.putSerializable("ext_item",item);
            bundle.putString("ext_old_name",item.getName());
            BaseDialogFragment inputDialog = InputNameDialogFragment.newInstance(0,bundle,getString(R.string.rename));
            inputDialog.show(getChildFragmentManager(),"InputNameDialog");
        }
        // hide from scan list
        if(type == 5 && item!=null){
            showHideFolderWarning(MyUtils.toList(new MusicItem[]{item}));
        }
        // lock
        if(type == 6 && item!=null){
            showLockVideoWarning(MyUtils.toList(new MusicItem[]{item}));
        }
        // add to playing queue
        if(type == 4 && item!=null){
            // Unlike delete, hide and lock, queueing and background play act at once, without a
            // warning dialog.
            viewModel.addToPlayingQueue(item);
        }
        // play shuffled in the background
        if(type == 8 && item!=null){
            viewModel.playInBackground(item);
        }
    }

    public void onDialogDismissed(int requestCode) {

    }

    @Override
    public void onInputResult(int requestCode, Bundle bundle) {
        // Only the rename dialog's request code is handled; a missing "ext_name_input" value
        // arrives as null and is passed on unchanged.
        if(requestCode == 0){
            if(bundle!=null){
                String newName = bundle.getString("ext_name_input");
                viewModel.renameItem((MusicItem) bundle.getSerializable("ext_item"),newName,null);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_select:
                startSelectionMode();
                return true;
            case R.id.action_refresh:
                viewModel.refreshData();
                return true;
            case R.id.action_search:
                startActivity(new Intent(getContext(), SearchVideoActivity.class));
                // Passing 0 for both animations makes the search screen appear without a
                // transition.
                requireActivity().overridePendingTransition(0, 0);
                return true;
            case R.id.action_folder_lock:
                // Opened without an "ext_action" extra, unlike the lock flow in onWarningResult,
                // which passes action 1.
                startActivity(new Intent(getContext(), SetEnterPinActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onWarningResult(Bundle bundle) {
        if (bundle != null) {
            // 0: delete, 1: lock, 2: hide from scan list
            int type = bundle.getInt("ext_type_warning", -1);
            MusicItem item = (MusicItem) bundle.getSerializable("ext_data");
            ArrayList<MusicItem> data = null;
            try {
                data = (ArrayList<MusicItem>) bundle.getSerializable("ext_list_data");
            }catch (Exception e){
                e.printStackTrace();
            }
            if (type == 0) {
                // The folders come from the view model rather than the bundle, so this acts only
                // on what showDeleteFolderWarning stored.
                List<MusicItem> musicItemList = viewModel.getFoldersToDelete();
                if (musicItemList != null && !musicItemList.isEmpty()) {
                    viewModel.deleteFolders(musicItemList);
                }
            } else if (type == 1) {

                // Without a saved PIN the folders are parked in PendingMediaLists and the PIN
                // screen opens with action 1. The early return means nothing is locked until a PIN
                // exists.
                String pass = AppSettings.getPin();
                List<MusicItem> itemList = viewModel.getFoldersToLock();
                if (itemList != null && !itemList.isEmpty()) {
                    if (TextUtils.isEmpty(pass)) {
                        // No PIN yet: keep the videos and ask for a PIN first
                        PendingMediaLists.getInstance().setPendingLockVideos(itemList);
                        Intent intent = new Intent(getContext(), SetEnterPinActivity.class);
                        intent.putExtra("ext_action", 1);
                        startActivity(intent);
                        return;
                    }
                    // Reached only when a PIN is already saved and the stored lock list is
                    // non-empty.
                    viewModel.lockFolders(itemList);
                }

            } else if (type == 2) {
                List<MusicItem> musicItems = viewModel.getFoldersToHide();
                if (musicItems != null && !musicItems.isEmpty()) {
                    // Hiding follows the same pattern, reading the list saved by
                    // showHideFolderWarning.
                    viewModel.hideFolders(musicItems);
                }
            }
        }
    }

    public void onVideosToPlayShuffleBackground(MessageEvent messageEvent) {
        // Expects data[0] to hold a list of MusicItem; an empty list does nothing.
        List<MusicItem> itemList = (List<MusicItem>) messageEvent.data[0];
        if (!itemList.isEmpty()) {
            // Settings are saved and the playlist is set before the service starts, so the service
            // sees them when it handles action 7 from position 0 with an empty path.
            AppSettings.setRepeatMode(1);
            AppSettings.setPlayInBackground(true);
            PlaylistManager.getInstance().setPlaylist(itemList);
            Intent intent = new Intent(getContext(), VideoService.class);
            intent.putExtra("ext_action", 7);
            intent.putExtra("ext_video_path","");
            intent.putExtra("ext_position", 0);
            intent.putExtra("ext_play_when_ready",true);
            // When the fragment is detached, the intent is built but the service is not started.
            if(getContext()!=null){
                getContext().startService(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(MusicItem item, int position) {
        // A long press starts selection only when it is not already on, and the pressed row
        // becomes the first selected item.
        if(adapter!=null && !adapter.isSelectionMode()){
            startSelectionMode();
            adapter.toggleSelection(position);
            updateSelectionTitle();
        }
    }

    @Override
    public void onItemMenuClick(MusicItem item, int position) {
        if(item!=null){
            // A null item opens no menu; otherwise the folder's menu dialog is shown as a child of
            // this fragment.
            FolderMenuDialogFragment.newInstance(item).show(getChildFragmentManager(),"FolderVideoMenuMoreDialog");
        }
    }

    @Override
    public void onItemClick(MusicItem item) {
        if(item!=null){
            Intent intent = new Intent(getContext(), ListVideoActivity.class);
            // The folder item and its name travel to the list screen under separate extras.
            intent.putExtra("ext_current_folder",item);
            intent.putExtra("ext_bucket_display_name",item.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onSelectionChanged() {
        // Keeps the action mode title count in step with each selection change the adapter
        // reports.
        updateSelectionTitle();
    }
}
