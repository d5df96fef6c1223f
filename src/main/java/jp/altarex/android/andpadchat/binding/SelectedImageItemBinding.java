/*
 * Binds a PhotoItemViewModel to a selectable thumbnail item. The image shows the photo's thumbnail
 * URL with a fallback drawable, and a tap on the root layout goes through a ClickListener to
 * handleClick, which calls the view model's onClick. The click callback is created once in the
 * constructor and attached only on a full rebind. Swapping the view model needs no new callback,
 * because handleClick reads this.viewModel at click time.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SelectedImageItemBinding extends SquareImageBinding3 implements jp.altarex.android.andpadchat.clicks.ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // selected_border is located by id at index 2 and passed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.selected_border, 2);
    }
    /**
     * Bit 0x1 is the view model, and 0x2 forces a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;
    private final android.view.View.OnClickListener clickCallback;

    public SelectedImageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectedImageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,    Object[] bindings) {
        super(bindingComponent, root, 1
            , (jp.altarex.android.andpadchat.ui.views.SquareImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnailImage.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
            setViewModel((jp.altarex.android.andpadchat.viewmodel.PhotoItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.PhotoItemViewModel viewModel) {
        // Observes the view model as local field 0, so its change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.PhotoItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-object notifications count, so the thumbnail updates on BR._all or a new view
     * model; any other field id is ignored.
     */
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.PhotoItemViewModel ViewModel, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhotoImageThumbnailUrl = null;
        jp.altarex.android.andpadchat.models.Photo viewModelPhoto = null;
        jp.altarex.android.andpadchat.viewmodel.PhotoItemViewModel viewModel = this.viewModel;

        // Mask 0x3 covers both bits; a null view model or a null photo leaves the URL null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.photo
                    viewModelPhoto = viewModel.getPhoto();
                }


                if (viewModelPhoto != null) {
                    // read viewModel.photo.imageThumbnailUrl
                    viewModelPhotoImageThumbnailUrl = viewModelPhoto.getImageThumbnailUrl();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only for 0x2, because the callback never changes and attaching it once is
            // enough.
            this.rootLayout.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The fallback drawable is resolved through AppCompatResources from the image view's
            // own context on each thumbnail rebind.
            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUrl(this.thumbnailImage, viewModelPhotoImageThumbnailUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.thumbnailImage.getContext(), 2131165402));
        }
    }
    @Override
    public final void handleClick(int viewModelPosition, android.view.View callbackArg_0) {
        jp.altarex.android.andpadchat.viewmodel.PhotoItemViewModel viewModel = this.viewModel;
        // verify that viewmodel is not null
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) {
            viewModel.onClick();
        }
    }
}
