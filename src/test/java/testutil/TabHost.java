/*
 * Hosts a single fragment in a BaseActivity that uses the ManageScanList layout and view model.
 * show() stores the fragment in a static field and runs the activity through setup; bindViews then
 * adds it to the content view.
 */
package testutil;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.app.videoplayer.ui.base.BaseActivity;

import org.robolectric.Robolectric;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import unnamed.ActivityManageScanListBinding;
import unnamed.ManageScanListViewModel;

/**
 * A BaseActivity screen holding one tab fragment, as the main screen holds its tabs.
 */
public class TabHost extends BaseActivity<ActivityManageScanListBinding, ManageScanListViewModel> {

    /**
     * Static so it can be set before the activity exists; bindViews reads it, so show() must
     * assign it first.
     */
    public static Fragment tab;

    /** Starts a host showing the fragment, resumed. */
    public static TabHost show(Fragment fragment) {
        tab = fragment;
        return Robolectric.buildActivity(TabHost.class).setup().get();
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
