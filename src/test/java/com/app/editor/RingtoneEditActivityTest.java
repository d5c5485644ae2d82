/*
 * Writes a 4 s WAV song into the test media store, opens the ringtone editor on its path, picks a
 * range on the seek bar and presses save. It then looks up the default ringtone through the
 * content resolver and checks the saved file's flag, size and name.
 */
package com.app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import com.jaygoo.widget.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import testutil.AppData;
import testutil.TestMediaStore;
import testutil.TestSongs;

@RunWith(RobolectricTestRunner.class)
public class RingtoneEditActivityTest {

    /** Job 6: the picked 1.0-2.5 s of a 4 s WAV song (16000 bytes a second) becomes a new file, set as the ringtone. */
    @Test
    public void savesPickedPartAsRingtone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMediaStore store = AppData.start();
        File song = new File(app.getFilesDir(), "Music/tune.wav");
        TestSongs.add(store, song, 4000, "title", "Tune");

        RingtoneEditActivity activity = Robolectric.buildActivity(RingtoneEditActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.parse(song.getPath()))).setup().get();
        ((RangeSeekBar) activity.findViewById(R.id.range_seek_bar)).setProgress(1000, 2500);
        activity.findViewById(R.id.btn_save).performClick();

        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // Reads the saved row's file path and its is_ringtone flag.
        try (Cursor cursor = app.getContentResolver().query(ringtone, new String[]{"_data", "is_ringtone"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            File saved = new File(cursor.getString(0));
            assertEquals(1, cursor.getInt(1));
            // 1.5 s at 16000 bytes a second gives 24000 bytes of samples, plus 44, the size of a
            // canonical WAV header.
            assertEquals(44 + 24000, saved.length());
            assertTrue(saved.getName().startsWith("Tune"));
        }
        // The editor closes itself once saving is done.
        assertTrue(activity.isFinishing());
    }
}
