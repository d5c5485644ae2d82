/*
 * Shows equalizer presets as a list of names, with one selected row and one enabled flag shared by
 * all rows. onBindViewHolder reads both fields on each bind. A row click, selectItem and
 * setItemsEnabled therefore only change a field and ask the RecyclerView to rebind the affected
 * rows. updateItem changes a stored preset's bands without any rebind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

public class EqualizerAdapter extends BaseRecyclerAdapter<EqualizerPreset, EqualizerViewHolder> {

    /**
     * Applied to every row's name view at bind time; change it through setItemsEnabled so that the
     * rows rebind.
     */
    public boolean                                            enabled = true;
    /**
     * Adapter index of the highlighted row; NO_POSITION (-1) means no row is selected.
     */
    public int                                                selectedPosition = RecyclerView.NO_POSITION;

    public EqualizerAdapter(Context context) {

        super(context);
    }

    /**
     * Returns the first non-null preset whose id is 1, or null when there is none or the list is
     * null or empty.
     */
    public EqualizerPreset getCustomPreset() {

        if (items != null && !items.isEmpty()) {
            for (EqualizerPreset preset : items) {
                if (preset != null && 1 == preset.getId()) {
                    return preset;
                }
            }
        }
        return null;
    }

    public EqualizerPreset getSelectedItem() {

        // The range check makes NO_POSITION and an index past the end return null instead of
        // throwing.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            return items.get(selectedPosition);
        }
        return null;
    }

    public int getItemLayoutId() {

        return R.layout.item_equalizer;
    }

    @Override
    public void onBindViewHolder(EqualizerViewHolder vh, int position) {

        EqualizerPreset preset = items.get(position);
        if (preset != null) {

                    vh.getBinding().tvName.setText(preset.getName());
                    vh.getBinding().tvName.setEnabled(enabled);
                    vh.getBinding().tvName.setSelected(position == selectedPosition);
                    // The click handler keeps the position from this bind. Example: row 2 is
                    // selected and row 5 is clicked. The listener gets preset 5, row 2 rebinds
                    // unselected, then row 5 rebinds selected.
                    vh.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (listener != null) {
                                listener.onItemClick(preset);
                            }
                            if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
                                notifyItemChanged(selectedPosition);
                            }
                            selectedPosition = position;
                            notifyItemChanged(selectedPosition);
                        }
                    });
        }
    }

    @Override
    public EqualizerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new EqualizerViewHolder(DataBindingUtil.inflate(inflater, getItemLayoutId(), parent, false));
    }

    public void setItemsEnabled(boolean enabled) {

        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void selectItem(EqualizerPreset item) {

        if (item != null) {
            EqualizerPreset preset;
            for (int i = 0 ; i < items.size(); i++) {
                preset = items.get(i);
                // Matches by equals and stops at the first hit; if nothing matches, the selection
                // stays as it was.
                if (preset != null && preset.equals(item)) {
                    int lastSelectedPosition = selectedPosition;
                    selectedPosition = i;
                    if (lastSelectedPosition != RecyclerView.NO_POSITION) {
                        notifyItemChanged(lastSelectedPosition);
                    }
                    notifyItemChanged(selectedPosition);
                    break;
                }
            }
        }
    }

    public void updateItem(EqualizerPreset item) {

        if (item != null) {
            for (int i = 0; i < items.size(); i++) {
                EqualizerPreset preset = items.get(i);
                if (preset == null) {
                    continue;
                }
                // Presets are matched by id, and only the five band values are copied into the
                // stored object. The name, the only thing a row shows, is left alone, so no rebind
                // follows.
                if (preset.getId() == item.getId()) {
                    preset.setBand1(item.getBand1());
                    preset.setBand2(item.getBand2());
                    preset.setBand3(item.getBand3());
                    preset.setBand4(item.getBand4());
                    preset.setBand5(item.getBand5());
                    items.set(i, preset);
                    break;
                }
            }
        }
    }
}
