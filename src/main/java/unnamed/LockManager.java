/*
 * Stores lock records in the private shared preferences file "locked_files". Each key is a path
 * inside the locked store, and its value is the file's original path. addLocks writes records,
 * getLockedFiles reads every entry back as records, findLockedFile searches such a list, and
 * removeLocks drops entries by locked path.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the lock records in shared preferences, keyed by locked path.
 */
public class LockManager {

    public static SharedPreferences prefs() {
        return AppContextProvider.get().getSharedPreferences("locked_files", Context.MODE_PRIVATE);
    }

    public static void addLocks(List<LockedFileRecord> records) {
        SharedPreferences.Editor editor = prefs().edit();
        for (LockedFileRecord record : records) {
            // Keys are unique, so a second lock at the same locked path replaces the earlier
            // original path.
            editor.putString(record.getLockedPath(), record.getOriginalPath());
        }
        // commit writes before returning, so a later getLockedFiles on any thread sees these
        // entries.
        editor.commit();
    }

    public static List<LockedFileRecord> getLockedFiles() {
        List<LockedFileRecord> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            LockedFileRecord record = new LockedFileRecord();
            record.setLockedPath(entry.getKey());
            record.setOriginalPath((String) entry.getValue());
            records.add(record);
        }
        return records;
    }

    /**
     * The record of the file locked at path, or null.
     */
    public static LockedFileRecord findLockedFile(String path, List<LockedFileRecord> records) {
        for (LockedFileRecord record : records) {
            if (record.getLockedPath().equals(path)) {
                return record;
            }
        }
        return null;
    }

    public static void removeLocks(List<String> lockedPaths) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String path : lockedPaths) {
            editor.remove(path);
        }
        editor.commit();
    }
}
