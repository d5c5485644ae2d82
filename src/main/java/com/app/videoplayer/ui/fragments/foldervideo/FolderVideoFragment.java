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
import unnamed.DeletedVideoStore;
import unnamed.FolderMenuDialogFragment;
import unnamed.FolderVideoAdapter;
import unnamed.FolderVideoBinding;
import unnamed.FolderVideoViewModel;
import unnamed.FolderVideoViewModelFactory;
import unnamed.InputNameDialogFragment;
import unnamed.MusicItem;
import unnamed.PlaylistManager;
import unnamed.PrivateVideoMenuListener;
import unnamed.QueueListener;
import unnamed.ToastUtils;
import unnamed.WarningDialogFragment;
import unnamed.ih;
import unnamed.l1;
import unnamed.og;
import androidx.lifecycle.ViewModelProviders;

/**
 * View show list folder video of local device
 */

public class FolderVideoFragment extends BaseFragment<FolderVideoBinding,FolderVideoViewModel> implements FolderVideoAdapter.FolderVideoActionListener , FolderVideoAdapter.FolderVideoSelectionListener , BaseRecyclerAdapter.ItemClickListener<MusicItem>, BaseRecyclerAdapter.ItemMenuListener<MusicItem> , PrivateVideoMenuListener, QueueListener, WarningDialogFragment.WarningDialogListener{

    public FolderVideoAdapter adapter;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this fragment, so
     * onChange runs there.
     */
    public ContentObserver mediaObserver = new ContentObserver(new Handler()){
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument callback is routed to the two-argument one, so both forms trigger a
            // refresh.
            onChange(selfChange,null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            viewModel.refreshData();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_folder_video;
    }

    @Override
    public FolderVideoViewModel createViewModel() {
        return ViewModelProviders.of(this,new FolderVideoViewModelFactory(DataRepository.getInstance(K()))).get(FolderVideoViewModel.class);
    }

    @Override
    public boolean isSelectionMode() {
        return adapter!=null && adapter.isSelectionMode();
    }

    @Override
    public void updateSelectionTitle() {
        if(actionMode!=null && adapter!=null){
            // For example, three chosen folders show "3 Selected".
            actionMode.r(adapter.getSelectedCount() +" Selected");
        }
    }

    @Override
    public l1.a createActionModeCallback() {
        return new l1.a() {
            @Override
            public void a(l1 mode) {
                // The reference is cleared first so that later updateSelectionTitle calls do
                // nothing once the mode is gone.
                actionMode = null;
                if(adapter!=null){
                    adapter.setAllSelected(false);
                    adapter.setSelectionMode(false);
                }
            }

            @Override
            public boolean b(l1 mode, Menu menu) {
                MenuInflater menuInflater = mode.f();
                // If there is no inflater, no selection menu is shown, but the adapter still
                // switches to selection mode.
                if(menuInflater!=null)
                    menuInflater.inflate(R.menu.menu_folder_video_selection,menu);
                if(adapter!=null){
                    adapter.setSelectionMode(true);
                }
                return true;
            }

            @Override
            public boolean c(l1 mode, Menu menu) {
                return false;
            }

            @Override
            public boolean d(l1 mode, MenuItem item) {
                ArrayList<MusicItem> data = null;
                try {
                    data =  (ArrayList<MusicItem>) adapter.getSelectedItems();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // A failed cast leaves data null, which is treated like an empty selection. The
                // toast shows and the mode stays open.
                if(CollectionUtils.isEmpty(data)){
                    ToastUtils.showToast(R.string.no_folder_selected);
                    return true;
                }
                switch (item.getItemId()){
                    case R.id.action_folder_lock:
                        // The selection is handed on before the action mode is finished, since
                        // finishing clears the adapter's selection.
                        showLockVideoWarning(data);
                        if (actionMode != null) {
                            actionMode.c();
                        }
                        return true;

                    case R.id.action_hide_from_scan_list:
                        showHideFolderWarning(data);
                        if (actionMode != null) {
                            actionMode.c();
                        }
                        return true;

                    case R.id.abc_delete:
                        showDeleteFolderWarning(data);
                        if (actionMode != null) {
                            actionMode.c();
                        }
                        break;

                    // This returns without finishing the mode, so the current selection is kept.
                    case R.id.action_more:
                        return true;
                    default:
                        if (actionMode != null) {
                            actionMode.c();
                        }
                        break;
                }
                return true;
            }
        };
    }

    @Override
    public void setUp() {
        p2(true);
        adapter = new FolderVideoAdapter(K());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(K()));
        binding.recyclerView.setEmptyView(binding.emptyView);
        loadingView = binding.progressView;
    }

    @Override
    public boolean isEmptyList() {
        // Both a null list and an empty list count as empty.
        return viewModel.getDataList().e()==null || viewModel.getDataList().e().isEmpty();
    }

    @Override
    public void setSelectedPositions(List<Integer> data) {
        // Without an adapter, the saved positions are dropped.
        if(adapter!=null) {
            adapter.setSelectedPositions(data);
            updateSelectionTitle();
        }
    }

    @Override
    public void observeViewModel() {
        // The adapter is used here without a null check, so setUp must have run first.
        adapter.setActionListener(this);
        adapter.setSelectionListener(this);
        adapter.setItemClickListener(this);
        adapter.setItemMenuListener(this);
        viewModel.getFolderList().h(D0(), new og<List<MusicItem>>() {
            @Override
            public void a(List<MusicItem> musicItems) {
                // Loading is hidden on every emission, including an empty list.
                hideLoading();
                adapter.setData(musicItems);
            }
        });
    }

    @Override
    public void f1(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_folder_video,menu);
    }

