package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.List;

/**
 * Every video and music folder with its shown or hidden state, shared by the scan list's two
 * pages; switching a folder hides it from its tab or shows it again.
 */
public class ManageScanListViewModel extends AndroidViewModel {

    public final MediaRepository repository;

    public ManageScanListViewModel(@NonNull Application application) {
        super(application);
        repository = DataRepository.getMediaRepository(application);
    }

    public LiveData<List<MusicItem>> getVideoFolders() {
        return repository.getAllVideoFoldersLive();
    }

    public void loadVideoFolders() {
        repository.refreshAllVideoFolders();
    }

    public void switchVideoFolder(MusicItem folder) {
        repository.setVideoFoldersVisible(Collections.singletonList(folder), !folder.isVisible());
        repository.refreshAllVideoFolders();
    }

    public LiveData<List<MusicItem>> getMusicFolders() {
        return repository.getAudioFoldersLive();
    }

    public void loadMusicFolders() {
        repository.refreshAudioFolders();
    }

    public void switchMusicFolder(MusicItem folder) {
        repository.setAudioFoldersVisible(Collections.singletonList(folder), !folder.isVisible());
        repository.refreshAudioFolders();
    }
}
