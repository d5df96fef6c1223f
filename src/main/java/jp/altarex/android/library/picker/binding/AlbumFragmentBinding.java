/*
 * Binds the album fragment layout to an AlbumViewModel: it looks up the views, observes the view
 * model and copies its values into the views. Property changes reported by the model go through
 * onFieldChange and set bits in mDirtyFlags. setViewModel and invalidateAll set the whole-model
 * bit or the full-rebind bit and request a rebind. executeBindings then takes and clears the flags
 * under the lock, reads only the properties whose bits are set, and writes visibility, text, alpha
 * and click listeners to the matching views. Three reusable listener classes forward clicks to the
 * current model.
 */
package jp.altarex.android.library.picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.library.picker.BindingFieldIds;
import jp.altarex.android.library.picker.PickerIds;
import jp.altarex.android.library.picker.presentation.album.AlbumViewModel;
import jp.altarex.android.library.picker.presentation.view.FastScrollBar;

public class AlbumFragmentBinding extends AlbumFragmentBindingBase  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * The numbers are indexes into the 13-slot array that mapBindings fills. Slots 9 to 12 belong to
   * these id-only views; the private constructor casts every slot to its view type.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(PickerIds.sheetFrame, 9);
    sViewsWithIds.put(PickerIds.scrollBar, 10);
    sViewsWithIds.put(PickerIds.headerLayout, 11);
    sViewsWithIds.put(PickerIds.albumList, 12);
  }
  /**
   * Root CoordinatorLayout of the layout, taken from slot 0.
   */
  private final CoordinatorLayout mboundView0;
  /**
   * Listener instances are cached and reused across rebinds; each rebind only points them at the
   * current view model.
   */
  private ArbiterClickListener mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener;
  private ArbiterClickListener2 mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener2;
  private ArbiterClickListener1 mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener1;

  public AlbumFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // 13 is the slot count, one more than the highest index used (12).
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private AlbumFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is observed, slot 0, which holds the view model. This matches
    // updateRegistration(0, ...) and the slot check in onFieldChange.
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[9]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[11]
        , (TextView) bindings[5]
        , (RecyclerView) bindings[12]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[8]
        , (FastScrollBar) bindings[10]
        , (ProgressBar) bindings[1]
        , (RecyclerView) bindings[2]
        , (Button) bindings[6]
        , (TextView) bindings[3]
        );
    // initialize components
    this.backButton.setTag(null);
    // These tags were needed only while mapBindings located the views, so they are cleared once
    // the views are found.
    this.titleView.setTag(null);
    this.titleLayout.setTag(null);
    this.bottomLayout.setTag(null);
    mboundView0 = (CoordinatorLayout) bindings[0];
    mboundView0.setTag(null);
    this.progressBar.setTag(null);
    this.contentList.setTag(null);
    this.confirmButton.setTag(null);
    this.statusText.setTag(null);
    // Stores this binding on the root view so that the binding can be looked up from that view
    // later.
    setRootTag(root);
      // rebind dirty flags
      invalidateAll();
  }
  /**
   * The field initializer runs before the constructor body, so the invalidateAll call in the
   * constructor replaces this all-ones value with the single full-rebind bit 0x100.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  // Maps a property change of the view model to its dirty flag.
  private boolean onChangeViewModel(AlbumViewModel ViewModel, int fieldId) {
    // A change to the whole model sets bit 0. Every property mask in executeBindings contains bit
    // 0, so all properties are read again.
    if (fieldId == BindingFieldIds._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    // Each named property sets its own bit, from bit 1 for loaded up to bit 7 for sheetVisible.
    // Only the blocks whose masks hold that bit run on the next rebind.
    if (fieldId == BindingFieldIds.loaded) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    if (fieldId == BindingFieldIds.dateText) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    if (fieldId == BindingFieldIds.progressVisible) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
        return true;
      }
    }
    if (fieldId == BindingFieldIds.albumName) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    if (fieldId == BindingFieldIds.thumbnailAlpha) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    if (fieldId == BindingFieldIds.loading) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
        return true;
      }
    }
    if (fieldId == BindingFieldIds.sheetVisible) {
      synchronized (this) {
        mDirtyFlags |= 0x80L;
        return true;
      }
    }
    // An unknown property id leaves the flags as they are, and the false result means no rebind
    // follows.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered, so changes reported for any other slot are ignored.
    if (localFieldId != 0) {
      return false;
    }
    return onChangeViewModel((AlbumViewModel) object, fieldId);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel variable is accepted; any other id returns false so that the caller can
    // tell the value was not taken.
    if (BindingFieldIds.viewModel == variableId) {
      setViewModel((AlbumViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(AlbumViewModel ViewModel) {
    // Moves the observer on slot 0 to the new model, so property changes from a previous model
    // stop marking this binding dirty.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0 makes the next executeBindings read every property of the new model.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingFieldIds.viewModel);
    super.requestRebind();
  }

  /**
   * Marks all binding expressions as invalidated and requests a rebind.
   */

  @Override
  public void invalidateAll() {
    // Replaces the flags with bit 8, the full-rebind bit. Every property mask holds it, so all
    // views are written on the next pass.
    synchronized (this) {
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }
  
  /**
   * Returns {@code true} if any fields are dirty, requiring a rebinding.
   */

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Rebinds the bindings affected by any dirty fields.
   */

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock. A change that arrives while the views are
    // being written sets fresh bits and leads to another pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Locals start at their defaults (false, null, 0 and 0f). A view is written only under the
    // same mask that reads its property, so a property whose bit is clear keeps its default and
    // its view is left untouched.
    boolean viewModelLoaded = false;
    int viewModelIsProgressVisibleViewVISIBLEViewGONE = 0;
    AlbumViewModel viewModel = mViewModel;
    java.lang.String viewModelAlbumName = null;
    int viewModelIsLoadedViewGONEViewVISIBLE = 0;
    int viewModelIsLoadedViewVISIBLEViewGONE = 0;
    boolean viewModelLoading = false;
    ArbiterClickListener viewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener = null;
    ArbiterClickListener1 viewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener1 = null;
    boolean viewModelSheetVisible = false;
    ArbiterClickListener2 viewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener2 = null;
    int viewModelIsSheetVisibleViewVISIBLEViewGONE = 0;
    java.lang.String viewModelDateText = null;
    boolean viewModelProgressVisible = false;
    float viewModelThumbnailAlpha = 0f;

    // 0x1ff covers bits 0 to 8: any property, the whole model or a full rebind.
    if ((dirtyFlags & 0x1ffL) != 0) {


        // 0x103 is loaded (bit 1), the model (bit 0) or a full rebind (bit 8).
        if ((dirtyFlags & 0x103L) != 0) {

                    // A null view model leaves the defaults, so loaded reads false. The progress
                    // bar then shows and the list is gone.
                    if (viewModel != null) {
                        // read viewModel.isLoaded
                        viewModelLoaded = viewModel.isLoaded();
                    }
            if((dirtyFlags & 0x103L) != 0) {
                if(viewModelLoaded) {
                        // Bits 10 and 16 mark the loaded branch and bits 9 and 15 the not-loaded
                        // branch. They go only into the local copy, after mDirtyFlags was cleared.
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
            }


                    // read viewModel.isLoaded ? View.GONE : View.VISIBLE
                    viewModelIsLoadedViewGONEViewVISIBLE = ((viewModelLoaded) ? (View.GONE) : (View.VISIBLE));


                    // read viewModel.isLoaded ? View.VISIBLE : View.GONE
                    viewModelIsLoadedViewVISIBLEViewGONE = ((viewModelLoaded) ? (View.VISIBLE) : (View.GONE));
        }
        // Listeners are built only for a non-null model. With a null model both locals stay null,
        // and the writes below remove the back button and title click listeners.
        if ((dirtyFlags & 0x101L) != 0 && viewModel != null) {

                // read viewModel::onCancelClick
                viewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener = (((mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener == null) ? (mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener = new ArbiterClickListener()) : mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener).setValue(viewModel));

                // read viewModel::onOpenSheetClick
                viewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener1 = (((mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener1 == null) ? (mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener1 = new ArbiterClickListener1()) : mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener1).setValue(viewModel));
        }
        // The send listener and the loading flag share mask 0x141 because the confirm button's
        // setOnClick call below uses both together.
        if ((dirtyFlags & 0x141L) != 0 && viewModel != null) {

                // read viewModel::onSendClick
                viewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener2 = (((mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener2 == null) ? (mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener2 = new ArbiterClickListener2()) : mViewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener2).setValue(viewModel));

                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
        }
        // 0x181 is sheetVisible (bit 7). With a null model the sheet reads as not visible, and the
        // back button becomes View.GONE.
        if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sheetVisible
                        viewModelSheetVisible = viewModel.getSheetVisible();
                    }
            if((dirtyFlags & 0x181L) != 0) {
                if(viewModelSheetVisible) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                    // read viewModel.sheetVisible ? View.VISIBLE : View.GONE
                    viewModelIsSheetVisibleViewVISIBLEViewGONE = ((viewModelSheetVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // With a null model the album name stays null, and the title is set to null text.
        if ((dirtyFlags & 0x111L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.albumName
                        viewModelAlbumName = viewModel.getAlbumName();
                    }
        }
        // 0x109 is progressVisible (bit 3). This value drives the visibility of the status text,
        // not of the progress bar.
        if ((dirtyFlags & 0x109L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressVisible
                        viewModelProgressVisible = viewModel.getProgressVisible();
                    }
            if((dirtyFlags & 0x109L) != 0) {
                if(viewModelProgressVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                    // read viewModel.progressVisible ? View.VISIBLE : View.GONE
                    viewModelIsProgressVisibleViewVISIBLEViewGONE = ((viewModelProgressVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // With a null model the alpha stays 0f, so the confirm button becomes fully transparent.
        if ((dirtyFlags & 0x121L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thumbnailAlpha
                        viewModelThumbnailAlpha = viewModel.getThumbnailAlpha();
                    }
        }
        // 0x105 is dateText (bit 2), which becomes the text of the status text view.
        if ((dirtyFlags & 0x105L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateText
                        viewModelDateText = viewModel.getDateText();
                    }
        }
    }
    if ((dirtyFlags & 0x101L) != 0) {

        this.backButton.setOnClickListener(viewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener);
        this.titleLayout.setOnClickListener(viewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener1);
    }
    if ((dirtyFlags & 0x181L) != 0) {

        // The same sheetVisible value sets the back button's visibility and is handed, with
        // bottomLayout, to the static AlbumViewModel.setSheetState.
        this.backButton.setVisibility(viewModelIsSheetVisibleViewVISIBLEViewGONE);
        AlbumViewModel.setSheetState(this.bottomLayout, viewModelSheetVisible);
    }
    if ((dirtyFlags & 0x111L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelAlbumName);
    }
    if ((dirtyFlags & 0x103L) != 0) {

        // Example: with loaded true the progress bar gets View.GONE and the content list
        // View.VISIBLE; with loaded false the two swap.
        this.progressBar.setVisibility(viewModelIsLoadedViewGONEViewVISIBLE);
        this.contentList.setVisibility(viewModelIsLoadedViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x121L) != 0) {

        // View.setAlpha exists only from API 11, so older builds skip the alpha.
        if (getBuildSdkInt() >= 11) {
            this.confirmButton.setAlpha(viewModelThumbnailAlpha);
        }
    }
    if ((dirtyFlags & 0x141L) != 0) {

        // Sets the click listener together with the clickable state: not while loading.
        androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.confirmButton, viewModelArbiterKotlinAltarexPickerPresentationBindingArbiterClickListener2, !viewModelLoading);
    }
    if ((dirtyFlags & 0x105L) != 0) {

        // The status text shows dateText, while its visibility follows progressVisible further
        // down.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelDateText);
    }
    if ((dirtyFlags & 0x109L) != 0) {

        this.statusText.setVisibility(viewModelIsProgressVisibleViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  public static class ArbiterClickListener1 implements android.view.View.OnClickListener{
    /**
     * Holds the model whose onOpenSheetClick runs when the title layout is clicked.
     */
    private AlbumViewModel value;
    /**
     * Returns null for a null model, so the view then gets no listener instead of one that holds
     * null.
     */
    public ArbiterClickListener1 setValue(AlbumViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        // Calls into the model held by the last setValue call, so a click always reaches the model
        // bound most recently.
        this.value.onOpenSheetClick(arg0); 
    }
}
/**
 * Listener for the confirm button; a click calls the bound model's onSendClick.
 */
public static class ArbiterClickListener2 implements android.view.View.OnClickListener{
    private AlbumViewModel value;
    public ArbiterClickListener2 setValue(AlbumViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onSendClick(arg0); 
    }
}
  /**
   * Listener for the back button; a click calls the bound model's onCancelClick.
   */
  public static class ArbiterClickListener implements android.view.View.OnClickListener{
    private AlbumViewModel value;
    public ArbiterClickListener setValue(AlbumViewModel value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onCancelClick(arg0); 
    }
}
  /**
   * flag bit 0 for viewModel
   * flag bit 1 for viewModel.loaded
   * flag bit 2 for viewModel.dateText
   * flag bit 3 for viewModel.progressVisible
   * flag bit 4 for viewModel.albumName
   * flag bit 5 for viewModel.thumbnailAlpha
   * flag bit 6 for viewModel.loading
   * flag bit 7 for viewModel.sheetVisible
   * flag bit 8 for a full rebind
   * flag bits 9 and 10 for viewModel.isLoaded false and true
   * flag bits 11 and 12 for viewModel.sheetVisible false and true
   * flag bits 13 and 14 for viewModel.progressVisible false and true
   * flag bits 15 and 16 for viewModel.isLoaded false and true
   */
}
