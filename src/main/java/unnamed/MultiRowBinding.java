/*
 * Exposes six LinearLayout rows, a divider view and a label as final public fields of a layout
 * binding. The constructor hands the binding component, root and local field count to
 * BaseLayoutBinding before assigning them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class MultiRowBinding extends BaseLayoutBinding {
    public final LinearLayout firstRow;

    public final LinearLayout secondRow;

    public final LinearLayout thirdRow;

    public final LinearLayout fourthRow;

    public final LinearLayout fifthRow;

    public final LinearLayout sixthRow;

    public final View divider;

    public final TextView label;

    // The six rows share one type and are taken in first-to-sixth order, so a swapped argument
    // still compiles and binds the wrong row.
    public MultiRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow,
        LinearLayout fourthRow, LinearLayout fifthRow, LinearLayout sixthRow, View divider,
        TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.divider = divider;
        this.label = label;
    }
}
