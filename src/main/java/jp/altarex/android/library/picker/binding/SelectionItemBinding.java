/*
 * Binds one CategoryItemViewModel to a row with an icon, a title and a subtitle. setSelection
 * registers the model as local field 0, and onChangeSelection turns its property changes into
 * dirty bits. executeBindings reads category and countText only when their bit, a new model or a
 * full rebind is flagged, then pushes them into the views.
 */
package jp.altarex.android.library.picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.library.picker.BindingFieldIds;
import jp.altarex.android.library.picker.storage.PickerBindingAdapters;
import jp.altarex.android.library.picker.ui.viewmodel.CategoryItemViewModel;

/**
 * Bits 0x1 (selection), 0x2 (category) and 0x4 (countText) track changes, and 0x8 forces a full rebind.
 */
public class SelectionItemBinding extends SelectionBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds all four views through their binding tags. Slot 0 is the
     * root, and slots 1 to 3 are the icon, title and subtitle.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    // views
    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;

    public SelectionItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SelectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        this.mRoot.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone matches every mask in executeBindings, so one pass rebuilds all three
            // views.
            mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeSelection((CategoryItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Any other property change returns false and schedules nothing.
     */
    private boolean onChangeSelection(CategoryItemViewModel Selection, int fieldId) {
        if (fieldId == BindingFieldIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingFieldIds.category) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BindingFieldIds.countText) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingFieldIds.selection == variableId) {
            setSelection((CategoryItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSelection(CategoryItemViewModel Selection) {
        // Moves the observer from the old model to the new one, or just drops it for null, before
        // storing the model.
        updateRegistration(0, Selection);
        this.selection = Selection;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingFieldIds.selection);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags out under the lock lets a change flagged mid-pass start its own later
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            String selectionNameName = null;
            String selectionSubtitle = null;
            CategoryItemViewModel selection = this.selection;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is selection, category or full rebind. A null selection leaves the title null.
            if ((dirtyFlags & 0xbL) != 0) {
                        if (selection != null) {
                            // read selection.category
                    selectionNameName = selection.getCategory();
                }
            }
            // 0xd is selection, countText or full rebind. A countText change refreshes the subtitle.
            if ((dirtyFlags & 0xdL) != 0) {
                        // A null selection leaves the subtitle null, and that null is what setText
                        // receives.
                        if (selection != null) {
                            // read selection.countText
                    selectionSubtitle = selection.getCountText();
                }
            }
        }
        // Example: a countText change sets only 0x4, which matches 0xd but not 0x9 or 0xb, so only
        // the subtitle is reset. The icon reloads only for a new selection or a full rebind, and
        // it receives the selection even when that is null.
        if ((dirtyFlags & 0x9L) != 0) {

            PickerBindingAdapters.bindCategoryThumbnail(this.icon, selection);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.title, selectionNameName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, selectionSubtitle);
        }
    }
}
