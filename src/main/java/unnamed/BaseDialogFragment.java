package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the shared dialogs. A result goes to the fragment that opened the dialog (through its
 * child fragment manager), else to the activity.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * The parent fragment when it implements the listener type, else the activity when it does,
     * else null.
     */
    public <T> T getResultListener(Class<T> type) {
        if (type.isInstance(getParentFragment())) {
            return type.cast(getParentFragment());
        }
        if (type.isInstance(getActivity())) {
            return type.cast(getActivity());
        }
        return null;
    }
}
