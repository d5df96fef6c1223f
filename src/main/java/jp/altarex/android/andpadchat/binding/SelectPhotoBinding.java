/*
 * Binds a photo and folder picker screen to a SelectPhotoViewModel and a
 * SelectPhotoFolderFragment. The view model exposes five LiveData values: loading state, document
 * type, enabled state, folder list and type label. executeBindings registers each of them as an
 * observed field. When one emits, onFieldChange sets its dirty bit, and the next pass updates only
 * the views that depend on it. The select button and the empty text use fixed ClickListener
 * instances that call handleClick, which forwards to the fragment read at click time.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.clicks.ClickListener;

public class SelectPhotoBinding extends SelectPhotoFolderBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These eight views are located by id into slots 7 to 14. Slots 0 to 6 come from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.nested_scrol_view, 7);
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.recycler_view_folder, 9);
        sViewsWithIds.put(R.id.phototag_empty, 10);
        sViewsWithIds.put(R.id.phototag_empty_image, 11);
        sViewsWithIds.put(R.id.phototag_empty_text1, 12);
        sViewsWithIds.put(R.id.phototag_empty_text2, 13);
        sViewsWithIds.put(R.id.bottom_zone, 14);
    }

    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView titleView;
    private final android.widget.ProgressBar progressBar;
    private final android.widget.RelativeLayout emptyLayout;
    /**
     * Fixed listeners for the select button (index 1) and the empty text (index 2).
     */
    private final android.view.View.OnClickListener firstClickListener;
    private final android.view.View.OnClickListener secondClickListener;

    // Bits 0x1-0x10 track the observed LiveData fields, 0x20/0x40 the variables, 0x80 the initial bind
    private long mDirtyFlags = -1L;

    public SelectPhotoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SelectPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields, one for each LiveData read in executeBindings.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (jp.altarex.android.andpadchat.ui.views.customview.InteractiveNestedSctollView) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (jp.altarex.android.andpadchat.ui.views.customview.InteractiveNestedSctollView) bindings[8]
            );
        this.selectButton.setTag(null);
        // Slots 0, 1, 3 and 4 are tagged views that only this binding holds. Clearing their tags
        // leaves no binding tag on them.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.emptyLayout = (android.widget.RelativeLayout) bindings[4];
        this.emptyLayout.setTag(null);
        this.emptyText.setTag(null);
        this.recyclerViewPhoto.setTag(null);
        setRootTag(root);
        // The 1 and the 2 are the indexes handleClick switches on. The listeners are made once
        // here because the views they attach to never change.
        firstClickListener = new ClickListener(this, 1);
        secondClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is the full-refresh bit. It is also the only bit that installs the click
            // listeners.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first pass, and again after any change
            // until the next pass.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 47 takes the fragment and id 96 takes the view model. Any other id returns false.
        if (variableId == 47) {
            setFolderViewModel((jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment) variable);
        }
        else if (variableId == 96) {
            setSelectPhotoViewModel((jp.altarex.android.andpadchat.viewmodel.SelectPhotoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 4 match the updateLiveDataRegistration calls in executeBindings, so each
        // LiveData emission lands in its own handler.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeUploadType((androidx.lifecycle.MutableLiveData<jp.altarex.android.andpadchat.libs.chat.ItemKind>) object, fieldId);
            case 2 :
                return onChangeEmptyFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeFolderList((androidx.lifecycle.MutableLiveData<java.util.List<jp.altarex.android.andpadchat.viewmodel.FileItemViewModel>>) object, fieldId);
            case 4 :
                return onChangeTitleLiveData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibleFlag(androidx.lifecycle.LiveData<java.lang.Boolean> visibleFlag, int fieldId) {
        // Only field id 0 marks the loading state dirty. Any other id returns false and requests
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUploadType(androidx.lifecycle.MutableLiveData<jp.altarex.android.andpadchat.libs.chat.ItemKind> uploadType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyFlag(androidx.lifecycle.LiveData<java.lang.Boolean> emptyFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFolderList(androidx.lifecycle.MutableLiveData<java.util.List<jp.altarex.android.andpadchat.viewmodel.FileItemViewModel>> folderList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLiveData(androidx.lifecycle.LiveData<java.lang.String> titleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setFolderViewModel(jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment FolderViewModel) {
        // The fragment's bit 0x20 is in none of the masks in executeBindings, because handleClick
        // reads this field at click time. The rebind requested below therefore updates no view.
        this.folderViewModel = FolderViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setSelectPhotoViewModel(jp.altarex.android.andpadchat.viewmodel.SelectPhotoViewModel SelectPhotoViewModel) {
        // Unlike the fragment, a new view model (0x40) is in every LiveData mask. The next pass
        // therefore re-registers all five LiveData values on the new model and rereads them.
        this.selectPhotoViewModel = SelectPhotoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives mid-pass sets fresh bits
        // and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one model even if a setter runs
        // meanwhile.
        jp.altarex.android.andpadchat.viewmodel.SelectPhotoViewModel selectPhotoViewModel = this.selectPhotoViewModel;
        int visibilityViewModelContainerVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.libs.chat.ItemKind> uploadType = null;
        float fileListViewModelUploadType = 0f;
        int folderListSize = 0;
        androidx.lifecycle.MutableLiveData<java.util.List<jp.altarex.android.andpadchat.viewmodel.FileItemViewModel>> folderList = null;
        java.util.List<jp.altarex.android.andpadchat.viewmodel.FileItemViewModel> folderListValue = null;
        boolean folderListEmpty = false;
        int visibilityTitleView = 0;
        boolean containerVisible = false;
        java.lang.Boolean containerVisibleValue = null;
        boolean emptyFlag = false;
        int visibilityEmptyLayout = 0;
        java.lang.String titleLiveDataViewModelTitle = null;
        boolean dataviewModelUploadTypeFILE = false;
        java.lang.Boolean emptyValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> empty = null;
        jp.altarex.android.andpadchat.libs.chat.ItemKind uploadTypeValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> visibleFlag = null;
        androidx.lifecycle.LiveData<java.lang.String> titleLiveData = null;

        // 0xdf is every bit except the fragment's 0x20, so only changes that can affect a LiveData
        // value enter this block.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Worked example: when only the loading LiveData emits, the flags are 0x1. 0x1 & 0xc1
            // is nonzero, but 0x1 shares no bit with 0xc2, 0xc4, 0xc8 or 0xd0, so only the
            // progress bar is updated.
            if ((dirtyFlags & 0xc1L) != 0) {

                    // Registering again on each pass moves the observer to the current model's
                    // LiveData, or drops it when the model is null.
                    visibleFlag = selectPhotoViewModel != null ? selectPhotoViewModel.getLoadingState() : null;
                updateLiveDataRegistration(0, visibleFlag);


                if ((dirtyFlags & 0xc1L) != 0) {
                    containerVisibleValue = visibleFlag != null ? visibleFlag.getValue() : null;
                    // A null model or an unset value unboxes to false, which makes the progress
                    // bar GONE. True shows it.
                    containerVisible = safeUnbox(containerVisibleValue);
                    if((dirtyFlags & 0xc1L) != 0) {
                        if(containerVisible) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    visibilityViewModelContainerVisibleViewVISIBLEViewGONE = containerVisible ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    uploadType = selectPhotoViewModel != null ? selectPhotoViewModel.getSelectDocumentType() : null;
                // This is the same registration step as above, under local id 1. The other three
                // LiveData values follow with ids 2, 3 and 4.
                updateLiveDataRegistration(1, uploadType);


                if ((dirtyFlags & 0xc2L) != 0) {
                    uploadTypeValue = uploadType != null ? uploadType.getValue() : null;
                    dataviewModelUploadTypeFILE = (uploadTypeValue) == (jp.altarex.android.andpadchat.libs.chat.ItemKind.FILE);
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(dataviewModelUploadTypeFILE) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    // Worked example: with type FILE the photo list is drawn at alpha 1.0. Any
                    // other type, or no type yet, dims it to 0.5.
                    fileListViewModelUploadType = dataviewModelUploadTypeFILE ? 1.0f : 0.5f;
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    empty = selectPhotoViewModel != null ? selectPhotoViewModel.getEnabledState() : null;
                updateLiveDataRegistration(2, empty);


                if ((dirtyFlags & 0xc4L) != 0) {
                    emptyValue = empty != null ? empty.getValue() : null;
                    // The enabled-state value decides the empty layout: true shows it, while false
                    // or null hides it.
                    emptyFlag = safeUnbox(emptyValue);
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(emptyFlag) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    visibilityEmptyLayout = emptyFlag ? android.view.View.VISIBLE : android.view.View.GONE;
                }
            }
            // The folder list is observed only for its size. Replacing the list with one of the
            // same length still rereads and reapplies the title visibility.
            if ((dirtyFlags & 0xc8L) != 0) {

                    folderList = selectPhotoViewModel != null ? selectPhotoViewModel.getFolders() : null;
                updateLiveDataRegistration(3, folderList);


                if ((dirtyFlags & 0xc8L) != 0) {
                    folderListValue = folderList != null ? folderList.getValue() : null;
                    // A null model, LiveData or list counts as size 0. For example, a list of 3
                    // folders gives size 3, which is not empty, so the title shows.
                    folderListSize = folderListValue != null ? folderListValue.size() : 0;
                    folderListEmpty = (folderListSize) == (0);
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(folderListEmpty) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // the title is hidden while the folder list is empty
                    visibilityTitleView = folderListEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    // The type label becomes the empty text's text. It stays null when there is no
                    // model.
                    titleLiveData = selectPhotoViewModel != null ? selectPhotoViewModel.getDocumentTypeLabel() : null;
                updateLiveDataRegistration(4, titleLiveData);


                if ((dirtyFlags & 0xd0L) != 0) {
                    titleLiveDataViewModelTitle = titleLiveData != null ? titleLiveData.getValue() : null;
                }
            }
        }
        // The listeners depend on no data, so they are set only on the first pass or after
        // invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {

            this.selectButton.setOnClickListener(this.firstClickListener);
            this.emptyText.setOnClickListener(this.secondClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.progressBar.setVisibility(visibilityViewModelContainerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            this.emptyLayout.setVisibility(visibilityEmptyLayout);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.emptyText, titleLiveDataViewModelTitle);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.titleView.setVisibility(visibilityTitleView);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
                // setAlpha exists from API 11, so older devices keep full opacity.
                if (getBuildSdkInt() >= 11) {

                    this.recyclerViewPhoto.setAlpha(fileListViewModelUploadType);
                }
        }
    }
    @Override
    public final void handleClick(int Index, android.view.View callbackArg_0) {
        // Index 1 comes from the select button and index 2 from the empty text. If no fragment is
        // set, a click does nothing.
        switch(Index) {
            case  1: {
                jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment folderViewModel = this.folderViewModel;

                boolean folderViewModelJavaLangObjectNull = (folderViewModel) != (null);
                if (folderViewModelJavaLangObjectNull) {


                                                folderViewModel.finishCancelled();
                }
                break;
            }
            case  2: {
                jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment folderViewModel = this.folderViewModel;

                boolean folderViewModelJavaLangObjectNull = (folderViewModel) != (null);
                if (folderViewModelJavaLangObjectNull) {


                                                folderViewModel.returnSelection();
                }
                break;
            }
        }
    }
}
