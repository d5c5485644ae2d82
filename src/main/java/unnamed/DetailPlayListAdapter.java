/*
 * A RecyclerView adapter over the items list it inherits from BaseRecyclerAdapter.
 * onCreateViewHolder inflates item_detail_playlist into a Holder; onBindViewHolder sets the title,
 * wires the more button to menuListener and passes the row to bindItemListeners for taps on the
 * row itself.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The songs of a playlist: a tap plays one, its more button opens its menu.
 */
public class DetailPlayListAdapter extends BaseRecyclerAdapter<MusicItem, DetailPlayListAdapter.Holder> {

    public DetailPlayListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_detail_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MusicItem song = items.get(position);
        holder.binding.tvTitle.setText(song.getDisplayName());
        // The lambda captures the song and position at bind time, and menuListener is checked on
        // each click, so it may be set after binding.
        holder.binding.btnMore.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onItemMenuClick(song, position);
            }
        });
        bindItemListeners(holder.itemView, position);
    }

    /**
     * Keeps the inflated binding so that views are not looked up again on rebind.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ItemDetailPlaylistBinding binding;

        public Holder(ItemDetailPlaylistBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
