/*
 * Binds a single radio-button row to a nullable Boolean selection and sets the button's checked
 * state whenever the selection is set or the binding is invalidated. The value is not observable,
 * so updates come only through setSelected or setVariable, each of which marks the binding dirty
 * and requests a rebind.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/**
 * Radio row binding with one Boolean variable. The dirty bits are 0x1 for selected and 0x2 for all.
 */
public class RadioItemBinding extends ItemRefineDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null means no view is located by ID alone; mapBindings finds both views by their binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, since a plain Boolean cannot be observed, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (RadioButton) bindings[1]
            );
        // The root layout is kept here because the superclass constructor takes only the radio
        // button.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.singleRadio.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 is accepted; any other id returns false so the caller knows the variable does
        // not belong to this layout.
        if (variableId == 51) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSelected(Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // 51 is the generated property id for the selected variable.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checkedBooleanUnbox = false;
        Boolean checkedValue = mSelected;
        // Example: right after construction the mask is 0x2 and mSelected is null, so the row
        // binds unchecked; after setSelected(true) the mask is 0x1 and the button becomes checked.
        long bindingFlags = dirtyFlags & 0x3L;
        if (bindingFlags != 0) {
            // safeUnbox maps a null selection to false, so a null value leaves the button unchecked.
            checkedBooleanUnbox = ViewDataBinding.safeUnbox(checkedValue);
        }
        if (bindingFlags != 0) {
            CompoundButtonBindingAdapter.setChecked(this.singleRadio, checkedBooleanUnbox);
        }
    }
}
