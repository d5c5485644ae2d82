/*
 * Shows each scan-list folder as one switch, labelled with its folder name and checked by its
 * visible flag; the item list and click listener come from BaseRecyclerAdapter. A click hands the
 * folder to the listener, which decides what changes.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Folders of the scan list, each with a switch that is on while the folder is shown; a tap on
 * the switch goes to the click listener.
 */
public class ManageScanAdapter extends BaseRecyclerAdapter<MusicItem, ManageScanAdapter.Holder> {

    public ManageScanAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated through data binding, so the holder reaches the switch as a field of
        // the binding.
        return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_manage_scan_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MusicItem folder = items.get(position);
        holder.binding.switchVisible.setText(folder.getFolderName());
        holder.binding.switchVisible.setChecked(folder.isVisible());
        // A click toggles the switch on screen at once, but the folder's flag changes only when
        // the listener acts and the row is bound again.
        holder.binding.switchVisible.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(folder);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ItemManageScanVideoBinding binding;

        public Holder(ItemManageScanVideoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
