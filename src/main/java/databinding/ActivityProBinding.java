/*
 * Holds the two price texts of the pro screen, looked up by id from the inflated root; unlike most
 * of these bindings, it has no title bar.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quanoro.remover.R;

/**
 * Binding for layout/activity_pro: its views, found by id.
 */
public class ActivityProBinding extends ViewDataBinding {
    public final TextView price;
    /**
     * This is a second, separate TextView, so the two prices are set independently.
     */
    public final TextView strikePrice;

    public ActivityProBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.price = root.findViewById(R.id.price);
        this.strikePrice = root.findViewById(R.id.strikePrice);
    }
}
