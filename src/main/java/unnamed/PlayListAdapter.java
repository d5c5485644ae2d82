/*
 * Binds each PlaylistRecord's name into an item_play_list row, sends the more button to the menu
 * listener, and leaves row taps to the base adapter's bindItemListeners.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The playlists of the playlist tab: a long press opens one, its more button opens its menu.
 */
public class PlayListAdapter extends BaseRecyclerAdapter<PlaylistRecord, PlayListAdapter.Holder> {

    public PlayListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_play_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PlaylistRecord playlist = items.get(position);
        holder.binding.tvName.setText(playlist.getName());
        // Set again on every bind because holders are reused; position is the one at bind time.
        holder.binding.btnMore.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onItemMenuClick(playlist, position);
            }
        });
        // Row-level listeners come from the base class; this adapter adds only the more button.
        bindItemListeners(holder.itemView, position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ItemPlayListBinding binding;

        public Holder(ItemPlayListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