    @Override
    public ArrayList<Integer> getSelectedPositions() {
        // This returns null until setUp has created the adapter.
        return adapter == null ? null : (ArrayList<Integer>) adapter.getSelectedPositions();
    }

    public final void showDeleteFolderWarning(ArrayList<MusicItem> list){
        if(!CollectionUtils.isEmpty(list)) {
            // The folders are stored in the view model before the dialog opens, because
            // onWarningResult reads them back from there by type. The type passed here (0
            // delete, 1 lock, 2 hide) must match the branches there.
            BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(0,w0(R.string.title_delete_folder_video_warning),w0(R.string.message_delete_folder_video_warning),null);
            viewModel.setFoldersToDelete(list);
            dialogFragment.X2(J(), "WarningDialog");
        }
    }

    public final void showLockVideoWarning(ArrayList<MusicItem> list){
        if(!CollectionUtils.isEmpty(list)) {
            BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(1,w0(R.string.title_lock_video_warning),w0(R.string.message_lock_video_warning),null);
            viewModel.setFoldersToLock(list);
            dialogFragment.X2(J(), "WarningDialog");
        }
    }

    public final void showHideFolderWarning(ArrayList<MusicItem> list){
        if(!CollectionUtils.isEmpty(list)) {
            BaseDialogFragment dialogFragment = WarningDialogFragment.newInstance(2,w0(R.string.title_hide_folder_from_scan_list),w0(R.string.message_hide_folder_from_scan_list),null);
            viewModel.setFoldersToHide(list);
            dialogFragment.X2(J(), "WarningDialog");
        }
    }

