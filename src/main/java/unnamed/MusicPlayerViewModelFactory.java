package unnamed;

/**
 * Makes the now-playing screen's view model on the shared repository.
 */
public class MusicPlayerViewModelFactory extends ViewModelFactory {

    public MusicPlayerViewModelFactory(DataRepository repository) {
        super(repository);
    }
}
