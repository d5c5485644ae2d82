/*
 * Binds each song's display name and checks its box when its path is in the selected map. A row
 * tap toggles that path, redraws the row and passes the song to menuListener. selectAll and
 * updateItems fill the map from the shown items. getSelectedItems copies the map's values in check
 * order, which the LinkedHashMap keeps. Within this class only selectAll calls selectionListener;
 * a tap reports through menuListener alone.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Songs with a check box. The checked songs are kept by path, so they stay checked while the
 * search text hides them; a row tap checks or unchecks its song.
 */
public class SelectMusicAdapter extends BaseRecyclerAdapter<MusicItem, SelectMusicAdapter.Holder> {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<MusicItem> selectedItems);
    }

    /**
     * Keyed by path, so two items with the same path count as one check.
     */
    public final Map<String, MusicItem> selected = new LinkedHashMap<>();
    public OnSelectionChangedListener selectionListener;

    public SelectMusicAdapter(Context context) {
        super(context);
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_select_song, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MusicItem song = items.get(position);
        holder.binding.tvTitle.setText(song.getDisplayName());
        holder.binding.checkbox.setChecked(selected.containsKey(song.getPath()));
        holder.itemView.setOnClickListener(v -> {
            // remove returns null when the path was not checked, so the song is then added; a
            // checked song is removed. This toggles with a single lookup.
            if (selected.remove(song.getPath()) == null) {
                selected.put(song.getPath(), song);
            }
            notifyItemChanged(position);
            if (menuListener != null) {
                menuListener.onItemMenuClick(song, position);
            }
        });
    }

    @Override
    public int getSelectedCount() {
        return selected.size();
    }

    public int getTotalCount() {
        return items.size();
    }

    @Override
    public ArrayList<MusicItem> getSelectedItems() {
        return new ArrayList<>(selected.values());
    }

    /**
     * Checks every shown song, or unchecks every song.
     */
    public void selectAll(boolean all) {
        // Clearing first also drops checked songs that the current items do not show. Unchecking
        // therefore clears hidden songs too, and checking all keeps only the shown ones.
        selected.clear();
        if (all) {
            for (MusicItem song : items) {
                selected.put(song.getPath(), song);
            }
        }
        // Every row's box may change, so the whole list is redrawn.
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getSelectedItems());
        }
    }

    /**
     * Shows the songs; with selectAll set, every one of them is checked too.
     */
    public void updateItems(List<MusicItem> songs, boolean selectAll) {
        setItems(songs);
        // Unlike selectAll, the map is not cleared here, so earlier checks stay, hidden ones
        // included; no listener is called.
        if (selectAll) {
            for (MusicItem song : items) {
                selected.put(song.getPath(), song);
            }
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ItemSelectSongBinding binding;

        public Holder(ItemSelectSongBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
