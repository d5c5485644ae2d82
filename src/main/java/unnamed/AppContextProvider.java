package unnamed;

import android.content.Context;

/**
 * Holds the application context for the helpers that have none; DataRepository.init sets it.
 */
public class AppContextProvider {

    public static Context context;

    public static Context get() {
        return context;
    }
}
