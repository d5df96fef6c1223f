/*
 * Base binding for the image pager fragment layout, exposing its pager. The static inflate methods
 * inflate that layout and return the binding created for it.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.ui.views.HackyViewPager;

public abstract class ImagePagerBinding extends ViewDataBinding {

    @NonNull
    public final HackyViewPager pager;
    protected ImagePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HackyViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
    }

    @NonNull
    public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ImagePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout through DataBindingUtil, so the result is the
        // binding generated for that layout, cast to this base type.
        return (ImagePagerBinding)
                ViewDataBinding.<ImagePagerBinding>inflateInternal(inflater,
                R.layout.fragment_image_pager, root, attachToRoot, bindingComponent);
    }

}
