package com.app.videoplayer.ui.base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.iap.PremiumManager;

/**
 * Base of every screen: sets the layout (through data binding), makes the view model, then calls
 * the toolbar, views and listeners hooks in that order. Subclasses that need fields in the hooks
 * create them before super.onCreate.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends ViewModel> extends LBaseSupportActivity {

    public B binding;
    public VM viewModel;
    public PremiumManager premiumHelper;

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    /**
     * When false the layout is set without a binding, and binding stays null.
     */
    public boolean hasBindingLayout() {
        return true;
    }

    public boolean isToolbarVisible() {
        return false;
    }

    public void setupToolbar() {
    }

    public void bindViews() {
    }

    public void bindListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasBindingLayout()) {
            binding = DataBindingUtil.setContentView(this, getLayoutId());
        } else {
            setContentView(getLayoutId());
        }
        viewModel = createViewModel();
        if (isToolbarVisible()) {
            setupToolbar();
        }
        bindViews();
        bindListeners();
    }

    /**
     * The billing helper of this screen; it answers unpaid.
     */
    public PremiumManager getPremiumHelper() {
        if (premiumHelper == null) {
            premiumHelper = new PremiumManager(this);
        }
        return premiumHelper;
    }
}
