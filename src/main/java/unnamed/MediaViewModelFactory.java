/*
 * Creates view models for a ViewModelProvider. create ignores the requested class and always
 * returns a MediaViewModel built on the repository's mediaRepository, cast unchecked to the
 * caller's type.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the playlist tab's MediaViewModel on the shared media repository.
 */
public class MediaViewModelFactory implements ViewModelProvider.Factory {

    public final DataRepository repository;

    public MediaViewModelFactory(DataRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new MediaViewModel(repository.mediaRepository);
    }
}
