/*
 * Binding for a media item page layout that locates views and binds no data. mapBindings returns
 * seven views; the constructor hands six to MediaItemBaseBinding and keeps the root. With no
 * variables or observed fields, each executeBindings pass just clears mDirtyFlags.
 */
package jp.altarex.android.library.picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import uk.co.senab.photoview.PhotoView;

import jp.altarex.android.library.picker.PickerIds;

public class MediaItemBinding extends MediaItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id fixes the array slot its view lands in, matching the casts in the constructor:
        // photo 1, video 2, container 3, caption 4, video thumbnail 5 and check box 6. Slot 0 is
        // the root RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(PickerIds.photo, 1);
        sViewsWithIds.put(PickerIds.video, 2);
        sViewsWithIds.put(PickerIds.container, 3);
        sViewsWithIds.put(PickerIds.caption, 4);
        sViewsWithIds.put(PickerIds.videoThumbnail, 5);
        sViewsWithIds.put(PickerIds.checkBox, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mRoot;

    public MediaItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is registered. onFieldChange returns false
        // regardless.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (PhotoView) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (VideoView) bindings[2]
            );
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit keeps hasPendingBindings true until the first executeBindings clears
            // it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable as set while keeping nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
