package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The equalizer presets, the custom one (id 1) first with the saved bands, and the saving of
 * what the music and video services read.
 */
public class EqualizerViewModel extends AndroidViewModel {

    /** Band levels in millibels of the named presets, in the order of equalizer_preset_names. */
    public static final int[][] PRESET_BANDS = {
            {300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {600, 0, 200, 400, 100},
            {-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}, {400, 200, -200, 200, 500}};

    public final List<EqualizerPreset> presets = new ArrayList<>();

    public EqualizerViewModel(@NonNull Application application) {
        super(application);
        EqualizerPreset custom = AppSettings.getCustomPreset(application);
        presets.add(custom != null ? custom : new EqualizerPreset(application.getString(R.string.custom), 1, 0, 0, 0, 0, 0));
        String[] names = application.getResources().getStringArray(R.array.equalizer_preset_names);
        for (int i = 0; i < names.length; i++) {
            int[] b = PRESET_BANDS[i];
            presets.add(new EqualizerPreset(names[i], i + 2, b[0], b[1], b[2], b[3], b[4]));
        }
    }

    public EqualizerPreset getCustomPreset() {
        return presets.get(0);
    }

    public void setEnabled(boolean enabled) {
        AppSettings.setEqualizerEnabled(enabled);
    }

    /**
     * Saves the bands the services apply, whichever preset they come from.
     */
    public void saveBands(EqualizerPreset preset) {
        AppSettings.setCustomPreset(preset);
    }

    public void setBassBoost(int strength) {
        AppSettings.setBassBoostStrength(strength);
    }

    public void setVirtualizer(int strength) {
        AppSettings.setVirtualizerStrength(strength);
    }
}
