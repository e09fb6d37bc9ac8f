/*
 * Turns a layout resource id and its inflated root view into the matching binding class for ten
 * layouts. A static table maps each supported R.layout id to a small local number. getDataBinder
 * switches on that number, checks that the root view's tag names the same layout, and builds the
 * binding with the given component. Unknown ids return null. collectDependencies supplies one more
 * mapper, from the data binding base adapters library.
 */
package com.quanoro.remover;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityDuplicateBinding;
import databinding.ActivityFileInfoBinding;
import databinding.ActivityIntroBinding;
import databinding.ActivityMainBinding;
import databinding.ActivityProBinding;
import databinding.ActivityResultBinding;
import databinding.ActivityScanningBinding;
import databinding.ActivitySplashBinding;
import databinding.DialogWaitingBinding;
import databinding.ViewTitleBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean a layout this mapper does not know.
     */
    private static final int LAYOUT_ACTIVITYDUPLICATE = 1;
    private static final int LAYOUT_ACTIVITYFILEINFO = 2;
    private static final int LAYOUT_ACTIVITYINTRO = 3;
    private static final int LAYOUT_ACTIVITYMAIN = 4;
    private static final int LAYOUT_ACTIVITYPRO = 5;
    private static final int LAYOUT_ACTIVITYRESULT = 6;
    private static final int LAYOUT_ACTIVITYSCANNING = 7;
    private static final int LAYOUT_ACTIVITYSPLASH = 8;
    private static final int LAYOUT_DIALOGWAITING = 9;
    private static final int LAYOUT_VIEWTITLE = 10;

    /**
     * The capacity of 10 matches the ten entries put below. Lookups go from R.layout id to the
     * local number, never the other way.
     */
    private static final SparseIntArray idToLayout = new SparseIntArray(10);
    static {
        idToLayout.put(R.layout.activity_duplicate, LAYOUT_ACTIVITYDUPLICATE);
        idToLayout.put(R.layout.activity_file_info, LAYOUT_ACTIVITYFILEINFO);
        idToLayout.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
        idToLayout.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        idToLayout.put(R.layout.activity_pro, LAYOUT_ACTIVITYPRO);
        idToLayout.put(R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
        idToLayout.put(R.layout.activity_scanning, LAYOUT_ACTIVITYSCANNING);
        idToLayout.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        idToLayout.put(R.layout.dialog_waiting, LAYOUT_DIALOGWAITING);
        idToLayout.put(R.layout.view_title, LAYOUT_VIEWTITLE);
    }

    /**
     * Returns a new one-element list on each call. The base adapters mapper in it lets layouts
     * missing here be looked up there too.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_main gives 4, while any id not put in the static block gives
        // 0.
        int localizedLayoutId = idToLayout.get(layoutId);
        // Unknown layouts skip every check, including the tag check, and fall through to null.
        if(localizedLayoutId > 0) {
            // The root view's tag carries the layout name. A view without one cannot be matched,
            // so it throws rather than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string layout/<name>_0. A root tagged for
            // another layout or variant raises IllegalArgumentException with the tag it received,
            // so a layout id paired with the wrong view fails loudly.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYDUPLICATE: {
                    if ("layout/activity_duplicate_0".equals(tag)) {
                        return new ActivityDuplicateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_duplicate is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYFILEINFO: {
                    if ("layout/activity_file_info_0".equals(tag)) {
                        return new ActivityFileInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_file_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYINTRO: {
                    if ("layout/activity_intro_0".equals(tag)) {
                        return new ActivityIntroBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPRO: {
                    if ("layout/activity_pro_0".equals(tag)) {
                        return new ActivityProBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pro is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRESULT: {
                    if ("layout/activity_result_0".equals(tag)) {
                        return new ActivityResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSCANNING: {
                    if ("layout/activity_scanning_0".equals(tag)) {
                        return new ActivityScanningBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scanning is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new ActivitySplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGWAITING: {
                    if ("layout/dialog_waiting_0".equals(tag)) {
                        return new DialogWaitingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_waiting is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTITLE: {
                    if ("layout/view_title_0".equals(tag)) {
                        return new ViewTitleBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_title is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids missing from idToLayout, since every known local number has a case
        // that returns or throws.
        return null;
    }

    /**
     * Variant for layouts whose root is several views. The first view is the one whose tag is
     * checked.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = idToLayout.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the tag's presence is checked here. No case matches a tag, so a known layout
            // with a tagged first view still returns null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
