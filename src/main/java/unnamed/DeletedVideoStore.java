package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands lists over between the screens, the repository and the player services: deleted songs and
 * videos, songs to play next or queue, and videos waiting to be locked.
 */
public class DeletedVideoStore {

    public static final DeletedVideoStore instance = new DeletedVideoStore();

    public List<MusicItem> pendingLockVideos = new ArrayList<>();
    public List<MusicItem> deletedSongs = new ArrayList<>();
    public List<MusicItem> deletedFolderSongs = new ArrayList<>();
    public List<String> deletedSongPaths = new ArrayList<>();
    public List<String> deletedVideoPaths = new ArrayList<>();
    public List<String> folderSongIdsToPlayNext = new ArrayList<>();
    public List<String> folderSongIdsToQueue = new ArrayList<>();
    public List<MusicItem> songsToPlayNext = new ArrayList<>();
    public List<MusicItem> songsToQueue = new ArrayList<>();

    public static DeletedVideoStore getInstance() {
        return instance;
    }

    public void setPendingLockVideos(List<MusicItem> videos) { pendingLockVideos = videos; }
    public void addDeletedSongs(List<MusicItem> songs) { deletedSongs = songs; }
    public void addDeletedFolderSongs(List<MusicItem> songs) { deletedFolderSongs = songs; }
    public void addDeletedPaths(List<String> songPaths) { deletedSongPaths = songPaths; }
    public void addDeletedVideoPaths(List<String> videoPaths) { deletedVideoPaths = videoPaths; }
    public List<String> getDeletedSongPaths() { return deletedSongPaths; }
    public List<String> getDeletedPaths() { return deletedVideoPaths; }
    public List<String> getFolderSongIdsToPlayNext() { return folderSongIdsToPlayNext; }
    public List<String> getFolderSongIdsToQueue() { return folderSongIdsToQueue; }
    public List<MusicItem> getSongsToPlayNext() { return songsToPlayNext; }
    public List<MusicItem> getSongsToQueue() { return songsToQueue; }
}
