package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions on the system display metrics, so they work without a Context (for instance in a
 * field initializer).
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
