/*
 * Gives layout bindings that have no variables the data-binding hooks. invalidateAll marks the
 * binding dirty and requests a rebind, and executeBindings clears the mark when the framework runs
 * the bindings.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the layout bindings that bind no variables: nothing is pending once the bindings ran.
 */
public abstract class BaseLayoutBinding extends ViewDataBinding {
    /**
     * Starts at -1, so a new binding reports pending bindings until executeBindings first runs.
     */
    public long dirtyFlags = -1;

    public BaseLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
