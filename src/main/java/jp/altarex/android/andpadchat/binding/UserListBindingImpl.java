/*
 * Concrete binding for the user list layout. It maps the app bar, toolbar and list by id, keeps
 * the root linear layout, and follows the ViewDataBinding contract of dirty flags, variable
 * routing and change callbacks. Its setViewModel body is empty and executeBindings only clears the
 * flags, so a binding pass changes no view.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public class UserListBindingImpl extends UserListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // All three non-root views are found by id: slot 0 is the root layout, and slots 1 to 3
        // are the app bar, the toolbar and the list.
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.user_list, 3);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // view data bindings
    private long dirtyFlags = -1L;

    public UserListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll schedules the first pass, and the initial -1 flags are replaced by 0x2
        // before anything reads them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.MemberListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.MemberListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.MemberListViewModel ViewModel, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts any model, including null, and leaves the viewModel field and every registration
     * unchanged.
     */
    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.MemberListViewModel ViewModel) {
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is all a pass does, so hasPendingBindings returns
        // false until a setter or change notice sets a bit again.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
