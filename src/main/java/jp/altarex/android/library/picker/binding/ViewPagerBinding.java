/*
 * Abstract binding base that exposes a MultiTouchFixedViewPager as viewPager. Its static helpers
 * inflate the layoutFragmentPickerPreview layout without a parent and return its binding.
 */
package jp.altarex.android.library.picker.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.library.picker.LayoutIds;
import jp.altarex.android.library.picker.presentation.view.MultiTouchFixedViewPager;

/**
 * A ViewDataBinding for a layout holding a MultiTouchFixedViewPager.
 */
public abstract class ViewPagerBinding extends ViewDataBinding {
    // views
    public final MultiTouchFixedViewPager viewPager;

    protected ViewPagerBinding(Object bindingComponent, View root, int localFieldCount, MultiTouchFixedViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
    }

    public static ViewPagerBinding inflate(LayoutInflater inflater) {
        // Uses the default binding component registered with DataBindingUtil, which can be null.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewPagerBinding inflateWithComponent(LayoutInflater inflater
                                                       , Object component) {
        // The result is cast, so the binding created for this layout has to extend
        // ViewPagerBinding. A null parent with attach false leaves the root detached for the
        // caller to add.
        return (ViewPagerBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutFragmentPickerPreview, null, false
                                            , component);
    }

}
