/*
 * Binds one photo item to a MessageItemViewModel: the image view's size and image uri, plus click
 * and long-click handlers on the root layout. Setting the view model, or a change to one of its
 * observed properties, sets a bit in mDirtyFlags. executeBindings then re-reads only the values
 * whose masks overlap those bits. The listeners are wrapper objects created once and rebound to
 * each new view model. Without a view model the size is 0, the uri is null and the listeners are
 * cleared.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.binding2.BindingAdapters;
import jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt;
import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;

@SuppressWarnings("unchecked")
public class PhotoItemBinding2 extends PhotoItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is bound; none is found only by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mRoot;
    // click listeners
    private PhotoClickListener mClickListener;
    /**
     * Both wrapper listeners are reused across passes and rebound to the current view model.
     */
    private PhotoLongClickListener mLongClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PhotoItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills two slots: the root in 0 and photoImage in 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PhotoItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.photoImage.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Field 0 sets 0x1, which every mask contains. Field 98 sets 0x2 for size only (mask 0xB).
     * Field imageUri sets 0x4 for the image only (mask 0xD). The listeners (mask 0x9) follow only
     * whole-object changes.
     */
    private boolean onChangeViewModel(MessageItemViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 98) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == jp.altarex.android.andpadchat.BR.imageUri) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 96 is the only variable accepted; any other id returns false.
        if (variableId == 96) {
            setPhotoViewModel((MessageItemViewModel) variable);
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

    @Override
    public void setPhotoViewModel(MessageItemViewModel photoViewModel) {
        // Re-points observation slot 0 so later property changes of this view model reach
        // onChangeViewModel.
        updateRegistration(0, photoViewModel);
        mPhotoViewModel = photoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is contained in every mask (0xF, 0xB, 0xD, 0x9), so a full refresh reapplies
            // size, image and listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock, so changes flagged during this pass schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int photoViewModelBBindingIntImgVisible = 0;
        android.view.View.OnClickListener viewOnClickSamCom = null;
        android.view.View.OnLongClickListener viewOnLongClickLis = null;
        android.net.Uri viewModelImageUri = null;
        jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel photoViewModel = this.mPhotoViewModel;


        // 0xF is the union of the size, image and listener masks.
        if ((dirtyFlags & 0xFL) != 0) {


                        if ((dirtyFlags & 0xBL) != 0) {

                                    if (photoViewModel != null) {
                                        // One getSize value is used for both width and height in
                                        // dp. For example, 120 gives a 120 by 120 dp image, and no
                                        // view model gives 0 by 0.
                                        photoViewModelBBindingIntImgVisible = photoViewModel.getSize();
                                    }


                        }

                    if (((dirtyFlags & 0xDL) != 0)) {


                        if (photoViewModel != null) {
                            // read viewModel.imageUri
                            viewModelImageUri = photoViewModel.getImageUri();
                        }


                    }

                // Listeners are bound only when a view model exists. Otherwise the locals stay
                // null and the root's listeners are cleared below.
                if (((dirtyFlags & 0x9L) != 0) && (photoViewModel != null)) {
                        if (mClickListener == null) {
                            mClickListener = new PhotoClickListener();
                        }
                        viewOnClickSamCom = mClickListener.bind(photoViewModel);
                        if (mLongClickListener == null) {
                            mLongClickListener = new PhotoLongClickListener();
                        }
                        viewOnLongClickLis = mLongClickListener.bind(photoViewModel);
                }
        }
        if ((dirtyFlags & 0xBL) != 0) {

                    BindingAdapters.setWidthDp(this.photoImage, photoViewModelBBindingIntImgVisible);
                    BindingAdapters.setHeightDp(this.photoImage, photoViewModelBBindingIntImgVisible);
        }
        if ((dirtyFlags & 0xDL) != 0) {

                    // The uri is passed even when null, which is the value with no view model.
                    PhotoBindingsKt.setPhotoImageUri(this.photoImage, viewModelImageUri);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mRoot.setOnClickListener(viewOnClickSamCom);
            this.mRoot.setOnLongClickListener(viewOnLongClickLis);
        }
    }
    // Listener Stub Implementations

    public static class PhotoClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards a click on the root to the bound view model's onUrlClick.
         */
        private MessageItemViewModel viewModel;
        public PhotoClickListener bind(MessageItemViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onUrlClick(arg0);
        }
    }

    public static class PhotoLongClickListener implements android.view.View.OnLongClickListener{
        /**
         * Returns the view model's onLongClick result, which tells the view whether the long press
         * was consumed.
         */
        private MessageItemViewModel viewModel;
        public PhotoLongClickListener bind(MessageItemViewModel value) {
            this.viewModel = value;
            return (value == null) ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            return this.viewModel.onLongClick(arg0);
        }
    }
}
