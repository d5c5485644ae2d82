package com.app.videoplayer.ui.activity.setenterpin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.app.videoplayer.ui.activity.privatevideos.PrivateVideosActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.EnterPinView;
import com.app.videoplayer.ui.components.ModifyPinView;
import com.app.videoplayer.ui.components.SetEmailView;
import com.app.videoplayer.ui.components.SetPinView;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

import unnamed.ActivitySetEnterPinBinding;
import unnamed.AppSettings;
import unnamed.DataRepository;
import unnamed.PendingMediaLists;
import unnamed.MusicItem;

/**
 * Guards the private folder. "ext_action": none = enter the PIN, then open the private folder;
 * 0 = change the PIN; 1 and 2 = lock the folders (1) or videos (2) parked in PendingMediaLists.
 * With no PIN saved yet a new PIN and the e-mail are asked for first.
 */
public class SetEnterPinActivity extends BaseActivity<ActivitySetEnterPinBinding, ViewModel>
        implements EnterPinView.OnEnterPinListener, SetPinView.SetPinViewListener,
        SetEmailView.SetEmailViewListener, ModifyPinView.ModifyPinListener {

    public int action;
    public EnterPinView enterPinView;
    public SetPinView setPinView;
    public SetEmailView setEmailView;
    public ModifyPinView modifyPinView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_enter_pin;
    }

    @Override
    public ViewModel createViewModel() {
        return null;
    }

    @Override
    public void bindViews() {
        action = getIntent().getIntExtra("ext_action", -1);
        enterPinView = findViewById(R.id.enter_pin_view);
        setPinView = findViewById(R.id.set_pin_view);
        setEmailView = findViewById(R.id.set_email_view);
        modifyPinView = findViewById(R.id.modify_pin_view);
        if (action == 0) {
            show(modifyPinView);
        } else if (TextUtils.isEmpty(AppSettings.getPin())) {
            show(setPinView);
        } else {
            show(enterPinView);
        }
    }

    @Override
    public void bindListeners() {
        enterPinView.setOnEnterPinViewListener(this);
        setPinView.setOnSetPinViewListener(this);
        setPinView.setOnBackButtonClickListener(v -> finish());
        setEmailView.setOnSetEmailViewListener(this);
        modifyPinView.setOnModifyPinViewListener(this);
    }

    /**
     * Shows one of the four views and hides the others.
     */
    public final void show(View view) {
        for (View v : new View[]{enterPinView, setPinView, setEmailView, modifyPinView}) {
            v.setVisibility(v == view ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The PIN is known: locks what was parked, or opens the private folder.
     */
    public final void onPinReady() {
        List<MusicItem> pending = PendingMediaLists.getInstance().pendingLockVideos;
        if (action == 1) {
            DataRepository.getMediaRepository(this).lockVideoFolders(pending);
        } else if (action == 2) {
            DataRepository.getMediaRepository(this).lockVideos(pending);
        } else {
            startActivity(new Intent(this, PrivateVideosActivity.class));
        }
        finish();
    }

    @Override
    public void onPinAccepted() {
        onPinReady();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onPinConfirmed(String pin) {
        setEmailView.setPreviewPIN(pin);
        show(setEmailView);
    }

    /**
     * The PIN and the e-mail are saved by the e-mail view.
     */
    @Override
    public void onEmailConfirmed() {
        onPinReady();
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onPinVerified() {
        finish();
    }

    @Override
    public void onBack() {
        finish();
    }
}
