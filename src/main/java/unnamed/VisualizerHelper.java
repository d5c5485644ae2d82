package unnamed;

import android.media.AudioManager;
import android.media.audiofx.Visualizer;

import com.app.videoplayer.ui.components.VisualizerView;

/**
 * Feeds a VisualizerView with the waveform of one audio session.
 */
public final class VisualizerHelper {
    private static VisualizerHelper instance;
    private Visualizer visualizer;

    public static synchronized VisualizerHelper getInstance() {
        if (instance == null) {
            instance = new VisualizerHelper();
        }
        return instance;
    }

    /**
     * Captures the session's waveform into the view, in place of any earlier session. -1 (no
     * session) only stops the earlier capture.
     */
    public void bindAudioSession(final VisualizerView view, int audioSessionId, AudioManager audioManager) {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        if (audioSessionId == -1) {
            return;
        }
        visualizer = new Visualizer(audioSessionId);
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                view.updateVisualizer(waveform);
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }
}
