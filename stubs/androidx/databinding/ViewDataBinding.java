// Stand-in for the data-binding runtime, which no registry here serves.
package androidx.databinding;

import android.view.View;

/**
 * Base of the binding classes: it keeps the root view of the bound layout.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
