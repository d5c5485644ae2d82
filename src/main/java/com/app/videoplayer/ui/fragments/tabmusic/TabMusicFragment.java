/*
 * Hosts two music pages, songs and folders, in a view pager with tabs, and forwards the options
 * menu's refresh and select actions to whichever page is showing. A MediaServiceConnector is
 * created in onActivityCreated, connected in onStart and disconnected in onStop. It is used only
 * to send the equalizer command when a result with request code 10 arrives. The view model is
 * scoped to this fragment and built from the DataRepository singleton.
 */
package com.app.videoplayer.ui.fragments.tabmusic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.searchmusic.SearchMusicActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.app.videoplayer.ui.fragments.foldermusic.FolderMusicFragment;
import com.app.videoplayer.ui.fragments.music.MusicFragment;
import com.google.android.utils.MyUtils;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.FragmentTitlePagerAdapter;
import unnamed.TabMusicViewModel;
import unnamed.TabMusicViewModelFactory;
import unnamed.DataRepository;
import unnamed.TabMusicFragmentBinding;
import unnamed.MediaServiceConnector;
import androidx.lifecycle.ViewModelProviders;

public class TabMusicFragment extends BaseFragment<TabMusicFragmentBinding, TabMusicViewModel> {
    public FragmentTitlePagerAdapter pagerAdapter;

    /**
     * Replaced with a new connector each time onActivityCreated runs. onStart, onStop and
     * onActivityResult all use whichever connector is current.
     */
    public MediaServiceConnector mediaConnector;

    @Override
    public void onStart() {
        super.onStart();
        // There is no null check here, unlike SettingsFragment. This relies on onActivityCreated having created
        // the connector, or it throws NullPointerException.
        mediaConnector.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Like onStart, there is no null check. It pairs with connect so that each visible period
        // uses one connection.
        mediaConnector.disconnect();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getContext is passed as the connector's context, where SettingsFragment passes the
        // activity.
        mediaConnector = new MediaServiceConnector(getContext(), MediaPlaybackService.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled and resultCode is ignored, so the command is sent on any
        // result with that code.
        if (requestCode == 10) {
            if (mediaConnector != null && mediaConnector.getMediaController() != null) {
                mediaConnector.getMediaController().sendCommand("mediaplayer.musicplayer.videoplayer.allformat.command.equalizer_music", null, null);
            }
        }
    }

    @Override
    public void setUp() {
        // setHasOptionsMenu is required for onCreateOptionsMenu and onOptionsItemSelected to be
        // called for this fragment.
        setHasOptionsMenu(true);
        setupViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_music;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_music, menu);
    }

    @Override
    public TabMusicViewModel createViewModel() {
        return ViewModelProviders.of(this, new TabMusicViewModelFactory(DataRepository.getInstance(getContext())))
                .get(TabMusicViewModel.class);
    }

    public final void setupViewPager() {
        // The order here must match titlesArr and the position checks in onOptionsItemSelected: position 0 is cast to
        // MusicFragment, position 1 to FolderMusicFragment.
        BaseFragment[] fragmentsArr = {
                new MusicFragment(),
                new FolderMusicFragment()
        };
        String[] titlesArr = {
                getString(R.string.songs),
                getString(R.string.folders)
        };
        // The child fragment manager is used because the pages are nested inside this fragment.
        // Index i of each list pairs a page with its title.
        pagerAdapter = new FragmentTitlePagerAdapter(MyUtils.toList(fragmentsArr), MyUtils.toList(titlesArr), getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per adapter page, labelled with the adapter's page
        // titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                startActivity(new Intent(getContext(), SearchMusicActivity.class));
                return true;
            case R.id.action_refresh:
                try {
                    // The current page fragment is fetched through instantiateItem and cast by
                    // position. Any failure, such as a cast or null error, is printed, and the
                    // item still reports as handled by returning true.
                    if (binding.viewPager.getCurrentItem() == 0) {
                        ((MusicFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem())).refresh();
                    } else if (binding.viewPager.getCurrentItem() == 1) {
                        ((FolderMusicFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem())).refresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_select:
                try {
                    // Same lookup and cast as refresh, with the same rule that a failure is
                    // printed and true is still returned.
                    if (binding.viewPager.getCurrentItem() == 0) {
                        ((MusicFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem())).enterSelectMode();
                    } else if (binding.viewPager.getCurrentItem() == 1) {
                        ((FolderMusicFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem())).enterSelectMode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                // Items not handled here go to the default handling, so the host or other
                // fragments can process them.
                return super.onOptionsItemSelected(item);
        }
    }
}
