package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the bottom sheets. A result goes to the fragment that opened the sheet, else to the
 * activity.
 */
public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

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
