/*
 * Maps a layout id to its binding: the two selection layouts each get a binding built over the
 * given root view, which then looks up its own views, and every other id, tag or variable id gets
 * null or zero.
 */
package androidx.databinding;

import android.view.View;

import com.mingle.BBWPlusSingles.R;
import com.mingle.twine.databinding.ItemsSelectionBinding;
import com.mingle.twine.databinding.LanguageSelectionBinding;

/**
 * Stands in for the mapper that data binding's compiler generates: the app's layouts to their
 * bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_items_selection) {
            return new ItemsSelectionBinding(component, view);
        } else if (layoutId == R.layout.activity_language_selection) {
            return new LanguageSelectionBinding(component, view);
        }
        // Any other layout gets no binding, so only these two layouts can be bound through this
        // mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
