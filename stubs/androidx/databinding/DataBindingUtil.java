// Stand-in for the data-binding runtime, which no registry here serves.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    /** The app's own mapper; its dependencies are asked where it answers null. */
    private static final DataBinderMapper MAPPER = new com.quanoro.remover.DataBinderMapperImpl();

    /**
     * Sets the activity's content to the layout and binds its root, the first child of
     * android.R.id.content. Returns null when no mapper knows the layout.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        ViewDataBinding binding = MAPPER.getDataBinder(null, root, layoutId);
        if (binding == null) {
            for (DataBinderMapper mapper : MAPPER.collectDependencies()) {
                binding = mapper.getDataBinder(null, root, layoutId);
                if (binding != null) {
                    break;
                }
            }
        }
        return (T) binding;
    }
}
