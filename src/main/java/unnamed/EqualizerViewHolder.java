package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the equalizer preset list, holding its binding.
 */
public class EqualizerViewHolder extends RecyclerView.ViewHolder {
    private final ItemEqualizerBinding binding;

    public EqualizerViewHolder(ItemEqualizerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ItemEqualizerBinding getBinding() {
        return binding;
    }
}
