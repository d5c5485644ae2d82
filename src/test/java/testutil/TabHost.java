package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.base.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import unnamed.ActivityManageScanListBinding;
import unnamed.ManageScanListViewModel;

/**
 * A BaseActivity screen holding one tab fragment, as the main screen holds its tabs; and the
 * music service bound as Android would bind it (use with SessionLink's shadows).
 */
public class TabHost extends BaseActivity<ActivityManageScanListBinding, ManageScanListViewModel> {

    public static Fragment tab;

    /** Starts a host showing the fragment, resumed. */
    public static TabHost show(Fragment fragment) {
        tab = fragment;
        return Robolectric.buildActivity(TabHost.class).setup().get();
    }

    /** Creates the music service and lets connectors bind to it. */
    public static ServiceController<MediaPlaybackService> bindMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MediaPlaybackService> service = Robolectric.buildService(MediaPlaybackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.get().onBind(new Intent("android.media.browse.MediaBrowserService")));
        return service;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_scan_list;
    }

    @Override
    public ManageScanListViewModel createViewModel() {
        return ViewModelProviders.of(this).get(ManageScanListViewModel.class);
    }

    @Override
    public void bindViews() {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "tab").commitNow();
    }
}
