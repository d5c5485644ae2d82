/*
 * Runs the video search screen: typing in the search box swaps between the history panel and the
 * result panel and asks SearchVideoViewModel to search. LiveData observers set up in bindListeners
 * push results and history entries into the two adapters. A tap on a result opens
 * VideoPlayerActivity, and the per-item menu leads to delete, share, details or lock. Delete and
 * lock first park the chosen items in the view model, then show a warning dialog whose result
 * callback runs the action. The playback controller view is connected in onCreate, disconnected in
 * onDestroy, started and stopped with onStart and onStop, and reset on each resume.
 */
package com.app.videoplayer.ui.activity.searchvideo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivitySearchVideoBinding;
import unnamed.BaseDialogFragment;
import unnamed.BaseRecyclerAdapter;
import unnamed.VideoSearchHistoryAdapter;
import unnamed.CollectionUtils;
import unnamed.DataRepository;
import unnamed.DetailDialogFragment;
import unnamed.KeyboardUtils;
import unnamed.MusicItem;
import unnamed.PlaybackEventHub;
import unnamed.MediaUtils;
import unnamed.MessageBus;
import unnamed.MusicQueueBottomSheet;
import unnamed.OnVideosLoadedCallback;
import unnamed.MenuActionListener;
import unnamed.SearchVideoAdapter;
import unnamed.SearchVideoMenuDialog;
import unnamed.SearchVideoViewModel;
import unnamed.ShareUtils;
import unnamed.VideoSearchEntry;
import unnamed.VideoQueueBottomSheet;
import unnamed.ViewModelFactory;
import unnamed.WarningDialogFragment;
import androidx.lifecycle.ViewModelProviders;

/**
 * Search screen with two panels: the default panel (nsvDefault, holding the search history) shows
 * while the search box is empty, and the result panel (containerResult) shows while it has text.
 * Only one of them is visible at a time.
 */
