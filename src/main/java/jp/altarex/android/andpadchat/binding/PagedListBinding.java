/*
 * Binds a paged message view to a MessageViewModel. A progress bar's visibility, previous and next
 * image buttons, and two text views for the current page and the page count are driven from the
 * model. A recycler view and a page switch are passed to the ChatMessageSearchDetailBinding
 * superclass. setViewModel observes the model as local field 0, onChangeViewModel turns property
 * changes into dirty bits, and executeBindings re-reads only the values whose masks those bits
 * hit. The two buttons use reused listener objects that forward to openPreviousMessage and
 * openNextMessage.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.MessageViewModel;

public class PagedListBinding extends ChatMessageSearchDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 6 and 7 hold the recycler and the page switch found by id; slots 0 to 5 hold the
        // root and the five views bound directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.switch_page, 7);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView1;
    @NonNull
    private final ImageButton mboundView2;
    @NonNull
    private final ImageButton mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    // listeners
    private SecondaryClickListener mSecondaryClickListener;
    private PrimaryClickListener mPrimaryClickListener;

    public PagedListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots in total: 0 to 5 for the views bound directly, and 6 and 7 for the ones looked
        // up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PagedListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed view model.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((MessageViewModel) variable);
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
                return onChangeViewModel((MessageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MessageViewModel ViewModel, int fieldId) {
        // Field 0 sets 0x1, which every mask includes. Field 56 sets 0x2, found only in the
        // visibility mask 0xb. Field 85 sets 0x4, found only in the page mask 0xd. No single-field
        // bit reaches 0x9, so the page count and the button listeners refresh only on a new model
        // or a full invalidate.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MessageViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in all three masks, so a full invalidate refreshes every bound view.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a change that lands during
            // binding schedules a later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPageCount = 0;
        int viewModelVisibility = 0;
        jp.altarex.android.andpadchat.viewmodel.MessageViewModel viewModel = mViewModel;
        int viewModelPage = 0;
        SecondaryClickListener javaLangObjectNullViewModelSecondaryClickListener = null;
        PrimaryClickListener javaLangObjectNullViewModelPrimaryClickListener = null;

        // Example: a field-85 change leaves 0x4. 0x4 & 0xb and 0x4 & 0x9 are zero, while 0x4 & 0xd
        // is not, so only the page number is re-read and written to mboundView4.
        if ((dirtyFlags & 0xbL) != 0) {
                // read viewModel != null ? viewModel.visibility : 0
                viewModelVisibility = ((viewModel) != (null)) ? (viewModel.getVisibility()) : (0);
        }
        if ((dirtyFlags & 0x9L) != 0) {
                // read viewModel != null ? viewModel.pageCount : 0
                viewModelPageCount = ((viewModel) != (null)) ? (viewModel.getPageCount()) : (0);
            if((dirtyFlags & 0x9L) != 0) {
                if(viewModel != null) {
                        // read viewModel.openPreviousMessage(_v)
                        javaLangObjectNullViewModelSecondaryClickListener = (((mSecondaryClickListener) == (null)) ? ((mSecondaryClickListener = new SecondaryClickListener())) : (mSecondaryClickListener)).withViewModel(viewModel);
                        // read viewModel.openNextMessage(_v)
                        javaLangObjectNullViewModelPrimaryClickListener = (((mPrimaryClickListener) == (null)) ? ((mPrimaryClickListener = new PrimaryClickListener())) : (mPrimaryClickListener)).withViewModel(viewModel);
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel != null ? viewModel.page : 0
                viewModelPage = ((viewModel) != (null)) ? (viewModel.getPage()) : (0);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.mboundView1.setVisibility(viewModelVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // mboundView2 gets the previous-message listener, and mboundView3 gets the
            // next-message one.
            this.mboundView2.setOnClickListener(javaLangObjectNullViewModelSecondaryClickListener);
            this.mboundView3.setOnClickListener(javaLangObjectNullViewModelPrimaryClickListener);
            // The page count goes through setIntText, and it is 0 when there is no model, as is
            // the page number below.
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setIntText(this.mboundView5, viewModelPageCount);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setIntText(this.mboundView4, viewModelPage);
        }
    }
    // Listener Stub Implementations
    public static class PrimaryClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.viewmodel.MessageViewModel viewModel;
        @Override
        public void onClick(android.view.View arg0) {
            // Installed only after withViewModel was given a non-null model, so viewModel is set
            // when a click arrives.
            this.viewModel.openNextMessage(arg0); 
        }
        public PagedListBinding.PrimaryClickListener withViewModel(jp.altarex.android.andpadchat.viewmodel.MessageViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null model, so the button is left with no listener.
            return (viewModel == null) ? null : this;
        }
    }
    public static class SecondaryClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.viewmodel.MessageViewModel viewModel;
        @Override
        public void onClick(android.view.View arg0) {
            // Like the next-message listener, this is installed only with a non-null model.
            this.viewModel.openPreviousMessage(arg0); 
        }
        public PagedListBinding.SecondaryClickListener withViewModel(jp.altarex.android.andpadchat.viewmodel.MessageViewModel viewModel) {
            this.viewModel = viewModel;
            return (viewModel == null) ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
