/*
 * Shows the device's music folders in a list and lets the user act on one folder through a menu
 * dialog, or on several through a selection action mode. FolderMusicViewModel supplies the folder
 * data; it reloads whenever MediaStore audio changes, and the observer set in observeViewModel
 * pushes each result into FolderMusicAdapter. Actions that need a confirmation or a choice take
 * two steps: the chosen folders are stored on the view model, a dialog is shown, and the matching
 * result callback (onWarningResult, onMenuResult or onInputResult) reads them back to delete them,
 * hide them or add them to a playlist. The media service connection used for playing and queueing
 * follows onStart and onStop.
 */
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
import unnamed.PendingMediaLists;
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
    /**
     * Created in setUp and null until then, so callbacks that can run earlier check it first.
     */
    public FolderMusicAdapter adapter;
    /**
     * Built in onCreate and passed to the view model calls that play or queue music.
     */
    public MediaServiceConnector mediaConnector;
    /**
     * The Handler is tied to the thread that constructs the fragment, so change callbacks are
     * posted there. The one-argument onChange forwards to the two-argument form, so every
     * notification, whatever its Uri, reloads all folders.
     */
    public ContentObserver mediaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // The reloaded list reaches the adapter through the getFolders observer, not through
            // this call.
            FolderMusicFragment.this.viewModel.loadFolders();
        }
    };

    /**
     * Non-cancelable, so the user must tap OK; the button has no listener and only closes the
     * dialog.
     */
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
        // connect here and disconnect in onStop keep the service bound only while the fragment is
        // started.
        if (this.mediaConnector != null) {
            this.mediaConnector.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mediaConnector != null) {
            this.mediaConnector.disconnect();
        }
    }

    @Override
    public FolderMusicViewModel createViewModel() {
        // Scoped to this fragment, so the folder list and the stored pending items live as long as
        // the fragment's view model does.
        return ViewModelProviders.of(this, new FolderMusicViewModelFactory(DataRepository.getInstance(getContext()))).get(FolderMusicViewModel.class);
    }

    @Override
    public void onItemClick(MusicItem musicItem) {
        if (musicItem != null) {
            Intent intent = new Intent(getContext(), ListMusicActivity.class);
            // The whole folder item travels as the extra; a null item opens nothing.
            intent.putExtra("ext_current_folder", musicItem);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(MusicItem musicItem, int position) {
        // A long press only starts selection; once selection mode is on, further long presses are
        // ignored and changes arrive through onItemSelected. The pressed position is toggled after
        // the mode starts, so the count title already exists when it is refreshed.
        if (this.adapter == null || this.adapter.isSelectionMode()) {
            return;
        }
        startSelectionMode();
        this.adapter.toggleSelection(position);
        updateSelectionTitle();
    }

    @Override
    public void onItemMenuClick(MusicItem musicItem, int position) {
        if (musicItem != null) {
            // A null item opens no menu; the dialog reports the chosen entry back through
            // onMenuAction.
            FolderMusicMenuDialogFragment.newInstance(musicItem).show(getChildFragmentManager(), "FolderMusicMenuMoreDialog");
        }
    }

    public void enterSelectMode() {
        startSelectionMode();
    }

    /**
     * Stores the folders for onMenuResult to read back once the user picks a target in the
     * playlist dialog; a null or empty list shows nothing.
     */
    public final void addToPlaylist(ArrayList<MusicItem> folders) {
        if (CollectionUtils.isEmpty(folders)) {
            return;
        }
        this.viewModel.setItemsToAdd(folders);
        PlaylistDialogFragment.newInstance(null).show(getChildFragmentManager(), "PlaylistBottomSheetDialog");
    }

    public final void deleteFolders(ArrayList<MusicItem> folders) {
        if (CollectionUtils.isEmpty(folders)) {
            return;
        }
        // Type 0 on the warning dialog is the value onWarningResult checks before deleting the
        // stored items.
        this.viewModel.setItemsToDelete(folders);
        WarningDialogFragment.newInstance(0, getString(R.string.title_delete_folder_music_warning), getString(R.string.message_delete_folder_music_warning), null).show(getChildFragmentManager(), "WarningDialog");
    }

    public final void hideFolders(ArrayList<MusicItem> folders) {
        if (CollectionUtils.isEmpty(folders)) {
            return;
        }
        // Type 2 sends the confirmation to the hide branch of onWarningResult.
        this.viewModel.setItemsToHide(folders);
        WarningDialogFragment.newInstance(2, getString(R.string.title_hide_folder_from_scan_list), getString(R.string.message_hide_folder_from_scan_list), null).show(getChildFragmentManager(), "WarningDialog");
    }

    @Override
    public void onMenuAction(int action, MusicItem musicItem) {
        // Codes handled: 0 adds to a playlist, 1 deletes, 4 plays the folder, 5 hides, 9 plays
        // next and 10 adds to the queue; any other code or a null item does nothing. Single items
        // are wrapped in one-element lists so they follow the same paths as a multi-selection.
        if (action == 0 && musicItem != null) {
            addToPlaylist(MyUtils.toList(new MusicItem[]{musicItem}));
        }
        if (action == 1 && musicItem != null) {
            deleteFolders(MyUtils.toList(new MusicItem[]{musicItem}));
        }
        if (action == 4 && musicItem != null) {
            this.viewModel.playFolder(musicItem, this.mediaConnector);
        }
        if (action == 5 && musicItem != null) {
            hideFolders(MyUtils.toList(new MusicItem[]{musicItem}));
        }
        if (action == 9 && musicItem != null) {
            this.viewModel.playNext(MyUtils.toList(new MusicItem[]{musicItem}), this.mediaConnector);
        }
        if (action != 10 || musicItem == null) {
            return;
        }
        this.viewModel.addToQueue(MyUtils.toList(new MusicItem[]{musicItem}), this.mediaConnector);
    }

    @Override
    public ActionMode.Callback createActionModeCallback() {
        // Callback for the selection action bar; onDestroyActionMode undoes what
        // onCreateActionMode sets on the adapter.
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
                // The method returns true whether or not an adapter exists, so the mode starts
                // either way.
                if (FolderMusicFragment.this.adapter != null) {
                    FolderMusicFragment.this.adapter.setSelectionMode(true);
                    return true;
                }
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                // false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                ArrayList<MusicItem> selectedFolders;
                if (FolderMusicFragment.this.adapter != null) {
                    // Reading the selection may throw; the selection is then treated as empty.
                    try {
                        selectedFolders = FolderMusicFragment.this.adapter.getSelectedItems();
                    } catch (Exception e) {
                        e.printStackTrace();
                        selectedFolders = null;
                    }
                    // An empty selection shows the toast, but the menu handling below still runs.
                    if (CollectionUtils.isEmpty(selectedFolders)) {
                        ToastUtils.showToast(R.string.no_folder_selected);
                    }
                    // Delete, add to playlist, add to queue, hide and play next each return
                    // without finishing the mode when nothing is selected, which leaves the user
                    // in selection mode. With items, they run the action and then finish the mode.
                    // An id matching none of the six checked ids finishes the mode directly.
                    int itemId = menuItem.getItemId();
                    if (itemId != R.id.abc_delete) {
                        if (itemId != R.id.action_add_to_playlist) {
                            if (itemId != R.id.action_add_to_queue) {
                                if (itemId != R.id.action_hide_from_scan_list) {
                                    if (itemId != R.id.action_play_next) {
                                        if (itemId != R.id.action_share) {
                                            if (FolderMusicFragment.this.actionMode != null) {
                                                FolderMusicFragment.this.actionMode.finish();
                                            }
                                        } else {
                                            return true;
                                        }
                                    } else if (CollectionUtils.isEmpty(selectedFolders)) {
                                        return true;
                                    } else {
                                        FolderMusicFragment.this.viewModel.playNext(selectedFolders, FolderMusicFragment.this.mediaConnector);
                                        if (FolderMusicFragment.this.actionMode != null) {
                                            FolderMusicFragment.this.actionMode.finish();
                                        }
                                        return true;
                                    }
                                } else if (CollectionUtils.isEmpty(selectedFolders)) {
                                    return true;
                                } else {
                                    FolderMusicFragment.this.hideFolders(selectedFolders);
                                    if (FolderMusicFragment.this.actionMode != null) {
                                        FolderMusicFragment.this.actionMode.finish();
                                    }
                                    return true;
                                }
                            } else if (CollectionUtils.isEmpty(selectedFolders)) {
                                return true;
                            } else {
                                FolderMusicFragment.this.viewModel.addToQueue(selectedFolders, FolderMusicFragment.this.mediaConnector);
                                if (FolderMusicFragment.this.actionMode != null) {
                                    FolderMusicFragment.this.actionMode.finish();
                                }
                                return true;
                            }
                        } else if (CollectionUtils.isEmpty(selectedFolders)) {
                            return true;
                        } else {
                            FolderMusicFragment.this.addToPlaylist(selectedFolders);
                            if (FolderMusicFragment.this.actionMode != null) {
                                FolderMusicFragment.this.actionMode.finish();
                                return true;
                            }
                            return true;
                        }
                    } else if (CollectionUtils.isEmpty(selectedFolders)) {
                        return true;
                    } else {
                        // Finishing the mode clears the adapter selection in onDestroyActionMode,
                        // while the folders to delete stay stored on the view model for the
                        // warning dialog.
                        FolderMusicFragment.this.deleteFolders(selectedFolders);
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
    public void onMenuResult(int code, Bundle bundle) {
        // Results from the playlist picker, all reading the folders stored by addToPlaylist. Code
        // 11 carries the chosen PlaylistRecord under "extra_item_pick", 12 adds the folders to
        // favorites, and 13 asks for a new playlist name, whose answer arrives in onInputResult as
        // type 1; other codes are ignored.
        List<MusicItem> items = this.viewModel.getItemsToAdd();
        if (code != 11) {
            if (code != 12) {
                if (code != 13 || items == null || items.isEmpty()) {
                    return;
                }
                InputNameDialogFragment.newInstance(1, null, getString(R.string.create_playlist)).show(getChildFragmentManager(), "InputNameDialog");
                return;
            } else if (items == null || items.isEmpty()) {
                return;
            } else {
                this.viewModel.addToFavorites(items);
                return;
            }
        }
        if (bundle != null) {
            try {
                // A missing extra or one of another type is caught and printed, and the items are
                // not added.
                PlaylistRecord playlist = (PlaylistRecord) bundle.getSerializable("extra_item_pick");
                if (playlist != null) {
                    this.viewModel.addToPlaylist(playlist, items);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ArrayList<Integer> getSelectedPositions() {
        // Returns null before setUp has created the adapter.
        if (this.adapter == null) {
            return null;
        }
        return this.adapter.getSelectedPositions();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void observeViewModel() {
        // Listeners are attached only if setUp has already created the adapter.
        if (this.adapter != null) {
            this.adapter.setItemClickListener(this);
            this.adapter.setItemLongClickListener(this);
            this.adapter.setItemMenuListener(this);
            this.adapter.setOnItemSelectedListener(this);
        }
        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        this.viewModel.getFolders().observe(getViewLifecycleOwner(), new Observer<List<MusicItem>>() {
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
        this.adapter = new FolderMusicAdapter(getContext());
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.binding.recyclerView.setEmptyView(this.binding.emptyView);
        this.loadingView = this.binding.loadingView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_folder_music;
    }

    @Override
    public boolean isEmptyList() {
        // A folder list that has not loaded yet (null) counts as empty too.
        return this.viewModel.getFolders().getValue() == null || this.viewModel.getFolders().getValue().isEmpty();
    }

    @Override
    public boolean isSelectionMode() {
        return this.adapter != null && this.adapter.isSelectionMode();
    }

    @Override
    public void setSelectedPositions(List<Integer> positions) {
        // Restores a set of positions and refreshes the count title; does nothing before the
        // adapter exists.
        if (this.adapter != null) {
            this.adapter.setSelectedPositions(positions);
            updateSelectionTitle();
        }
    }

    @Override
    public void onWarningResult(Bundle bundle) {
        if (bundle != null) {
            // The type comes from the dialog's bundle and is -1 when absent. 0 confirms the delete
            // from deleteFolders, 2 confirms the hide from hideFolders, and any other value is
            // ignored; null or empty stored lists end the call silently.
            int type = bundle.getInt("ext_type_warning", -1);
            if (type == 0) {
                List<MusicItem> toDelete = this.viewModel.getItemsToDelete();
                if (toDelete == null || toDelete.isEmpty()) {
                    return;
                }
                // Items are listed in PendingMediaLists before the view model deletes them.
                PendingMediaLists.getInstance().setDeletedSongFolders(toDelete);
                this.viewModel.deleteFolders(toDelete, this);
            } else if (type != 2) {
            } else {
                List<MusicItem> toHide = this.viewModel.getItemsToHide();
                if (toHide == null || toHide.isEmpty()) {
                    return;
                }
                this.viewModel.hideFolders(toHide);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before any onStart, so the connect call there has a connector to use.
        this.mediaConnector = new MediaServiceConnector(getContext(), MediaPlaybackService.class);
        try {
            // notifyForDescendants true means a change to any single track Uri under the external
            // audio table also reaches mediaObserver. A failed registration is printed and
            // ignored, and the list then no longer reloads on media changes.
            getContext().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, this.mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSelectionTitle() {
        // Outside selection mode nothing happens. With 3 rows selected, the title becomes "3 "
        // followed by the selected string.
        if (this.actionMode == null || this.adapter == null) {
            return;
        }
        this.actionMode.setTitle(String.format("%d " + getString(R.string.selected), this.adapter.getSelectedCount()));
    }

    @Override
    public void onItemSelected(MusicItem musicItem, int position) {
        // Selection changes reported by the adapter only refresh the count title.
        updateSelectionTitle();
    }

    @Override
    public void onInputResult(int type, Bundle bundle) {
        // Only type 1, the create-playlist prompt opened by onMenuResult code 13, is handled. The
        // name is trimmed, so " Mix " becomes "Mix", and empty or whitespace-only names are
        // dropped.
        if (type != 1 || bundle == null) {
            return;
        }
        String name = bundle.getString("ext_name_input");
        List<MusicItem> items = this.viewModel.getItemsToAdd();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            return;
        }
        this.viewModel.createPlaylist(name.trim(), items, new InputConfirmListener() {
            @Override
            public final void onConfirm(String playlistName, boolean exists) {
                // The callback only reacts to a name clash; when exists is true, the
                // duplicate-name dialog is shown.
                if (exists) {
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
        // Reloads on demand with the same call mediaObserver makes on each media change; the
        // result arrives through the getFolders observer.
        this.viewModel.loadFolders();
    }
}
