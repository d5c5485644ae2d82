/*
 * A RecyclerView adapter that binds MusicItem rows and marks the one the media session is playing.
 * The owner pushes session metadata and playback state in through setCurrentMetadata and
 * setPlaybackState. Each of these stores one field and rebinds every row, and onBindViewHolder
 * shows the mark only when both agree.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * Song rows: title, artist and length, a more button, and a mark on the song the service is
 * playing.
 */
public class MusicListAdapter extends BaseRecyclerAdapter<MusicItem, MusicListAdapter.Holder> {

    /**
     * The row layout inflated for every row; the one-argument constructor picks item_list_music.
     */
    public final int layoutId;
    /**
     * The media id of the session's current item; null clears every mark.
     */
    public String playingId;
    /**
     * Also true for a paused session, so the mark stays while playback is paused.
     */
    public boolean playing;

    public MusicListAdapter(Context context) {
        this(context, R.layout.item_list_music);
    }

    public MusicListAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public void setCurrentMetadata(MediaMetadataCompat metadata) {
        playingId = metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        notifyDataSetChanged();
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        playing = PlaybackUtils.isPlaying(state) || PlaybackUtils.isPaused(state);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MusicItem item = items.get(position);
        holder.title.setText(item.getTitle() != null ? item.getTitle() : item.getDisplayName());
        holder.subtitle.setText(item.getArtist() + " - " + MediaUtils.formatDuration(context, item.getDuration()));
        // For example, a row with mediaId 42 shows the mark only when playingId is "42" and
        // playing is true.
        holder.playing.setVisibility(playing && String.valueOf(item.getMediaId()).equals(playingId) ? View.VISIBLE : View.GONE);
        bindRow(holder, position);
    }

    /** The row's tap, long press and more button. */
    public final void bindRow(Holder holder, int position) {
        bindItemListeners(holder.itemView, position);
        // The click reads the item at the bound position and does nothing when no menu listener is
        // set.
        holder.more.setOnClickListener(v -> {
            if (menuListener != null) {
                menuListener.onItemMenuClick(items.get(position), position);
            }
        });
    }

    /**
     * The views of a row of the music lists.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final ImageView playing;
        public final View more;

        /**
         * Looks up the four views once per holder, so binding a row needs no findViewById.
         */
        public Holder(View row) {
            super(row);
            title = row.findViewById(R.id.tv_title);
            subtitle = row.findViewById(R.id.tv_subtitle);
            playing = row.findViewById(R.id.iv_playing);
            more = row.findViewById(R.id.btn_more);
        }
    }
}
