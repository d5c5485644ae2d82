/*
 * Builds the fragment_video binding from a three-slot array. Slot 0 is the ConstraintLayout root
 * kept here, and slots 2 and 1 go up to FragmentVideoBinding as a TextView and an
 * EmptyRecyclerView. No variables are bound, so dirtyFlags only tracks whether a rebind is
 * pending. It is set by invalidateAll and cleared by executeBindings, both under the object's
 * lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class FragmentVideoBindingImpl extends FragmentVideoBinding  {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes cast in the three-argument constructor.
        viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.video_recycler_view, 1);
        viewsWithIds.put(mediaplayer.musicplayer.videoplayer.allformat.R.id.empty_video_view, 2);
    }
    public final ConstraintLayout rootLayout;
    // Starts with all bits set; invalidateAll() in the constructor sets it to 1, and executeBindings() sets it to 0.
    public long dirtyFlags = -1;
    @SuppressWarnings({"unchecked", "RedundantSuppression"})
    public FragmentVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots cover the root at index 0 plus the two ids in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES,
                viewsWithIds));
    }
    public FragmentVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows FragmentVideoBinding's parameters: slot 2 (TextView) comes before slot 1
        // (EmptyRecyclerView).
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (EmptyRecyclerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag identifies the inflated layout to data binding; setRootTag then attaches this
        // binding to the root view.
        this.rootLayout.setTag("layout/fragment_video_0");
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Example: after the constructor dirtyFlags is 1, so this returns true until
            // executeBindings stores 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
