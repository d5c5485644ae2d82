package com.app.videoplayer.ui.fragments.foldermusic;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.listmusic.ListMusicActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.google.android.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.DeletedVideoStore;
import unnamed.FolderMusicAdapter;
import unnamed.FolderMusicMenuDialogFragment;
import unnamed.FolderMusicViewModel;
import unnamed.FolderMusicViewModelFactory;
import unnamed.FragmentFolderMusicBinding;
import unnamed.InputConfirmListener;
import unnamed.InputNameDialogFragment;
import unnamed.MediaServiceConnector;
import unnamed.PlaylistRecord;
import unnamed.MusicItem;
import unnamed.MusicPlaybackListener;
import unnamed.PlaylistDialogFragment;
import unnamed.MenuActionListener;
import unnamed.DialogResultListener;
import unnamed.ToastUtils;
import unnamed.WarningDialogFragment;
import androidx.lifecycle.ViewModelProviders;

public class FolderMusicFragment extends BaseFragment<FragmentFolderMusicBinding, FolderMusicViewModel> implements BaseRecyclerAdapter.ItemClickListener<MusicItem>, BaseRecyclerAdapter.ItemLongClickListener<MusicItem>, MenuActionListener, WarningDialogFragment.WarningDialogListener, BaseRecyclerAdapter.ItemMenuListener<MusicItem>, BaseRecyclerAdapter.ItemSelectedListener<MusicItem>, DialogResultListener, MusicPlaybackListener {
    public FolderMusicAdapter adapter;
    public MediaServiceConnector mediaController;
    /**
     * Any change under the audio media URI reloads the folder list. The Handler uses the looper of
     * the thread that constructs the fragment.
     */
    public ContentObserver mediaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form forwards to the two-argument one, so both callback paths
            // reload the folders.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean z, Uri uri) {
            ((FolderMusicViewModel) FolderMusicFragment.this.viewModel).loadFolders();
        }
    };

    private void showNameExistedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_warning_play_list_name_existed);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    @Override
    public void onStart() {
        super.onStart();
        MediaServiceConnector mediaServiceConnector = this.mediaController;
        if (mediaServiceConnector != null) {
            mediaServiceConnector.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaServiceConnector mediaServiceConnector = this.mediaController;
        if (mediaServiceConnector != null) {
            mediaServiceConnector.disconnect();
        }
    }

    @Override
    public FolderMusicViewModel createViewModel() {
        return (FolderMusicViewModel) ViewModelProviders.of(this, new FolderMusicViewModelFactory(DataRepository.getInstance(getContext()))).get(FolderMusicViewModel.class);
    }

    @Override
    public void onItemClick(MusicItem musicItem) {
        if (musicItem != null) {
            Intent intent = new Intent(getContext(), ListMusicActivity.class);
            intent.putExtra("ext_current_folder", musicItem);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(MusicItem musicItem, int i) {
        BaseRecyclerAdapter recyclerAdapter = this.adapter;
        // A long press while already selecting is ignored. Otherwise it opens selection mode and
        // selects the pressed row.
        if (recyclerAdapter == null || recyclerAdapter.isSelectionMode()) {
            return;
        }
        startSelectionMode();
        this.adapter.toggleSelection(i);
        // The title is updated after the toggle, so the count includes the pressed row.
        updateSelectionTitle();
    }

    @Override
    public void onItemMenuClick(MusicItem musicItem, int i) {
        if (musicItem != null) {
            FolderMusicMenuDialogFragment.newInstance(musicItem).show(getChildFragmentManager(), "FolderMusicMenuMoreDialog");
        }
    }

    public void enterSelectMode() {
        startSelectionMode();
    }

    public final void addToPlaylist(ArrayList<MusicItem> arrayList) {
        if (CollectionUtils.isEmpty(arrayList)) {
            return;
        }
        ((FolderMusicViewModel) this.viewModel).setItemsToAdd(arrayList);
        PlaylistDialogFragment.newInstance(null).show(getChildFragmentManager(), "PlaylistBottomSheetDialog");
    }

    public final void deleteFolders(ArrayList<MusicItem> arrayList) {
        if (CollectionUtils.isEmpty(arrayList)) {
            return;
        }
        ((FolderMusicViewModel) this.viewModel).setItemsToDelete(arrayList);
        WarningDialogFragment.newInstance(0, getString(R.string.title_delete_folder_music_warning), getString(R.string.message_delete_folder_music_warning), null).show(getChildFragmentManager(), "WarningDialog");
    }

    public final void hideFolders(ArrayList<MusicItem> arrayList) {
        if (CollectionUtils.isEmpty(arrayList)) {
            return;
        }
        ((FolderMusicViewModel) this.viewModel).setItemsToHide(arrayList);
        WarningDialogFragment.newInstance(2, getString(R.string.title_hide_folder_from_scan_list), getString(R.string.message_hide_folder_from_scan_list), null).show(getChildFragmentManager(), "WarningDialog");
    }

    @Override
    public void onMenuAction(int i, MusicItem musicItem) {
        // Codes: 0 adds to a playlist, 1 deletes, 4 plays the folder, 5 hides, 9 plays next and 10
        // adds to the queue. A null item does nothing.
        if (i == 0 && musicItem != null) {
            addToPlaylist(MyUtils.toList(new MusicItem[]{musicItem}));
        }
        if (i == 1 && musicItem != null) {
            deleteFolders(MyUtils.toList(new MusicItem[]{musicItem}));
        }
        if (i == 4 && musicItem != null) {
            ((FolderMusicViewModel) this.viewModel).playFolder(musicItem, this.mediaController);
        }
        if (i == 5 && musicItem != null) {
            hideFolders(MyUtils.toList(new MusicItem[]{musicItem}));
        }
        if (i == 9 && musicItem != null) {
            ((FolderMusicViewModel) this.viewModel).playNext(MyUtils.toList(new MusicItem[]{musicItem}), this.mediaController);
        }
        if (i != 10 || musicItem == null) {
            return;
        }
        ((FolderMusicViewModel) this.viewModel).addToQueue(MyUtils.toList(new MusicItem[]{musicItem}), this.mediaController);
    }

    @Override
    public ActionMode.Callback createActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // Clearing the reference tells updateSelectionTitle and onPause that no action mode is
                // active. All selections are dropped.
                FolderMusicFragment.this.actionMode = null;
                if (FolderMusicFragment.this.adapter != null) {
                    FolderMusicFragment.this.adapter.setAllSelected(false);
                    FolderMusicFragment.this.adapter.setSelectionMode(false);
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                MenuInflater inflater = actionMode.getMenuInflater();
                if (inflater != null) {
                    inflater.inflate(R.menu.menu_folder_music_selection, menu);
                }
                if (FolderMusicFragment.this.adapter != null) {
                    FolderMusicFragment.this.adapter.setSelectionMode(true);
                    return true;
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                ArrayList<MusicItem> arrayList;
                if (FolderMusicFragment.this.adapter != null) {
                    // A selection that cannot be cast to ArrayList is caught here and handled like
                    // an empty one.
                    try {
                        arrayList = (ArrayList) FolderMusicFragment.this.adapter.getSelectedItems();
                    } catch (Exception e) {
                        e.printStackTrace();
                        arrayList = null;
                    }
                    // With nothing selected, only this toast appears. Each action branch below
                    // then returns without finishing the action mode, so the selection stays open.
                    if (CollectionUtils.isEmpty(arrayList)) {
                        ToastUtils.showToast(R.string.no_folder_selected);
                    }
                    int itemId = menuItem.getItemId();
                    if (itemId != R.id.abc_delete) {
                        if (itemId != R.id.action_add_to_playlist) {
                            if (itemId != R.id.action_add_to_queue) {
                                if (itemId != R.id.action_hide_from_scan_list) {
                                    if (itemId != R.id.action_play_next) {
                                        if (itemId != R.id.action_share) {
                                            // An unrecognized item id only ends the action mode.
                                            if (FolderMusicFragment.this.actionMode != null) {
                                                FolderMusicFragment.this.actionMode.finish();
                                            }
                                        } else {
                                            return true;
                                        }
                                    } else if (CollectionUtils.isEmpty(arrayList)) {
                                        return true;
                                    } else {
                                        ((FolderMusicViewModel) FolderMusicFragment.this.viewModel).playNext(arrayList, FolderMusicFragment.this.mediaController);
                                        if (FolderMusicFragment.this.actionMode != null) {
                                            FolderMusicFragment.this.actionMode.finish();
                                        }
                                        return true;
                                    }
                                } else if (CollectionUtils.isEmpty(arrayList)) {
                                    return true;
                                } else {
                                    FolderMusicFragment.this.hideFolders(arrayList);
                                    if (FolderMusicFragment.this.actionMode != null) {
                                        FolderMusicFragment.this.actionMode.finish();
                                    }
                                    return true;
                                }
                            } else if (CollectionUtils.isEmpty(arrayList)) {
                                return true;
                            } else {
                                ((FolderMusicViewModel) FolderMusicFragment.this.viewModel).addToQueue(arrayList, FolderMusicFragment.this.mediaController);
                                if (FolderMusicFragment.this.actionMode != null) {
                                    FolderMusicFragment.this.actionMode.finish();
                                }
                                return true;
                            }
                        } else if (CollectionUtils.isEmpty(arrayList)) {
                            return true;
                        } else {
                            FolderMusicFragment.this.addToPlaylist(arrayList);
                            if (FolderMusicFragment.this.actionMode != null) {
                                FolderMusicFragment.this.actionMode.finish();
                                return true;
                            }
                            return true;
                        }
                    } else if (CollectionUtils.isEmpty(arrayList)) {
                        return true;
                    } else {
                        FolderMusicFragment.this.deleteFolders(arrayList);
                        if (FolderMusicFragment.this.actionMode != null) {
                            FolderMusicFragment.this.actionMode.finish();
                        }
                    }
                }
                return true;
            }
        };
    }

    @Override
    public void onMenuResult(int i, Bundle bundle) {
        List<MusicItem> items = ((FolderMusicViewModel) this.viewModel).getItemsToAdd();
        // Result 11 is a picked playlist, 12 is favorites and 13 is a new playlist. All three act
        // on the items stored by addToPlaylist, and empty or null items are ignored.
        if (i != 11) {
            if (i != 12) {
                if (i != 13 || items == null || items.isEmpty()) {
                    return;
                }
                // Input type 1 is the only type onInputResult accepts. The same stored items go
                // into the new playlist.
                InputNameDialogFragment.newInstance(1, null, getString(R.string.create_playlist)).show(getChildFragmentManager(), "InputNameDialog");
                return;
            } else if (items == null || items.isEmpty()) {
                return;
            } else {
                ((FolderMusicViewModel) this.viewModel).addToFavorites(items);
                return;
            }
        }
        if (bundle != null) {
            try {
                // A missing key or a bundle value of another type is caught and logged, and
                // nothing is added.
                PlaylistRecord mediaTrack = (PlaylistRecord) bundle.getSerializable("extra_item_pick");
                if (mediaTrack != null) {
                    ((FolderMusicViewModel) this.viewModel).addToPlaylist(mediaTrack, items);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ArrayList<Integer> getSelectedPositions() {
        if (this.adapter == null) {
            return null;
        }
        // Returns null when there is no adapter yet.
        return (ArrayList) this.adapter.getSelectedPositions();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void observeViewModel() {
        BaseRecyclerAdapter recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.setItemClickListener(this);
            this.adapter.setItemLongClickListener(this);
            this.adapter.setItemMenuListener(this);
            this.adapter.setOnItemSelectedListener(this);
        }
        ((FolderMusicViewModel) this.viewModel).getFolders().observe(getViewLifecycleOwner(), new Observer<List<MusicItem>>() {
            @Override
            public void onChanged(List<MusicItem> list) {
                // The adapter is dereferenced without a check, so setUp must have created it
                // before folders are emitted.
                FolderMusicFragment.this.hideLoading();
                FolderMusicFragment.this.adapter.setItems(list);
            }
        });
    }

    @Override
    public void setUp() {
        FolderMusicAdapter folderMusicAdapter = new FolderMusicAdapter(getContext());
        this.adapter = folderMusicAdapter;
        ((FragmentFolderMusicBinding) this.binding).recyclerView.setAdapter(folderMusicAdapter);
        ((FragmentFolderMusicBinding) this.binding).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewDataBinding viewBinding = this.binding;
        ((FragmentFolderMusicBinding) viewBinding).recyclerView.setEmptyView(((FragmentFolderMusicBinding) viewBinding).emptyView);
        this.loadingView = ((FragmentFolderMusicBinding) this.binding).loadingView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_folder_music;
    }

    @Override
    public boolean isEmptyList() {
        // A null value from the folder list counts as empty, the same as an empty list.
        return ((FolderMusicViewModel) this.viewModel).getFolders().getValue() == null || ((List) ((FolderMusicViewModel) this.viewModel).getFolders().getValue()).isEmpty();
    }

    @Override
    public boolean isSelectionMode() {
        BaseRecyclerAdapter recyclerAdapter = this.adapter;
        return recyclerAdapter != null && recyclerAdapter.isSelectionMode();
    }

    @Override
    public void setSelectedPositions(List<Integer> list) {
        BaseRecyclerAdapter recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.setSelectedPositions(list);
            updateSelectionTitle();
        }
    }

    @Override
    public void onWarningResult(Bundle bundle) {
        if (bundle != null) {
            // A bundle without the key yields -1, which matches neither type and is ignored.
            int i = bundle.getInt("ext_type_warning", -1);
            if (i == 0) {
                List<MusicItem> toDelete = ((FolderMusicViewModel) this.viewModel).getItemsToDelete();
                if (toDelete == null || toDelete.isEmpty()) {
                    return;
                }
                // Items are marked in the deleted store before the view model deletes them.
                DeletedVideoStore.getInstance().addDeletedFolderSongs(toDelete);
                ((FolderMusicViewModel) this.viewModel).deleteFolders(toDelete, this);
            } else if (i != 2) {
            } else {
                List<MusicItem> toHide = ((FolderMusicViewModel) this.viewModel).getItemsToHide();
                if (toHide == null || toHide.isEmpty()) {
                    return;
                }
                ((FolderMusicViewModel) this.viewModel).hideFolders(toHide);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mediaController = new MediaServiceConnector(getContext(), MediaPlaybackService.class);
        try {
            // Registered with descendants included, so a change to any single track also triggers
            // a reload. A failed registration is only logged.
            getContext().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, this.mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSelectionTitle() {
        if (this.actionMode == null || this.adapter == null) {
            return;
        }
        // The selected count goes in front of the localized word, e.g. 3 becomes "3 " plus the
        // selected string.
        this.actionMode.setTitle(String.format("%d " + getString(R.string.selected), Integer.valueOf(this.adapter.getSelectedCount())));
    }

    @Override
    public void onItemSelected(MusicItem musicItem, int i) {
        updateSelectionTitle();
    }

    @Override
    public void onInputResult(int i, Bundle bundle) {
        if (i != 1 || bundle == null) {
            return;
        }
        String string = bundle.getString("ext_name_input");
        List<MusicItem> items = ((FolderMusicViewModel) this.viewModel).getItemsToAdd();
        // Blank names are ignored and surrounding spaces are dropped, so "  Road  " becomes
        // "Road".
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim())) {
            return;
        }
        ((FolderMusicViewModel) this.viewModel).createPlaylist(string.trim(), items, new InputConfirmListener() {
            @Override
            public final void onConfirm(String str, boolean z) {
                // A true flag means the name is already taken. The playlist is then reported
                // through the dialog instead.
                if (z) {
                    FolderMusicFragment.this.showNameExistedDialog();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The action mode ends here unless getActivity() is null or reports a configuration change.
        if (getActivity() == null || getActivity().isChangingConfigurations() || this.actionMode == null) {
            return;
        }
        this.actionMode.finish();
    }

    @Override
    public void onDestroyView() {
        try {
            // Unregistered before super.onDestroyView() so the observer stops reloading once the fragment is
            // torn down.
            getContext().getContentResolver().unregisterContentObserver(this.mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    public void refresh() {
        ((FolderMusicViewModel) this.viewModel).loadFolders();
    }
}
