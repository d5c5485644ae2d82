/*
 * Holds the play button, icon and label views of a control bar layout as final public fields. The
 * constructor first hands the binding component, root view and local field count to
 * BaseLayoutBinding, then stores the three views as given.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class ControlBarBinding extends BaseLayoutBinding {
    public final AppCompatImageButton playButton;

    public final AppCompatImageView icon;

    public final TextView label;

    public ControlBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageButton playButton, AppCompatImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.icon = icon;
        this.label = label;
    }
}
