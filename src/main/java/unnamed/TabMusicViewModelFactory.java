package unnamed;

/**
 * Makes the music tab's view model on the shared repository.
 */
public class TabMusicViewModelFactory extends ViewModelFactory {

    public TabMusicViewModelFactory(DataRepository repository) {
        super(repository);
    }
}
