/*
 * Holds the scanning screen's views, all looked up by id from the inflated root: a nested title
 * bar, a scanning layout with its icon, a result layout with a count text, and an ad frame. Both
 * layouts are found at once, so the screen can switch between them.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quanoro.remover.R;

/**
 * Binding for layout/activity_scanning: its views, found by id.
 */
public class ActivityScanningBinding extends ViewDataBinding {
    public final ViewTitleBinding toolbarLayout;
    public final LinearLayout scanningLayout;
    public final ImageView scanIcon;
    public final LinearLayout resultLayout;
    public final TextView countText;
    public final FrameLayout adContainer;

    public ActivityScanningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Wraps the included title view so that its toolbar is reached as toolbarLayout.toolbar.
        this.toolbarLayout = new ViewTitleBinding(bindingComponent, root.findViewById(R.id.toolbarLayout));
        this.scanningLayout = root.findViewById(R.id.scanningLayout);
        this.scanIcon = root.findViewById(R.id.scanIcon);
        this.resultLayout = root.findViewById(R.id.resultLayout);
        this.countText = root.findViewById(R.id.countText);
        // Any id that is absent from the layout leaves its field null.
        this.adContainer = root.findViewById(R.id.adContainer);
    }
}
