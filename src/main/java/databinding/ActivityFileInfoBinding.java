/*
 * Holds the views of the file-info screen, all looked up by id from the inflated root when the
 * binding is built: a title bar wrapped in a nested ViewTitleBinding, a preview container with a
 * thumbnail, and three texts for name, size and path.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quanoro.remover.R;

/**
 * Binding for layout/activity_file_info: its views, found by id.
 */
public class ActivityFileInfoBinding extends ViewDataBinding {
    public final ViewTitleBinding toolbarLayout;
    public final FrameLayout previewContainer;
    public final ImageView thumbnail;
    public final TextView fileName;
    public final TextView fileSize;
    public final TextView filePath;

    public ActivityFileInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Here the included title view has the id toolbarLayout, not titleBar as on the duplicate
        // screen.
        this.toolbarLayout = new ViewTitleBinding(bindingComponent, root.findViewById(R.id.toolbarLayout));
        this.previewContainer = root.findViewById(R.id.previewContainer);
        // findViewById returns null for an id missing from the layout, and no field is checked.
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.fileName = root.findViewById(R.id.fileName);
        this.fileSize = root.findViewById(R.id.fileSize);
        this.filePath = root.findViewById(R.id.filePath);
    }
}
