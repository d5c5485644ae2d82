package unnamed;

/**
 * View model of the main screen; it holds the music service connection the screen binds while started.
 */
public class MainViewModel extends BaseViewModel {

    public MediaServiceConnector mediaServiceConnector;

    public void setMediaServiceConnector(MediaServiceConnector mediaServiceConnector) {
        this.mediaServiceConnector = mediaServiceConnector;
    }
}
