/*
 * Binds each search result row through the music list adapter, then replaces the title with the
 * item's display name. The first case-insensitive match of the trimmed keyword is colored red. A
 * null name shows as empty text with no span, and a null, empty or blank keyword leaves the name
 * unmarked.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import java.util.Locale;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Search results: song rows with the searched keyword marked in the name.
 */
public class SongAdapter extends MusicListAdapter {

    public String keyword;

    public SongAdapter(Context context) {
        super(context, R.layout.item_search_music_result);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        String name = items.get(position).getDisplayName();
        SpannableString text = new SpannableString(name == null ? "" : name);
        if (name != null && !TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
            String key = keyword.trim().toLowerCase(Locale.US);
            // Both strings are lowercased with Locale.US, so case does not matter. For example,
            // keyword " Love " and name "My love song" give key "love" and start 3, so the span
            // covers 3 to 7.
            int start = name.toLowerCase(Locale.US).indexOf(key);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.RED), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.title.setText(text);
    }
}
