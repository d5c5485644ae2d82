/*
 * Holds one process-wide instance whose lists start empty; the setters replace a list with the
 * caller's own list object rather than copying it. The getters return the live lists, so anything
 * a caller adds is seen by every other holder, and nothing here clears them. The play-next and
 * queue lists have no setter, so they are filled by adding to the returned list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands lists over between the screens, the repository and the player services: deleted songs and
 * videos, songs to play next or queue, and videos waiting to be locked.
 */
public class PendingMediaLists {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    public static final PendingMediaLists instance = new PendingMediaLists();

    public List<MusicItem> pendingLockVideos = new ArrayList<>();
    public List<MusicItem> deletedSongs = new ArrayList<>();
    public List<MusicItem> deletedSongFolders = new ArrayList<>();
    public List<String> deletedSongPaths = new ArrayList<>();
    public List<String> deletedVideoPaths = new ArrayList<>();
    public List<String> folderPathsToPlayNext = new ArrayList<>();
    public List<String> folderPathsToQueue = new ArrayList<>();
    public List<MusicItem> songsToPlayNext = new ArrayList<>();
    public List<MusicItem> songsToQueue = new ArrayList<>();

    public static PendingMediaLists getInstance() {
        return instance;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes show through here.
     */
    public void setPendingLockVideos(List<MusicItem> videos) { pendingLockVideos = videos; }
    public void setDeletedSongs(List<MusicItem> songs) { deletedSongs = songs; }
    public void setDeletedSongFolders(List<MusicItem> folders) { deletedSongFolders = folders; }
    public void setDeletedSongPaths(List<String> songPaths) { deletedSongPaths = songPaths; }
    public void setDeletedVideoPaths(List<String> videoPaths) { deletedVideoPaths = videoPaths; }
    public List<String> getDeletedSongPaths() { return deletedSongPaths; }
    public List<String> getDeletedVideoPaths() { return deletedVideoPaths; }
    public List<String> getFolderPathsToPlayNext() { return folderPathsToPlayNext; }
    public List<String> getFolderPathsToQueue() { return folderPathsToQueue; }
    public List<MusicItem> getSongsToPlayNext() { return songsToPlayNext; }
    public List<MusicItem> getSongsToQueue() { return songsToQueue; }
}
