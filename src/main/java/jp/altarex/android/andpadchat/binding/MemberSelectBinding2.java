/*
 * Binds the member-selection screen's views to an activity and a view model. Each setter, and each
 * observed view-model property change, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then reads and clears those bits and updates only the views whose masks meet
 * them. The view model is observed in local slot 0, so its change notifications arrive through
 * onFieldChange and onViewModelChanged. Clicks go through three reusable holder listeners that
 * forward to the activity or view model, and checkedListener writes the check box state back.
 * invalidateAll sets only bit 0x40, and every mask in executeBindings contains it, so the first
 * pass refreshes every bound view.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity;
import jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel;

public class MemberSelectBinding2 extends MemberSelectBinding {
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps IDs of views that are found by ID rather than by binding tag to their index in the
     * array mapBindings returns; each index must match the cast used in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.imageView3, 9);
        sViewsWithIds.put(R.id.member_select_search, 10);
        sViewsWithIds.put(R.id.imageView2, 11);
        sViewsWithIds.put(R.id.chat_member_name, 12);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Held here because the superclass constructor takes no check box; both executeBindings and
     * checkedListener read it.
     */
    private final android.widget.CheckBox checkBox;

    // listeners
    private ViewModelClickListener mViewModelListener;
    /**
     * Holder listeners are created lazily on the first pass that needs them and then reused, with
     * only their target replaced by setValue.
     */
    private NotifyClickListener mNotifyListener;
    private CompanySelectListener mCompanyListener;

    public MemberSelectBinding2(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 13 is the size of the bindings array, covering slots 0 to 12 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MemberSelectBinding2(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        // The 1 reserves one observable slot, which setViewModel fills through
        // updateRegistration(0, ...); the casts hand each array slot to the matching superclass
        // field in constructor order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            );
        // Only views located through their binding tag have the tag cleared here; the ID-mapped
        // views in slots 7 to 12 are left as they are.
        this.title.setTag(null);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[4];
        this.checkBox.setTag(null);
        this.container.setTag(null);
        this.submitButton.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);

        setRootTag(root);
        // Schedules the first full bind through the initial-binding bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced; since 0x40 is in
                // every mask, the next pass still updates every view.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the IDs 4 and 96, the same IDs the setters pass to notifyPropertyChanged;
        // any other ID returns false and changes nothing, and a value of the wrong type fails at
        // the cast.
        if (4 == variableId) {
            setActivity((jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity) variable);
        }
        else if (96 == variableId) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@androidx.annotation.Nullable jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@androidx.annotation.Nullable jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel ViewModel) {
        // Moves observable slot 0 to the new view model before storing it, so property changes
        // from the previous model no longer mark this binding dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId 0 is the slot registered in setViewModel; changes from any other
                // slot are ignored.
                return onViewModelChanged(((jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel) object), fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel ViewModel, int fieldId) {
        // Field ID 0 marks the whole view model dirty; 44, 25, 8 and 56 set the notifyEnabled,
        // title, selectAll and loading bits from the flag table; any other field returns false, so
        // no rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 44: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 25: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 8: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 56: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so a change that arrives while views are
            // being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        int viewModelLoadingState = 0;
        android.view.View.OnClickListener viewModelViewModelSelect = null;
        boolean viewModelSelectAll = false;
        int viewModelSelectAllViewGONEViewVISIBLE = 0;
        boolean viewModelNotifyEnabled = false;
        int viewModelNotifyEnabledSubmitButtonColor = 0;
        jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener activityNotifySelectAndroidViewView = null;
        android.view.View.OnClickListener activityOnClickCompanySelectAndroidViewViewActivityNotifySelectAndroidViewView = null;
        jp.altarex.android.andpadchat.ui.activities.chat.MemberSelectActivity activity = this.activity;

        // With no activity the listener stays null, and the submit button's click listener is
        // cleared below.
        if ((dirtyFlags & 0x47L) != 0) {
                if (activity != null) {
                    // read activity::selectNotify
                    activityNotifySelectAndroidViewView = (((mNotifyListener == null) ? (mNotifyListener = new NotifyClickListener()) : mNotifyListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // The loading state is an int passed straight to progressBar.setVisibility at
                    // the end of this method.
                    viewModelLoadingState = viewModel.getLoadingState();
                }
        }
        if ((dirtyFlags & 0x41L) != 0) {
                if (viewModel != null) {
                    // read viewModel::onSelectAllClick
                    viewModelViewModelSelect = (((mViewModelListener == null) ? (mViewModelListener = new ViewModelClickListener()) : mViewModelListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectAll
                    viewModelSelectAll = viewModel.isSelectAll();
                }
            if((dirtyFlags & 0x51L) != 0) {
                if(viewModelSelectAll) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // A checked select-all hides the list: selectAll true gives GONE for recyclerView,
                // false gives VISIBLE.
                viewModelSelectAllViewGONEViewVISIBLE = ((viewModelSelectAll) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x47L) != 0) {
                if (viewModel != null) {
                    // read viewModel.notifyEnabled
                    viewModelNotifyEnabled = viewModel.hasSelection();
                }
            if((dirtyFlags & 0x45L) != 0) {
                if(viewModelNotifyEnabled) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            if ((dirtyFlags & 0x45L) != 0) {
                // With a selection the text uses accent_color, without one grayBBB; the colour is
                // resolved through submitButton's context.
                viewModelNotifyEnabledSubmitButtonColor = getColorFromResource(submitButton, viewModelNotifyEnabled ? jp.altarex.android.andpadchat.R.color.accent_color : jp.altarex.android.andpadchat.R.color.grayBBB);
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {
                if (activity != null) {
                    // read activity::onClickCompanySelect
                    activityOnClickCompanySelectAndroidViewViewActivityNotifySelectAndroidViewView = (((mCompanyListener == null) ? (mCompanyListener = new CompanySelectListener()) : mCompanyListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // A null listener, from a missing activity, clears any earlier click handler on the
            // title.
            this.title.setOnClickListener(activityOnClickCompanySelectAndroidViewViewActivityNotifySelectAndroidViewView);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelSelectAll);
            this.recyclerView.setVisibility(viewModelSelectAllViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only on the initial pass, so the inverse listener is attached once; the null
            // argument means no extra checked-change listener is chained.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkedListener);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // With no view model the listener is null, so the container stops responding to
            // clicks.
            this.container.setOnClickListener(viewModelViewModelSelect);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.submitButton.setTextColor(viewModelNotifyEnabledSubmitButtonColor);
        }
        if ((dirtyFlags & 0x47L) != 0) {
            // Sets the click listener and makes the button clickable only when the view model
            // reports a selection; with no view model it is not clickable.
            ViewBindingAdapter.setOnClick(this.submitButton, activityNotifySelectAndroidViewView, viewModelNotifyEnabled);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Shown while the loading state is VISIBLE; with no view model the value stays 0,
            // which equals View.VISIBLE.
            this.progressBar.setVisibility(viewModelLoadingState);
        }
    }
    // Listener Stub Implementations
    public static class CompanySelectListener implements android.view.View.OnClickListener{
        private MemberSelectActivity value;
        /**
         * Returns null when given null, so executeBindings installs no listener rather than one
         * whose onClick would dereference a null target.
         */
        public CompanySelectListener setValue(MemberSelectActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCompanySelect(arg0);
        }
    }
    /**
     * Forwards submit-button clicks to the activity's selectNotify, using the same null-returning
     * setValue rule.
     */
    public static class NotifyClickListener implements android.view.View.OnClickListener{
        private MemberSelectActivity value;
        public NotifyClickListener setValue(MemberSelectActivity value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectNotify(arg0);
        }
    }
    /**
     * Forwards container clicks to the view model's onSelectAllClick, using the same
     * null-returning setValue rule.
     */
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private MemberSelectViewModel value;
        public ViewModelClickListener setValue(MemberSelectViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSelectAllClick(arg0);
        }
    }
    // writes the check box state back to viewModel.selectAll
    private InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the check box state at the moment of the change and writes it to the current
            // view model; with none set, the change is dropped.
            boolean callbackArg_0 = checkBox.isChecked();
            // viewModel
            jp.altarex.android.andpadchat.viewmodel.MemberSelectViewModel viewModel = MemberSelectBinding2.this.viewModel;

            if ((viewModel) != (null)) {
                viewModel.setSelectAll(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): activity
        flag 2 (0x4L): viewModel.notifyEnabled
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.selectAll
        flag 5 (0x20L): viewModel loading visibility
        flag 6 (0x40L): initial binding
        flag 7 (0x80L): viewModel.notifyEnabled is false
        flag 8 (0x100L): viewModel.notifyEnabled is true
        flag 9 (0x200L): viewModel.selectAll is false
        flag 10 (0x400L): viewModel.selectAll is true
    flag mapping end*/
}
