package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens from the application context, so callers need no Activity at hand.
 */
public class ActivityNavigator {

    public static void openActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(AppContextProvider.get(), activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextProvider.get().startActivity(intent);
    }
}
