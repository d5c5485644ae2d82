/*
 * Bottom sheet listing the PlaylistManager queue. onViewCreated fills the adapter with the current
 * items and registers as a listener so onListChanged replaces the list; onDestroyView unregisters.
 * A row tap asks PlaybackEventHub to play the item's media id, and the row's play button posts
 * RequestDeleteVideoFromQueue with the item's path on the message bus.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.utils.bus.MessageEvent;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The video queue of the video service. A tap plays that video; the remove button takes the
 * video out of the queue. Both requests go to the service over the message bus.
 */
public class VideoQueueBottomSheet extends BaseBottomSheetFragment implements PlaylistManager.OnQueueChangedListener {

    public BottomSheetVideoQueueBinding binding;
    public QueueAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_video_queue, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new QueueAdapter(view.getContext());
        // The menu listener below is fired by the row's playButton view in QueueAdapter, and the
        // removal request identifies the video by its path.
        adapter.setItemClickListener(item -> PlaybackEventHub.getInstance().playVideo(item.getMediaId()));
        adapter.setItemMenuListener((item, position) ->
                MessageBus.post("RequestDeleteVideoFromQueue", new MessageEvent(item.getPath())));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // Loading the current items first shows the queue at once; later changes arrive through
        // onListChanged.
        adapter.setItems(PlaylistManager.getInstance().getItems());
        PlaylistManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        // The PlaylistManager instance outlives this view, so without unregistering it would keep
        // calling onListChanged on an adapter whose views are gone.
        PlaylistManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onListChanged(List<MusicItem> items) {
        adapter.setItems(items);
    }

    /**
     * The queued videos.
     */
    public static class QueueAdapter extends BaseRecyclerAdapter<MusicItem, QueueAdapter.Holder> {

        public QueueAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_playing_queue_video, parent, false));
        }

        /**
         * position is captured at bind time. bindItemListeners attaches the base adapter's click
         * handling to the whole row.
         */
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MusicItem item = items.get(position);
            holder.binding.label.setText(item.getDisplayName());
            holder.binding.playButton.setOnClickListener(v -> {
                if (menuListener != null) {
                    menuListener.onItemMenuClick(item, position);
                }
            });
            bindItemListeners(holder.itemView, position);
        }

        /**
         * Holds the row's data binding so onBindViewHolder reaches label and playButton directly.
         */
        public static class Holder extends RecyclerView.ViewHolder {
            public final ItemPlayingQueueVideoBinding binding;

            public Holder(ItemPlayingQueueVideoBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
