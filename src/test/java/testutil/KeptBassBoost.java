/*
 * Shadow for BassBoost that keeps the strength passed to setProperties and returns it from
 * getProperties and getRoundedStrength, so a level written can be read back.
 */
package testutil;

import android.media.audiofx.BassBoost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

/** Robolectric's effects keep no bass boost properties: this one keeps its strength. */
@Implements(BassBoost.class)
public class KeptBassBoost extends ShadowAudioEffect {
    /**
     * Each shadow instance keeps its own value, which stays 0 until setProperties is called.
     */
    short strength;

    @Implementation
    protected BassBoost.Settings getProperties() {
        BassBoost.Settings settings = new BassBoost.Settings();
        settings.strength = strength;
        return settings;
    }

    @Implementation
    protected void setProperties(BassBoost.Settings settings) {
        strength = settings.strength;
    }

    @Implementation
    protected short getRoundedStrength() {
        return strength;
    }
}
