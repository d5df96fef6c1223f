/*
 * Click listeners built in the constructor each hold this binding and a source id from 1 to 7, and
 * handleClick turns that id into one SettingsViewModel call. setViewModel sets 0x1, each model
 * property notification sets its own bit, and invalidateAll sets 0x80; executeBindings reads a
 * property only when its mask meets the current flags and writes just the views it feeds. Click
 * listeners and the switch's inverse listener are attached only on the 0x80 pass, while the
 * switch's checked state follows passcodeLockEnabled in both directions.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.altarex.android.andpadchat.R;

/**
 * Binds the settings screen: seven row clicks, one two-way switch and several texts and
 * visibilities, all driven by a SettingsViewModel.
 */
public class SettingsBinding extends SettingBinding implements jp.altarex.android.andpadchat.clicks.ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These three views have ids but no expressions; they take slots 13 to 15, after the root
        // and the twelve bound views.
        sViewsWithIds.put(R.id.ScrollView, 13);
        sViewsWithIds.put(R.id.clear_cache_text, 14);
        sViewsWithIds.put(R.id.develop_api, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener notifySwitchandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the switch toggles and writes isChecked into passcodeLockEnabled; with no
        // model set the change is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.passcodeLockEnabled
            boolean notifySwitchChecked = notifySwitch.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            jp.altarex.android.andpadchat.viewmodel.SettingsViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setPasscodeLockEnabled(notifySwitchChecked);
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = -1L;

    public SettingsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills sixteen slots: slot 0 is the FrameLayout root, the rest the views
        // handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the view model at local field 0; the casts fix which slot becomes
        // which inherited view field.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Switch) bindings[8]
            );
        this.accountRow.setTag(null);
        this.aboutRow.setTag(null);
        this.deleteText.setTag(null);
        this.footerRow.setTag(null);
        this.helpRow.setTag(null);
        this.licenseRow.setTag(null);
        this.logoutRow.setTag(null);
        // The root is kept here because the superclass constructor receives only the inner views.
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.notifyRow.setTag(null);
        this.notifySwitch.setTag(null);
        this.privacyRow.setTag(null);
        this.titleText.setTag(null);
        this.versionText.setTag(null);
        // Links the root to this binding so it can be found from the view.
        setRootTag(root);
        // listeners
        mCallback4 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 4);
        mCallback5 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 5);
        mCallback2 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 2);
        mCallback3 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 3);
        mCallback1 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 1);
        mCallback6 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 6);
        mCallback7 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 7);
        // Sets 0x80 so the first pass reads every property and attaches all listeners.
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

    /**
     * Re-points the observer in local field 0 at the new model or drops it for null, marks 0x1,
     * which lies in every read mask, reports variable 96 changed and schedules a rebind.
     */
    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.SettingsViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    /**
     * Overwrites the flags with 0x80, which is part of every read mask and is also the only bit
     * that attaches the click listeners and the switch's inverse listener.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    /**
     * Accepts only variable id 96, the settings view model; others return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only local field 0, the model registered in setViewModel, is observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.SettingsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true lets the base class schedule a rebind; ids not listed return false and leave
     * the flags unchanged.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.SettingsViewModel ViewModel, int fieldId) {
        // Each model property id maps to its own bit: 11→0x2, 36→0x4, 71→0x8, 70→0x10, 37→0x20,
        // 67→0x40. Id 0 sets 0x1, which lies in every read mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 70) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads mViewModel once into a local for each click and calls nothing when it is null. Source
     * ids call: 1 onLogoutClick, 2 onClearCacheClick, 3 onMainAppClick, 4 onTermsClick, 5
     * onPrivacyPolicyClick, 6 onLicensesClick, 7 onEnvironmentClick.
     */
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                jp.altarex.android.andpadchat.viewmodel.SettingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLogoutClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                jp.altarex.android.andpadchat.viewmodel.SettingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClearCacheClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                jp.altarex.android.andpadchat.viewmodel.SettingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onMainAppClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                jp.altarex.android.andpadchat.viewmodel.SettingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onTermsClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                jp.altarex.android.andpadchat.viewmodel.SettingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onPrivacyPolicyClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                jp.altarex.android.andpadchat.viewmodel.SettingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onLicensesClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                jp.altarex.android.andpadchat.viewmodel.SettingsViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEnvironmentClick();
                }
                break;
            }
        }
    }

    /**
     * Taking and clearing the flags in one locked step makes a change that arrives during the pass
     * set new bits for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        jp.altarex.android.andpadchat.viewmodel.SettingsViewModel viewModel = mViewModel;
        java.lang.String viewModelMainAppLabel = null;
        java.lang.String viewModelEnvironmentName = null;
        boolean viewModelPasscodeLockAvailable = false;
        boolean viewModelIsVisible = false;
        java.lang.String viewModelVersionText = null;
        boolean viewModelPasscodeLockEnabled = false;

        // Example: property 71 sets 0x8, which meets only mask 0x89, so only passcodeLockAvailable
        // is read and only footerRow is updated; 0x1 or 0x80 meets all six masks and rereads
        // everything.
        long dirtyFlagsOr0xffL = dirtyFlags & 0xffL;
        if (dirtyFlagsOr0xffL != 0) {
            if ((dirtyFlags & 0x85L) != 0) {
                // With no model every local keeps null or false, so texts are cleared and the
                // bound rows and switch get false.
                if (viewModel != null) {
                    // read viewModel.mainAppLabel
                    viewModelMainAppLabel = viewModel.getMainAppLabel();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.environmentName
                    viewModelEnvironmentName = viewModel.getEnvironmentName();
                }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (viewModel != null) {
                    // read viewModel.passcodeLockAvailable
                    viewModelPasscodeLockAvailable = viewModel.getPasscodeLockAvailable();
                }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isVisible
                    viewModelIsVisible = viewModel.getVisible();
                }
            }
            if ((dirtyFlags & 0x83L) != 0) {
                if (viewModel != null) {
                    // read viewModel.versionText
                    viewModelVersionText = viewModel.getVersionText();
                }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isEnabled
                    viewModelPasscodeLockEnabled = viewModel.getPasscodeLockEnabled();
                }
            }
        }
        // Runs only on invalidation. Row-to-source wiring: accountRow 4, aboutRow 3, helpRow 7,
        // logoutRow 6, licenseRow 1, notifyRow 5, privacyRow 2, so for example a tap on licenseRow
        // reaches onLogoutClick.
        if ((dirtyFlags & 0x80L) != 0) {

            this.accountRow.setOnClickListener(mCallback4);
            this.aboutRow.setOnClickListener(mCallback3);
            this.helpRow.setOnClickListener(mCallback7);
            this.logoutRow.setOnClickListener(mCallback6);
            this.licenseRow.setOnClickListener(mCallback1);
            this.notifyRow.setOnClickListener(mCallback5);
            this.privacyRow.setOnClickListener(mCallback2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.notifySwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, notifySwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // versionText from the model goes into titleText, while environmentName goes into the
            // versionText view further down.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelVersionText);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // Passes isVisible to the project's setIsExist adapter for helpRow.
            jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt.setIsExist(this.helpRow, viewModelIsVisible);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, viewModelEnvironmentName);
        }
        // The main app's label is shown in deleteText.
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deleteText, viewModelMainAppLabel);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // Passes passcodeLockAvailable to the same setIsExist adapter for footerRow.
            jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt.setIsExist(this.footerRow, viewModelPasscodeLockAvailable);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // Setting checked also fires the inverse listener, which writes the same value back
            // through setPasscodeLockEnabled.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.notifySwitch, viewModelPasscodeLockEnabled);
        }
    }
}
