/*
 * Holds a list adapter's rows, its row callbacks and a set of selected positions. Subclasses bind
 * each row and call bindItemListeners. That sends taps to the click listener or, in selection
 * mode, to toggleSelection, which flips the position, redraws the row and tells the selection
 * listener. Selection is kept by position, not by item, so setItems neither clears nor moves it.
 * getSelectedItems drops positions past the end of the current list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the list adapters: holds the items, the row listeners and the selection. In selection
 * mode a row tap toggles the row instead of reporting a click.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface ItemLongClickListener<T> {
        void onItemLongClick(T item, int position);
    }

    public interface ItemMenuListener<T> {
        void onItemMenuClick(T item, int position);
    }

    /** Told when a row is toggled in selection mode. */
    public interface ItemSelectedListener<T> {
        void onItemSelected(T item, int position);
    }

    public Context context;
    public LayoutInflater inflater;
    public List<T> items = new ArrayList<>();
    public ItemClickListener<T> listener;
    public ItemLongClickListener<T> longClickListener;
    public ItemMenuListener<T> menuListener;
    public ItemSelectedListener<T> selectedListener;
    public boolean selectionMode;
    /**
     * Unordered, and may hold positions past the list end after setSelectedPositions;
     * getSelectedPositions sorts a copy and getSelectedItems bounds-checks each position.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter;
        // null gives an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Wires a bound row: tap (toggle in selection mode), long press, and the selected look.
     * Subclasses call it from onBindViewHolder.
     */
    public void bindItemListeners(View row, final int position) {
        // The item is captured at bind time, so a click reports the item bound to this row.
        final T item = items.get(position);
        // Shows the selected look through the view's activated state.
        row.setActivated(isSelected(position));
        row.setOnClickListener(v -> {
            if (selectionMode) {
                toggleSelection(position);
            } else if (listener != null) {
                listener.onItemClick(item);
            }
        });
        // Returning false when no listener is set lets the long press go on to the view's normal
        // handling.
        row.setOnLongClickListener(v -> {
            if (longClickListener == null) {
                return false;
            }
            longClickListener.onItemLongClick(item, position);
            return true;
        });
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public void toggleSelection(int position) {
        // Out-of-range positions are ignored, so a toggle never adds a position past the list end.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // remove(Integer) removes by value, not by index. If nothing was removed, the position was
        // not selected and is added, so toggling 2 twice leaves the selection as it was.
        if (!selectedPositions.remove(Integer.valueOf(position))) {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);
        if (selectedListener != null) {
            selectedListener.onItemSelected(items.get(position), position);
        }
    }

    public void setAllSelected(boolean selected) {
        // Selects positions 0 to size - 1 of the current list; rows added later by setItems start
        // unselected.
        selectedPositions.clear();
        if (selected) {
            for (int i = 0; i < items.size(); i++) {
                selectedPositions.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /** The selected items in list order; positions past the end of the list are skipped. */
    public ArrayList<T> getSelectedItems() {
        ArrayList<T> selected = new ArrayList<>();
        for (Integer position : getSelectedPositions()) {
            if (position < items.size()) {
                selected.add(items.get(position));
            }
        }
        return selected;
    }

    public ArrayList<Integer> getSelectedPositions() {
        // Returns a sorted copy, so callers get list order and cannot change the selection through
        // it.
        ArrayList<Integer> positions = new ArrayList<>(selectedPositions);
        Collections.sort(positions);
        return positions;
    }

    /** Kept as given, so a selection restored before the items arrive still applies. */
    public void setSelectedPositions(List<Integer> positions) {
        selectedPositions.clear();
        if (positions != null) {
            selectedPositions.addAll(positions);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener<T> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setItemMenuListener(ItemMenuListener<T> menuListener) {
        this.menuListener = menuListener;
    }

    public void setOnItemSelectedListener(ItemSelectedListener<T> selectedListener) {
        this.selectedListener = selectedListener;
    }
}
