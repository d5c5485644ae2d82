/*
 * A process-wide holder built lazily by init, which saves the application context in
 * AppContextProvider and builds the single instance under the class lock. getInstance and
 * getMediaRepository call init first, so any context works on first use. The song lookups delegate
 * to the audio track repository.
 */
package unnamed;

import android.content.Context;

import com.app.videoplayer.data.database.AppDatabase;

import java.util.List;

/**
 * Builds the database, the executors and both repositories once, when the app starts. Screens
 * hand it to their view-model factories; the music service looks songs up through it.
 */
public class DataRepository {

    /**
     * Set once by init; read it through getInstance, which synchronizes on the class.
     */
    public static DataRepository instance;

    public final AppDatabase database;
    public final AppExecutors executors;
    public final MediaRepository mediaRepository;
    public final AudioTrackRepository audioTrackRepository;

    /**
     * The executors are fetched before mediaRepository, which takes them, and both repositories
     * share the one database.
     */
    public DataRepository(Context context) {
        database = AppDatabase.getInstance(context);
        executors = AppExecutors.getInstance();
        mediaRepository = MediaRepository.getInstance(context, context.getContentResolver(), executors, database);
        audioTrackRepository = AudioTrackRepository.getInstance(context.getContentResolver(), database);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context is used here and for the constructor, so a passed activity
            // is not kept.
            AppContextProvider.context = context.getApplicationContext();
            instance = new DataRepository(context.getApplicationContext());
        }
    }

    public static DataRepository getInstance(Context context) {
        // Each call takes the class lock through init, even once the instance exists.
        init(context);
        return instance;
    }

    public static MediaRepository getMediaRepository(Context context) {
        return getInstance(context).mediaRepository;
    }

    public List<MusicItem> getFavoriteSongs() {
        return audioTrackRepository.getFavoriteTracks();
    }

    /**
     * The songs directly in the given folders.
     */
    public List<MusicItem> getSongsInFolders(List<String> folders) {
        return audioTrackRepository.getTracksInFolders(folders);
    }

    public List<MusicItem> getPlayListSongs(int playlistId) {
        return audioTrackRepository.getPlaylistTracks(playlistId);
    }

    public List<MusicItem> getFolderSongs(String folderPath) {
        return audioTrackRepository.getTracksInFolder(folderPath);
    }
}
