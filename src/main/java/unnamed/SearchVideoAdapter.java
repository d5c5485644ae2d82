package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.util.Locale;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The videos found by a search; the searched text is shown in bold in each name.
 */
public class SearchVideoAdapter extends VideoListAdapter {

    public String query = "";

    public SearchVideoAdapter(Context context) {
        super(context, R.layout.item_search_video_result);
    }

    /**
     * Sets the text to mark in the names of the next items.
     */
    public void filter(String query) {
        this.query = query == null ? "" : query.trim();
    }

    @Override
    public CharSequence getName(MusicItem item) {
        String name = String.valueOf(item.getName());
        int start = TextUtils.isEmpty(query) ? -1 : name.toLowerCase(Locale.US).indexOf(query.toLowerCase(Locale.US));
        if (start < 0) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        text.setSpan(new StyleSpan(Typeface.BOLD), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
