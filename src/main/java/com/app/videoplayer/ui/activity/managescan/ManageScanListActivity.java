/*
 * Shows two swipeable pages, the video and music scan-list fragments, under tabs titled from
 * string resources. The toolbar's up arrow closes the activity. The pager is built from
 * setupToolbar, so it exists once the toolbar has been set up.
 */
package com.app.videoplayer.ui.activity.managescan;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.app.videoplayer.ui.fragments.managescanmusic.ManageScanMusicFragment;
import com.app.videoplayer.ui.fragments.managescanvideo.ManageScanVideoFragment;
import com.google.android.utils.MyUtils;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivityManageScanListBinding;
import unnamed.FragmentTitlePagerAdapter;
import unnamed.ManageScanListViewModel;
import androidx.lifecycle.ViewModelProviders;

public class ManageScanListActivity extends BaseActivity<ActivityManageScanListBinding, ManageScanListViewModel> {

    public FragmentTitlePagerAdapter pagerAdapter;

    @Override
    public void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar can return null, so the up arrow is enabled only when an action bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.manage_scanlist);
        setupViewPager();
    }

    public final void setupViewPager() {
        // Fragments and titles are parallel lists, with index 0 for video and index 1 for music,
        // so both arrays must keep the same order and length.
        pagerAdapter = new FragmentTitlePagerAdapter(
                MyUtils.toList(new BaseFragment[]{new ManageScanVideoFragment(), new ManageScanMusicFragment()}),
                MyUtils.toList(new String[]{getString(R.string.video), getString(R.string.music)}),
                getSupportFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // The tab layout takes its tabs and titles from the adapter, so the adapter must be set on
        // the pager first.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public ManageScanListViewModel createViewModel() {
        return ViewModelProviders.of(this).get(ManageScanListViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_scan_list;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow reports android.R.id.home and finishes the activity. Every
            // other item goes to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
