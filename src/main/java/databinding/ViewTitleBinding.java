/*
 * Holds the toolbar of the shared title layout, which several screen bindings nest.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quanoro.remover.R;

/**
 * Binding for layout/view_title: its views, found by id.
 */
public class ViewTitleBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    /**
     * The other bindings pass the included title view as root, so the toolbar id is searched only
     * inside that subtree.
     */
    public ViewTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
    }
}
