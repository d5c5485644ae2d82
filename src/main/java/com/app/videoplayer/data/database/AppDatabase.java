/*
 * Room database with nine entity tables for favourite songs, playlists and their songs, recent
 * plays, song and video search entries, bookmarks, and audio and video folders, with one abstract
 * DAO accessor per area that Room implements. getInstance lazily builds a single database file
 * named "appdatabase" using double-checked locking on a volatile field, so all callers share one
 * instance.
 */
package com.app.videoplayer.data.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.AudioFolderRecord;
import unnamed.BookmarkDao;
import unnamed.BookmarkRecord;
import unnamed.FavoriteSongDao;
import unnamed.FavoriteSongRecord;
import unnamed.AudioFolderDao;
import unnamed.VideoFolderDao;
import unnamed.PlaylistSongDao;
import unnamed.PlaylistSongRecord;
import unnamed.PlaylistDao;
import unnamed.PlaylistRecord;
import unnamed.RecentDao;
import unnamed.RecentPlayRecord;
import unnamed.SongSearchDao;
import unnamed.SongSearchEntry;
import unnamed.VideoFolderRecord;
import unnamed.VideoSearchDao;
import unnamed.VideoSearchEntry;

/**
 * Version 1, and no migrations are added in the builder below; exportSchema false means Room
 * writes no schema file.
 */
@Database(entities = {FavoriteSongRecord.class, PlaylistSongRecord.class, PlaylistRecord.class, RecentPlayRecord.class,
        SongSearchEntry.class, VideoSearchEntry.class, BookmarkRecord.class, AudioFolderRecord.class,
        VideoFolderRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final Object lock = new Object();

    public abstract FavoriteSongDao favoriteSongDao();

    public abstract PlaylistSongDao playlistSongDao();

    public abstract PlaylistDao playlistDao();

    public abstract RecentDao recentPlayDao();

    public abstract SongSearchDao songSearchDao();

    public abstract VideoSearchDao videoSearchDao();

    public abstract BookmarkDao bookmarkDao();

    public abstract AudioFolderDao audioFolderDao();

    public abstract VideoFolderDao videoFolderDao();

    // Volatile, so a thread that reads a non-null instance also sees it fully built.
    public static volatile AppDatabase instance = null;

    public static AppDatabase getInstance(Context context) {
        if (null == instance) {
            synchronized (lock) {
                // Another thread may have built the database while this one waited
                if (null == instance) {
                    // The application context is used so that the singleton keeps no reference to
                    // an activity passed in.
                    instance = Room.databaseBuilder(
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
