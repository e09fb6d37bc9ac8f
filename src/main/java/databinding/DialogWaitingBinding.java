/*
 * Wraps the waiting dialog's root and exposes no view fields, since nothing in it is looked up.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout/dialog_waiting: it holds no views.
 */
public class DialogWaitingBinding extends ViewDataBinding {
    /**
     * It only hands the component and root to ViewDataBinding.
     */
    public DialogWaitingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
