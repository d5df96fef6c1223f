/*
 * Binds a square image tile to a MessageItemViewModel: the image view shows the model's image Uri
 * and sends clicks to onItemClick, and a second RelativeLayout is shown or hidden by the model's
 * selected flag. onChangeViewModel maps property changes to dirty bits, and executeBindings
 * re-reads and applies only the parts whose masks match. The click listener is one reused object,
 * pointed at whichever model is current.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;

public class SquareImageBinding2 extends SquareImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id, and mapBindings fills all three slots itself.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;
    // listeners
    private ImageClickListener mClickListener;

    public SquareImageBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root at 0, image view at 1 and the second RelativeLayout at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SquareImageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the observed view model.
        super(bindingComponent, root, 1
            , (jp.altarex.android.andpadchat.ui.views.SquareImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((MessageItemViewModel) variable);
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
                return onChangeViewModel((MessageItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(MessageItemViewModel ViewModel, int fieldId) {
        // Field 0 sets 0x1, which every mask includes. Field 74 sets 0x2, found only in the image
        // mask 0xb. Field 84 sets 0x4, found only in the selection mask 0xd. The listener mask 0x9
        // is hit only by a new model or a full invalidate.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MessageItemViewModel viewModel) {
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
            // 0x8 is in every mask, so a full invalidate re-reads everything.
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
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a change that lands during
            // binding is kept for another pass.
            mDirtyFlags = 0;
        }
        boolean viewModelSelected = false;
        int viewModelSelectedViewVISIBLEViewGONE = 0;
        android.net.Uri viewModelImageUri = null;
        ImageClickListener javaLangObjectNullViewModelClickListener = null;
        jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // Example: a field-84 change leaves 0x4. 0x4 & 0xd is nonzero, so selected is re-read,
            // and mboundView2 becomes VISIBLE for true or GONE for false; the 0xb and 0x9 masks
            // miss.
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelSelected) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read viewModel.selected ? View.VISIBLE : View.GONE
                    viewModelSelectedViewVISIBLEViewGONE = ((viewModelSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // read viewModel != null ? viewModel.imageUri : null
                viewModelImageUri = ((viewModel) != (null)) ? (viewModel.getImageUri()) : (null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                        // read viewModel.onItemClick(_v)
                        javaLangObjectNullViewModelClickListener = (((mClickListener) == (null)) ? ((mClickListener = new ImageClickListener())) : (mClickListener)).withViewModel(viewModel);
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // A null listener when there is no model removes the image's click handler.
            this.imageView.setOnClickListener(javaLangObjectNullViewModelClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            jp.altarex.android.andpadchat.binding2.BindingAdapters.setImageUri(this.imageView, viewModelImageUri);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView2.setVisibility(viewModelSelectedViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class ImageClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel viewModel;
        @Override
        public void onClick(android.view.View arg0) {
            // Installed only with a non-null model, so viewModel is set when a click arrives.
            this.viewModel.onItemClick(arg0); 
        }
        public SquareImageBinding2.ImageClickListener withViewModel(jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null model, so no listener is installed.
            return (viewModel == null) ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
