/*
 * Shows each saved search keyword in a MusicListAdapter.Holder inflated from the history row
 * layout. Row taps go through the base adapter's item listeners, and the holder's more button
 * hands the entry and its position to the menu listener.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Song search history rows: the keyword, and a button that deletes the entry.
 */
public class SuggestionAdapter extends BaseRecyclerAdapter<SongSearchEntry, MusicListAdapter.Holder> {

    public SuggestionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MusicListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicListAdapter.Holder(inflater.inflate(R.layout.item_search_music_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListAdapter.Holder holder, int position) {
        SongSearchEntry entry = items.get(position);
        holder.title.setText(entry.getKeyword());
        bindItemListeners(holder.itemView, position);
        // The lambda captures position at bind time, so the menu listener gets the position the
        // row had when last bound.
        holder.more.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onItemMenuClick(entry, position);
            }
        });
    }
}
