/*
 * Keeps the SSO form and its SsoViewModel in step in both directions using dirty bits. Setters and
 * LiveData observers add bits to mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock, re-reads only the LiveData whose masks match, and pushes the
 * values into views. Edits return through three InverseBindingListeners into the same LiveData.
 * The bits are 0x1 agree, 0x2 password, 0x4 email, 0x8 handler, 0x10 view model and 0x20 full
 * refresh.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.clicks.ClickListener;
import jp.altarex.android.andpadchat.viewmodel.SsoViewModel;

/**
 * Binds the SSO settings layout to an SsoViewModel and an SsoEvents handler. The three LiveData
 * fields are observed through slots 0 to 2.
 */
public class ActivitySsoBindingImpl extends ActivitySsoBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until invalidateAll in the constructor replaces the value with
     * 0x20.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    /**
     * The root LinearLayout, kept only so its binding tag can be cleared.
     */
    private final LinearLayout mboundView0;

    static {
        // Null because this layout includes no other bound layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 8 to 14 are views without expressions; 0 to 7 are the bound views and the root.
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.login_progress, 10);
        sViewsWithIds.put(R.id.login_form, 11);
        sViewsWithIds.put(R.id.email_login_form, 12);
        sViewsWithIds.put(R.id.login_agree_start, 13);
        sViewsWithIds.put(R.id.login_agree_end, 14);
    }

    public ActivitySsoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills 15 slots, enough for the highest
        // index, 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type it must hold; a layout with a different view at a slot
     * throws ClassCastException here. Slot 6 becomes nameText, slot 5 dateText and slot 4
     * agreeCheck.
     */
    private ActivitySsoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots: agree, password and email LiveData.
        super(bindingComponent, root, 3
            , (EditText) bindings[3]
            , (ImageView) bindings[2]
            , (EditText) bindings[1]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[6]
            , (ProgressBar) bindings[10]
            , (TextView) bindings[5]
            , (CheckBox) bindings[4]
            , (Button) bindings[7]
            , (Toolbar) bindings[9]
            , (AppBarLayout) bindings[8]
            );
        // Clearing the binding tags the layout set marks these views as claimed; setRootTag then
        // lets the binding be found from the root view.
        this.titleInput.setTag(null);
        this.clientIdentifyCodeQuestion.setTag(null);
        this.bodyInput.setTag(null);
        this.nameText.setTag(null);
        this.dateText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.agreeCheck.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new ClickListener(this, 4);
        this.mCallback2 = new ClickListener(this, 1);
        this.mCallback3 = new ClickListener(this, 3);
        this.mCallback4 = new ClickListener(this, 2);
        // Runs last, so every view and listener exists before the first rebind is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than adds, but dropping other pending bits loses nothing,
                // because 0x20 is part of every mask that executeBindings tests.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A handler change alone (0x8) still counts as pending, even though executeBindings
            // changes no view for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(SsoViewModel viewModel) {
        // No updateRegistration here: the model itself is not observed, only the LiveData it
        // returns, which executeBindings registers.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x10 joins every LiveData mask (0x31, 0x32, 0x34), so a new model re-fetches and
            // re-registers all three fields.
            mDirtyFlags |= 0x10L;
        }
        // Uses the same id that setVariable accepts for the view model, so observers of this
        // binding see the change.
        notifyPropertyChanged(96);
        // requestRebind schedules executeBindings; several setter calls before it runs are
        // combined into one pass.
        super.requestRebind();
    }
    @Override
    public void setHandler(SsoViewModel.SsoEvents handler) {
        this.mHandler = handler;
        synchronized(this) {
            // 0x8 is not part of any mask in executeBindings, because the handler is read only
            // when a click happens.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // For example, setVariable(96, model) equals setViewModel(model); any other id returns
        // false, telling the caller this layout has no such variable.
        if (variableId == 96) {
            setViewModel((SsoViewModel) variable);
        }
        else if (variableId == 53) {
            setHandler((SsoViewModel.SsoEvents) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 agree, 1 password, 2
        // email. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAgreeData((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangePasswordData((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeEmailData((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData reports changes with fieldId 0 only; the agree, password and email fields map to
     * bits 0x1, 0x2 and 0x4.
     */
    private boolean onChangeAgreeData(MutableLiveData<Boolean> agreeData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordData(MutableLiveData<String> passwordData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailData(MutableLiveData<String> emailData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving during this pass
        // sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works with a single model even if
        // setViewModel runs meanwhile.
        SsoViewModel viewModel = mViewModel;
        boolean agreeChecked = false;
        String passwordText = null;
        String emailText = null;

        // Example: an email change sets only 0x4, so only the 0x34 block reads a value and only
        // bodyInput is updated. A new model (0x10) or a full refresh (0x20) runs all three blocks.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> agreeData = (viewModel != null) ? viewModel.getRememberMeField() : null;
                // Re-registering on every refresh swaps observation to the current LiveData, or
                // stops it when the model is null.
                updateLiveDataRegistration(0, agreeData);
                // safeUnbox turns a missing model, missing LiveData or a null value into false, so
                // the checkbox becomes unchecked.
                agreeChecked = ViewDataBinding.safeUnbox(agreeData != null ? agreeData.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // Slot 1 and titleInput follow getClientIdentifyCode.
                LiveData<String> passwordData = (viewModel != null) ? viewModel.getClientIdentifyCode() : null;
                updateLiveDataRegistration(1, passwordData);
                // A missing model or LiveData leaves passwordText null, and titleInput is then
                // given null text.
                if (passwordData != null) {
                    passwordText = passwordData.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<String> emailData = (viewModel != null) ? viewModel.getEmail() : null;
                updateLiveDataRegistration(2, emailData);
                if (emailData != null) {
                    emailText = emailData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {
                // This runs before the watcher is attached on the first pass, so setting the
                // initial text does not write back into the model.
                TextViewBindingAdapter.setText(this.titleInput, passwordText);
        }
        // Listeners are attached only on a full refresh. They read mViewModel and mHandler when
        // they fire, so swapping the model or handler needs no re-attach.
        if ((dirtyFlags & 0x20L) != 0) {
                TextViewBindingAdapter.setTextWatcher(this.titleInput, null, null, null, mPasswordAttrChanged);
                this.clientIdentifyCodeQuestion.setOnClickListener(mCallback2);
                TextViewBindingAdapter.setTextWatcher(this.bodyInput, null, null, null, mClientIdentifyCodeAttrChanged);
                this.nameText.setOnClickListener(mCallback3);
                this.dateText.setOnClickListener(mCallback4);
                CompoundButtonBindingAdapter.setListeners(this.agreeCheck, null, mRememberAttrChanged);
                this.submitButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged,
                // which ends the loop started by the watcher writing back.
                TextViewBindingAdapter.setText(this.bodyInput, emailText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
                // Runs whenever the agree value, the model or a full refresh is dirty; with no
                // model the box is unchecked.
                CompoundButtonBindingAdapter.setChecked(this.agreeCheck, agreeChecked);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg) {
        // Cases 1 to 3 go to the handler and case 4 goes to the view model; each is skipped if its
        // target is unset at click time.
        SsoViewModel.SsoEvents handler = null;
        SsoViewModel viewModel = null;

        // Any other source id is ignored.
        switch(sourceId) {
            case 1: {
                handler = mHandler;
                if (handler != null) {
                    handler.onSubmit();
                }
                break;
            }
            case 2: {
                handler = mHandler;
                if (handler != null) {
                    handler.onLoginStarted();
                }
                break;
            }
            case 3: {
                handler = mHandler;
                if (handler != null) {
                    handler.onCancel();
                }
                break;
            }
            case 4: {
                viewModel = mViewModel;
                if (viewModel != null) {
                    // Reached only from submitButton through mCallback1.
                    viewModel.submit();
                }
                break;
            }
        }
    }
    private InverseBindingListener mPasswordAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited text back into viewModel.getClientIdentifyCode()
            String newValue = TextViewBindingAdapter.getTextString(titleInput);
            // With no model set, the edit stays in the view and is not stored anywhere.
            SsoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> passwordData = viewModel.getClientIdentifyCode();
                if (passwordData != null) {
                    // Writes the edited password into the same LiveData that feeds titleInput, so
                    // the observer marks 0x2 dirty and the text is set back to the same value.
                    passwordData.setValue(newValue);
                }
            }
        }
    };
    private InverseBindingListener mClientIdentifyCodeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the edited text back into viewModel.getEmail()
            String newValue = TextViewBindingAdapter.getTextString(bodyInput);
            SsoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> emailData = viewModel.getEmail();
                if (emailData != null) {
                    // LiveData.setValue must run on the main thread; text watchers fire there,
                    // which meets that requirement.
                    emailData.setValue(newValue);
                }
            }
        }
    };
    private InverseBindingListener mRememberAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // pushes the check state back into viewModel.getRememberMeField()
            boolean newValue = agreeCheck.isChecked();
            SsoViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> agreeData = viewModel.getRememberMeField();
                if (agreeData != null) {
                    agreeData.setValue(newValue);
                }
            }
        }
    };
}
