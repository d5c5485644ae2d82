/*
 * Gives each tab a fixed setup order: onAttach keeps a weak reference to the activity,
 * onCreateView inflates the binding, and onViewCreated makes the view model, runs setUp and then
 * observeViewModel, shows the loading view when the subclass reports an empty list, and reopens a
 * saved selection. Subclasses supply the selection state through the overridable getters and
 * setters, which onSaveInstanceState writes under the two keys and onViewCreated reads back.
 */
package com.app.videoplayer.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every tab: inflates the layout through data binding, then makes the view model and
 * calls the views and observers hooks once the view exists. It keeps the selection mode and the
 * selected positions across re-creation.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends ViewModel> extends Fragment {

    public static final String KEY_IS_SELECTION_MODE = "key_is_selection_mode";
    public static final String KEY_ITEMS_SELECTED_INDEX = "key_items_selected_index";

    /**
     * Set in onCreateView, so it is null until the view exists.
     */
    public B binding;
    /**
     * Assigned in onViewCreated before setUp runs, so setUp and observeViewModel can use it.
     */
    public VM viewModel;
    /**
     * Non-null while the selection action mode is open; startSelectionMode checks it so a second
     * mode is not opened.
     */
    public ActionMode actionMode;
    /** Shown while the list is empty, hidden by hideLoading; set by the views hook. */
    public View loadingView;
    public WeakReference<Activity> activityReference;

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public void setUp() {
    }

    public void observeViewModel() {
    }

    public ActionMode.Callback createActionModeCallback() {
        return null;
    }

    public boolean isSelectionMode() {
        return false;
    }

    public void updateSelectionTitle() {
    }

    public ArrayList<Integer> getSelectedPositions() {
        return null;
    }

    public void setSelectedPositions(List<Integer> positions) {
    }

    public boolean isEmptyList() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A weak reference, so this field does not keep a destroyed activity alive.
        activityReference = new WeakReference<>(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: subclasses create their adapter in setUp and use it in
        // observeViewModel, and both may rely on viewModel.
        viewModel = createViewModel();
        setUp();
        observeViewModel();
        // isEmptyList returns false unless a subclass overrides it, so the loading view shows only
        // where a subclass asks for it.
        if (isEmptyList()) {
            showLoading();
        }
        // Selection is restored only for a saved true flag: the mode is reopened first, then the
        // saved positions, possibly null, are handed to the subclass.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_IS_SELECTION_MODE)) {
            startSelectionMode();
            setSelectedPositions(savedInstanceState.getIntegerArrayList(KEY_ITEMS_SELECTED_INDEX));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // With the defaults this saves false and a null list, so a tab without selection never
        // reopens one.
        outState.putBoolean(KEY_IS_SELECTION_MODE, isSelectionMode());
        outState.putIntegerArrayList(KEY_ITEMS_SELECTED_INDEX, getSelectedPositions());
    }

    /**
     * Opens the selection action mode unless one is open, then updates its title.
     */
    public void startSelectionMode() {
        // Nothing opens when the host is not an AppCompatActivity, yet the title hook still runs.
        if (actionMode == null && getActivity() instanceof AppCompatActivity) {
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(createActionModeCallback());
        }
        updateSelectionTitle();
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
