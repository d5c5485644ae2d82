/*
 * Exposes five label and vertical seek bar pairs of the equalizer layout as final fields, assigned
 * once in the constructor in parameter order.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.app.videoplayer.ui.components.VerticalSeekBar;

/**
 * Views of the equalizer_view layout that callers read; EqualizerViewBinding fills them.
 */
public abstract class ViewEqualizerBinding extends BaseLayoutBinding {
    /**
     * The fields pair up by number, labelN with seekBarN, and a subclass must pass them in that
     * alternating order.
     */
    public final TextView label1;

    public final VerticalSeekBar seekBar1;

    public final TextView label2;

    public final VerticalSeekBar seekBar2;

    public final TextView label3;

    public final VerticalSeekBar seekBar3;

    public final TextView label4;

    public final VerticalSeekBar seekBar4;

    public final TextView label5;

    public final VerticalSeekBar seekBar5;

    /**
     * Labels of different numbers share a type, as do seek bars, so swapping two of them still
     * compiles but binds the wrong view; the numbered order has to be kept by hand.
     */
    public ViewEqualizerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView label1,
            VerticalSeekBar seekBar1,
            TextView label2,
            VerticalSeekBar seekBar2,
            TextView label3,
            VerticalSeekBar seekBar3,
            TextView label4,
            VerticalSeekBar seekBar4,
            TextView label5,
            VerticalSeekBar seekBar5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label1 = label1;
        this.seekBar1 = seekBar1;
        this.label2 = label2;
        this.seekBar2 = seekBar2;
        this.label3 = label3;
        this.seekBar3 = seekBar3;
        this.label4 = label4;
        this.seekBar4 = seekBar4;
        this.label5 = label5;
        this.seekBar5 = seekBar5;
    }
}
