/*
 * Reuses MusicListAdapter.Holder and fills its title, subtitle and more views from each folder;
 * row taps go through bindItemListeners and the more button goes to menuListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Audio folder rows: name, song count and path, and a more button.
 */
public class FolderMusicAdapter extends BaseRecyclerAdapter<MusicItem, MusicListAdapter.Holder> {

    public FolderMusicAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MusicListAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicListAdapter.Holder(inflater.inflate(R.layout.item_folder_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MusicListAdapter.Holder holder, int position) {
        MusicItem folder = items.get(position);
        holder.title.setText(folder.getFolderName());
        // Only a count above 1 takes the plural string, so 0 and 1 both use the singular. For
        // example, 3 songs give "3", the songs string, " - " and the path.
        holder.subtitle.setText(folder.getItemCount() + " " + context.getString(folder.getItemCount() > 1 ? R.string.songs : R.string.song)
                + " - " + folder.getPath());
        bindItemListeners(holder.itemView, position);
        holder.more.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onItemMenuClick(folder, position);
            }
        });
    }
}