public class SearchVideoActivity extends BaseActivity<ActivitySearchVideoBinding, SearchVideoViewModel>
        implements TextWatcher,
        View.OnClickListener,
        OnVideosLoadedCallback,
        BaseRecyclerAdapter.ItemClickListener<MusicItem>,
        BaseRecyclerAdapter.ItemMenuListener<MusicItem>,
        MenuActionListener,
        WarningDialogFragment.WarningDialogListener,
        MiniMediaPlayingView.MusicQueueListener,
        MiniMediaPlayingView.VideoQueueListener {

    /**
     * Adapter for the result list, created in bindViews; bindListeners uses it without a null
     * check, so it relies on bindViews having created it.
     */
    public SearchVideoAdapter videoAdapter;
    /**
     * Adapter for the search history list, created in bindViews next to the result adapter.
     */
    public VideoSearchHistoryAdapter historyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_video;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onOpenMusicQueue() {
        new MusicQueueBottomSheet().show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
    }

    @Override
    public SearchVideoViewModel createViewModel() {
        return ViewModelProviders.of(this, new ViewModelFactory(DataRepository.getInstance(this)))
                .get(SearchVideoViewModel.class);
    }

    /**
     * Hides the soft keyboard on any touch of the view; returning false leaves the event
     * unconsumed, so the view still scrolls and handles clicks. A null view is ignored.
     */
    public final void setHideKeyboardOnTouch(View v) {
        if (v != null) {
            v.setOnTouchListener((touchedView, event) -> {
                KeyboardUtils.hideKeyboard(SearchVideoActivity.this);
                return false;
            });
        }
    }

    /**
     * onCreate calls this only on a fresh start, since the view model from ViewModelProviders
     * keeps its data across configuration changes.
     */
    public final void loadInitialState() {
        viewModel.loadInitialData();
    }

    @Override
    public void onItemClick(MusicItem item) {
        // Saves the current query into the search history before leaving, then opens the player
        // with the item, its display name and a flag marking the launch as coming from search,
        // under request code 28. Audio playback is stopped after the player starts. A null item is
        // ignored.
        if (item != null) {
            viewModel.saveQuery(viewModel.getQuery());
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("item_to_play", item);
            intent.putExtra("ext_bucket_display_name", item.getDisplayName());
            intent.putExtra("extra_open_from_searching", true);
            startActivityForResult(intent, 28);
            PlaybackEventHub.getInstance().stopAudioPlayback();
        }
    }

    @Override
    public void onItemMenuClick(MusicItem item, int position) {
        // The bottom-sheet menu reports the user's choice back through onMenuAction(int,
        // MusicItem).
        if (item != null) {
            SearchVideoMenuDialog.newInstance(item).show(getSupportFragmentManager(), "SearchVideoBottomSheetMenuMoreDialog");
        }
    }

    public final void showDetailDialog(List<MusicItem> files) {
        // A null or empty list shows nothing.
        if (!CollectionUtils.isEmpty(files)) {
            BaseDialogFragment fragment;
            // With more than one file, the dialog gets mode 1, no single item, a count label and
            // the summed size; null entries add nothing, so files of 300 and 700 bytes plus a null
            // give a count of 3 and a total of 1000 bytes for formatFileSize. A single file uses
            // mode 0 with the item itself and blank labels.
            if (files.size() > 1) {
                long totalSize = 0;
                for (MusicItem file : files) {
                    if (file != null) {
                        totalSize += file.getSize();
                    }
                }
                fragment = DetailDialogFragment.newInstance(1, null,
                        files.size() + " " + getString(R.string.videos),
                        MediaUtils.formatFileSize(this, totalSize));
            } else {
                fragment = DetailDialogFragment.newInstance(0, files.get(0), "", "");
            }
            fragment.show(getSupportFragmentManager(), "DetailDialog");
        }
    }

    public final void showDeleteConfirmDialog(List<MusicItem> files) {
        if (!CollectionUtils.isEmpty(files)) {
            // Warning type 0 marks a delete; onWarningResult uses it to pick
            // viewModel.deleteVideos.
            BaseDialogFragment fragment = WarningDialogFragment.newInstance(0,
                    getString(R.string.title_delete_videos_warning),
                    getString(R.string.message_delete_videos_warning),
                    null);
            // The selection is stored in the view model before the dialog shows, because
            // onWarningResult reads it back from there rather than from the dialog's bundle.
            viewModel.setPendingDelete(files);
            fragment.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    public final void showLockConfirmDialog(List<MusicItem> files) {
        if (!CollectionUtils.isEmpty(files)) {
            // Warning type 1 marks a lock; it pairs with viewModel.setPendingLock below.
            BaseDialogFragment fragment = WarningDialogFragment.newInstance(1,
                    getString(R.string.title_lock_video_warning),
                    getString(R.string.message_lock_video_warning),
                    null);
            // As with delete, onWarningResult reads this pending list once the dialog is
            // confirmed.
            viewModel.setPendingLock(files);
            fragment.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    @Override
    public void onMenuAction(int type, MusicItem item) {
        if (type == 1 && item != null) {
            showDeleteConfirmDialog(MyUtils.toList(new MusicItem[]{item}));
        }
        if (type == 2 && item != null) {
            ShareUtils.shareFiles(this, MyUtils.toList(new MusicItem[]{item}), "video/*");
        }
        if (type == 3 && item != null) {
            showDetailDialog(MyUtils.toList(new MusicItem[]{item}));
        }
        if (type == 6 && item != null) {
            showLockConfirmDialog(MyUtils.toList(new MusicItem[]{item}));
        }
    }

    @Override
    public void onVideosLoaded(String query, List<MusicItem> videos) {
        // The query goes to the adapter's filter before its items are replaced; nothing happens
        // while the adapter does not exist.
        if (videoAdapter != null) {
            videoAdapter.filter(query);
            videoAdapter.setItems(videos);
        }
    }

    @Override
    public void onWarningResult(Bundle result) {
        if (result != null) {
            // A bundle without the type key yields -1, which matches neither branch, so nothing is
            // deleted or locked. Each branch also skips a null or empty pending list.
            int type = result.getInt("ext_type_warning", -1);
            if (type == 0) {
                List<MusicItem> deleteList = viewModel.getPendingDeleteVideos();
                if (deleteList != null && !deleteList.isEmpty()) {
                    viewModel.deleteVideos(deleteList);
                }
            } else if (type == 1) {
                if (viewModel.getPendingLockVideos() != null && !viewModel.getPendingLockVideos().isEmpty()) {
                    viewModel.lockVideos(viewModel.getPendingLockVideos());
                }
            }
        }
    }

    @Override
    public void onOpenVideoQueue() {
        new VideoQueueBottomSheet().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            loadInitialState();
        }
        // Connect and register here are undone by disconnect and unregister in onDestroy.
        binding.playbackControllerView.connect();
        MessageBus.register(this);
    }

    public void onDeleteVideoSuccess() {
        // Re-runs the search with the current box text, or an empty string when there is none, so
        // the result list is rebuilt.
        viewModel.search(binding.search.getText() == null ? "" : binding.search.getText().toString());
    }

    @Override
    public void onDestroy() {
        binding.playbackControllerView.disconnect();
        MessageBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Same refresh as onDeleteVideoSuccess.
     */
    public void onLockInPrivateSuccess() {
        viewModel.search(binding.search.getText() == null ? "" : binding.search.getText().toString());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the panel recorded in onSaveInstanceState; a missing key reads as false and
            // shows the default panel. The two panels always get opposite visibility.
            boolean wasOnResult = savedInstanceState.getBoolean("ext_show_layout_result");
            binding.containerResult.setVisibility(wasOnResult ? View.VISIBLE : View.GONE);
            binding.nsvDefault.setVisibility(wasOnResult ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.playbackControllerView.resetPlayer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records whether the result panel is visible so the same panel comes back after
        // recreation.
        outState.putBoolean("ext_show_layout_result", binding.containerResult.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.playbackControllerView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.playbackControllerView.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with no exit animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text shows results and starts a search; clearing the text only swaps back to
        // the history panel and starts no search, so the old results stay in the adapter.
        if (!TextUtils.isEmpty(s)) {
            binding.containerResult.setVisibility(View.VISIBLE);
            binding.nsvDefault.setVisibility(View.GONE);
            viewModel.search(s.toString());
        } else {
            binding.containerResult.setVisibility(View.GONE);
            binding.nsvDefault.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void onWarningCancelled(int type, Bundle data) {

    }

    @Override
    public void onMenuAction(int action) {

    }

    @Override
    public void onClick(View v) {
        // Clearing the box fires onTextChanged with empty text, which brings back the history
        // panel.
        if (v.getId() == R.id.btn_clear) {
            binding.search.setText("");
        }
    }

    @Override
    public void bindListeners() {
        // The watcher is added in a posted runnable, so it is attached only after the current work
        // on the main thread finishes; text placed in the box before then, such as text restored
        // on recreation, does not trigger onTextChanged.
        binding.search.post(() -> binding.search.addTextChangedListener(this));
        binding.playbackControllerView.setOnOpenMusicQueueListener(this);
        binding.playbackControllerView.setOnOpenVideoQueueListener(this);
        binding.btnClear.setOnClickListener(this);
        setHideKeyboardOnTouch(binding.rsvSearchVideo);
        setHideKeyboardOnTouch(binding.recyclerViewAlbum);
        videoAdapter.setItemClickListener(this);
        videoAdapter.setItemMenuListener(this);
        // Tapping a history entry puts its keyword in the search box, and the text watcher then
        // runs the search.
        historyAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener<VideoSearchEntry>() {
            @Override
            public void onItemClick(VideoSearchEntry item) {
                if (item != null) {
                    binding.search.setText(item.getKeyword());
                }
            }
        });
        // The menu button of a history row deletes that entry.
        historyAdapter.setItemMenuListener((item, position) -> viewModel.deleteSearchEntry(item));
        // Each new video list is shown with the view model's current query.
        viewModel.getVideosLiveData().observe(this, videos -> onVideosLoaded(viewModel.getQuery(), videos));
        viewModel.getSearchEntriesLiveData().observe(this, entries -> {
            if (historyAdapter != null) {
                historyAdapter.setItems(entries);
            }
            // A null or empty history hides the whole history section.
            if (CollectionUtils.isEmpty(entries)) {
                binding.rlAlbum.setVisibility(View.GONE);
                binding.containerAlbum.setVisibility(View.GONE);
            } else {
                binding.rlAlbum.setVisibility(View.VISIBLE);
                binding.containerAlbum.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void bindViews() {
        // The toolbar becomes the action bar so the up arrow shows; its taps arrive as
        // android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        videoAdapter = new SearchVideoAdapter(this);
        binding.rsvSearchVideo.setAdapter(videoAdapter);
        binding.rsvSearchVideo.setLayoutManager(new LinearLayoutManager(this));
        binding.rsvSearchVideo.setEmptyView(binding.emptySearch);
        historyAdapter = new VideoSearchHistoryAdapter(this);
        binding.recyclerViewAlbum.setAdapter(historyAdapter);
        binding.recyclerViewAlbum.setLayoutManager(new LinearLayoutManager(this));
    }

}
