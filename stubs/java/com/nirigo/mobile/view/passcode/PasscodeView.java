// Stands in for com.nirigo.mobile.view.passcode.PasscodeView (passcodeview library, not served): a keypad of the adapter's keys in three columns.
package com.nirigo.mobile.view.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListAdapter;

/**
 * Lays out one view per adapter item, three to a row, and reports a tapped key with its item.
 */
public class PasscodeView extends GridLayout {

    public interface OnItemClickListener {
        void onItemClick(PasscodeView view, int position, View item, Object o);
    }

    private OnItemClickListener listener;

    public PasscodeView(Context context) {
        this(context, null);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setAdapter(final ListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View key = adapter.getView(i, null, this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(key, params);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(PasscodeView.this, position, key, adapter.getItem(position));
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
