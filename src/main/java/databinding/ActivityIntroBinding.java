/*
 * Wraps the intro screen's root and exposes no view fields, because nothing in that layout is
 * looked up.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout/activity_intro: it holds no views.
 */
public class ActivityIntroBinding extends ViewDataBinding {
    /**
     * The 0 tells ViewDataBinding that no local fields are observed.
     */
    public ActivityIntroBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
