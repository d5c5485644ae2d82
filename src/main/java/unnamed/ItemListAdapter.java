/*
 * Backs a list widget with PasscodeKey entries held by reference, so changes to the list show on
 * the next count or item lookup. Subclasses build each row's view; items must not be null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemListAdapter extends BaseAdapter  {

    public List<PasscodeKey> items;

    public ItemListAdapter(List<PasscodeKey> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PasscodeKey getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries move.
        return position;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

}
