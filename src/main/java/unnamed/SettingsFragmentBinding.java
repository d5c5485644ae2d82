/*
 * Holds the settings screen's views. Nine are text rows: premium, equalizer, sleep timer, theme,
 * language, scan management, rate, feedback and the version text. Two are switches for remembering
 * aspect ratio and brightness. The constructor hands the binding component, root view and local
 * field count to BaseLayoutBinding and then stores each view, so the fields never change after
 * construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Views of the fragment_settings layout that callers read; FragmentSettingsBinding fills them.
 */
public abstract class SettingsFragmentBinding extends BaseLayoutBinding {
    public final TextView layoutPremium;

    public final TextView layoutEqualizer;

    public final TextView layoutSleepTimer;

    public final TextView layoutTheme;

    public final TextView layoutLanguage;

    public final TextView layoutManageScan;

    public final SwitchCompat switchRememberAspectRatio;

    public final SwitchCompat switchRememberBrightness;

    public final TextView layoutRate;

    public final TextView layoutFeedback;

    public final TextView textVersion;

    /**
     * Eleven view arguments follow the three base ones. FragmentSettingsBinding must pass them in
     * this order, since nine share the TextView type and a swap among them would still compile.
     */
    public SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView layoutPremium,
            TextView layoutEqualizer,
            TextView layoutSleepTimer,
            TextView layoutTheme,
            TextView layoutLanguage,
            TextView layoutManageScan,
            SwitchCompat switchRememberAspectRatio,
            SwitchCompat switchRememberBrightness,
            TextView layoutRate,
            TextView layoutFeedback,
            TextView textVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutPremium = layoutPremium;
        this.layoutEqualizer = layoutEqualizer;
        this.layoutSleepTimer = layoutSleepTimer;
        this.layoutTheme = layoutTheme;
        this.layoutLanguage = layoutLanguage;
        this.layoutManageScan = layoutManageScan;
        this.switchRememberAspectRatio = switchRememberAspectRatio;
        this.switchRememberBrightness = switchRememberBrightness;
        this.layoutRate = layoutRate;
        this.layoutFeedback = layoutFeedback;
        this.textVersion = textVersion;
    }
}
