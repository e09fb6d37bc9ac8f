/*
 * Holds the main screen's nested title bar and its upgrade banner, both looked up by id from the
 * inflated root.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quanoro.remover.R;

/**
 * Binding for layout/activity_main: its views, found by id.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final ViewTitleBinding toolbarLayout;
    public final View upgradeBanner;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The toolbar is reached as toolbarLayout.toolbar, through the nested binding.
        this.toolbarLayout = new ViewTitleBinding(bindingComponent, root.findViewById(R.id.toolbarLayout));
        this.upgradeBanner = root.findViewById(R.id.upgradeBanner);
    }
}
