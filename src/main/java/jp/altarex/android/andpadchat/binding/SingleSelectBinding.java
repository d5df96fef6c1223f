/*
 * Binds a SingleSelectDialog, held as the adapter variable, to a dialog layout: the text of its
 * displayTitle ObservableField goes into emptyText, and two buttons call cancelSelection and
 * confirmSelection through handleClick. The adapter itself is not observed; the observed object is
 * the title field, registered again in each executeBindings pass so the observer follows whichever
 * field the current adapter returns. Bits: 0x1 the title's value changed, 0x2 a new adapter, 0x4
 * full invalidation.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.altarex.android.andpadchat.R;

public class SingleSelectBinding extends ChatListBinding3 implements jp.altarex.android.andpadchat.clicks.ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // single_select has an id but no expression, so it is registered for slot 4.
        sViewsWithIds.put(R.id.single_select, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mRoot;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flags
    private long mDirtyFlags = -1L;

    public SingleSelectBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the RelativeLayout root, 1 the title text, 2 and 3 the buttons, 4 the
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SingleSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the title ObservableField at local field 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.firstButton.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.secondButton.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 1);
        mCallback2 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 2);
        invalidateAll();
    }

    /**
     * True while any dirty bit remains; executeBindings clears them all.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    /**
     * Overwrites the flags with 0x4, which attaches the button listeners and, inside the 0x7 mask,
     * rereads the title.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    /**
     * Accepts only variable id 47, the adapter; others return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 47) {
            setAdapter((jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Local field 0 is the title ObservableField registered in executeBindings, not the adapter.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAdapterTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableField reports a new value with field id 0, which sets 0x1 and leads to a
     * rebind; other ids are ignored.
     */
    private boolean onChangeAdapterTitle(androidx.databinding.ObservableField<java.lang.String> AdapterTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads mAdapter once into a local and calls nothing when it is null; source 1 cancels and
     * source 2 confirms.
     */
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog adapter = mAdapter;
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {




                    adapter.cancelSelection();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog adapter = mAdapter;
                boolean adapterJavaLangObjectNull = false;



                adapterJavaLangObjectNull = (adapter) != (null);
                if (adapterJavaLangObjectNull) {




                    adapter.confirmSelection();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock keeps changes that arrive during the pass
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        jp.altarex.android.andpadchat.ui.views.dialog.SingleSelectDialog adapter = mAdapter;
        java.lang.String adapterTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> adapterTitle = null;

        // 0x7 covers all three bits, so any change rereads the title and reapplies the text.
        long dirtyFlagsOr0x7L = dirtyFlags & 0x7L;
        if (dirtyFlagsOr0x7L != 0) {
            if (adapter != null) {
                // read adapter.displayTitle
                adapterTitle = adapter.getDisplayTitle();
            }
            // Runs even for a null field: a new adapter's field takes over local field 0 from the
            // old one, and null drops the observer, so later set calls on the current field reach
            // onChangeAdapterTitle.
            updateRegistration(0, adapterTitle);


            if (adapterTitle != null) {
                // read adapter.displayTitle.get()
                adapterTitleGet = adapterTitle.get();
            }
        }
        // Button listeners are attached only on full invalidation; they read mAdapter at click
        // time, so a new adapter needs no rewiring.
        if ((dirtyFlags & 0x4L) != 0) {

            this.firstButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlagsOr0x7L) != 0) {

            // A missing adapter or an unset title leaves null here, which clears emptyText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, adapterTitleGet);
        }
    }
}
