/*
 * Shows music folders in a vertical list and sends each adapter click to the view model's
 * switchMusicFolder; the folders arrive through the observed LiveData once loadMusicFolders is
 * called.
 */
package com.app.videoplayer.ui.fragments.managescanmusic;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.base.BaseFragment;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.FragmentManageScanMusicBinding;
import unnamed.ManageScanAdapter;
import unnamed.ManageScanListViewModel;

/**
 * The scan list's music page: every music folder with a switch that shows or hides it in the music tab.
 */
public class ManageScanMusicFragment extends BaseFragment<FragmentManageScanMusicBinding, ManageScanListViewModel> {

    public ManageScanAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage_scan_music;
    }

    @Override
    public ManageScanListViewModel createViewModel() {
        // Scoped to the activity, so every fragment of that activity asking for this class,
        // including the video page, gets the same instance.
        return ViewModelProviders.of(requireActivity()).get(ManageScanListViewModel.class);
    }

    @Override
    public void setUp() {
        adapter = new ManageScanAdapter(getContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void observeViewModel() {
        // Runs after setUp in the base order, so the adapter exists; the observer is registered
        // before the load call so the loaded folders reach the adapter.
        adapter.setItemClickListener(viewModel::switchMusicFolder);
        viewModel.getMusicFolders().observe(getViewLifecycleOwner(), adapter::setItems);
        viewModel.loadMusicFolders();
    }
}
