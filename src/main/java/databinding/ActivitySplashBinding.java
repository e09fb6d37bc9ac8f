/*
 * Holds the splash screen's views, looked up by id from the inflated root: a logo image, a title
 * text, a subtitle text and a start button; there is no title bar.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quanoro.remover.R;

/**
 * Binding for layout/activity_splash: its views, found by id.
 */
public class ActivitySplashBinding extends ViewDataBinding {
    public final ImageView logoView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Button startButton;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed above means no layout fields are observed.
        super(bindingComponent, root, 0);
        this.logoView = root.findViewById(R.id.logoView);
        this.titleView = root.findViewById(R.id.titleView);
        this.subtitleView = root.findViewById(R.id.subtitleView);
        // The button is only found here; its click handling is set elsewhere.
        this.startButton = root.findViewById(R.id.startButton);
    }
}
