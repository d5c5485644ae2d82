/*
 * Shows the user's playlists in a list along with favorite and playlist counts, and turns menu,
 * dialog and input results into MediaViewModel calls. setUp builds the adapter, and
 * observeViewModel then wires the click listeners and the LiveData observers that refill the list
 * and the count labels. Most menu actions open a child dialog keyed by an integer code. Results
 * come back through onMenuResult, onInputResult or onWarningResult, which switch on that code and
 * read the playlist from the result Bundle. Playback actions pass mediaConnector, which is created
 * in onViewCreated and stays connected between onStart and onStop.
 */
package com.app.videoplayer.ui.fragments.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.detailplaylist.DetailPlayListActivity;
import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivity;
import com.app.videoplayer.ui.base.BaseFragment;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.FavoriteMenuDialogFragment;
import unnamed.FragmentPlayListBinding;
import unnamed.InputConfirmListener;
import unnamed.InputNameDialogFragment;
import unnamed.FavoriteSongRecord;
import unnamed.MediaServiceConnector;
import unnamed.PlaylistRecord;
import unnamed.MediaViewModel;
import unnamed.MediaViewModelFactory;
import unnamed.MusicItem;
import unnamed.PlayListAdapter;
import unnamed.PlayListBottomSheetMenuMoreDialog;
import unnamed.PlaylistDialogFragment;
import unnamed.MenuActionListener;
import unnamed.DialogResultListener;
import unnamed.ResourceUtils;
import unnamed.ThreadUtils;
import unnamed.ToastUtils;
import unnamed.WarningDialogFragment;
import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;

/**
 * The fragment is the listener for its own button clicks, dialog results, adapter item menus,
 * favorite menu actions and warnings, so every result from the dialogs it shows arrives back in
 * this one instance.
 */
public class PlayListFragment extends BaseFragment<FragmentPlayListBinding, MediaViewModel> implements View.OnClickListener, DialogResultListener, BaseRecyclerAdapter.ItemMenuListener<PlaylistRecord>, MenuActionListener, WarningDialogFragment.WarningDialogListener {

    /**
     * Created in setUp, and null before that runs. This is why observeViewModel and the playlists
     * observer check it before use.
     */
    public PlayListAdapter playListAdapter;
    /**
     * Passed to every playback call on the view model. It is replaced with a new connector each
     * time the view is created.
     */
    public MediaServiceConnector mediaConnector;

