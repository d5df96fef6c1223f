/*
 * Drives the verification screen from a VerificationViewModel's LiveData values and sends user
 * actions back. Setting the view model marks bit 0x100. executeBindings then reads each LiveData,
 * registers it in one of seven observer slots and writes its value to a view. A later LiveData
 * change reaches onFieldChange, which marks only that slot's bit so the next pass rewrites only
 * the dependent view. Three ClickListener instances route taps into handleClick by source id, and
 * an inverse listener copies the PIN text back into the view model's verification code.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.ui.activities.BaseActivity;
import jp.altarex.android.andpadchat.ui.activities.login.MFAActivity;
import jp.altarex.android.andpadchat.viewmodel.VerificationViewModel;

public class MfaActivityBindingImpl extends MfaActivityBinding implements jp.altarex.android.andpadchat.clicks.ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // appbar and textView10 carry no binding expressions, so they are found by id and put in
        // slots 7 and 8 of the nine-slot bindings array.
        sViewsWithIds.put(R.id.appbar, 7);
        sViewsWithIds.put(R.id.textView10, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MfaActivityBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 through 6 are the views with expressions, and 7 and 8 are
        // the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MfaActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 7 matches the seven LiveData slots registered in executeBindings
        // and dispatched in onFieldChange.
        super(bindingComponent, root, 7
                , (com.google.android.material.appbar.AppBarLayout) bindings[7]
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[5]
                , (com.chaos.view.PinView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        // The tags used to find views during mapping are cleared, and setRootTag then links the
        // root view to this binding.
        this.resendButton.setTag(null);
        this.verifyButton.setTag(null);
        this.pinView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.codeHintText.setTag(null);
        this.errorText.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mBackClickListener = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 3);
        // The source id given to each listener selects its branch in handleClick: 3 for back, 1
        // for resend, 2 for verify.
        mResendClickListener = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 1);
        mNextClickListener = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 2);
        // Called after the listeners exist, because the full-refresh bit 0x200 it sets is what
        // attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 appears in every update mask (each is 0x3xx), so assigning it alone makes the
            // next pass refresh every view and attach the listeners.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 96 and 4 select the view model and the activity. Any other id is reported as not
        // set, and an object of the wrong type throws ClassCastException in the cast.
        if (96 == variableId) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.VerificationViewModel) variable);
        } else if (4 == variableId) {
            setActivity((jp.altarex.android.andpadchat.ui.activities.login.MFAActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable jp.altarex.android.andpadchat.ui.activities.login.MFAActivity activity) {
        this.mActivity = activity;
        synchronized (this) {
            // 0x80 is in none of the masks in executeBindings, so a new activity triggers a pass
            // that changes no view; the activity is read only when a click arrives.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.VerificationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x100 is part of every per-value mask, so a new view model re-reads and re-registers
            // all seven LiveData values.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of updateLiveDataRegistration in executeBindings;
        // an unknown slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelBusy((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeViewModelInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeViewModelTimerLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelCode, int fieldId) {
        // A LiveData observer reports field id 0. The bit 0x1 set here is the one that gates the
        // block registered in slot 0, so a new value rewrites only codeHintText.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        // Slot 1 maps to bit 0x2, which gates the verify button's enabled state and alpha.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBusy(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBusy, int fieldId) {
        // Slot 2 maps to bit 0x4, which feeds the resend button's setIsExist call.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Slot 3 maps to bit 0x8, which feeds the error text's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelMessage, int fieldId) {
        // Slot 4 maps to bit 0x10, which feeds the toolbar title.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelInput(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInput, int fieldId) {
        // Slot 5 maps to bit 0x20, which feeds the PIN view's text; writes from mPinTextWatcher
        // come back through here.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTimerLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelTimerLabel, int fieldId) {
        // Slot 6 maps to bit 0x40, which feeds the verify button's label.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes that arrive during this pass
        // set bits for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass uses one instance even if
        // setViewModel runs meanwhile.
        jp.altarex.android.andpadchat.viewmodel.VerificationViewModel viewModel = this.mViewModel;
        LiveData<java.lang.String> viewModelDescription = null;
        LiveData<java.lang.Boolean> viewModelVisible = null;
        LiveData<java.lang.Boolean> viewModelIsSmsGateway = null;
        LiveData<java.lang.Boolean> viewModelCanVerify = null;
        LiveData<java.lang.String> viewModelTitle = null;
        LiveData<java.lang.String> viewModelVerificationCode = null;
        LiveData<java.lang.String> viewModelActionLabel = null;
        boolean viewModelVisibleBoolean = false;
        float viewModelVisibleFloat1f04f = 0f;
        boolean viewModelIsSmsGatewayBoolean = false;
        int viewModelCanVerifyViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDescriptionGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelVerificationCodeGetValue = null;
        java.lang.String viewModelActionLabelGetValue = null;

        // 0x37f is the seven value bits plus 0x100 and 0x200, so an activity-only change (0x80)
        // skips every read.
        if ((dirtyFlags & 0x37fL) != 0) {

            // Each block uses its own value bit plus 0x300, so it runs when that value changed,
            // the view model changed, or everything was invalidated. For example, bits 0x1 and 0x8
            // together run only the first and fourth blocks.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelDescription = viewModel.getDescription();
                    }
                    // Registering even when null drops whatever observer slot 0 held, so a
                    // replaced or cleared view model stops feeding this binding.
                    updateLiveDataRegistration(0, viewModelDescription);

                    if (viewModelDescription != null) {
                        // read viewModel.code.getValue()
                        viewModelDescriptionGetValue = viewModelDescription.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.getVisible();
                    }
                    // safeUnbox turns a missing LiveData or a null value into false. An unset
                    // value therefore gives alpha 0.4 and a disabled button; true gives alpha 1
                    // and an enabled one.
                    updateLiveDataRegistration(1, viewModelVisible);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.getValue())
                    viewModelVisibleBoolean = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.visible.getValue()) ? 1f : 0.4f
                    viewModelVisibleFloat1f04f = viewModelVisibleBoolean ? 1f : 0.4f;
                    dirtyFlags |= viewModelVisibleBoolean ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSmsGateway
                        viewModelIsSmsGateway = viewModel.isSmsGateway();
                    }
                    // A missing isSmsGateway LiveData or null value unboxes to false.
                    updateLiveDataRegistration(2, viewModelIsSmsGateway);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSmsGateway.getValue())
                    viewModelIsSmsGatewayBoolean = ViewDataBinding.safeUnbox(viewModelIsSmsGateway != null ? viewModelIsSmsGateway.getValue() : null);
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canVerify
                        viewModelCanVerify = viewModel.getCanVerify();
                    }
                    // A true canVerify shows errorText with VISIBLE; false or null hides it with
                    // GONE, which also removes its space from the layout.
                    updateLiveDataRegistration(3, viewModelCanVerify);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canVerify.getValue())
                    boolean viewModelCanVerifyBoolean = ViewDataBinding.safeUnbox(viewModelCanVerify != null ? viewModelCanVerify.getValue() : null);
                    dirtyFlags |= viewModelCanVerifyBoolean ? 0x2000L : 0x1000L;

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canVerify.getValue()) ? View.VISIBLE : View.GONE
                    viewModelCanVerifyViewVISIBLEViewGONE = viewModelCanVerifyBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelTitle = viewModel.getTitle();
                    }
                    // The LiveData read under slot 4 ends up as the toolbar title.
                    updateLiveDataRegistration(4, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.message.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.input
                        viewModelVerificationCode = viewModel.getVerificationCode();
                    }
                    // Slot 5 holds the same MutableLiveData that mPinTextWatcher writes into.
                    updateLiveDataRegistration(5, viewModelVerificationCode);

                    if (viewModelVerificationCode != null) {
                        // read viewModel.input.getValue()
                        viewModelVerificationCodeGetValue = viewModelVerificationCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timerLabel
                        viewModelActionLabel = viewModel.getActionLabel();
                    }
                    // The LiveData read under slot 6 becomes the verify button's text.
                    updateLiveDataRegistration(6, viewModelActionLabel);

                    if (viewModelActionLabel != null) {
                        // read viewModel.timerLabel.getValue()
                        viewModelActionLabelGetValue = viewModelActionLabel.getValue();
                    }
            }
        }
        // All writes come after all reads, so each view gets values computed in this same pass.
        if ((dirtyFlags & 0x302L) != 0) {

            // setAlpha is guarded by the API-level check, while setEnabled runs on every version.
            if (getBuildSdkInt() >= 11) {
                this.verifyButton.setAlpha(viewModelVisibleFloat1f04f);
            }
            this.verifyButton.setEnabled(viewModelVisibleBoolean);
        }
        // Only a full invalidation attaches the listeners and the text watcher; none of them is
        // reassigned after construction, so later passes skip this.
        if ((dirtyFlags & 0x200L) != 0) {

            this.resendButton.setOnClickListener(mResendClickListener);
            this.verifyButton.setOnClickListener(mNextClickListener);
            // mPinTextWatcher is passed as the text-change listener, so every edit in pinView
            // calls its onChange.
            TextViewBindingAdapter.setTextWatcher(this.pinView, null, null, null, mPinTextWatcher);
            this.errorText.setOnClickListener(mBackClickListener);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            TextViewBindingAdapter.setText(this.verifyButton, viewModelActionLabelGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt.setIsExist(this.resendButton, viewModelIsSmsGatewayBoolean);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
            // which keeps the PIN round trip from looping.
            TextViewBindingAdapter.setText(this.pinView, viewModelVerificationCodeGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.codeHintText, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.errorText.setVisibility(viewModelCanVerifyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.toolbar.setTitle(viewModelTitleGetValue);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        jp.altarex.android.andpadchat.viewmodel.VerificationViewModel viewModel = mViewModel;
        // activity
        BaseActivity activity = mActivity;


        // Source ids come from the three ClickListener instances built in the constructor; a null
        // view model or activity turns the matching tap into a no-op.
        switch (sourceId) {
            case 1: {
                if (viewModel != null) {



                    viewModel.resendVerificationCode();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {


                    viewModel.verify();
                }
                break;
            }
            case 3: {
                if (activity != null) {


                    // The back listener is attached to errorText, so tapping the error text calls
                    // logoutFromError on the activity.
                    activity.logoutFromError();
                }
                break;
            }
        }
    }

    // Listeners
    private final android.view.View.OnClickListener mBackClickListener;
    /**
     * Created once in the constructor and attached to views on the first full pass.
     */
    private final android.view.View.OnClickListener mResendClickListener;
    private final android.view.View.OnClickListener mNextClickListener;

    // Inverse Binding Event Handlers
    private InverseBindingListener mPinTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.input.getValue()
            java.lang.String pinViewText = TextViewBindingAdapter.getTextString(pinView);
            // viewModel
            jp.altarex.android.andpadchat.viewmodel.VerificationViewModel viewModel = mViewModel;
            // Reads the current PIN text, then stores it in the verification code LiveData. That
            // setValue fires slot 5, which sets 0x20 and schedules a pass that writes the same
            // text back.
            if (viewModel != null) {
                // viewModel.input
                MutableLiveData<java.lang.String> viewModelVerificationCode = viewModel.getVerificationCode();
                if (viewModelVerificationCode != null) {
                    // LiveData.setValue must run on the main thread, which holds here because the
                    // view's text-change callback runs there.
                    viewModelVerificationCode.setValue(pinViewText);
                }
            }
        }
    };


    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.code
        flag 1 (0x2L): viewModel.visible
        flag 2 (0x4L): viewModel.isSmsGateway
        flag 3 (0x8L): viewModel.canVerify
        flag 4 (0x10L): viewModel.message
        flag 5 (0x20L): viewModel.input
        flag 6 (0x40L): viewModel.timerLabel
        flag 7 (0x80L): activity
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.visible ? 1f : 0.4f
        flag 11 (0x800L): viewModel.visible ? 1f : 0.4f
        flag 12 (0x1000L): viewModel.canVerify ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.canVerify ? View.VISIBLE : View.GONE
    flag mapping end*/
}
