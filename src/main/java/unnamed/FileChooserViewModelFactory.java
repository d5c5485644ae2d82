/*
 * Creates a FileChooserViewModel bound to the given repository, whatever class is requested.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the file chooser's view model on its repository.
 */
public class FileChooserViewModelFactory implements ViewModelProvider.Factory {
    private final FileRepository repository;

    public FileChooserViewModelFactory(FileRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Because of the unchecked cast, a request for any other class fails where the caller uses
        // the result.
        return (T) new FileChooserViewModel(repository);
    }
}
