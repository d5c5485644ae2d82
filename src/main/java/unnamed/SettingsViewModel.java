package unnamed;

/**
 * The settings tab's view model; the settings are read and saved where they live.
 */
public class SettingsViewModel extends BaseViewModel {
}
