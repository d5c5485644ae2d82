package unnamed;

/**
 * Makes the folders tab's view model on the shared repository.
 */
public class FolderMusicViewModelFactory extends ViewModelFactory {

    public FolderMusicViewModelFactory(DataRepository repository) {
        super(repository);
    }
}
