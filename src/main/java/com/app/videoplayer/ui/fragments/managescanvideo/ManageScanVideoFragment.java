/*
 * Shows video folders in a vertical list and sends each adapter click to the view model's
 * switchVideoFolder; the folders arrive through the observed LiveData once loadVideoFolders is
 * called.
 */
package com.app.videoplayer.ui.fragments.managescanvideo;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.base.BaseFragment;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.FragmentManageScanVideoBinding;
import unnamed.ManageScanAdapter;
import unnamed.ManageScanListViewModel;

/**
 * The scan list's video page: every video folder with a switch that shows or hides it in the video tab.
 */
public class ManageScanVideoFragment extends BaseFragment<FragmentManageScanVideoBinding, ManageScanListViewModel> {

    public ManageScanAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage_scan_video;
    }

    @Override
    public ManageScanListViewModel createViewModel() {
        // Scoped to the activity, so this page and the music page share one view model instance.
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
        // Runs after setUp in the base order, so the adapter already exists; observing before
        // loadVideoFolders lets the loaded list reach the adapter.
        adapter.setItemClickListener(viewModel::switchVideoFolder);
        viewModel.getVideoFolders().observe(getViewLifecycleOwner(), adapter::setItems);
        viewModel.loadVideoFolders();
    }
}
