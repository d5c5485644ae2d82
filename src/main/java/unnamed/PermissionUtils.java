/*
 * Checks each permission against the application context from AppContextProvider and stops at the
 * first one not granted; with no arguments the result is true.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * True when every permission is granted.
     */
    public static boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContextProvider.get(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
