/*
 * Binds a message row that shows a user's avatar, name, date, body, a confirm button and an
 * accepted label, all read from a ConfirmMsgViewModel. The model is observed as field 0, and each
 * property change sets one dirty bit. executeBindings then rereads and reapplies only the views
 * whose mask shares a bit with the pending flags. Bit 0x1 (whole model) and bit 0x200 (full
 * refresh) sit in every mask, so replacing the model or invalidating refreshes every view. Button
 * clicks go through one reused ViewModelClickListener to the model's onConfirmClick.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.libs.chat.MemberScope;
import jp.altarex.android.andpadchat.binding2.BindingAdapters;
import jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt;

public class MessageItemBinding extends ProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The text_view in slot 7 is located by id and passed to the base class, but no expression
        // sets it. That is why it is the only view below whose tag is not cleared.
        sViewsWithIds.put(R.id.text_view, 7);
    }

    private final android.widget.LinearLayout rootLayout;
    /**
     * Created lazily on the first bind that has a model, then kept for the life of the binding.
     */
    private jp.altarex.android.andpadchat.binding.MessageItemBinding.ViewModelClickListener clickListener;

    private long mDirtyFlags = -1L;

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, which here is only the view model.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // The tagged views are captured by the base class. Their tags are cleared here so no
        // binding tag is left on them.
        this.confirmButton.setTag(null);
        this.acceptedLabelText.setTag(null);
        this.userImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyText.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x200 is the full-refresh bit, and every mask in executeBindings includes it.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings, and again after any
            // change until the next pass.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 96 is the only variable this layout accepts. Any other id returns false, so the
        // caller can tell the variable was not set.
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observed field 0 is the only one registered, and setViewModel is what registers it.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel ViewModel, int fieldId) {
        // Field id 0 (all properties) sets 0x1, which every mask also includes, so everything
        // refreshes. Each other property id maps to one bit: 48→0x2 image, 95→0x4 name, 29→0x8
        // date, body→0x10, 26→0x20 state, 1→0x40 button text, 16→0x80 button visibility,
        // 2→0x100 accepted label.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 95) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == jp.altarex.android.andpadchat.BR.body) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setViewModel(jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel ViewModel) {
        // Registers the new model as observed field 0, replacing any earlier model's registration,
        // before storing it. Setting 0x1 then forces every view to be reread on the next pass.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The pending flags are copied and zeroed under the lock, so a change that lands during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so the whole pass uses the same model even if
        // setViewModel runs meanwhile.
        jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel viewModel = this.viewModel;
        int viewModelStateStateColor = 0;
        java.lang.String viewModelAcceptedLabel = null;
        java.util.Date viewModelCreatedAt = null;
        java.lang.String viewModelButtonText = null;
        MemberScope viewModelState = null;
        android.view.View.OnClickListener viewModelJavaLangObjectNullViewModelClickListenerViewModel = null;
        boolean viewModelStateEnumUserACCEPTED = false;
        java.lang.String viewModelBody = null;
        java.lang.String viewModelUserName = null;
        int viewModelButtonVisibility = 0;
        java.lang.String viewModelUserImageUrl = null;

        // 0x3ff is the union of bits 0x1 through 0x200, so values are read only when something is
        // pending.
        if ((dirtyFlags & 0x3ffL) != 0) {



                // Worked example: if only createdAt changes, onChangeViewModel sets 0x8. Because
                // 0x8 & 0x209 is nonzero, the date is reread and set again, while every other mask
                // leaves its view untouched.
                if ((dirtyFlags & 0x209L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.createdAt
                            viewModelCreatedAt = viewModel.getCreatedAt();
                        }
                }
                if ((dirtyFlags & 0x301L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.acceptedLabel
                            viewModelAcceptedLabel = viewModel.getAcceptedLabel();
                        }
                }
                if ((dirtyFlags & 0x241L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.buttonText
                            viewModelButtonText = viewModel.getButtonText();
                        }
                }
                if ((dirtyFlags & 0x203L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.userImageUrl
                            viewModelUserImageUrl = viewModel.getUserImageUrl();
                        }
                }
                // The state decides two things: whether it equals USER_ACCEPTED, and from that the
                // button tint. A null model leaves the state null, which compares unequal, so the
                // button gets the button_accept color.
                if ((dirtyFlags & 0x221L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.state
                            viewModelState = viewModel.getState();
                        }


                        // read viewModel.state == MemberScope.USER_ACCEPTED
                        viewModelStateEnumUserACCEPTED = (viewModelState) == (MemberScope.USER_ACCEPTED);
                    if((dirtyFlags & 0x221L) != 0) {
                        if(viewModelStateEnumUserACCEPTED) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if(viewModelStateEnumUserACCEPTED) {
                            viewModelStateStateColor = getColorFromResource(confirmButton, R.color.button_material_light);
                    }
                    else {
                            viewModelStateStateColor = getColorFromResource(confirmButton, R.color.button_accept);
                    }
                }
                // A null model leaves the visibility at 0, which is View.VISIBLE, so the button
                // shows.
                if ((dirtyFlags & 0x281L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.buttonVisibility
                            viewModelButtonVisibility = viewModel.getButtonVisibility();
                        }
                }
                if ((dirtyFlags & 0x211L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.body
                            viewModelBody = viewModel.getBody();
                        }
                }
                if ((dirtyFlags & 0x205L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.userName
                            viewModelUserName = viewModel.getUserName();
                        }
                }
                // Mask 0x201 has no single-property bit, so the listener is rebuilt only when the
                // model itself changes or on a full refresh.
                if ((dirtyFlags & 0x201L) != 0) {

                        // With a null model the listener variable stays null, so the button's
                        // click listener is cleared below.
                        if (viewModel != null) {
                            // the click listener is created once and reused
                            ViewModelClickListener listener = clickListener;
                            if (listener == null) {
                                listener = new ViewModelClickListener();
                                clickListener = listener;
                            }
                            viewModelJavaLangObjectNullViewModelClickListenerViewModel = listener.withViewModel(viewModel);
                        }
                }
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // setBackgroundTintList exists from API 21, so on older devices the button keeps its
            // default background.
            if (getBuildSdkInt() >= 21) {
                    this.confirmButton.setBackgroundTintList(Converters.convertColorToColorStateList(viewModelStateStateColor));
            }
        }
        if ((dirtyFlags & 0x201L) != 0) {

            this.confirmButton.setOnClickListener(viewModelJavaLangObjectNullViewModelClickListenerViewModel);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            TextViewBindingAdapter.setText(this.confirmButton, viewModelButtonText);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.confirmButton.setVisibility(viewModelButtonVisibility);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.acceptedLabelText, viewModelAcceptedLabel);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            PhotoBindingsKt.setPhotoImageUrl(this.userImage, viewModelUserImageUrl);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            TextViewBindingAdapter.setText(this.bodyText, viewModelBody);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            BindingAdapters.setRelativeDateText(this.dateText, viewModelCreatedAt);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, viewModelUserName);
        }
    }
    /**
     * Holds the current model so one listener object can serve across rebinds. withViewModel
     * returns null for a null model, so in that case the button gets no listener.
     */
    public static class ViewModelClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel viewModel;
        public ViewModelClickListener withViewModel(jp.altarex.android.andpadchat.viewmodel.ConfirmMsgViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Reads the model stored by the latest withViewModel call, so clicks made after a
            // model swap reach the new model.
            this.viewModel.onConfirmClick(view);
        }
    }
}
