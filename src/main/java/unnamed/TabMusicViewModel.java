package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The music tab's view model; the tab keeps no state of its own, its pages load their lists.
 */
public class TabMusicViewModel extends ViewModel {
}
