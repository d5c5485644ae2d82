package testutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.fragments.foldervideo.FolderVideoFragment;

import org.robolectric.Robolectric;

import java.io.File;

import mediaplayer.musicplayer.videoplayer.allformat.R;
import unnamed.StoragePaths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps through the video screens as a user would: the video tab, rows, menus, dialogs and the
 * PIN keypad, over videos listed in a TestMediaStore.
 */
public final class VideoScreens {
    public static TestMediaStore store;

    private VideoScreens() {
    }

    /**
     * A fresh media store with a video of the given size (bytes) and duration (ms) per name, as
     * "Folder/name.mp4"; the music service answers the screens' binds.
     */
    public static File[] videos(Object... nameSizeDuration) throws Exception {
        store = AppData.start();
        TestSongs.bindService();
        StoragePaths.lockedDir = StoragePaths.privatePath = new File(Environment.getExternalStorageDirectory(), ".private_videos").getPath();
        File[] files = new File[nameSizeDuration.length / 3];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(Environment.getExternalStorageDirectory(), (String) nameSizeDuration[3 * i]);
            store.add(files[i], (Integer) nameSizeDuration[3 * i + 1], "duration", nameSizeDuration[3 * i + 2]);
        }
        return files;
    }

    /** The video tab in its screen. */
    public static FolderVideoFragment openVideoTab() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FolderVideoFragment tab = new FolderVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppData.drain();
        return tab;
    }

    /** Builds the activity an earlier step started, and runs it to resumed. */
    public static <A extends Activity> A follow(Activity from, Class<A> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        A next = Robolectric.buildActivity(type, intent).setup().get();
        AppData.drain();
        return next;
    }

    /** Row i of the list, laid out. */
    public static View row(RecyclerView list, int i) throws Exception {
        AppData.drain();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The name shown on each row, joined by ",". */
    public static String names(RecyclerView list) throws Exception {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(i > 0 ? "," : "").append(((TextView) row(list, i).findViewById(R.id.tv_name)).getText());
        }
        return names.toString();
    }

    /** Taps a button of the row's menu sheet (e.g. R.id.btn_share). */
    public static void rowMenu(RecyclerView list, int i, FragmentManager fm, int button) throws Exception {
        row(list, i).findViewById(R.id.btn_more).performClick();
        AppData.drain();
        DialogFragment sheet = (DialogFragment) fm.getFragments().get(fm.getFragments().size() - 1);
        sheet.getDialog().findViewById(button).performClick();
        AppData.drain();
    }

    /** Presses OK on the dialog shown under the tag. */
    public static void confirm(FragmentManager fm, String tag) throws Exception {
        AppData.drain();
        ((AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppData.drain();
    }

    /** Picks choice i of the list dialog shown under the tag. */
    public static void choose(FragmentManager fm, String tag, int i) throws Exception {
        AppData.drain();
        ((AlertDialog) ((DialogFragment) fm.findFragmentByTag(tag)).getDialog()).getListView().performItemClick(null, i, i);
        AppData.drain();
    }

    /** Taps keys on a PIN view's keypad: digits, or 'x' for delete. */
    public static void type(View pinView, String keys) {
        com.nirigo.mobile.view.passcode.PasscodeView keypad = pinView.findViewById(R.id.passcode_view);
        for (char c : keys.toCharArray()) {
            keypad.getChildAt(c == 'x' ? 11 : c == '0' ? 10 : c - '1').performClick();
        }
    }
}