    @Override
    public void onStart() {
        super.onStart();
        // The connector is only created in onViewCreated, so this guard covers a call before that has run.
        if (mediaConnector != null) {
            mediaConnector.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mediaConnector != null) {
            // Disconnects the connector that onStart connected, so each connect has a matching
            // disconnect.
            mediaConnector.disconnect();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireContext throws if the fragment is not attached, so the connector can only be
        // built once the view exists.
        mediaConnector = new MediaServiceConnector(requireContext(), MediaPlaybackService.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play_list;
    }

    @Override
    public MediaViewModel createViewModel() {
        // Scoping to this fragment with a factory lets the view model get the shared
        // DataRepository instance instead of building its own.
        return ViewModelProviders.of(this, new MediaViewModelFactory(DataRepository.getInstance(getContext()))).get(MediaViewModel.class);
    }

    @Override
    public void onMenuAction(int action, MusicItem item) {
    }

    @Override
    public void onMenuAction(int action) {
        // For code 18 the picker is tagged with the add_favorite_to_play_list command, so its
        // results reach the favorites branches of onMenuResult under codes 13, 11 and 12.
        switch (action) {
            // Codes 15, 16 and 17 act on all favorites through the connector. Any code not listed
            // falls out of the switch with no effect.
            case 15:
                viewModel.playFavoritesNext(mediaConnector);
                break;
            case 16:
                viewModel.addFavoriteToQueue(mediaConnector);
                break;
            case 18:
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "mediaplayer.musicplayer.videoplayer.allformat.command.add_favorite_to_play_list");
                PlaylistDialogFragment.newInstance(bundle).show(getChildFragmentManager(), "PlaylistBottomSheetDialog");
                break;
            case 17:
                viewModel.shuffleAllFavorites(mediaConnector);
                break;
        }
    }

    @Override
    public void onItemMenuClick(PlaylistRecord playlist, int position) {
        if (playlist != null) {
            PlayListBottomSheetMenuMoreDialog.newInstance(playlist).show(getChildFragmentManager(), "PlayListBottomSheetMenuMoreDialog");
        }
    }

    @Override
    public void onMenuResult(int code, Bundle bundle) {
        // Both values are read before the switch, so every code sees them. The bundle is
        // dereferenced without a check and must not be null. command defaults to "", so the
        // favorites checks below fail instead of comparing against null.
        PlaylistRecord playlist = (PlaylistRecord) bundle.getSerializable("ext_item");
        String command = bundle.getString("extra_action", "");
        switch (code) {
            // Code 0 opens the picker with the playlist under "extra_item", the key that the
            // non-favorites branches of codes 13, 11 and 12 read as their source playlist.
            case 0:
                if (playlist != null) {
                    Bundle playlistBundle = new Bundle();
                    playlistBundle.putSerializable("extra_item", playlist);
                    PlaylistDialogFragment.newInstance(playlistBundle).show(getChildFragmentManager(), "PlaylistBottomSheetDialog");
                }
                break;
            case 1:
                if (playlist != null) {
                    Bundle deleteBundle = new Bundle();
                    deleteBundle.putSerializable("ext_data", playlist);
                    // Warning type 3 and the "ext_data" key must match what onWarningResult
                    // checks before it deletes.
                    WarningDialogFragment.newInstance(3, getString(R.string.delete_play_list_title_dialog),
                            getString(R.string.message_delete_playlist_warning),
                            deleteBundle).show(getChildFragmentManager(), "WarningDialog");
                }
                break;
            case 7:
                if (playlist != null) {
                    Bundle renameBundle = new Bundle();
                    renameBundle.putSerializable("ext_item", playlist);
                    renameBundle.putString("ext_old_name", playlist.getName());
                    // Code 2 comes back in onInputResult and calls renameItem with the item
                    // stored under "ext_item".
                    InputNameDialogFragment.newInstance(2, renameBundle, getString(R.string.rename)).show(getChildFragmentManager(), "InputNameDialog");
                }
                break;
            case 4:
                if (playlist != null) {
                    // Codes 4, 9 and 10 each need a playlist under "ext_item" and send it to
                    // playback through the connector. A missing playlist is ignored.
                    viewModel.shufflePlaylist(playlist, mediaConnector);
                }
                break;
            case 9:
                if (playlist != null) {
                    viewModel.playPlaylistNext(playlist, mediaConnector);
                }
                break;
            case 10:
                if (playlist != null) {
                    viewModel.addPlaylistToQueue(playlist, mediaConnector);
                }
                break;
            case 13:
                if ("mediaplayer.musicplayer.videoplayer.allformat.command.add_favorite_to_play_list".equals(command)) {
                    // Code 4 comes back in onInputResult as createEmptyPlaylist, with no item bundle.
                    InputNameDialogFragment.newInstance(4, null, getString(R.string.create_playlist)).show(getChildFragmentManager(), "InputNameDialog");
                    return;
                }
                // Outside the favorites command, code 13 takes the source playlist from
                // "extra_item", not "ext_item". That item is then forwarded under "ext_item" so
                // that onInputResult type 3 can read it.
                PlaylistRecord item = (PlaylistRecord) bundle.getSerializable("extra_item");
                if (item != null) {
                    Bundle itemBundle = new Bundle();
                    itemBundle.putSerializable("ext_item", item);
                    // Code 3 comes back in onInputResult as renamePlaylist, using the item
                    // under "ext_item".
                    InputNameDialogFragment.newInstance(3, itemBundle, getString(R.string.create_playlist)).show(getChildFragmentManager(), "InputNameDialog");
                }
                break;
            case 11:
                if ("mediaplayer.musicplayer.videoplayer.allformat.command.add_favorite_to_play_list".equals(command)) {
                    // If the picked item can't be read, the item from "ext_item" is used instead
                    try {
                        playlist = (PlaylistRecord) bundle.getSerializable("extra_item_pick");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (playlist != null) {
                        viewModel.addFavoritesToPlaylist(playlist);
                    }

                    return;
                }
                // Copying needs both the source and the picked playlist. If either key is missing,
                // nothing happens.
                PlaylistRecord sourceItem = (PlaylistRecord) bundle.getSerializable("extra_item");
                PlaylistRecord pickedItem = (PlaylistRecord) bundle.getSerializable("extra_item_pick");
                if (sourceItem != null && pickedItem != null) {
                    viewModel.copyPlaylistSongs(sourceItem, pickedItem);
                }
                break;
            case 12:
                if ("mediaplayer.musicplayer.videoplayer.allformat.command.add_favorite_to_play_list".equals(command)) {
                    // For the favorites command, code 12 only shows a toast. The format produces
                    // "0 " followed by the song_add_to_playlist text.
                    ToastUtils.showToast(String.format("%d %s", 0, ResourceUtils.getString(R.string.song_add_to_playlist)));
                    return;
                }
                sourceItem = (PlaylistRecord) bundle.getSerializable("extra_item");
                if (sourceItem != null) {
                    // Outside the favorites command, the songs of the source playlist go into
                    // favorites. No toast is shown here.
                    viewModel.addPlaylistSongsToFavorites(sourceItem);
                }
                break;
        }
    }

    @Override
    public void setUp() {
        playListAdapter = new PlayListAdapter(getContext());
        binding.rvPlayList.setAdapter(playListAdapter);
        // LinearLayoutManager with only a context lays the playlists out as a vertical list.
        binding.rvPlayList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void observeViewModel() {
        // The adapter is created only in setUp. If it is null, only its listeners are
        // skipped, and the buttons and observers are still wired.
        if (playListAdapter != null) {
            playListAdapter.setItemMenuListener(this);
            // A long press opens the detail screen with the playlist under "ext_play_list_item".
            // btn_favorite opens the same activity without that extra.
            playListAdapter.setItemLongClickListener(new BaseRecyclerAdapter.ItemLongClickListener<PlaylistRecord>() {
                @Override
                public void onItemLongClick(PlaylistRecord data, int position) {
                    if (data != null) {
                        Intent intent = new Intent(getContext(), DetailPlayListActivity.class);
                        intent.putExtra("ext_play_list_item", data);
                        startActivity(intent);
                    }
                }
            });
        }
        binding.btnCreatePlayList.setOnClickListener(this);
        binding.btnFavorite.setOnClickListener(this);
        binding.btnMoreFavorite.setOnClickListener(this);

        // stopRefreshing is passed as the completion callback, so the spinner stops when the
        // refresh finishes. It also stops when either LiveData emits.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> viewModel.refresh(PlayListFragment.this::stopRefreshing));
        // Observing with the view lifecycle owner stops delivery when the view is destroyed and
        // keeps a recreated view from getting duplicate observers.
        viewModel.getPlaylistsLiveData().observe(getViewLifecycleOwner(), playlists -> {
            stopRefreshing();
            if (playListAdapter != null) {
                playListAdapter.setItems(playlists);
            }
            updatePlaylistCount(playlists);
        });

        viewModel.getFavoriteRecordsLiveData().observe(getViewLifecycleOwner(), new Observer<List<FavoriteSongRecord>>() {
            @Override
            public void onChanged(List<FavoriteSongRecord> favorites) {
                stopRefreshing();
                // A null list counts as zero. For example, 3 gives "3 " plus the songs text, while
                // 1 and 0 both use the singular song text.
                int size = favorites == null ? 0 : favorites.size();
                if (size > 1) {
                    binding.tvSongCount.setText(String.format("%d " + getString(R.string.songs), size));
                } else {
                    binding.tvSongCount.setText(String.format("%d " + getString(R.string.song), size));
                }
            }
        });
    }

    public final void stopRefreshing() {
        // Both the refresh callback and the observers call this, so the swipe layout change is
        // posted through ThreadUtils.runOnUiThread. The isRefreshing check skips the call when no
        // refresh is showing.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onInputResult(int type, Bundle bundle) {
        // Type 1 ignores a null, empty or all-whitespace name and trims the rest, so "  Rock "
        // becomes "Rock". If the name is free, no playlist is created here: SelectMusicActivity
        // gets action 0 and the name instead.
        if (type == 1 && bundle != null) {
            String newName = bundle.getString("ext_name_input");
            if (!TextUtils.isEmpty(newName) && !TextUtils.isEmpty(newName.trim())) {
                viewModel.checkPlaylistName(newName.trim(), new InputConfirmListener() {
                    @Override
                    public void onConfirm(String input, boolean exists) {
                        if (!exists) {
                            Intent intent = new Intent(getContext(), SelectMusicActivity.class);
                            intent.putExtra("ext_action", 0);
                            intent.putExtra("ext_playlist_name", input);
                            startActivity(intent);
                        } else {
                            showNameExistsDialog();
                        }
                    }
                });
            }
        } else if (type == 2 && bundle != null) {
            String newName = bundle.getString("ext_name_input");
            // Types 2 and 3 read the same keys and differ only in the view model call, renameItem
            // versus renamePlaylist. Each shows the name-exists dialog only when the callback
            // reports a clash.
            PlaylistRecord item = (PlaylistRecord) bundle.getSerializable("ext_item");
            if (item != null && !TextUtils.isEmpty(newName) && !TextUtils.isEmpty(newName.trim())) {
                viewModel.renameItem(item, newName.trim(), new InputConfirmListener() {
                    @Override
                    public void onConfirm(String input, boolean exists) {
                        if (exists) {
                            showNameExistsDialog();
                        }
                    }
                });
            }
        } else if (type == 3 && bundle != null) {
            PlaylistRecord item = (PlaylistRecord) bundle.getSerializable("ext_item");
            String newName = bundle.getString("ext_name_input");
            if (item != null && !TextUtils.isEmpty(newName) && !TextUtils.isEmpty(newName.trim())) {
                viewModel.renamePlaylist(item, newName.trim(), new InputConfirmListener() {
                    @Override
                    public void onConfirm(String input, boolean exists) {
                        if (exists) {
                            showNameExistsDialog();
                        }
                    }
                });
            }
        } else if (type == 4 && bundle != null) {
            // Type 4 has no item bundle. It reaches the view model with only the trimmed name and
            // creates an empty playlist.
            String newName = bundle.getString("ext_name_input");
            if (!TextUtils.isEmpty(newName) && !TextUtils.isEmpty(newName.trim())) {
                viewModel.createEmptyPlaylist(newName.trim(), new InputConfirmListener() {
                    @Override
                    public void onConfirm(String input, boolean exists) {
                        if (exists) {
                            showNameExistsDialog();
                        }
                    }
                });
            }
        }
    }

    public final void updatePlaylistCount(List<PlaylistRecord> playlists) {
        // The count is the list size plus one, and an empty or null list gives 1. For example, two
        // playlists give 3 and the plural text, and none gives 1 and the singular text.
        int count = CollectionUtils.isEmpty(playlists) ? 1 : playlists.size() + 1;
        if (count > 1) {
            binding.tvPlaylistCount.setText(String.format("%d " + getString(R.string.playlists), count));
        } else {
            binding.tvPlaylistCount.setText(String.format("%d " + getString(R.string.playlist), count));
        }
    }

    @Override
    public void onWarningResult(Bundle argumentsSnapshot) {
        // Only warning type 3 deletes. A missing type reads as -1 and is ignored. If the value
        // under "ext_data" fails the cast, it is logged and left null, so nothing is deleted.
        if (argumentsSnapshot != null && argumentsSnapshot.getInt("ext_type_warning", -1) == 3) {
            PlaylistRecord playlist = null;
            try {
                playlist = (PlaylistRecord) argumentsSnapshot.getSerializable("ext_data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (playlist != null) {
                viewModel.deletePlaylist(playlist);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the three buttons registered in observeViewModel. Any other
        // view does nothing.
        int id = v.getId();
        if (id == R.id.btn_create_play_list) {
            // Code 1 comes back in onInputResult as createPlaylist, and then opens
            // SelectMusicActivity.
            InputNameDialogFragment.newInstance(1, null, getString(R.string.create_playlist)).show(getChildFragmentManager(), "InputNameDialog");
        } else if (id == R.id.btn_favorite) {
            Intent playListIntent = new Intent(getContext(), DetailPlayListActivity.class);
            startActivity(playListIntent);
        } else if (id == R.id.btn_more_favorite) {
            // Opens the favorites menu sheet with no arguments, under the
            // FavoriteBottomSheetMenuMoreDialog tag.
            FavoriteMenuDialogFragment.newInstance(null).show(getChildFragmentManager(), "FavoriteBottomSheetMenuMoreDialog");
        }
    }

    private void showNameExistsDialog() {
        // Every input flow shows this dialog when its callback reports that the name exists.
        // setCancelable(false) leaves OK as the only way to close it, and the null listener means
        // OK just dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_warning_play_list_name_existed);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

}
