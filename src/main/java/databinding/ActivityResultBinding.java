/*
 * Holds the result screen's views, all looked up by id from the inflated root: a nested title bar,
 * a card layout with an info text, a bottom layout, and a frame kept empty to hold an ad view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quanoro.remover.R;

/**
 * Binding for layout/activity_result: its views, found by id.
 */
public class ActivityResultBinding extends ViewDataBinding {
    public final ViewTitleBinding toolbarLayout;
    public final LinearLayout cardView;
    public final TextView infoText;
    public final LinearLayout bottomLayout;
    public final FrameLayout adContainer;

    public ActivityResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The title view is wrapped in its own binding, which then finds the toolbar inside it.
        this.toolbarLayout = new ViewTitleBinding(bindingComponent, root.findViewById(R.id.toolbarLayout));
        this.cardView = root.findViewById(R.id.cardView);
        this.infoText = root.findViewById(R.id.infoText);
        this.bottomLayout = root.findViewById(R.id.bottomLayout);
        // The ad frame is found here like the other views; what goes into it is left to the
        // screen.
        this.adContainer = root.findViewById(R.id.adContainer);
    }
}
