/*
 * Binds the login form to a LoginViewModel in both directions. From model to view, setViewModel
 * and property changes OR bits into mDirtyFlags, and executeBindings reads email, password, status
 * text, the loading flag and two handler wrappers, each only under its own mask. From view to
 * model, text watchers attached on the first pass push edits back through mEmailAttrChanged and
 * mPasswordAttrChanged, and five click listeners built once in the constructor lead by id to
 * handleClick, which calls a model method only when a model is set.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.clicks.ClickListener;
import jp.altarex.android.andpadchat.binding2.BindingAdapters;
import jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt;
import jp.altarex.android.andpadchat.viewmodel.LoginViewModel;

public class LoginFormBinding extends FormFragmentBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on first need and then reused; each pass with bit 0x1 or 0x20 set points it at the
     * current model through setValue.
     */
    private EditorActionHandler mOnEditorActionListener;
    private LoginClickHandler mOnClickListener;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x20 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each callback field is fixed for the binding's life, and the id it carries is what
     * handleClick switches on; the field names do not match those ids, for example mCallback3
     * carries 4.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final FrameLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // login_form and email_login_form have no binding expressions; they are only located, in
        // slots 11 and 12.
        sViewsWithIds.put(R.id.login_form, 11);
        sViewsWithIds.put(R.id.email_login_form, 12);
    }

    public LoginFormBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the size of the bindings array, slots 0 to 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[8]
            , (EditText) bindings[1]
            , (LinearLayout) bindings[12]
            , (Button) bindings[6]
            , (Button) bindings[7]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[11]
            , (Button) bindings[5]
            , (ProgressBar) bindings[10]
            , (Button) bindings[4]
            , (TextView) bindings[9]
            , (TextInputEditText) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views.
        this.saveButton.setTag(null);
        this.email.setTag(null);
        this.deleteButton.setTag(null);
        this.editButton.setTag(null);
        this.statusText.setTag(null);
        this.sendButton.setTag(null);
        this.loadingBar.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.messageInput.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback3 = new ClickListener(this, 4);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback4 = new ClickListener(this, 3);
        this.mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the only bit that attaches the fixed click listeners and text watchers,
                // and it is in every other mask as well, so the next pass sets everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after each setViewModel or
            // model property change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        // Watches the model in slot 0, so its property changes come back through onFieldChange
        // with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model refreshes the texts, the loading state and
            // both handler wrappers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (variableId == 96) {
            setViewModel((LoginViewModel) variable);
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
                // Only slot 0 is ever registered, so any other slot reports no change.
                return onChangeViewModel((LoginViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to one bit: 0 (the whole model) to 0x1, 39 to 0x2, 72 to 0x4, 5
     * to 0x8 and 54 to 0x10. By the masks in executeBindings these bits refresh email, password,
     * status text and loadingBar respectively; any other id marks nothing and returns false.
     */
    private boolean onChangeViewModel(LoginViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change arriving during this pass sets fresh bits
            // and gets its own pass.
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        LoginClickHandler viewModelOnLoginClick = null;
        EditorActionHandler viewModelOnEditorAction = null;
        String viewModelEmail = null;
        boolean viewModelLoading = false;
        String viewModelPassword = null;
        String viewModelStatusText = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            // The wrappers depend only on which model is set, so property bits do not refresh
            // them; with a null model both locals stay null and the listeners are removed below.
            if ((dirtyFlags & 0x21L) != 0 && viewModel != null) {
                viewModelOnEditorAction = (((mOnEditorActionListener == null) ? (mOnEditorActionListener = new EditorActionHandler()) : mOnEditorActionListener).setValue(viewModel));
                viewModelOnLoginClick = (((mOnClickListener == null) ? (mOnClickListener = new LoginClickHandler()) : mOnClickListener).setValue(viewModel));
            }
            if ((dirtyFlags & 0x23L) != 0 && viewModel != null) {
                viewModelEmail = viewModel.getEmail();
            }
            // Example: fieldId 54 sets 0x10; 0x10 & 0x31 is nonzero, so only getLoading runs and
            // only loadingBar changes, since every other mask ANDed with 0x10 gives 0.
            if ((dirtyFlags & 0x31L) != 0 && viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            if ((dirtyFlags & 0x25L) != 0 && viewModel != null) {
                viewModelPassword = viewModel.getPassword();
            }
            if ((dirtyFlags & 0x29L) != 0 && viewModel != null) {
                viewModelStatusText = viewModel.getStatusText();
            }
        }
        // Runs only on invalidateAll passes; these listeners look up mViewModel when an event
        // fires, so they need no re-attaching when the model changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.saveButton.setOnClickListener(mCallback3);
            // The last argument is the after-change hook, so each edit of email reaches the model
            // through mEmailAttrChanged.
            TextViewBindingAdapter.setTextWatcher(this.email, null, null, null, mEmailAttrChanged);
            this.editButton.setOnClickListener(mCallback4);
            this.sendButton.setOnClickListener(mCallback2);
            this.closeButton.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback5);
            // The underlined title string comes from resources and is set only on full passes.
            BindingAdapters.setUnderlinedText(this.titleText, this.titleText.getResources().getString(R.string.navigate_to_sso));
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, mPasswordAttrChanged);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.email, viewModelEmail);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // deleteButton gets the wrapper that calls the model's onLoginClick, and messageInput
            // gets the editor-action wrapper.
            this.deleteButton.setOnClickListener(viewModelOnLoginClick);
            BindingAdapters.setEditorActionListener(this.messageInput, viewModelOnEditorAction);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, viewModelStatusText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // loadingBar follows getLoading through setIsExist, and only when bit 0x1, 0x10 or
            // 0x20 is set.
            VisibilityBindingsKt.setIsExist(this.loadingBar, viewModelLoading);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.messageInput, viewModelPassword);
        }
    }

    /**
     * Lets one listener object be reused across passes by swapping the model it forwards clicks
     * to.
     */
    public static class LoginClickHandler implements View.OnClickListener {
        private LoginViewModel value;
        public LoginClickHandler setValue(LoginViewModel value) {
            this.value = value;
            // Returning null for a null model makes executeBindings attach no listener instead of
            // one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // value is set here, because executeBindings calls setValue only with a non-null
            // model, so every attached wrapper has one.
            this.value.onLoginClick(view);
        }
    }
    public static class EditorActionHandler implements TextView.OnEditorActionListener {
        private LoginViewModel value;
        public EditorActionHandler setValue(LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Returns the model's result, which tells the TextView whether the editor action was
            // consumed.
            return this.value.onEditorAction(view, actionId, event);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg) {
        LoginViewModel viewModel = null;

        // Each case reads mViewModel when the click happens, so a click while no model is set does
        // nothing.
        switch(sourceId) {
            case 1: {
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onTermsClick();
                }
                break;
            }
            case 2: {
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onContactClick();
                }
                break;
            }
            case 3: {
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onEditClick();
                }
                break;
            }
            case 4: {
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onPrivacyClick();
                }
                break;
            }
            case 5: {
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onSsoClick();
                }
                break;
            }
        }
    }
    /**
     * Reads the current text of email and writes it into the model; with no model the edit is
     * dropped.
     */
    private InverseBindingListener mEmailAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited text back into viewModel.setEmail
            String newValue = TextViewBindingAdapter.getTextString(email);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setEmail(newValue);
            }
        }
    };
    /**
     * Same as for email, but reads messageInput and writes it through setPassword.
     */
    private InverseBindingListener mPasswordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited text back into viewModel.setPassword
            String newValue = TextViewBindingAdapter.getTextString(messageInput);
            LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setPassword(newValue);
            }
        }
    };
}
