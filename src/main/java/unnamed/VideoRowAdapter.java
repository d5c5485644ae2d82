/*
 * Generic row adapter for video lists. Subclasses supply getName and getInfo, and rows are
 * inflated from the layout id given to the constructor. Each bind sets both texts, attaches the
 * base adapter's item listeners to the row, and makes the more button pass the item and its bound
 * position to the menu listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Base of the video screens' adapters: each row shows a name, a line of details and a "more"
 * button that opens the row menu.
 */
public abstract class VideoRowAdapter<T> extends BaseRecyclerAdapter<T, VideoRowAdapter.RowHolder> {

    /**
     * Every layout passed in must contain tv_name, tv_info and btn_more, because onBindViewHolder
     * uses all three views without null checks.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView info;
        public final View more;

        public RowHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            info = view.findViewById(R.id.tv_info);
            more = view.findViewById(R.id.btn_more);
        }
    }

    public final int layoutId;

    public VideoRowAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public abstract CharSequence getName(T item);

    public abstract CharSequence getInfo(T item);

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        T item = items.get(position);
        holder.name.setText(getName(item));
        holder.info.setText(getInfo(item));
        bindItemListeners(holder.itemView, position);
        holder.more.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onItemMenuClick(item, position);
            }
        });
    }

    /**
     * The screen hears every toggle of a row in selection mode.
     */
    public void setVideoListActions(VideoListActions actions) {
        // Adapts the base item-selected listener to VideoListActions, dropping the item and
        // position. actions must be non-null, since the lambda calls it directly.
        setOnItemSelectedListener((item, position) -> actions.onSelectionChanged());
    }
}
