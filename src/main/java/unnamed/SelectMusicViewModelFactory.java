package unnamed;

/**
 * Makes the song picker's view model on the shared repository.
 */
public class SelectMusicViewModelFactory extends ViewModelFactory {

    public SelectMusicViewModelFactory(DataRepository repository) {
        super(repository);
    }
}
