package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppExecutors;
import unnamed.DataRepository;
import unnamed.InputNameDialogFragment;
import unnamed.MusicItem;
import unnamed.PlaylistDialogFragment;

/**
 * Taps through screens and their dialogs as a user would.
 */
public class Screens {

    /** The view of row i of the list, laid out on a large screen. */
    public static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2400, 2400);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the view with the id inside the open dialog or sheet with the tag. */
    public static void tapInDialog(FragmentManager fm, String tag, int id) throws Exception {
        AppData.drain();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        dialog.getDialog().findViewById(id).performClick();
        AppData.drain();
    }

    /** Types the name into the open name dialog and confirms it. */
    public static void enterName(FragmentManager fm, String name) throws Exception {
        AppData.drain();
        InputNameDialogFragment dialog = (InputNameDialogFragment) fm.findFragmentByTag("InputNameDialog");
        dialog.binding.edtName.setText(name);
        confirm(dialog);
    }

    /** Presses OK in the open alert dialog fragment. */
    public static void confirm(DialogFragment dialog) throws Exception {
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppData.drain();
    }

    /** Waits for the condition like AppData.await, and fails when it never holds. */
    public static void until(BooleanSupplier condition) throws Exception {
        AppData.await(condition);
        assertTrue(condition.getAsBoolean());
    }

    /** Picks the one playlist in the open playlist picker; returns the songs that playlist then holds. */
    public static List<MusicItem> pickPlaylist(FragmentManager fm) throws Exception {
        AppData.drain();
        PlaylistDialogFragment picker = (PlaylistDialogFragment) fm.findFragmentByTag("PlaylistBottomSheetDialog");
        until(() -> picker.adapter.getItemCount() == 1);
        int id = picker.adapter.items.get(0).getId();
        row(picker.binding.recyclerView, 0).performClick();
        AppData.drain();
        return AppExecutors.getInstance().diskIO.submit(() ->
                DataRepository.getInstance(RuntimeEnvironment.getApplication()).getPlayListSongs(id)).get();
    }

    /** The next activity the app started. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
