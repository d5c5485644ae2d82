/*
 * Robolectric tests of the media repository, DataRepository and MediaViewModel over a fresh
 * TestMediaStore, with MediaScannerConnection scans routed to that store. Each test writes files
 * under external storage and asks the repository to refresh or change something. It then calls
 * drain() before reading the LiveData that was filled, or await() where a later update is
 * expected. value() and onDisk() read data that loads only while observed or must not be queried
 * on the main thread.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.AppData.await;
import static testutil.AppData.drain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import testutil.AppData;
import testutil.TestMediaScanner;
import testutil.TestMediaStore;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMediaScanner.class)
public class DataLayerTest {

    Context app = RuntimeEnvironment.getApplication();
    TestMediaStore store;
    MediaRepository repo;
    File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // Each test gets a new store, and the repository is taken for the application context.
        store = AppData.start();
        repo = DataRepository.getMediaRepository(app);
    }

    /**
     * The path is relative to the external storage root. Size bytes are written if the file is
     * absent, then the store scans it.
     */
    File add(String path, int size) throws Exception {
        File file = new File(root, path);
        store.add(file, size);
        return file;
    }

    /**
     * Anything that is not a MusicItem is cast to PlaylistRecord, so any other element type throws
     * ClassCastException.
     */
    static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof MusicItem ? ((MusicItem) item).getName() : ((PlaylistRecord) item).getName());
        }
        return names;
    }

    static <T> T value(LiveData<T> live) throws Exception {
        // Observing keeps the LiveData active so it loads. The empty observer is never removed.
        live.observeForever(t -> { });
        await(() -> live.getValue() != null);
        return live.getValue();
    }

    /**
     * The music service's look-ups run off the main thread, as Room requires.
     */
    static <T> T onDisk(Callable<T> lookUp) throws Exception {
        // Blocks until the look-up finishes; any exception it throws comes back wrapped in an
        // ExecutionException.
        return AppExecutors.getInstance().background.submit(lookUp).get();
    }

    List<MusicItem> songs() throws Exception {
        // The read comes after drain(), so it sees the result of the refresh's work.
        repo.refreshSongs();
        drain();
        return repo.getSongsLive().getValue();
    }

    @Test
    public void listsFollowTheSortOrderAndHiddenFolders() throws Exception {
        add("Music/a.mp3", 300);
        add("Music/b.mp3", 100);
        add("Music/Live/c.mp3", 10);
        add("Movies/x.mp4", 10);
        add("Movies/y.mp4", 20);
        add("Clips/z.mp4", 5);
        // The expected orders below follow sort types 4 and 5; changing what those types mean
        // changes these lists.
        AppSettings.setSortType(4);
        repo.requestSongFolderLoad(root + "/Music");
        repo.refreshVisibleAudioFolders();
        repo.refreshVideoFolders();
        drain();
        // c.mp3 sits in the Live sub-folder, so loading the Music folder lists only a and b.
        assertEquals(asList("b.mp3", "a.mp3"), names(repo.getSongsLive().getValue()));
        List<MusicItem> audioFolders = repo.getVisibleAudioFoldersLive().getValue();
        assertEquals(asList("Live", "Music"), names(audioFolders));
        List<MusicItem> videoFolders = repo.getVideoFoldersLive().getValue();
        assertEquals(asList("Clips", "Movies"), names(videoFolders));
        // Index 1 is Movies, which holds x.mp4 and y.mp4.
        assertEquals(2, videoFolders.get(1).getItemCount());

        AppSettings.setSortType(5);
        repo.refreshFolderVideos(videoFolders.get(1).getBucketId());
        // Hides Music and Movies. Afterwards their folders drop out of the visible lists, and
        // their songs drop out of songs(), leaving only c.mp3.
        repo.setAudioFoldersVisible(audioFolders.subList(1, 2), false);
        repo.setVideoFoldersVisible(videoFolders.subList(1, 2), false);
        drain();
        assertEquals(asList("y.mp4", "x.mp4"), names(repo.getFolderVideosLive().getValue()));
        assertEquals(asList("Live"), names(repo.getVisibleAudioFoldersLive().getValue()));
        assertEquals(asList("Clips"), names(repo.getVideoFoldersLive().getValue()));
        assertEquals(asList("c.mp3"), names(songs()));
        repo.refreshAudioFolders();
        repo.refreshAllVideoFolders();
        drain();
        // The full folder lists still hold the hidden folders at index 1, marked not visible.
        assertFalse(repo.getAudioFoldersLive().getValue().get(1).isVisible());
        assertFalse(repo.getAllVideoFoldersLive().getValue().get(1).isVisible());

        repo.setAudioFoldersVisible(audioFolders.subList(1, 2), true);
        drain();
        assertEquals(asList("Live", "Music"), names(repo.getVisibleAudioFoldersLive().getValue()));
    }

    @Test
    public void favoritesAreStoredOnceAndReadBackAsSongs() throws Exception {
        add("Music/a.mp3", 1);
        add("Music/b.mp3", 1);
        List<MusicItem> songs = songs();
        repo.addSongsToFavorites(songs);
        drain();
        assertEquals("2 song(s) added", ShadowToast.getTextOfLatestToast());
        // Adding the same songs again stores nothing new, so the count is 0 and the list stays a,
        // b.
        repo.addSongsToFavorites(songs);
        drain();
        assertEquals("0 song(s) added", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("a.mp3", "b.mp3"), names(onDisk(() -> DataRepository.getInstance(app).getFavoriteSongs())));
        assertEquals(2, value(new MediaViewModel(repo).getFavoriteRecordsLiveData()).size());

        // Drops a.mp3 only; the favorites list is re-read after refreshFavoriteSongs.
        repo.removeSongsFromFavorites(songs.subList(0, 1), null);
        repo.refreshFavoriteSongs();
        drain();
        assertEquals(asList("b.mp3"), names(repo.getFavoriteSongsLive().getValue()));
    }

    @Test
    public void playlistsAreCreatedFilledCopiedRenamedAndDeleted() throws Exception {
        add("Music/a.mp3", 1);
        add("Music/b.mp3", 1);
        add("Music/c.mp3", 1);
        List<MusicItem> songs = songs();
        MediaViewModel viewModel = new MediaViewModel(repo);
        repo.addSongsToNewPlaylist("Road", songs.subList(0, 1));
        repo.addSongsToNewPlaylist("Home", songs.subList(1, 2));
        drain();
        LiveData<List<PlaylistRecord>> live = viewModel.getPlaylistsLiveData();
        assertEquals(asList("Road", "Home"), names(value(live)));
        PlaylistRecord road = live.getValue().get(0);
        PlaylistRecord home = live.getValue().get(1);
        // Road now holds a, b and c, while Home holds only b.
        repo.insertPlaylistSongs(road.getId(), songs.subList(1, 3));
        drain();
        int toasts = ShadowToast.shownToastCount();
        // Copying Road into Home adds only a and c, because Home already holds b, so a single
        // toast reports 2.
        viewModel.copyPlaylistSongs(road, home);
        drain();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("2 song(s) added", ShadowToast.getTextOfLatestToast());
        DataRepository data = DataRepository.getInstance(app);
        assertEquals(asList("a.mp3", "b.mp3", "c.mp3"), names(onDisk(() -> data.getPlayListSongs(home.getId()))));

        List<Boolean> taken = new ArrayList<>();
        // Renaming to the existing name Road reports true, and renaming to a new name reports
        // false. The LiveData picks up Work later, hence the await.
        viewModel.renamePlaylist(home, "Road", (name, exists) -> taken.add(exists));
        viewModel.renameItem(home, "Work", (name, exists) -> taken.add(exists));
        drain();
        assertEquals(asList(true, false), taken);
        await(() -> "Work".equals(live.getValue().get(1).getName()));
        assertEquals(asList("Road", "Work"), names(live.getValue()));

        // Deleting a playlist also removes its songs, which is checked by reading them back off
        // the main thread.
        viewModel.deletePlaylist(road);
        drain();
        await(() -> live.getValue().size() == 1);
        assertTrue(onDisk(() -> data.getPlayListSongs(road.getId())).isEmpty());
    }

    @Test
    public void searchFindsByNameAndKeepsHistory() throws Exception {
        add("Music/Blue Sky.mp3", 1);
        add("Music/Red.mp3", 1);
        add("Movies/blue.mp4", 1);
        // Both searches ignore case: blue finds Blue Sky.mp3 and BLUE finds blue.mp4, while
        // Red.mp3 is left out.
        repo.searchAllSongs("blue");
        repo.searchAllVideos("BLUE");
        drain();
        assertEquals(asList("Blue Sky.mp3"), names(repo.getSongSearchResultsLive().getValue()));
        assertEquals(asList("blue.mp4"), names(repo.getVideoSearchResultsLive().getValue()));
        // An empty query gives an empty list, not every song.
        repo.searchAllSongs("");
        drain();
        assertTrue(repo.getSongSearchResultsLive().getValue().isEmpty());

        // Song and video search histories are kept apart, each holding one entry here.
        repo.addSongSearchHistory("blue");
        repo.addVideoSearchHistory("red");
        drain();
        LiveData<List<SongSearchEntry>> live = repo.getSongSearchHistoryLive();
        List<SongSearchEntry> history = value(live);
        assertEquals("blue", history.get(0).getKeyword());
        assertEquals(1, value(repo.getVideoSearchHistoryLive()).size());
        repo.removeSongSearchHistory(history.get(0));
        drain();
        await(() -> live.getValue().isEmpty());
        assertTrue(live.getValue().isEmpty());
    }

    @Test
    public void renameDeleteAndLockMoveTheFiles() throws Exception {
        File a = add("Music/a.mp3", 1);
        File b = add("Music/b.mp3", 1);
        File x = add("Movies/x.mp4", 1);
        List<Intent> broadcasts = new ArrayList<>();
        // Receives the rename and list-deleted broadcasts; the test counts them to know when each
        // step has finished.
        IntentFilter filter = new IntentFilter("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.rename_song");
        filter.addAction("mediaplayer.musicplayer.videoplayer.allformat.broadcast_action.list_song_deleted");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        List<MusicItem> songs = songs();
        // songs.get(0) is a.mp3. It is renamed on disk keeping its extension, and the broadcast
        // carries the edited MusicItem under new_media_edited.
        repo.renameSong(songs.get(0), "alpha");
        await(() -> broadcasts.size() == 1);
        assertFalse(a.exists());
        MusicItem renamed = (MusicItem) broadcasts.get(0).getSerializableExtra("new_media_edited");
        assertEquals("alpha", renamed.getTitle());
        assertTrue(new File(a.getParent(), "alpha.mp3").exists());

        // Deleting b.mp3 removes the file, records its path among the deleted song paths, and
        // leaves only alpha.mp3 in the list.
        repo.deleteSongs(songs.subList(1, 2), null);
        await(() -> broadcasts.size() == 2);
        assertFalse(b.exists());
        assertEquals(asList(b.getPath()), PendingMediaLists.getInstance().getDeletedSongPaths());
        assertEquals(asList("alpha.mp3"), names(songs()));

        // All videos, read off the main thread, are moved into StoragePaths.lockedDir. Unlocking
        // later moves x.mp4 back to Movies.
        repo.lockVideos(onDisk(repo::queryAllVideos));
        drain();
        File locked = new File(StoragePaths.lockedDir, "x.mp4");
        assertTrue(locked.exists() && !x.exists());
        repo.refreshLockedVideos();
        drain();
        assertEquals(asList("x.mp4"), names(repo.getLockedVideosLive().getValue()));
        repo.unlockFiles(repo.getLockedVideosLive().getValue());
        drain();
        assertTrue(x.exists() && !locked.exists());
    }
}
