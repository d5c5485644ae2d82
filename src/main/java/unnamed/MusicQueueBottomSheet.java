/*
 * Shows the shared PlayQueueManager queue in a list and sends taps to the music service through
 * its own MediaServiceConnector. The connector is made in onViewCreated and connected from onStart
 * to onStop, so play and remove do nothing outside that span or before the connection is up. The
 * sheet listens to the queue manager from onViewCreated to onDestroyView and replaces the
 * adapter's items on each change; remove only sends a command, so the list changes only when a
 * queue change is then notified.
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

import com.app.videoplayer.service.media.MediaPlaybackService;

import java.util.List;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The music queue of the music service. A tap plays that song; the remove button takes the song
 * out of the queue.
 */
public class MusicQueueBottomSheet extends BaseBottomSheetFragment implements PlayQueueManager.OnQueueChangedListener {

    public BottomSheetMusicQueueBinding binding;
    public QueueAdapter adapter;
    public MediaServiceConnector mediaServiceConnector;

    /** The song with this media id is shown as the current one. */
    public static MusicQueueBottomSheet newInstance(int mediaId) {
        MusicQueueBottomSheet sheet = new MusicQueueBottomSheet();
        Bundle args = new Bundle();
        args.putInt("ext_media_id", mediaId);
        sheet.setArguments(args);
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_music_queue, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mediaServiceConnector = new MediaServiceConnector(requireContext(), MediaPlaybackService.class);
        adapter = new QueueAdapter(requireContext());
        // Falls back to -1, the adapter's own default, when no id was passed.
        adapter.currentMediaId = getArguments() == null ? -1 : getArguments().getInt("ext_media_id", -1);
        adapter.setItemClickListener(this::play);
        adapter.setItemMenuListener((item, position) -> remove(item));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // Fills the list at once from the current queue, then follows later changes through
        // onListChanged.
        adapter.setItems(PlayQueueManager.getInstance().getQueue());
        PlayQueueManager.getInstance().addListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The connector exists by now because onViewCreated runs before onStart.
        mediaServiceConnector.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        mediaServiceConnector.disconnect();
    }

    @Override
    public void onDestroyView() {
        // The manager keeps listeners in its own list, so without this the sheet would stay
        // reachable and onListChanged would keep updating the adapter.
        PlayQueueManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onListChanged(List<MusicItem> mediaFiles) {
        adapter.setItems(mediaFiles);
    }

    /** Plays the queue from this song; nothing happens before the service is connected. */
    public final void play(MusicItem item) {
        if (mediaServiceConnector.getTransportControls() != null) {
            // The service gets the media id as a string; the queue itself is not touched here.
            mediaServiceConnector.getTransportControls().playFromMediaId(String.valueOf(item.getMediaId()), null);
            // Moves the highlight at once and rebinds every row instead of waiting for the
            // service.
            adapter.currentMediaId = item.getMediaId();
            adapter.notifyDataSetChanged();
        }
    }

    public final void remove(MusicItem item) {
        if (mediaServiceConnector.getMediaController() != null) {
            Bundle extras = new Bundle();
            // The service's removal command names the song by path, not media id, and no reply is
            // awaited.
            extras.putString("extra_song_path_to_remove_from_queue", item.getPath());
            mediaServiceConnector.getMediaController().sendCommand(
                    "mediaplayer.musicplayer.videoplayer.allformat.command.remove_song_from_queue", extras, null);
        }
    }

    /**
     * The queued songs; the current one is shown selected.
     */
    public static class QueueAdapter extends BaseRecyclerAdapter<MusicItem, QueueAdapter.Holder> {

        /**
         * Media id of the highlighted row, compared with each item at bind time.
         */
        public int currentMediaId = -1;

        public QueueAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(inflater, R.layout.item_playing_queue_music, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            MusicItem item = items.get(position);
            // Falls back to the display name when the title is null.
            holder.binding.tvTitle.setText(item.getTitle() != null ? item.getTitle() : item.getDisplayName());
            holder.itemView.setSelected(item.getMediaId() == currentMediaId);
            // The sheet's listener uses only the item, which this lambda captures at bind time.
            holder.binding.btnRemove.setOnClickListener(v -> {
                if (menuListener != null) {
                    menuListener.onItemMenuClick(item, position);
                }
            });
            // Row taps go through the base adapter, where the sheet set its click listener to
            // play.
            bindItemListeners(holder.itemView, position);
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final ItemPlayingQueueMusicBinding binding;

            public Holder(ItemPlayingQueueMusicBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
