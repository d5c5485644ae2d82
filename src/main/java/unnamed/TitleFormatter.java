/*
 * Wraps a title string in a SpannableString with one bold StyleSpan over its whole length, for use
 * as a dialog title.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Dialog titles in bold.
 */
public final class TitleFormatter {

    private TitleFormatter() {
    }

    public static CharSequence format(Context context, String title) {
        SpannableString text = new SpannableString(title);
        // EXCLUSIVE_EXCLUSIVE stops text inserted later at either end from picking up the bold
        // style.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
