/*
 * Binds one photo folder tile to a FileItemViewModel. The constructor maps seven tagged views and
 * hands slots 3 and 4 to SplitPaneBinding as its left and right panels. setViewModel observes the
 * model at local field 0, and onChangeViewModel turns reported property ids into dirtyFlags bits.
 * executeBindings clears those bits under the lock and updates only the views whose masks match:
 * panel presence, folder colours and click listener, thumbnail or placeholder, name and photo
 * count. Bit 0x1 (new model) and bit 0x20 (invalidateAll) are in every mask.
 */
package jp.altarex.android.andpadchat.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.binding2.BindingAdapters;
import jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt;
import jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt;
import jp.altarex.android.andpadchat.viewmodel.FileItemViewModel;

public class FolderItemBinding extends SplitPaneBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id, so all seven slots come from binding tags.
        sViewsWithIds = null;
    }
    /**
     * Created on the first bind that has a model and reused after that. Each pass points it at the
     * current model.
     */
    private FolderClickListener folderClickListener;
    private final FrameLayout folderLayout;
    private final ImageView thumbnailView;
    private final ImageView placeholderView;
    private final TextView nameView;
    private final TextView countView;
    /**
     * The initial -1 is overwritten with 0x20 by invalidateAll in the constructor.
     */
    private long dirtyFlags = -1;
    public FolderItemBinding(DataBindingComponent bindingComponent, View root) {
        // Slots: 0 is folderLayout, 1 the thumbnail, 2 the placeholder, 3 and 4 the split panels,
        // 5 the name and 6 the count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FolderItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One observed local field: the view model at index 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            );
        // Clears the tags used to locate the views during mapping.
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        this.folderLayout = (FrameLayout) bindings[0];
        this.folderLayout.setTag(null);
        this.thumbnailView = (ImageView) bindings[1];
        this.thumbnailView.setTag(null);
        this.placeholderView = (ImageView) bindings[2];
        this.placeholderView.setTag(null);
        this.nameView = (TextView) bindings[5];
        this.nameView.setTag(null);
        this.countView = (TextView) bindings[6];
        this.countView.setTag(null);
        setRootTag(root);
        // 0x20 is in every mask, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a binding pass is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x20 alone selects every update branch in executeBindings.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(FileItemViewModel viewModel) {
        // Registers observation on the new model at local field 0 in place of the previous one.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 is in every mask. It is also the only way, apart from invalidateAll, to
            // refresh the folder flag, colours and click listener under mask 0x21.
            dirtyFlags |= 0x1L;
        }
        // 96 matches the id that setVariable accepts.
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other ids return false, because the view model is the only variable handled here.
        if (variableId == 96) {
            setViewModel((FileItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModel((FileItemViewModel) object, fieldId);
        }
        return false;
    }

    // Each property id of the view model marks its own dirty bit.
    private boolean onChangeViewModel(FileItemViewModel ViewModel, int fieldId) {
        // Field id 0 counts as a full change and uses the same bit as a new model.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 89) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 49) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unknown ids return false and leave the flags unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags under the lock, so bits set during this pass schedule
        // another one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model may be null. The defaults are internalUse false, folder false, photoUri null,
        // count 0, name null and no click listener.
        FileItemViewModel viewModel = this.mViewModel;
        String viewModelName = null;
        int viewModelPhotoUriPhotoVECNULLGoneVisible = 0;
        int viewModelPhotoUriPhotoVECNULLVisibleGone = 0;
        int androidColorWhiteJavaLangObjectNull = 0;
        Uri viewModelPhotoUri = null;
        int androidColorWhiteJavaLangObjectNullPrimaryColorJavaLangObjectNullNormalTextJavaLangObjectNullColorNull = 0;
        int viewModelPhotoCount = 0;
        boolean viewModelInternalUse = false;
        int androidColorNormalTextJavaLangObjectNullAndroidColorPrimaryColorAbcolorJavaLangObjectNullColorNull = 0;
        FolderClickListener viewModelClickAndroidViewView = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // Example: if only field id 49 was reported, the flags are 0x4. 0x4 & 0x25 is nonzero,
            // so only internalUse is read and only the left panel is updated.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.internalUse
                        viewModelInternalUse = viewModel.getInternalUse();
                    }
            }
            // The folder state has no property bit of its own. Colours and the listener follow
            // only a new model, field id 0 or invalidateAll.
            if ((dirtyFlags & 0x21L) != 0) {
                    boolean viewModelFolder = false;
                    if (viewModel != null) {
                        // read viewModel.folder
                        viewModelFolder = viewModel.isFolder();
                        // With a null model this stays null, and the click listener is cleared
                        // below.
                        viewModelClickAndroidViewView = ((folderClickListener != null) ? folderClickListener : (folderClickListener = new FolderClickListener())).setValue(viewModel);
                    }

                // When folder is true, the name and count text are white on the
                // all_folder_background colour. When it is false, they use normal_text and
                // low_text on white. Each colour is resolved through the view it is meant for.
                if ((dirtyFlags & 0x21L) != 0) {
                    if(viewModelFolder) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read viewModel.folder ? @android:color/white : @color/normal_text
                    androidColorWhiteJavaLangObjectNullPrimaryColorJavaLangObjectNullNormalTextJavaLangObjectNullColorNull = ((viewModelFolder) ? (ViewDataBinding.getColorFromResource(this.nameView, R.color.white)) : (ViewDataBinding.getColorFromResource(this.nameView, R.color.normal_text)));
                    // read viewModel.folder ? @android:color/white : @color/low_text
                    androidColorNormalTextJavaLangObjectNullAndroidColorPrimaryColorAbcolorJavaLangObjectNullColorNull = ((viewModelFolder) ? (ViewDataBinding.getColorFromResource(this.countView, R.color.white)) : (ViewDataBinding.getColorFromResource(this.countView, R.color.low_text)));
                    // read viewModel.folder ? @color/all_folder_background : @android:color/white
                    androidColorWhiteJavaLangObjectNull = ((viewModelFolder) ? (ViewDataBinding.getColorFromResource(this.rightPanel, R.color.all_folder_background)) : (ViewDataBinding.getColorFromResource(this.rightPanel, R.color.white)));
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photoCount
                        viewModelPhotoCount = viewModel.getPhotoCount();
                    }
            }
            // A null photoUri makes the thumbnail GONE and the placeholder VISIBLE. Any non-null
            // Uri swaps the two, so exactly one of them is shown.
            if ((dirtyFlags & 0x23L) != 0) {
                    if(viewModel != null) {
                        // read viewModel.photoUri
                        viewModelPhotoUri = viewModel.getPhotoUri();
                    }
                    // read (viewModel.photoUri) == (null)
                    boolean viewModelPhotoUriPhotoVECNULL = (viewModelPhotoUri) == (null);
                if((dirtyFlags & 0x23L) != 0) {
                    if(viewModelPhotoUriPhotoVECNULL) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read (viewModel.photoUri) == (null) ? View.GONE : View.VISIBLE
                    viewModelPhotoUriPhotoVECNULLGoneVisible = ((viewModelPhotoUriPhotoVECNULL) ? (View.GONE) : (View.VISIBLE));
                    // read (viewModel.photoUri) == (null) ? View.VISIBLE : View.GONE
                    viewModelPhotoUriPhotoVECNULLVisibleGone = ((viewModelPhotoUriPhotoVECNULL) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
            }
        }

        // The left panel takes internalUse through VisibilityBindingsKt.setIsExist.
        if ((dirtyFlags & 0x25L) != 0) {
            VisibilityBindingsKt.setIsExist(this.leftPanel, viewModelInternalUse);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The resolved colour int is wrapped in a drawable to use as the panel background.
            ViewBindingAdapter.setBackground(this.rightPanel, Converters.convertColorToDrawable(androidColorWhiteJavaLangObjectNull));
            this.folderLayout.setOnClickListener(viewModelClickAndroidViewView);
            this.nameView.setTextColor(androidColorWhiteJavaLangObjectNullPrimaryColorJavaLangObjectNullNormalTextJavaLangObjectNullColorNull);
            this.countView.setTextColor(androidColorNormalTextJavaLangObjectNullAndroidColorPrimaryColorAbcolorJavaLangObjectNullColorNull);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.thumbnailView.setVisibility(viewModelPhotoUriPhotoVECNULLGoneVisible);
            // The Uri is passed on even when null, by which point the thumbnail is already hidden.
            PhotoBindingsKt.setPhotoImageUrl(this.thumbnailView, viewModelPhotoUri);
            this.placeholderView.setVisibility(viewModelPhotoUriPhotoVECNULLVisibleGone);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, viewModelName);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The count goes through BindingAdapters.setCountText, and a count of 0 is passed on
            // as well.
            BindingAdapters.setCountText(this.countView, viewModelPhotoCount);
        }
    }
    // Listener Stub Implementations
    public static class FolderClickListener implements View.OnClickListener{
        private FileItemViewModel value;
        /**
         * Returns null for a null model, so no listener is installed for it.
         */
        public FolderClickListener setValue(FileItemViewModel value) {
            this.value = value;
            return  value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click to the model captured by the last setValue.
            this.value.onClick(arg0);
        }
    }
}
