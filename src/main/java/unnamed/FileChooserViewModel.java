/*
 * Holds the current folder and its listing as LiveData; loadFiles reads the folder through the
 * repository on the calling thread.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.List;

/**
 * The folder the file chooser shows and its files.
 */
public class FileChooserViewModel extends ViewModel {
    private final FileRepository repository;
    private final MutableLiveData<List<File>> files = new MutableLiveData<>();
    private final MutableLiveData<String> currentPath = new MutableLiveData<>();

    public FileChooserViewModel(FileRepository repository) {
        this.repository = repository;
    }

    public void loadFiles(String dir, String filter) {
        // setValue needs the main thread and notifies observers at once, so path observers run
        // while files still holds the previous listing.
        currentPath.setValue(dir);
        files.setValue(repository.getFiles(dir, filter));
    }

    public LiveData<List<File>> getFiles() {
        return files;
    }

    public LiveData<String> getCurrentPath() {
        return currentPath;
    }
}
