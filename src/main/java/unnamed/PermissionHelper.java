/*
 * Maps a group name to the permissions to request; an unknown name comes back as a one-element
 * array, so a real permission string passes straight through.
 */
package unnamed;

import android.Manifest;

/**
 * Permission groups by name.
 */
public class PermissionHelper {

    public static String[] getPermission(String group) {
        switch (group) {
            case "STORAGE":
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case "MICROPHONE":
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[]{group};
        }
    }
}
