/*
 * Supplies twelve keys to the base list adapter and draws each one as a new centered TextView,
 * marking keys by type: the delete key gets the system delete icon and the blank key is disabled.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The PIN keypad: digits 1 to 9, then a blank, 0 and the delete key.
 */
public class PasscodeAdapter extends ItemListAdapter {
    private final Context context;

    public PasscodeAdapter(Context context) {
        super(keys());
        this.context = context;
    }

    private static List<PasscodeKey> keys() {
        List<PasscodeKey> keys = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            keys.add(new PasscodeKey(String.valueOf(i), 0));
        }
        keys.add(new PasscodeKey("", -1));
        keys.add(new PasscodeKey("0", 0));
        // The delete key has empty text, so only its icon shows.
        keys.add(new PasscodeKey("", 2));
        return keys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PasscodeKey item = getItem(position);
        // Each call builds a new view and never reuses convertView.
        TextView key = new TextView(context);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(28);
        // 64 dp converted to pixels, for example 128 px at density 2.
        key.setMinHeight((int) (64 * context.getResources().getDisplayMetrics().density));
        key.setText(item.toString());
        if (item.getType() == 2) {
            key.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_input_delete, 0);
        } else if (item.getType() == -1) {
            key.setEnabled(false);
        }
        return key;
    }
}
