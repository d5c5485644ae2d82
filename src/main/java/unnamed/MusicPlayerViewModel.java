/*
 * Keeps LiveData that mirror the music service connection and passes the screen's button presses
 * to the service's transport controls. attachMediaBrowser must run first: until then mediaBrowser
 * is null, so the controls and metadata calls return null or do nothing. Playback state feeds
 * playing, metadata feeds currentSong after a disk-thread lookup of the favorite flag, and the
 * connected signal seeds the repeat/shuffle icon, which toggleRepeatShuffle then sets directly.
 */
package unnamed;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;

import mediaplayer.musicplayer.videoplayer.allformat.R;

/**
 * The now-playing screen's state, followed from the music service: the song (with its favorite
 * flag), the play state and the repeat/shuffle icon; and the screen's controls.
 */
public class MusicPlayerViewModel extends ViewModel {

    public final MediaRepository repository;
    public MediaServiceConnector mediaBrowser;
    public final MediatorLiveData<PlaybackStateCompat> playbackState = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> playing = new MediatorLiveData<>();
    public final MediatorLiveData<MusicItem> currentSong = new MediatorLiveData<>();
    public final MediatorLiveData<Integer> playIcon = new MediatorLiveData<>();

    public MusicPlayerViewModel(DataRepository dataRepository) {
        repository = dataRepository.mediaRepository;
        // playing is derived from playbackState, so it changes only once attachMediaBrowser has
        // given playbackState a source.
        playing.addSource(playbackState, state -> playing.setValue(PlaybackUtils.isPlaying(state)));
    }

    public void attachMediaBrowser(MediaServiceConnector connector) {
        mediaBrowser = connector;
        playbackState.addSource(connector.getPlaybackState(), playbackState::setValue);
        currentSong.addSource(connector.getMetadata(), metadata -> {
            if (metadata != null) {
                MusicItem song = PlaybackUtils.toMusicItem(metadata);
                // The favorite lookup runs on the disk executor, hence postValue rather than
                // setValue; null metadata leaves the last song in place.
                repository.executors.diskIO().execute(() -> currentSong.postValue(repository.applyFavoriteFlag(song)));
            }
        });
        playIcon.addSource(connector.getConnected(), connected -> {
            // The controller is read again on each connected change; if it is still null the icon
            // keeps its previous value.
            MediaControllerCompat controller = connector.getMediaController();
            if (controller != null) {
                showPlayMode(controller.getRepeatMode(), controller.getShuffleMode());
            }
        });
    }

    public LiveData<Boolean> isPlaying() {
        return playing;
    }

    public LiveData<MusicItem> getCurrentSong() {
        return currentSong;
    }

    public LiveData<PlaybackStateCompat> getPlaybackState() {
        return playbackState;
    }

    public LiveData<Integer> getPlayIcon() {
        return playIcon;
    }

    public MediaMetadataCompat getMetadata() {
        return mediaBrowser == null ? null : mediaBrowser.getMetadata().getValue();
    }

    public final MediaControllerCompat.TransportControls controls() {
        return mediaBrowser == null ? null : mediaBrowser.getTransportControls();
    }

    public void skipNext() {
        if (controls() != null) {
            controls().skipToNext();
        }
    }

    public void skipPrevious() {
        if (controls() != null) {
            controls().skipToPrevious();
        }
    }

    public void playPause() {
        if (controls() != null) {
            // Decides from the last mirrored state: pause if that state shows playing, otherwise
            // play.
            if (PlaybackUtils.isPlaying(playbackState.getValue())) {
                controls().pause();
            } else {
                controls().play();
            }
        }
    }

    /**
     * Steps repeat all, repeat one, shuffle, then repeat all again.
     */
    public void toggleRepeatShuffle() {
        MediaControllerCompat controller = mediaBrowser == null ? null : mediaBrowser.getMediaController();
        if (controller == null) {
            return;
        }
        // These defaults, repeat all without shuffle, are the result when shuffle is on or the
        // repeat mode is neither all nor one. Example: repeat one with no shuffle keeps repeat all
        // and sets shuffle all, and the icon then shows shuffle.
        int repeat = PlaybackStateCompat.REPEAT_MODE_ALL;
        int shuffle = PlaybackStateCompat.SHUFFLE_MODE_NONE;
        if (controller.getShuffleMode() == PlaybackStateCompat.SHUFFLE_MODE_NONE) {
            if (controller.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ALL) {
                repeat = PlaybackStateCompat.REPEAT_MODE_ONE;
            } else if (controller.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ONE) {
                shuffle = PlaybackStateCompat.SHUFFLE_MODE_ALL;
            }
        }
        controller.getTransportControls().setRepeatMode(repeat);
        controller.getTransportControls().setShuffleMode(shuffle);
        // Sets the icon from the requested modes at once rather than waiting for the controller to
        // report them.
        showPlayMode(repeat, shuffle);
    }

    public final void showPlayMode(int repeatMode, int shuffleMode) {
        // Shuffle takes priority: any shuffle mode other than none shows the shuffle icon whatever
        // the repeat mode is.
        if (shuffleMode != PlaybackStateCompat.SHUFFLE_MODE_NONE) {
            playIcon.setValue(R.drawable.ic_shuffle);
        } else if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
            playIcon.setValue(R.drawable.ic_repeat_one);
        } else {
            playIcon.setValue(R.drawable.ic_repeat_all);
        }
    }

    public void setFavorite(boolean favorite) {
        MusicItem song = currentSong.getValue();
        if (song != null) {
            // The item already in currentSong is changed in place and not posted again, so
            // observers are not notified; the repository is asked to store the flag.
            song.setFavorite(favorite);
            repository.setSongFavorite(song, favorite);
        }
    }

    public void addToPlaylist(PlaylistRecord playlist, MusicItem song) {
        if (song != null) {
            // Ignored for a null song; playlist itself must not be null because its id is read.
            repository.insertPlaylistSongs(playlist.getId(), Collections.singletonList(song));
        }
    }

    /** Adds the song to the favorites (the picker's second row). */
    public void addToFavorites(MusicItem song) {
        if (song != null) {
            repository.addSongsToFavorites(Collections.singletonList(song));
        }
    }

    /** Deletes the song's file; the service then drops it from the queue. */
    public void removeSong(MusicItem song) {
        // Unlike the other song methods, this passes the song on without a null check.
        repository.deleteSong(song);
    }

    public void createPlaylist(String name, MusicItem song, InputConfirmListener listener) {
        if (song != null) {
            ArrayList<MusicItem> songs = new ArrayList<>();
            songs.add(song);
            // A one-element list is built because the repository call takes a list; listener is
            // handed on with it.
            repository.createPlaylistWithSongs(name, songs, listener);
        }
    }
}
