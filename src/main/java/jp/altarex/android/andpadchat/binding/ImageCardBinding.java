/*
 * Binds a FileItemViewModel to an image card: the thumbnail shows the view model's photo URI, a
 * frame overlay is visible only while the item is selected, and a tap on the card calls the view
 * model's onClick. setViewModel, onChangeViewModel and invalidateAll record what changed as bits
 * in mDirtyFlags and schedule a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views whose bits are set.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ImageCardBinding extends SquareImageDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 is the view model reference, 0x2 and 0x4 are its field ids 89 and 84, and 0x8 forces
     * a full rebind. The initial -1 marks everything dirty until the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    private final androidx.cardview.widget.CardView cardView;
    private final android.widget.FrameLayout frameLayout;
    /**
     * Created on first need and then reused, so the card keeps a single listener instance that is
     * repointed at each new view model.
     */
    private ImageClickListener clickListener;

    public ImageCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects three views from the inflated tree, and the private constructor
        // picks them out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,    Object[] bindings) {
        super(bindingComponent, root, 1
            , (jp.altarex.android.andpadchat.ui.views.SquareImageView) bindings[1]
            );
        this.thumbnailImage.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[2];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because 0x8 on its own already matches every mask in
     * executeBindings (0x9, 0xb, 0xd).
     */
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (96 == variableId) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.FileItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.FileItemViewModel viewModel) {
        // Observes the new view model as local field 0, so its property changes arrive in
        // onFieldChange with localFieldId 0, replacing any earlier registration in that slot.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 96 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.FileItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (BR._all) sets 0x1, which rebinds all three views. Field 89 sets 0x2,
     * which rebinds only the thumbnail, and field 84 sets 0x4, which rebinds only the overlay
     * visibility. Any other id returns false and causes no rebind.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.FileItemViewModel ViewModel, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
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
        else if (fieldId == 84) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and resetting in one locked step means changes that arrive while the views are
        // being updated set fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSelectedViewGone = 0;
        jp.altarex.android.andpadchat.viewmodel.FileItemViewModel viewModel = this.viewModel;
        android.net.Uri viewModelPhotoUri = null;
        boolean viewModelSelected = false;
        jp.altarex.android.andpadchat.binding.ImageCardBinding.ImageClickListener androidViewViewOnClickListenerViewModelJavaLangObjectNull = null;
        jp.altarex.android.andpadchat.binding.ImageCardBinding.ImageClickListener androidViewViewOnClickListenerViewModelJavaLangObjectNullViewModelOnClick = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // Mask 0xb means the view model, field 89 or a full rebind. For example, a change
                // of field 89 alone (0x2) enters here but skips the 0xd and 0x9 blocks.
                if ((dirtyFlags & 0xbL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.photoUri
                            viewModelPhotoUri = viewModel.getPhotoUri();
                        }
                }
                // With a null view model, selected stays false and the overlay becomes GONE.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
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
                        viewModelSelectedViewGone = ((viewModelSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // The listener depends only on the view model reference, so it is rebuilt for 0x1
                // or a full rebind, never for a field change.
                if ((dirtyFlags & 0x9L) != 0) {


                        if (viewModel != null) {
                            // read viewModel::onClick
                            androidViewViewOnClickListenerViewModelJavaLangObjectNullViewModelOnClick = (((clickListener == null) ? (clickListener = new jp.altarex.android.andpadchat.binding.ImageCardBinding.ImageClickListener()) : clickListener).withValue(viewModel));
                        }
                        // read (viewModel == null) ? null : (viewModel::onClick)
                        androidViewViewOnClickListenerViewModelJavaLangObjectNull = (viewModel == null) ? null : androidViewViewOnClickListenerViewModelJavaLangObjectNullViewModelOnClick;
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // A null view model passes a null URI to the adapter.
            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUri(this.thumbnailImage, viewModelPhotoUri);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // When the view model is null, null is passed here, which removes the card's click
            // handler.
            this.cardView.setOnClickListener(androidViewViewOnClickListenerViewModelJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.frameLayout.setVisibility(viewModelSelectedViewGone);
        }
    }
    // Click listener that forwards to the current view model
    public static class ImageClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.viewmodel.FileItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on value being non-null. executeBindings calls withValue only with a non-null
            // view model, and withValue returns null rather than this listener for a null target.
            this.value.onClick(arg0); 
        }
        /**
         * Stores the target and returns this listener, or returns null for a null target so the
         * caller ends up with no listener at all.
         */
        public ImageClickListener withValue(jp.altarex.android.andpadchat.viewmodel.FileItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
