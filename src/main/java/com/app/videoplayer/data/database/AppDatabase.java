package com.app.videoplayer.data.database;

import android.content.Context;

import unnamed.BookmarkDao;
import unnamed.AudioDao;
import unnamed.AudioFolderDao;
import unnamed.VideoFolderDao;
import unnamed.VideoDao;
import unnamed.PlaylistDao;
import unnamed.RecentDao;
import unnamed.DatabaseBuilders;
import unnamed.SongSearchDao;
import unnamed.RoomDatabaseBase;
import unnamed.VideoSearchDao;

public abstract class AppDatabase extends RoomDatabaseBase {

    /**
     * Guards the first creation of the shared database instance.
     */
    public static final Object lock = new Object();

    public abstract AudioDao getAudioDao();

    public abstract VideoDao getVideoDao();

    public abstract PlaylistDao getPlaylistDao();

    public abstract RecentDao getRecentDao();

    public abstract SongSearchDao getSongSearchDao();

    public abstract VideoSearchDao getVideoSearchDao();

    public abstract BookmarkDao getBookmarkDao();

    public abstract AudioFolderDao getAudioFolderDao();

    public abstract VideoFolderDao getVideoFolderDao();

    public static AppDatabase instance = null;

    /**
     * Lazy singleton with a second null check under the lock. The application context keeps the
     * database from holding an activity.
     */
    public static AppDatabase getInstance(Context context) {
        if (null == instance) {
            synchronized (lock) {
                // Another thread may have built the database while this one waited
                if (null == instance) {
                    // The name identifies the stored database; changing it opens a different,
                    // empty one.
                    instance = (AppDatabase) DatabaseBuilders.databaseBuilder(
                            context.getApplicationContext(),
                            AppDatabase.class,
                            "appdatabase"
                    ).build();
                }
            }
        }

        return instance;
    }
}
