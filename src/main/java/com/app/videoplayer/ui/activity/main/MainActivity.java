/*
 * Hosts the main screen, where a four-tab bottom bar drives a fragment navigator that swaps the
 * video folder, music, playlist and settings fragments into one container and sets the toolbar
 * title for each tab. A mini player view and a media service connector follow the activity
 * lifecycle: they are connected in onCreate or onStart and released in the matching onDestroy or
 * onStop. Queue callbacks from the mini player open bottom sheets for the music or video queue. A
 * back press that nothing else handles needs a second press within two seconds, which shows a
 * full-screen ad and finishes when the ad ends.
 */
package com.app.videoplayer.ui.activity.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.app.videoplayer.ui.fragments.foldervideo.FolderVideoFragment;
import com.app.videoplayer.ui.fragments.playlist.PlayListFragment;
import com.app.videoplayer.ui.fragments.settings.SettingsFragment;
import com.app.videoplayer.ui.fragments.tabmusic.TabMusicFragment;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;

import unnamed.ActivityMainBinding;
import unnamed.ToastUtils;
import unnamed.AppContextProvider;
import unnamed.FragmentNavigator;
import unnamed.FragmentChangeListener;
import unnamed.FragmentTransitionConfig;
import unnamed.FragmentDecorator;
import unnamed.VideoQueueBottomSheet;
import unnamed.MainViewModel;
import unnamed.MediaServiceConnector;
import unnamed.MusicQueueBottomSheet;
import androidx.lifecycle.ViewModelProviders;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> implements MiniMediaPlayingView.MusicQueueListener,
        MiniMediaPlayingView.VideoQueueListener {

    /**
     * Created in onCreate and handed to the view model, then connected in every onStart and
     * disconnected in every onStop.
     */
    public MediaServiceConnector mediaServiceConnector;
    /**
     * Built in setupNavigation, and the bottom bar's tab events are forwarded to it.
     */
    public FragmentNavigator fragmentNavigator;
    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    public long lastBackPressTime = 0;

    @Override
    public MainViewModel createViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    public final void setupNavigation(final Bundle savedInstanceState) {
        fragmentNavigator = new FragmentNavigator(getSupportFragmentManager(),
                mediaplayer.musicplayer.videoplayer.allformat.R.id.frame_container);

        fragmentNavigator.setTransactionListener(new FragmentNavigator.TransactionListener() {
            @Override
            public void onTabSwitched(Fragment fragment, int position) {
                // Positions match the order the bottom bar items are added below, and any other
                // position leaves the title unchanged. Settings takes its title from the utility
                // library's R, not the app's R.
                switch (position) {
                    case 0:
                        getSupportActionBar().setTitle(mediaplayer.musicplayer.videoplayer.allformat.R.string.video);
                        break;
                    case 1:
                        getSupportActionBar().setTitle(mediaplayer.musicplayer.videoplayer.allformat.R.string.music);
                        break;
                    case 2:
                        getSupportActionBar().setTitle(mediaplayer.musicplayer.videoplayer.allformat.R.string.play_list);
                        break;
                    case 3:
                        getSupportActionBar().setTitle(R.string.abc_settings);
                        break;
                }
            }

            @Override
            public void onFragmentTransaction(Fragment fragment, FragmentNavigator.TransactionType transactionType) {
            }
        });

        fragmentNavigator.setRootFragmentListener(new FragmentNavigator.RootFragmentListener() {
            @Override
            public Fragment createRootFragment(int position) {
                // Each tab's root fragment is created here. Positions must agree with getTabCount
                // and the bottom bar order, and any position outside 0 to 3 throws
                // IllegalArgumentException.
                switch (position) {
                    case 0:
                        return new FolderVideoFragment();
                    case 1:
                        return new TabMusicFragment();
                    case 2:
                        return new PlayListFragment();
                    case 3:
                        return new SettingsFragment();
                    default:
                        throw new IllegalArgumentException();
                }
            }

            @Override
            public int getTabCount() {
                return 4;
            }
        });

        fragmentNavigator.setCreateEager(true);
        FragmentTransitionConfig.FragmentTransitionBuilder transitionBuilder = new FragmentTransitionConfig.FragmentTransitionBuilder();
        transitionBuilder.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentNavigator.setTransitionConfig(transitionBuilder.build());
        fragmentNavigator.setHideStrategy(2);
        fragmentNavigator.setDecorator(new FragmentDecorator(new FragmentChangeListener() {
        }));

        // Starts on tab 0, which matches setFirstSelectedPosition(0) below. The saved state is
        // passed through to the navigator.
        fragmentNavigator.initialize(0, savedInstanceState);

        // Items are added in navigator position order, so the bar index that onTabSelected passes
        // to switchTab picks the matching root fragment. Each item uses the color resolved from
        // the theme's colorAccent attribute.
        BottomNavigationItem videoItem = new BottomNavigationItem(mediaplayer.musicplayer.videoplayer.allformat.R.drawable.selector_ic_menu_video,
                mediaplayer.musicplayer.videoplayer.allformat.R.string.video);
        videoItem.setActiveColor(MyUtils.resolveColor(this, R.attr.colorAccent, R.color.colorAccent));
        binding.bottomNavigationBar.addItem(videoItem);
        BottomNavigationItem musicItem = new BottomNavigationItem(mediaplayer.musicplayer.videoplayer.allformat.R.drawable.selector_ic_menu_music,
                mediaplayer.musicplayer.videoplayer.allformat.R.string.music);
        musicItem.setActiveColor(MyUtils.resolveColor(this, R.attr.colorAccent, R.color.colorAccent));
        binding.bottomNavigationBar.addItem(musicItem);
        BottomNavigationItem playListItem = new BottomNavigationItem(mediaplayer.musicplayer.videoplayer.allformat.R.drawable.selector_ic_menu_playlist,
                mediaplayer.musicplayer.videoplayer.allformat.R.string.play_list);
        playListItem.setActiveColor(MyUtils.resolveColor(this, R.attr.colorAccent, R.color.colorAccent));
        binding.bottomNavigationBar.addItem(playListItem);
        BottomNavigationItem settingsItem = new BottomNavigationItem(mediaplayer.musicplayer.videoplayer.allformat.R.drawable.ic_settings_black,
                R.string.abc_settings);
        settingsItem.setActiveColor(MyUtils.resolveColor(this, R.attr.colorAccent, R.color.colorAccent));
        binding.bottomNavigationBar.addItem(settingsItem);
        binding.bottomNavigationBar.setFirstSelectedPosition(0);
        binding.bottomNavigationBar.initialise();
        binding.bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                fragmentNavigator.switchTab(position);
            }

            // Tapping the tab that is already selected clears the navigator's stack instead of
            // switching tabs.
            @Override
            public void onTabReselected(int position) {
                fragmentNavigator.clearStack();
            }
        });
    }


    @Override
    public void onOpenMusicQueue() {
        // Each call shows a new sheet in the support fragment manager under a fixed tag.
        new MusicQueueBottomSheet().show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
    }

    @Override
    public void onOpenVideoQueue() {
        new VideoQueueBottomSheet().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public void onBackPressed() {
        // Runs only when MyUtils.handleBackPressed returns false. The timestamp is updated on
        // every such press. For example, presses at 10000 and 11500 ms give 12000 > 11500, so the
        // ad is shown and the activity finishes once it ends. A second press at 12500 ms instead
        // shows the toast again and starts a new window.
        if (!MyUtils.handleBackPressed(this, false)) {
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                AdsManager.showFullAd(AppContextProvider.get(), 1, new FullAdListener() {
                    @Override
                    public void onAdFinished(int i) {
                        finish();
                    }
                });
            } else {
                ToastUtils.showToast(mediaplayer.musicplayer.videoplayer.allformat.R.string.abc_back_to_close_app);
            }
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The connector is created before super.onCreate, while binding and viewModel are used
        // only after super.onCreate returns.
        mediaServiceConnector = new MediaServiceConnector(this, MediaPlaybackService.class);
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.toolbar);
        setupNavigation(savedInstanceState);
        // The view model gets the same connector instance that onStart and onStop connect and
        // disconnect.
        viewModel.setMediaServiceConnector(mediaServiceConnector);
        binding.miniMediaPlayingView.connect();
        MyUtils.initialize(this, mediaplayer.musicplayer.videoplayer.allformat.R.drawable.app_icon, null);
    }

    @Override
    public void onDestroy() {
        // Disconnects the mini player before the base class tears down, undoing the connect call
        // made in onCreate.
        binding.miniMediaPlayingView.disconnect();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the mini player each time the activity resumes.
        binding.miniMediaPlayingView.resetPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Service connection and mini player start run after super.onStart. onStop undoes both
        // after super.onStop.
        mediaServiceConnector.connect();
        binding.miniMediaPlayingView.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaServiceConnector.disconnect();
        binding.miniMediaPlayingView.stop();
    }

    @Override
    public void bindListeners() {
        // The activity receives the mini player's queue callbacks itself and answers them in
        // onOpenMusicQueue and onOpenVideoQueue.
        binding.miniMediaPlayingView.setOnOpenMusicQueueListener(this);
        binding.miniMediaPlayingView.setOnOpenVideoQueueListener(this);
    }

    @Override
    public int getLayoutId() {
        return mediaplayer.musicplayer.videoplayer.allformat.R.layout.activity_main;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

}
