/*
 * A serializable value object for one list row. Its int type, set by the create factories, decides
 * whether getName reads folderName or displayName. Every field is public and also has a plain
 * getter and setter, so both paths read and write the same state.
 */
package unnamed;

import java.io.Serializable;

/**
 * One song, video or folder row as the screens and players use it. The factories set the kind;
 * folders carry a folder name and an item count, files a path and their media store fields.
 */
public class MusicItem implements Serializable {

    /**
     * Values for type; TYPE_ALBUM and TYPE_VIDEO_FOLDER are the folder kinds that getName checks.
     */
    public static final int TYPE_SONG = 0;
    public static final int TYPE_ALBUM = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VIDEO_FOLDER = 3;

    /**
     * Left at TYPE_SONG (0) by the default constructor, so new MusicItem() and createSong() give
     * the same kind.
     */
    public int type;
    /**
     * The song list compares this, as text, with the playing media's id to mark the row.
     */
    public int mediaId;
    public String path;
    public String displayName;
    public String title;
    public long duration;
    public long size;
    public long dateAdded;
    public long bookmark;
    public long position;
    public String artist;
    public int albumId;
    public String album;
    public String albumArt;
    public String resolution;
    public String folderName;
    public String bucketId;
    public int itemCount;
    public boolean favorite;
    /**
     * Folders are visible until a hidden-folder record says otherwise.
     */
    public boolean visible = true;
    public String subtitlePath;

    /**
     * Returns the same as createSong: a song-typed item with every other field at its default.
     */
    public static MusicItem newInstance() {
        return createSong();
    }

    /**
     * Each factory sets only type and leaves the rest to the caller, so an unset String field
     * reads as null and a number as 0.
     */
    public static MusicItem createSong() {
        MusicItem item = new MusicItem();
        item.type = TYPE_SONG;
        return item;
    }

    /**
     * An audio folder.
     */
    public static MusicItem createAlbum() {
        MusicItem item = new MusicItem();
        item.type = TYPE_ALBUM;
        return item;
    }

    public static MusicItem createVideo() {
        MusicItem item = new MusicItem();
        item.type = TYPE_VIDEO;
        return item;
    }

    public static MusicItem createVideoFolder() {
        MusicItem item = new MusicItem();
        item.type = TYPE_VIDEO_FOLDER;
        return item;
    }

    /**
     * The folder name for folders, the display name for files.
     */
    public String getName() {
        // Songs and videos fall through to displayName, which is null until it is set.
        return type == TYPE_ALBUM || type == TYPE_VIDEO_FOLDER ? folderName : displayName;
    }

    /**
     * The display name without its extension, as the rename dialogs offer it (the rename adds the
     * extension back).
     */
    public String getFileName() {
        // Cuts the extension's length off the end, so "clip.mp4" with an extension of ".mp4" gives
        // "clip". This assumes displayName is not null and that the extension is a suffix of it.
        return displayName.substring(0, displayName.length() - MediaUtils.getFileExtensionWithDot(displayName).length());
    }

    /**
     * The accessors below only mirror the public fields, with no checks.
     */
    public int getMediaId() { return mediaId; }
    public void setMediaId(int mediaId) { this.mediaId = mediaId; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getDateAdded() { return dateAdded; }
    public void setDateAdded(long dateAdded) { this.dateAdded = dateAdded; }
    public long getBookmark() { return bookmark; }
    public void setBookmark(long bookmark) { this.bookmark = bookmark; }
    public long getPosition() { return position; }
    public void setPosition(long position) { this.position = position; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public int getAlbumId() { return albumId; }
    public void setAlbumId(int albumId) { this.albumId = albumId; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getAlbumArt() { return albumArt; }
    public void setAlbumArt(String albumArt) { this.albumArt = albumArt; }
    public String getResolution() { return resolution; }
    public void setResolution(String resolution) { this.resolution = resolution; }
    public String getFolderName() { return folderName; }
    public void setFolderName(String folderName) { this.folderName = folderName; }
    public String getBucketId() { return bucketId; }
    public void setBucketId(String bucketId) { this.bucketId = bucketId; }
    public int getItemCount() { return itemCount; }
    public void setItemCount(int itemCount) { this.itemCount = itemCount; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public String getSubtitlePath() { return subtitlePath; }
    public void setSubtitlePath(String subtitlePath) { this.subtitlePath = subtitlePath; }
}
