/*
 * Holds the views of the duplicate-list screen, each looked up once by id from the inflated root
 * in the constructor; the included title bar gets its own nested ViewTitleBinding, and its toolbar
 * is reached through that.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoro.remover.R;

/**
 * Binding for layout/activity_duplicate: its views, found by id.
 */
public class ActivityDuplicateBinding extends ViewDataBinding {
    public final ViewTitleBinding titleBar;
    public final TextView summaryText;
    public final RecyclerView recyclerView;

    public ActivityDuplicateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The nested binding calls findViewById on the view it is given, so a layout without a
        // titleBar view fails here, not later.
        this.titleBar = new ViewTitleBinding(bindingComponent, root.findViewById(R.id.titleBar));
        this.summaryText = root.findViewById(R.id.summaryText);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }
}
