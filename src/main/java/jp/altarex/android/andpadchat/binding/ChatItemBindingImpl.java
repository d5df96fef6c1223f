/*
 * Binds one chat row to a MessageViewModel2. The keyword goes into firstText and the body into
 * secondText. linearLayout is shown only for system messages, and firstText only when a keyword
 * exists. setViewModel registers the model under local field 0, so its property changes reach
 * onFieldChange and set bits in mDirtyFlags. requestRebind later runs executeBindings, which
 * clears those bits and updates only the views whose mask they hit. Bit 0x8 is the full-refresh
 * bit: invalidateAll sets it, and every mask includes it.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.R;

public class ChatItemBindingImpl extends LinearTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with R.id.chat is located by its id rather than by a binding tag, and
        // mapBindings places it in slot 4.
        sViewsWithIds.put(R.id.chat, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mRoot;

    public ChatItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: index 0 is the root, 1 to 3 are the tagged views, and 4 is the
        // view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChatItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate views; setRootTag then marks the root so
        // the binding can be found from the view.
        this.linearLayout.setTag(null);
        this.firstText.setTag(null);
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first pass binds every view, replacing the all-ones initial value of
        // mDirtyFlags.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 alone is enough because it is part of both the 0xb
                // and 0xd masks.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 96 is accepted; any other id returns false, so the caller learns the variable
        // does not belong to this layout.
        if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.MessageViewModel2) variable);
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
                // Local field 0 is the view model registered in setViewModel; changes from any
                // other slot are ignored.
                return onChangeViewModelField((jp.altarex.android.andpadchat.viewmodel.MessageViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelField(jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 ViewModel, int fieldId) {
        // fieldId 0 sets bit 0x1, which lies in both masks, so the keyword, both visibilities and
        // the body are all re-read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 33) {
            // viewModel.keyword
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 15) {
            // viewModel.body
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 ViewModel) {
        // Moves the slot-0 listener to this instance so its later property changes reach
        // onFieldChange; a null model drops the old listener.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a change that arrives during
            // binding sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsSystemMessage = false;
        java.lang.String viewModelKeyword = null;
        java.lang.String viewModelBody = null;
        boolean viewModelHasKeyword = false;
        // viewModel
        jp.altarex.android.andpadchat.viewmodel.MessageViewModel2 viewModel = mViewModel;
        int linearLayout1 = 0;
        int secondText1 = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xb covers bits 0x1, 0x2 and 0x8. For example, a keyword-only change sets 0x2:
            // 0x2 & 0xb is nonzero but 0x2 & 0xd is zero, so secondText keeps its body.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.keyword
                        viewModelKeyword = viewModel.getKeyword();
                    }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                // With a null view model both flags stay false, so linearLayout and firstText
                // become GONE and both texts are set to null.
                if (viewModel != null) {
                    // read viewModel.isSystemMessage
                    viewModelIsSystemMessage = viewModel.isSystemMessage();
                    // read viewModel.hasKeyword
                    viewModelHasKeyword = viewModel.getKeyword() != null;
                }
                if(viewModelIsSystemMessage) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                if(viewModelHasKeyword) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                    // read viewModel.isSystemMessage ? VISIBLE : GONE
                    linearLayout1 = ((viewModelIsSystemMessage) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.hasKeyword ? VISIBLE : GONE
                    secondText1 = ((viewModelHasKeyword) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.body
                        viewModelBody = viewModel.getBody();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.linearLayout.setVisibility(linearLayout1);
            // firstText is the view that shows the keyword, so it is hidden whenever getKeyword
            // returns null.
            this.firstText.setVisibility(secondText1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.firstText, viewModelKeyword);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.secondText, viewModelBody);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.keyword
        flag 2 (0x4L): viewModel.body
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.hasKeyword ? VISIBLE : GONE
        flag 5 (0x20L): viewModel.hasKeyword ? VISIBLE : GONE
        flag 6 (0x40L): viewModel.isSystemMessage ? VISIBLE : GONE
        flag 7 (0x80L): viewModel.isSystemMessage ? VISIBLE : GONE
    flag mapping end*/
}