    @Override
    public void c1(Bundle bundle) {
        super.c1(bundle);
        try {
            // With descendants set to true, changes to single video URIs also fire the observer.
            // If registration fails it is only logged, and the list then refreshes only on manual
            // refresh.
            K().getContentResolver().registerContentObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, mediaObserver
            );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void X0(int requestCode, int resultCode, Intent data) {
        super.X0(requestCode, resultCode, data);
        // Only request code 10 sends the video equalizer broadcast. Every code still reaches super
        // first.
        if(requestCode == 10){
            ih.b(K()).d(new Intent("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.video_equalizer"));
        }
    }

    @Override
    public void h1() {
        try {
            // The exception is caught so that super still runs even if unregistering fails.
            K().getContentResolver().unregisterContentObserver(mediaObserver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.h1();
    }

    @Override
    public void onDialogCancelled(int requestCode, Bundle bundle) {

    }

    @Override
    public void onFolderMenuAction(int type, MusicItem item) {
        // delete
        if(type == 1 && item!=null){
            // A single item is wrapped in a list so it goes through the same confirmation path as
            // a multi-selection.
            showDeleteFolderWarning(MyUtils.toArrayList(new MusicItem[]{item}));
        }
        // rename
        if(type == 7 && item!=null){
            // Request code 0 ties this dialog to the check in onInputResult. The item
            // travels through the bundle under "ext_item".
            Bundle bundle = new Bundle();
            bundle.putSerializable("ext_item",item);
            bundle.putString("ext_old_name",item.getName());
            BaseDialogFragment inputDialog = InputNameDialogFragment.newInstance(0,bundle,w0(R.string.rename));
            inputDialog.X2(J(),"InputNameDialog");
        }
        // hide from scan list
        if(type == 5 && item!=null){
            showHideFolderWarning(MyUtils.toArrayList(new MusicItem[]{item}));
        }
        // lock
        if(type == 6 && item!=null){
            showLockVideoWarning(MyUtils.toArrayList(new MusicItem[]{item}));
        }
        // add to playing queue
        if(type == 4 && item!=null){
            viewModel.addToPlayingQueue(item);
        }
    }

    @Override
    public void onDialogDismissed(int requestCode) {

    }

    @Override
    public void onInputResult(int requestCode, Bundle bundle) {
        if(requestCode == 0){
            if(bundle!=null){
                // A missing input gives a null name, which is passed on as it is.
                String newName = bundle.getString("ext_name_input");
                viewModel.renameItem((MusicItem) bundle.getSerializable("ext_item"),newName,null);
            }
        }
    }

    @Override
    public boolean r1(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_select:
                startSelectionMode();
                return true;
            case R.id.action_refresh:
                viewModel.refreshData();
                return true;
            case R.id.action_search:
                B2(new Intent(K(), SearchVideoActivity.class));
                // The search screen opens with no transition animation.
                e2().overridePendingTransition(0, 0);
                return true;
            case R.id.action_folder_lock:
                B2(new Intent(K(), SetEnterPinActivity.class));
                return true;
            default:
                return super.r1(item);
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
                // This acts on the list saved when the dialog was shown. A null or empty list is
                // skipped.
                List<MusicItem> musicItemList = viewModel.getFoldersToDelete();
                if (musicItemList != null && !musicItemList.isEmpty()) {
                    viewModel.deleteFolders(musicItemList);
                }
            } else if (type == 1) {

                // Without a saved PIN the folders are parked in DeletedVideoStore and the PIN
                // screen opens with action 1. The early return means nothing is locked until a PIN
                // exists.
                String pass = AppSettings.getPin();
                List<MusicItem> itemList = viewModel.getFoldersToLock();
                if (itemList != null && !itemList.isEmpty()) {
                    if (TextUtils.isEmpty(pass)) {
                        // No PIN yet: keep the videos and ask for a PIN first
                        DeletedVideoStore.getInstance().setPendingLockVideos(itemList);
                        Intent intent = new Intent(K(), SetEnterPinActivity.class);
                        intent.putExtra("ext_action", 1);
                        B2(intent);
                        return;
                    }
                    viewModel.lockFolders(itemList);
                }

            } else if (type == 2) {
                List<MusicItem> musicItems = viewModel.getFoldersToHide();
                if (musicItems != null && !musicItems.isEmpty()) {
                    viewModel.hideFolders(musicItems);
                }
            }
        }
    }

    public void onVideosToPlayShuffleBackground(MessageEvent messageEvent) {
        // data[0] must hold a List of MusicItem. An empty list changes no settings and starts
        // nothing.
        List<MusicItem> itemList = (List<MusicItem>) messageEvent.data[0];
        if (!itemList.isEmpty()) {
            // Shuffle mode, background play and the playlist are all written before the service is
            // started. Playback begins at position 0 with an empty path.
            AppSettings.setShuffleMode(1);
            AppSettings.setPlayInBackground(true);
            PlaylistManager.getInstance().setPlaylist(itemList);
            Intent intent = new Intent(K(), VideoService.class);
            intent.putExtra("ext_action", 7);
            intent.putExtra("ext_video_path","");
            intent.putExtra("ext_position", 0);
            intent.putExtra("ext_play_when_ready",true);
            if(K()!=null){
                K().startService(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(MusicItem item, int position) {
        // A long press only enters selection mode when it is off. The pressed row is toggled after
        // the mode starts, so it becomes the first selected item.
        if(adapter!=null && !adapter.isSelectionMode()){
            startSelectionMode();
            adapter.toggleSelection(position);
            updateSelectionTitle();
        }
    }

    @Override
    public void onItemMenuClick(MusicItem item, int position) {
        // A null item opens no menu.
        if(item!=null){
            FolderMenuDialogFragment.newInstance(item).X2(J(),"FolderVideoMenuMoreDialog");
        }
    }

    @Override
    public void onFolderClick(MusicItem item) {
        if(item!=null){
            Intent intent = new Intent(K(), ListVideoActivity.class);
            // The folder item and its name go to the list screen as extras.
            intent.putExtra("ext_current_folder",item);
            intent.putExtra("ext_bucket_display_name",item.getName());
            B2(intent);
        }
    }

    @Override
    public void onSelectionChanged() {
        updateSelectionTitle();
    }
}
