/*
 * Binds a ResetPasswordViewModel to a password reset form with two text fields, two visibility
 * toggle buttons, a submit button and a status text. Four LiveData values are observed in local
 * slots 0 to 3 (passwordVisible, confirmPassword, password, confirmPasswordVisible), and each one
 * marks dirty bit 1, 2, 4 or 8; bit 16 marks a new view model and bit 32 a full refresh.
 * executeBindings re-reads and re-registers only the values whose bits are set, then writes text,
 * input types and toggle icons. Two InverseBindingListeners copy typed text back into the view
 * model, and four ClickListeners route taps to handleClick.
 */
package jp.altarex.android.andpadchat.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.clicks.ClickListener;
import jp.altarex.android.andpadchat.viewmodel.ResetPasswordViewModel;

public class ResetPasswordBindingImpl extends PasswordResetBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions are found by id at indices 7 to 11, after the seven
        // tagged views at indices 0 to 6.
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.description, 8);
        sViewsWithIds.put(R.id.password_hint, 9);
        sViewsWithIds.put(R.id.password_zone, 10);
        sViewsWithIds.put(R.id.confirm_password_zone, 11);
    }
    /**
     * The status text at index 6 is held only here; its click goes to handler id 4, which logs
     * out.
     */
    private final TextView mStatusText;
    /**
     * Each ClickListener is built with this binding as its handler and an id that handleClick
     * switches on: 1 toggles password visibility, 2 toggles confirm visibility, 3 changes the
     * password and 4 logs out.
     */
    private final View.OnClickListener mClickListener2;
    private final View.OnClickListener mClickListener4;
    private final View.OnClickListener mClickListener3;
    private final View.OnClickListener mClickListener1;
    /**
     * Runs when emailInput's text changes: it reads the text as a String and stores it into the
     * view model's confirmPassword LiveData. Nothing is written if the view model or that LiveData
     * is null. The stored value raises bit 2, so the next bind writes the same text back into
     * emailInput.
     */
    private InverseBindingListener mPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPassword.getValue()
            //         is viewModel.getConfirmPassword().setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            // viewModel.confirmPassword.setValue((java.lang.String) callbackArg_0)
            MutableLiveData<String> viewModelConfirmPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ResetPasswordViewModel viewModel = ResetPasswordBindingImpl.this.viewModel;
            // viewModel.confirmPassword != null
            boolean viewModelConfirmPasswordJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelConfirmPassword = viewModel.getConfirmPassword();

                viewModelConfirmPasswordJavaLangObjectNull = (viewModelConfirmPassword) != (null);
                if (viewModelConfirmPasswordJavaLangObjectNull) {

                    viewModelConfirmPassword.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs when passwordInput's text changes and stores that text into the view model's password
     * LiveData, again skipping a null view model or LiveData.
     */
    private InverseBindingListener mConfirmPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            //         is viewModel.getPassword().setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ResetPasswordViewModel viewModel = ResetPasswordBindingImpl.this.viewModel;
            // viewModel.password.setValue((java.lang.String) callbackArg_0)
            MutableLiveData<String> viewModelPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 32 before the
     * first bind.
     */
    private  long mDirtyFlags = -1L;
    public ResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: indices 0 to 6 are tagged views and 7 to 11 are the id-only views listed
        // above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots, one for each observed LiveData; the eleven remaining views are
        // handed to the superclass, which holds them in its fields.
        super(bindingComponent, root, 4
            , (EditText) bindings[3]
            , (ImageButton) bindings[4]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[8]
            , (Button) bindings[5]
            , (EditText) bindings[1]
            , (ImageButton) bindings[2]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[7]
            );
        this.emailInput.setTag(null);
        this.clearEmailButton.setTag(null);
        this.submitButton.setTag(null);
        this.mStatusText = (TextView) bindings[6];
        this.mStatusText.setTag(null);
        this.passwordInput.setTag(null);
        this.togglePasswordButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll, so the first executeBindings, which
        // attaches them under bit 32, finds them set.
        mClickListener2 = new ClickListener(this, 2);
        mClickListener4 = new ClickListener(this, 4);
        mClickListener3 = new ClickListener(this, 3);
        mClickListener1 = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Slot 1 holds the confirmPassword LiveData registered in executeBindings; only field id 0 is
     * acted on, and it sets bit 2, which selects emailInput's text.
     */
    private boolean onPasswordChanged(MutableLiveData<String> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds confirmPasswordVisible; field id 0 sets bit 8, which selects emailInput's input
     * type and clearEmailButton's icon.
     */
    private boolean onConfirmVisibleChanged(MutableLiveData<Boolean> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 holds passwordVisible; field id 0 sets bit 1, which selects passwordInput's input
     * type and togglePasswordButton's icon.
     */
    private boolean onPasswordVisibleChanged(MutableLiveData<Boolean> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds the password LiveData; field id 0 sets bit 4, which selects passwordInput's
     * text.
     */
    private boolean onConfirmPasswordChanged(MutableLiveData<String> ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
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
        // Only variable id 96 is accepted; other ids return false.
        if (variableId == 96) {
            setViewModel((ResetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These slot numbers must match the updateLiveDataRegistration calls in executeBindings;
        // changing one without the other sends a change to the wrong dirty bit and refreshes the
        // wrong view.
        switch (localFieldId) {
            case 0 :
                return onPasswordVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onPasswordChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onConfirmPasswordChanged((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onConfirmVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void handleClick(int id, View view) {
        // Every case reads the current view model and does nothing when it is null, so taps made
        // before setViewModel are ignored.
        switch(id) {
            case 1:
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    ResetPasswordViewModel viewModel = this.viewModel;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModel.togglePasswordVisible();
                    }
                    break;
                }
            case 2:
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    ResetPasswordViewModel viewModel = this.viewModel;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModel.toggleConfirmPasswordVisible();
                    }
                    break;
                }
            case 3:
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    ResetPasswordViewModel viewModel = this.viewModel;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModel.changePassword();
                    }
                    break;
                }
            case 4:
                {
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // viewModel
                    ResetPasswordViewModel viewModel = this.viewModel;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        // getRoot().getContext()
                        Context rootContext = getRoot().getContext();

                        viewModel.logout(rootContext);
                    }
                    break;
                }
        }
    }
    @Override
    public void setViewModel(ResetPasswordViewModel ViewModel) {
        // The view model itself is not registered for notifications, only its LiveData values. Bit
        // 16 lies in masks 49, 50, 52 and 56, so all four values are re-read and re-registered
        // from the new view model.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 lies in every mask, including the 32-only branch that attaches the watchers
            // and click listeners, so that branch runs only after invalidateAll.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together under the lock keeps changes that arrive during
        // the bind for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        ResetPasswordViewModel viewModel = this.viewModel;
        Drawable passwordToggleDrawable = null;
        int passwordInputTypeOne = 0;
        java.lang.String viewModelConfirmPasswordGetValue = null;
        java.lang.String viewModelPasswordGetValue = null;
        Drawable confirmPasswordToggleDrawable = null;
        int confirmPasswordInputTypePasswordZeroOne = 0;

        // Mask 63 is the union of bits 1 to 32. The sub-masks are 49 (32|16|1) for
        // passwordVisible, 50 (32|16|2) for confirmPassword, 52 (32|16|4) for password and 56
        // (32|16|8) for confirmPasswordVisible. For example, a confirmPassword change sets bit 2,
        // and 2 & 49, 2 & 52 and 2 & 56 are all 0, so only emailInput's text is rewritten.
        if ((dirtyFlags & 63L) != 0) {

            if ((dirtyFlags & 49L) != 0) {

                // read viewModel.passwordVisible
                LiveData<java.lang.Boolean> viewModelPasswordVisible = null;
                if (viewModel != null) {
                    viewModelPasswordVisible = viewModel.getPasswordVisible();
                }
                // Registering on every pass lets a LiveData from a new view model replace the old
                // observer in slot 0; with no view model, null drops the old registration.
                updateLiveDataRegistration(0, viewModelPasswordVisible);

                java.lang.Boolean viewModelPasswordVisibleGetValue1 = null;
                if (viewModelPasswordVisible != null) {
                    // read viewModel.passwordVisible.getValue()
                    viewModelPasswordVisibleGetValue1 = viewModelPasswordVisible.getValue();
                }

                // safeUnbox turns a null Boolean into false, so a missing value takes the false
                // branch below.
                boolean viewModelPasswordVisibleGetValue = ViewDataBinding.safeUnbox(viewModelPasswordVisibleGetValue1);
            if((dirtyFlags & 49L) != 0) {
                if(viewModelPasswordVisibleGetValue) {
                        dirtyFlags |= 2048L;
                        dirtyFlags |= 8192L;
                }
                else {
                        dirtyFlags |= 1024L;
                        dirtyFlags |= 4096L;
                }
            }

                // One flag picks both the input type and the toggle icon, so the two always change
                // together; the drawable is loaded through togglePasswordButton's Context.
                passwordInputTypeOne = ((viewModelPasswordVisibleGetValue) ? (0x91) : (0x81));
                Context togglePasswordContext = togglePasswordButton.getContext();
                passwordToggleDrawable = ((viewModelPasswordVisibleGetValue) ? (AppCompatResources.getDrawable(togglePasswordContext, 2131165492)) : (AppCompatResources.getDrawable(togglePasswordContext, 2131165470)));
            }

            if ((dirtyFlags & 50L) != 0) {

                // read viewModel.confirmPassword
                LiveData<java.lang.String> viewModelConfirmPassword2 = null;
                if (viewModel != null) {
                    viewModelConfirmPassword2 = viewModel.getConfirmPassword();
                }
                updateLiveDataRegistration(1, viewModelConfirmPassword2);

                if (viewModelConfirmPassword2 != null) {
                    // read viewModel.confirmPassword.getValue()
                    viewModelConfirmPasswordGetValue = viewModelConfirmPassword2.getValue();
                }
            }
            if ((dirtyFlags & 52L) != 0) {

                // read viewModel.password
                LiveData<java.lang.String> viewModelPassword = null;
                if (viewModel != null) {
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(2, viewModelPassword);

                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            // confirmPasswordVisible controls emailInput's input type and clearEmailButton's icon,
            // loaded through clearEmailButton's Context, in the same way as the branch above.
            if ((dirtyFlags & 56L) != 0) {

                // read viewModel.confirmPasswordVisible
                LiveData<java.lang.Boolean> viewModelConfirmPasswordVisibleGetValue3 = null;
                if (viewModel != null) {
                    viewModelConfirmPasswordVisibleGetValue3 = viewModel.getConfirmPasswordVisible();
                }
                updateLiveDataRegistration(3, viewModelConfirmPasswordVisibleGetValue3);

                java.lang.Boolean viewModelConfirmPasswordVisibleGetValue1 = null;
                if (viewModelConfirmPasswordVisibleGetValue3 != null) {
                    // read viewModel.confirmPasswordVisible.getValue()
                    viewModelConfirmPasswordVisibleGetValue1 = viewModelConfirmPasswordVisibleGetValue3.getValue();
                }

                boolean viewModelConfirmPasswordVisibleGetValue2 = ViewDataBinding.safeUnbox(viewModelConfirmPasswordVisibleGetValue1);
            if((dirtyFlags & 56L) != 0) {
                if(viewModelConfirmPasswordVisibleGetValue2) {
                        dirtyFlags |= 128L;
                        dirtyFlags |= 512L;
                }
                else {
                        dirtyFlags |= 64L;
                        dirtyFlags |= 256L;
                }
            }

                confirmPasswordInputTypePasswordZeroOne = ((viewModelConfirmPasswordVisibleGetValue2) ? (0x91) : (0x81));
                Context clearEmailContext = clearEmailButton.getContext();
                confirmPasswordToggleDrawable = ((viewModelConfirmPasswordVisibleGetValue2) ? (AppCompatResources.getDrawable(clearEmailContext, 2131165492)) : (AppCompatResources.getDrawable(clearEmailContext, 2131165470)));
            }
        }
        if ((dirtyFlags & 56L) != 0) {
            // setInputType is called only when the build SDK level is 3 or higher; below that only
            // the icon changes.
            if(ViewDataBinding.getBuildSdkInt() >= 3) {
                this.emailInput.setInputType(confirmPasswordInputTypePasswordZeroOne);
            }
            ImageViewBindingAdapter.setImageDrawable(this.clearEmailButton, confirmPasswordToggleDrawable);
        }
        if ((dirtyFlags & 50L) != 0) {
            // emailInput shows the confirmPassword value, matching the watcher that writes
            // emailInput's text back into confirmPassword.
            TextViewBindingAdapter.setText(this.emailInput, viewModelConfirmPasswordGetValue);
        }
        // Watchers and click listeners do not depend on the view model, so they are attached only
        // under bit 32, which only invalidateAll sets.
        if ((dirtyFlags & 32L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, mPasswordWatcher);
            this.clearEmailButton.setOnClickListener(mClickListener2);
            this.submitButton.setOnClickListener(mClickListener3);
            this.mStatusText.setOnClickListener(mClickListener4);
            // passwordInput's watcher is mConfirmPasswordWatcher, which writes into the view
            // model's password LiveData.
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, mConfirmPasswordWatcher);
            this.togglePasswordButton.setOnClickListener(mClickListener1);
        }
        if ((dirtyFlags & 49L) != 0) {
            if(ViewDataBinding.getBuildSdkInt() >= 3) {
                this.passwordInput.setInputType(passwordInputTypeOne);
            }
            ImageViewBindingAdapter.setImageDrawable(this.togglePasswordButton, passwordToggleDrawable);
        }
        if ((dirtyFlags & 52L) != 0) {
            // passwordInput shows the password value, the same LiveData its watcher writes to.
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGetValue);
        }
    }
}
