/*
 * Binds one chat row to a ChatItemViewModel: the title, subtitle and avatar views show the model's
 * label, subtitle and avatar Uri, and clicks and long clicks on the row root go to the model's
 * ItemListener. setViewModel observes the model as local field 0. Property changes reach
 * onChangeViewModel, which ORs one bit into mDirtyFlags, and executeBindings later takes and
 * clears those bits and refreshes only the views whose masks they hit. The click handlers read
 * mViewModel when they fire, so swapping the model redirects later clicks without reattaching
 * listeners.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.clicks.ClickListener;
import jp.altarex.android.andpadchat.clicks.LongClickListener;
import jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel;

public class ChatItemBinding extends UserItemBinding3 implements ClickListener.ClickHandler   , LongClickListener.LongClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the unread line is looked up by id, at slot 4; mapBindings fills the other four
        // slots the constructor reads without an entry here.
        sViewsWithIds.put(R.id.unread_line, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback2;

    public ChatItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root at 0, avatar at 1, title at 2, subtitle at 3 and unread line at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the view model, which setViewModel registers under id 0 through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.avatarView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 1);
        mCallback2 = new jp.altarex.android.andpadchat.clicks.LongClickListener(this, 2);
        // Sets only bit 0x10, which is part of every mask in executeBindings and is the only bit
        // that attaches the row listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 96 returns false, so a generic caller can tell that this layout does
        // not accept that variable.
        if (variableId == 96) {
            setViewModel((ChatItemViewModel) variable);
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
                return onChangeViewModel((ChatItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChatItemViewModel ViewModel, int fieldId) {
        // Field 0 means the whole model changed and sets 0x1, which every mask includes. Field 89
        // sets 0x2, found only in the avatar mask 0x13. Field 60 sets 0x4, found only in the label
        // mask 0x15. Field 25 sets 0x8, found only in the subtitle mask 0x19.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Returning false for an unknown field tells the base class that no rebind is needed.
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChatItemViewModel viewModel) {
        // updateRegistration moves the observer from the previous model to this one under local
        // field 0, so changes on the old model stop reaching onFieldChange.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 forces all three view values to be re-read on the next pass; requestRebind
            // then schedules that pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x10 is in every mask, so the next pass rewrites all views
            // and also reattaches the listeners.
            mDirtyFlags = 0x10L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change that lands during binding sets a
            // fresh bit for a later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLabel = null;
        android.net.Uri viewModelAvatarUri = null;
        java.lang.String viewModelSubtitle = null;
        jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel viewModel = mViewModel;

        // Example: a change to field 89 leaves dirtyFlags at 0x2. 0x2 & 0x13 is nonzero, so only
        // the avatar Uri is re-read, while 0x19 and 0x15 miss and the texts are left alone.
        if ((dirtyFlags & 0x13L) != 0) {
                // read viewModel != null ? viewModel.avatarUri : null
                viewModelAvatarUri = ((viewModel) != (null)) ? (viewModel.getAvatarUri()) : (null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel != null ? viewModel.subtitle : null
                viewModelSubtitle = ((viewModel) != (null)) ? (viewModel.getSubtitle()) : (null);
        }
        if ((dirtyFlags & 0x15L) != 0) {
                // read viewModel != null ? viewModel.label : null
                viewModelLabel = ((viewModel) != (null)) ? (viewModel.getLabel()) : (null);
        }
        // Listeners are attached only on a full invalidate, because they look up mViewModel when
        // fired and need no refresh when the model changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.mboundView0.setOnLongClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelLabel);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // With no model the Uri is null, and it is still passed to setPhotoImageUri.
            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.avatarView, viewModelAvatarUri);
        }
    }
    // callback impls
    @Override
    public final boolean handleLongClick(int sourceId, android.view.View callbackArg) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getItemListener().onLongClick(callbackArg, viewModel)
        jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel.ItemListener viewModelGetItemListener = null;
        // viewModel
        jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel viewModel = mViewModel;
        // The long click reports unhandled when there is no model or no listener, so Android
        // treats the long press as not consumed.
        boolean handled = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.getItemListener()
            viewModelGetItemListener = viewModel.getItemListener();
            if (viewModelGetItemListener != null) {
                handled = viewModelGetItemListener.onLongClick(callbackArg, viewModel);
            }
        }
        return handled;
    }

    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg) {
        // localize variables for thread safety
        // viewModel
        jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getItemListener().onClick2(callbackArg, viewModel)
        jp.altarex.android.andpadchat.viewmodel.ChatItemViewModel.ItemListener viewModelGetItemListener = null;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.getItemListener()
            viewModelGetItemListener = viewModel.getItemListener();
            if (viewModelGetItemListener != null) {
                // Unlike the long click, nothing is returned; a missing model or listener simply
                // drops the click.
                viewModelGetItemListener.onItemClick(callbackArg, viewModel);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
