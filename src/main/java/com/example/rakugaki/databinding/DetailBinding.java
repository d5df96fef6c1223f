/*
 * Keeps a drawing screen's views in step with a ToolViewModel and a RakugakiPhotoFragment handler
 * by means of a bitmask of dirty flags. Setting either variable, or an observable property change
 * on the view model, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears that mask under the object lock. It reads only the model values whose masks meet the
 * snapshot and afterwards writes the results into visibilities, backgrounds and click listeners.
 * Clicks go through small reusable listener objects, each holding either the model or the handler
 * and forwarding to one method. The slider is two-way: model progress is written to the SeekBar,
 * and user moves flow back through an inverse listener.
 */
package com.example.rakugaki.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.example.rakugaki.BindingAdapters;
import com.example.rakugaki.BindingIds;
import com.example.rakugaki.RakugakiPhotoFragment;
import com.example.rakugaki.DrawableIds;
import com.example.rakugaki.ToolViewModel;
import com.example.rakugaki.ViewIds;

/**
 * Binds the detail layout to a ToolViewModel and a RakugakiPhotoFragment. Each view is refreshed only
 * when a dirty bit it depends on is set; the flag mapping at the end of the class lists the bits.
 */
public class DetailBinding extends FragmentRakugakiPhotoBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has nothing extra to
     * resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views that carry ids but no binding expressions, mapped to their slots in the bindings array
     * so mapBindings still places them there.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 19 to 22 come after the bound views, which use 0 to 18; the superclass constructor
        // takes these four views from those slots.
        sViewsWithIds.put(ViewIds.scroll_view, 19);
        sViewsWithIds.put(ViewIds.linear_layout, 20);
        sViewsWithIds.put(ViewIds.image_view, 21);
        sViewsWithIds.put(ViewIds.text_view, 22);
    }
    // views
        private final LinearLayout mBottomPanel;
        /**
         * The five tool buttons, slots 12 to 16 of the bindings array; each gets a click listener
         * from the view model and a background chosen by one mode flag.
         */
        private final Button mButtonBottom;
        private final Button mButtonCenter;
        private final Button mButtonExtra;
        private final Button mButtonLeft;
        private final Button mButtonRight;
        private final RelativeLayout mRootLayout;
        private final RelativeLayout mScrollLayout;
        /**
         * Shown or hidden by showPanel; its progress follows sliderProgress, and user changes are
         * written back through mSeekBarListener.
         */
        private final SeekBar mSeekBar;
        /**
         * Its visibility is taken unchanged from viewModel.getVisibility().
         */
        private final RelativeLayout mSeekBarContainer;
        /**
         * Shares the showPanel visibility with mSeekBar, so the two always appear and disappear
         * together.
         */
        private final LinearLayout mSeekBarPanel;
    // variables
        private DeleteClickListener mDeleteListener;
        /**
         * Listener holders are created lazily in executeBindings the first time a model or handler
         * is present, then rebound on later passes instead of being allocated again.
         */
        private BackClickListener mBackListener;
        private ReplayClickListener mReplayListener;
        private PresenterNavClickListener mPresenterNavListener;
        private NextClickListener mNextListener;
        private HistoryClickListener mHistoryListener;
        private ShareClickListener mShareListener;
        private InfoClickListener mInfoListener;
        private PresenterClickListener mPresenterListener;
        private PlayClickListener mPlayListener;
        /**
         * Two-way half of the slider binding: copies the SeekBar progress back into
         * viewModel.sliderProgress. With no view model bound, the user's change is dropped rather
         * than stored.
         */
        private InverseBindingListener mSeekBarListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.sliderProgress
                int viewModelSliderValue = mSeekBar.getProgress();
                // Reads the outer field on every change, so the slider writes into whichever model
                // is bound at that moment.
                ToolViewModel viewModel = DetailBinding.this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The cast changes nothing because progress is already an int.
                    viewModel.setSliderProgress(((int) (viewModelSliderValue)));
                }
            }
        };
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree from root and fills a 23-slot array: indices 0 to 18 hold
     * bound views and 19 to 22 hold the id-only views listed in sViewsWithIds.
     */
    public DetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includedLayouts, sViewsWithIds));
    }
    private DetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; slot 0 holds the view model, registered in
        // setViewModel and reported in onFieldChange.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (ImageButton) bindings[6]
            , (LinearLayout) bindings[11]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[20]
            , (ImageView) bindings[21]
            , (TextView) bindings[22]
            , (ImageView) bindings[2]
            , (ImageButton) bindings[5]
            , (Button) bindings[7]
            , (ScrollView) bindings[19]
            );
        // Tags of bound views are cleared once they are mapped; setRootTag then ties the root to
        // this binding.
        this.toolbarLayout.setTag(null);
        this.backButton.setTag(null);
        this.moveLayout.setTag(null);
        this.canvasFrame.setTag(null);
        this.fixedLayout.setTag(null);
        this.penImage.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mScrollLayout = (android.widget.RelativeLayout) bindings[10];
        this.mScrollLayout.setTag(null);
        this.mButtonBottom = (android.widget.Button) bindings[15];
        this.mButtonBottom.setTag(null);
        this.mButtonCenter = (android.widget.Button) bindings[13];
        this.mButtonCenter.setTag(null);
        this.mButtonExtra = (android.widget.Button) bindings[16];
        this.mButtonExtra.setTag(null);
        this.mButtonLeft = (android.widget.Button) bindings[12];
        this.mButtonLeft.setTag(null);
        this.mButtonRight = (android.widget.Button) bindings[14];
        this.mButtonRight.setTag(null);
        this.mSeekBar = (android.widget.SeekBar) bindings[18];
        this.mSeekBar.setTag(null);
        this.mSeekBarContainer = (android.widget.RelativeLayout) bindings[4];
        this.mSeekBarContainer.setTag(null);
        this.mSeekBarPanel = (android.widget.LinearLayout) bindings[8];
        this.mSeekBarPanel.setTag(null);
        this.mBottomPanel = (android.widget.LinearLayout) bindings[9];
        this.mBottomPanel.setTag(null);
        this.penButton.setTag(null);
        this.saveButton.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 mask with only the full-rebind bit and schedules the first pass,
        // so each view is set once even with no variables bound.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough: 0x8000 is part of every mask tested
                // in executeBindings, so any bits already pending are covered by it.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model registered by updateRegistration in setViewModel; any
        // other id reports no change and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return handleFieldChange((ToolViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id from the model's change notification onto its dirty bit and returns true
     * so a rebind follows; unknown ids return false and leave the mask alone. Example: a change to
     * BindingIds.busy sets 0x20, which falls only in masks 0x8021 and 0x8023, so just the save
     * button's background, elevation and click state are refreshed.
     */
    private boolean handleFieldChange(ToolViewModel ViewModel, int fieldId) {
        // BindingIds.all sets the same bit as replacing the view model, so every view that reads
        // the model refreshes.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingIds.title) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BindingIds.redoEnabled) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BindingIds.visibility) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BindingIds.busy) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BindingIds.showPanel) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BindingIds.scrollMode) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BindingIds.snapToGrid) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BindingIds.eraseMode) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BindingIds.textMode) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BindingIds.fillMode) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BindingIds.lineMode) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.penMode) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BindingIds.sliderValue) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was not accepted.
        if (BindingIds.handler == variableId) {
            setHandler((RakugakiPhotoFragment) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((ToolViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setHandler(RakugakiPhotoFragment RakugakiPhotoFragment) {
        // The handler is not observed, so only this setter marks bit 0x2; the canvas listener and
        // the save button's click depend on it.
        this.handler = RakugakiPhotoFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ToolViewModel ToolViewModel) {
        // Moves the change observer in slot 0 to the new model, so its later property changes
        // arrive in onFieldChange with local id 0.
        updateRegistration(0, ToolViewModel);
        this.viewModel = ToolViewModel;
        synchronized(this) {
            // Bit 0x1 is in every view-model mask, so a new model refreshes all model-driven
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the same lock the setters use: a change that lands
            // while views are being written sets fresh bits and is picked up by a later pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RakugakiPhotoFragment handler = this.handler;
        ToolViewModel viewModel = this.viewModel;
        // The defaults below are what views receive when the model or handler is null: null
        // listeners and title, false booleans (hence GONE and inactive drawables) and zero ints.
        PresenterClickListener handlerOnClickCanvas = null;
        PresenterNavClickListener handlerOnClickSave = null;
        DeleteClickListener viewModelOnClickEraseTool = null;
        BackClickListener viewModelOnClickLineTool = null;
        ReplayClickListener viewModelOnClickUndo = null;
        NextClickListener viewModelOnClickTextTool = null;
        HistoryClickListener viewModelOnClickRewind = null;
        ShareClickListener viewModelOnClickFillTool = null;
        InfoClickListener viewModelOnClickPenTool = null;
        PlayClickListener viewModelOnClickPanelToggle = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelIsBusy = false;
        int viewModelShowPanelVisibility = 0;
        int viewModelSnapToGridVisibility = 0;
        int viewModelScrollModeVisibility = 0;
        int toolbarLayoutVisibility = 0;
        int fixedLayoutVisibility = 0;
        int viewModelGetVisibility = 0;
        int viewModelGetSliderValue = 0;
        int saveButtonElevation = 0;
        Drawable saveButtonBackground = null;
        Drawable mButtonLeftBackground = null;
        Drawable mButtonCenterBackground = null;
        Drawable mButtonRightBackground = null;
        Drawable mButtonBottomBackground = null;
        Drawable mButtonExtraBackground = null;

        // 0x8023 covers full rebind, viewModel, handler and busy; the save listener is rebuilt for
        // any of these because the final setOnClick call needs it together with the current busy
        // value.
        if ((dirtyFlags & 0x8023L) != 0) {
            if (handler != null) {
                // read handler::onClickSave
                handlerOnClickSave = ((mPresenterNavListener == null) ? (mPresenterNavListener = new PresenterNavClickListener()) : mPresenterNavListener).bindPresenter(handler);
            }
            // The canvas listener depends on the handler alone (0x2), so model changes never
            // rebuild it.
            if (((dirtyFlags & 0x8002L) != 0) && handler != null) {
                // read handler::onClickCanvas
                handlerOnClickCanvas = ((mPresenterListener == null) ? (mPresenterListener = new PresenterClickListener()) : mPresenterListener).bindPresenter(handler);
            }
        }
        // Covers bits 0 to 15; the branch bits above 15 are set only on the local copy inside this
        // block.
        if ((dirtyFlags & 0xffffL) != 0) {
            if ((dirtyFlags & 0x8041L) != 0) {
                boolean viewModelIsShowPanel = false;
                if (viewModel != null) {
                    viewModelIsShowPanel = viewModel.isShowPanel();
                }
                if ((dirtyFlags & 0x8041L) != 0) {
                    dirtyFlags |= viewModelIsShowPanel ? 0x200000L : 0x100000L;
                }
                // Example: isShowPanel true gives View.VISIBLE for both mSeekBar and
                // mSeekBarPanel; false, or no model, gives View.GONE.
                viewModelShowPanelVisibility = viewModelIsShowPanel ? View.VISIBLE : View.GONE;
            }
            // All eight model listeners share mask 0x8001, so they are rebound only on a full
            // rebind or a new model; with a null model they stay null and the views' click
            // listeners are cleared.
            if (((dirtyFlags & 0x8001L) != 0) && viewModel != null) {
                viewModelOnClickEraseTool = ((mDeleteListener == null) ? (mDeleteListener = new DeleteClickListener()) : mDeleteListener).bindViewModel(viewModel);
                viewModelOnClickLineTool = ((mBackListener == null) ? (mBackListener = new BackClickListener()) : mBackListener).bindViewModel(viewModel);
                viewModelOnClickUndo = ((mReplayListener == null) ? (mReplayListener = new ReplayClickListener()) : mReplayListener).bindViewModel(viewModel);
                viewModelOnClickTextTool = ((mNextListener == null) ? (mNextListener = new NextClickListener()) : mNextListener).bindViewModel(viewModel);
                viewModelOnClickRewind = ((mHistoryListener == null) ? (mHistoryListener = new HistoryClickListener()) : mHistoryListener).bindViewModel(viewModel);
                viewModelOnClickFillTool = ((mShareListener == null) ? (mShareListener = new ShareClickListener()) : mShareListener).bindViewModel(viewModel);
                viewModelOnClickPenTool = ((mInfoListener == null) ? (mInfoListener = new InfoClickListener()) : mInfoListener).bindViewModel(viewModel);
                viewModelOnClickPanelToggle = ((mPlayListener == null) ? (mPlayListener = new PlayClickListener()) : mPlayListener).bindViewModel(viewModel);
            }
            // Mask 0x9001 pairs lineMode (0x1000) with viewModel and full rebind; the bottom
            // button switches between the active and plain line drawables.
            if ((dirtyFlags & 0x9001L) != 0) {
                boolean viewModelIsLineMode = false;
                if (viewModel != null) {
                    viewModelIsLineMode = viewModel.isLineMode();
                }
                if ((dirtyFlags & 0x9001L) != 0) {
                    dirtyFlags |= viewModelIsLineMode ? 0x2000000L : 0x1000000L;
                }
                // Each drawable is resolved through the button's own context, so that view's theme
                // applies to it.
                mButtonBottomBackground = viewModelIsLineMode ? AppCompatResources.getDrawable(this.mButtonBottom.getContext(), DrawableIds.line_active) : AppCompatResources.getDrawable(this.mButtonBottom.getContext(), DrawableIds.line);
            }
            if ((dirtyFlags & 0x8101L) != 0) {
                boolean viewModelIsSnapToGrid = false;
                if (viewModel != null) {
                    // The snapToGrid bit is served by reading isSnapMode; the result decides
                    // moveLayout's visibility.
                    viewModelIsSnapToGrid = viewModel.isSnapMode();
                }
                if ((dirtyFlags & 0x8101L) != 0) {
                    dirtyFlags |= viewModelIsSnapToGrid ? 0x200000000L : 0x100000000L;
                }
                viewModelSnapToGridVisibility = viewModelIsSnapToGrid ? View.VISIBLE : View.GONE;
            }
            // Progress stays 0 when no model is bound, so clearing the model moves the SeekBar
            // back to 0.
            if (((dirtyFlags & 0xc001L) != 0) && viewModel != null) {
                // read viewModel.sliderProgress
                viewModelGetSliderValue = viewModel.getSliderProgress();
            }
            if ((dirtyFlags & 0x8801L) != 0) {
                boolean viewModelIsFillMode = false;
                if (viewModel != null) {
                    viewModelIsFillMode = viewModel.isFillMode();
                }
                if ((dirtyFlags & 0x8801L) != 0) {
                    dirtyFlags |= viewModelIsFillMode ? 0x20000L : 0x10000L;
                }
                mButtonRightBackground = viewModelIsFillMode ? AppCompatResources.getDrawable(this.mButtonRight.getContext(), DrawableIds.fill_active) : AppCompatResources.getDrawable(this.mButtonRight.getContext(), DrawableIds.fill);
            }
            // redoEnabled shows fixedLayout and hides toolbarLayout, and the reverse when it is
            // false, so after any pass that touches bit 0x8 or 0x1 exactly one of the two is
            // VISIBLE.
            if ((dirtyFlags & 0x8009L) != 0) {
                boolean viewModelIsRedoEnabled = false;
                if (viewModel != null) {
                    viewModelIsRedoEnabled = viewModel.isRedoEnabled();
                }
                // read !viewModel.isRedoEnabled()
                boolean notViewModelIsRedoEnabled = !viewModelIsRedoEnabled;
                if ((dirtyFlags & 0x8009L) != 0) {
                    dirtyFlags |= notViewModelIsRedoEnabled ? 0x800000L : 0x400000L;
                }
                if ((dirtyFlags & 0x8009L) != 0) {
                    dirtyFlags |= viewModelIsRedoEnabled ? 0x80000L : 0x40000L;
                }
                toolbarLayoutVisibility = notViewModelIsRedoEnabled ? View.VISIBLE : View.GONE;
                fixedLayoutVisibility = viewModelIsRedoEnabled ? View.VISIBLE : View.GONE;
            }
            if (((dirtyFlags & 0x8011L) != 0) && viewModel != null) {
                // read viewModel.getVisibility()
                viewModelGetVisibility = viewModel.getVisibility();
            }
            if ((dirtyFlags & 0xa001L) != 0) {
                boolean viewModelIsPenMode = false;
                if (viewModel != null) {
                    // The penMode bit is served by reading isSelectMode; the result picks the
                    // extra button's drawable.
                    viewModelIsPenMode = viewModel.isSelectMode();
                }
                if ((dirtyFlags & 0xa001L) != 0) {
                    dirtyFlags |= viewModelIsPenMode ? 0x2000000000L : 0x1000000000L;
                }
                mButtonExtraBackground = viewModelIsPenMode ? AppCompatResources.getDrawable(this.mButtonExtra.getContext(), DrawableIds.pen_active) : AppCompatResources.getDrawable(this.mButtonExtra.getContext(), DrawableIds.pen);
            }
            if ((dirtyFlags & 0x8081L) != 0) {
                boolean viewModelIsScrollMode = false;
                if (viewModel != null) {
                    viewModelIsScrollMode = viewModel.isScrollMode();
                }
                if ((dirtyFlags & 0x8081L) != 0) {
                    dirtyFlags |= viewModelIsScrollMode ? 0x8000000L : 0x4000000L;
                }
                viewModelScrollModeVisibility = viewModelIsScrollMode ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x8201L) != 0) {
                boolean viewModelIsEraseMode = false;
                if (viewModel != null) {
                    viewModelIsEraseMode = viewModel.isEraseMode();
                }
                if ((dirtyFlags & 0x8201L) != 0) {
                    dirtyFlags |= viewModelIsEraseMode ? 0x80000000L : 0x40000000L;
                }
                mButtonLeftBackground = viewModelIsEraseMode ? AppCompatResources.getDrawable(this.mButtonLeft.getContext(), DrawableIds.erase_active) : AppCompatResources.getDrawable(this.mButtonLeft.getContext(), DrawableIds.erase);
            }
            if ((dirtyFlags & 0x8401L) != 0) {
                boolean viewModelIsTextMode = false;
                if (viewModel != null) {
                    // The textMode bit is served by reading isDragMode; the result picks the
                    // center button's drawable.
                    viewModelIsTextMode = viewModel.isDragMode();
                }
                if ((dirtyFlags & 0x8401L) != 0) {
                    dirtyFlags |= viewModelIsTextMode ? 0x8000000000L : 0x4000000000L;
                }
                mButtonCenterBackground = viewModelIsTextMode ? AppCompatResources.getDrawable(this.mButtonCenter.getContext(), DrawableIds.text_active) : AppCompatResources.getDrawable(this.mButtonCenter.getContext(), DrawableIds.text);
            }
            // The title string is handed to BindingAdapters.loadImage for penImage rather than
            // shown as text.
            if (((dirtyFlags & 0x8005L) != 0) && viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
            // isBusy is read for the handler bit as well as for busy, because the save click call
            // needs the current busy value whenever its listener changes.
            if ((dirtyFlags & 0x8023L) != 0) {
                if (viewModel != null) {
                    viewModelIsBusy = viewModel.isBusy();
                }
                if ((dirtyFlags & 0x8021L) != 0) {
                    // Two branch bits are recorded at once because both the background and the
                    // elevation depend on busy.
                    dirtyFlags |= viewModelIsBusy ? (0x20000000L | 0x800000000L) : (0x10000000L | 0x400000000L);
                }
                if ((dirtyFlags & 0x8021L) != 0) {
                    saveButtonBackground = AppCompatResources.getDrawable(this.saveButton.getContext(), viewModelIsBusy ? DrawableIds.save_background_busy : DrawableIds.save_background);
                    // Example: busy gives the busy background and elevation 8; idle gives the
                    // plain background and elevation 0.
                    saveButtonElevation = viewModelIsBusy ? 8 : 0;
                }
            }
        }
        // Write phase: each view is updated only when its own mask meets the snapshot, and it uses
        // the value computed under that same mask above.
        if ((dirtyFlags & 0x8009L) != 0) {
            this.toolbarLayout.setVisibility(toolbarLayoutVisibility);
            this.fixedLayout.setVisibility(fixedLayoutVisibility);
        }
        if ((dirtyFlags & 0x8001L) != 0) {
            // Targets by view: backButton runs onClickUndo; the left, center, right, bottom and
            // extra buttons run the erase, text, fill, line and pen tools; mBottomPanel runs
            // onClickRewind; penButton runs onClickPanelToggle.
            this.backButton.setOnClickListener(viewModelOnClickUndo);
            this.mButtonLeft.setOnClickListener(viewModelOnClickEraseTool);
            this.mButtonCenter.setOnClickListener(viewModelOnClickTextTool);
            this.mButtonRight.setOnClickListener(viewModelOnClickFillTool);
            this.mButtonBottom.setOnClickListener(viewModelOnClickLineTool);
            this.mButtonExtra.setOnClickListener(viewModelOnClickPenTool);
            this.mBottomPanel.setOnClickListener(viewModelOnClickRewind);
            this.penButton.setOnClickListener(viewModelOnClickPanelToggle);
        }
        if ((dirtyFlags & 0x8101L) != 0) {
            this.moveLayout.setVisibility(viewModelSnapToGridVisibility);
        }
        if ((dirtyFlags & 0x8002L) != 0) {
            // A null handler leaves canvasFrame with no click listener.
            this.canvasFrame.setOnClickListener(handlerOnClickCanvas);
        }
        if ((dirtyFlags & 0x8005L) != 0) {
            // With no model the title is null, and loadImage receives null.
            BindingAdapters.loadImage(this.penImage, viewModelTitle);
        }
        if ((dirtyFlags & 0x8081L) != 0) {
            this.mScrollLayout.setVisibility(viewModelScrollModeVisibility);
        }
        if ((dirtyFlags & 0x8201L) != 0) {
            ViewBindingAdapter.setBackground(this.mButtonLeft, mButtonLeftBackground);
        }
        if ((dirtyFlags & 0x8401L) != 0) {
            ViewBindingAdapter.setBackground(this.mButtonCenter, mButtonCenterBackground);
        }
        if ((dirtyFlags & 0x8801L) != 0) {
            ViewBindingAdapter.setBackground(this.mButtonRight, mButtonRightBackground);
        }
        if ((dirtyFlags & 0x9001L) != 0) {
            ViewBindingAdapter.setBackground(this.mButtonBottom, mButtonBottomBackground);
        }
        if ((dirtyFlags & 0xa001L) != 0) {
            ViewBindingAdapter.setBackground(this.mButtonExtra, mButtonExtraBackground);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            // Pushes model progress into the SeekBar; the user's own moves come back through
            // mSeekBarListener.
            SeekBarBindingAdapter.setProgress(this.mSeekBar, viewModelGetSliderValue);
        }
        if ((dirtyFlags & 0x8041L) != 0) {
            this.mSeekBar.setVisibility(viewModelShowPanelVisibility);
            this.mSeekBarPanel.setVisibility(viewModelShowPanelVisibility);
        }
        // The mask is only the full-rebind bit because the inverse listener never depends on the
        // variables, so it is attached once on each full rebind.
        if ((dirtyFlags & 0x8000L) != 0) {
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mSeekBar, null, null, null, mSeekBarListener);
        }
        if ((dirtyFlags & 0x8011L) != 0) {
            // With no model this stays 0, which equals View.VISIBLE, so the container shows.
            this.mSeekBarContainer.setVisibility(viewModelGetVisibility);
        }
        if ((dirtyFlags & 0x8021L) != 0) {
            ViewBindingAdapter.setBackground(this.saveButton, saveButtonBackground);
            // setElevation exists from API 21, so older devices skip it and change only the
            // background.
            if (getBuildSdkInt() >= 21) {
                // api target 21
                this.saveButton.setElevation(saveButtonElevation);
            }
        }
        if ((dirtyFlags & 0x8023L) != 0) {
            // The library adapter sets both the listener and the clickable state; here the
            // clickable argument is the busy value.
            ViewBindingAdapter.setOnClick(this.saveButton, handlerOnClickSave, viewModelIsBusy);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.redoEnabled
        flag 4 (0x10L): viewModel.visibility
        flag 5 (0x20L): viewModel.busy
        flag 6 (0x40L): viewModel.showPanel
        flag 7 (0x80L): viewModel.scrollMode
        flag 8 (0x100L): viewModel.snapToGrid
        flag 9 (0x200L): viewModel.eraseMode
        flag 10 (0x400L): viewModel.textMode
        flag 11 (0x800L): viewModel.fillMode
        flag 12 (0x1000L): viewModel.lineMode
        flag 13 (0x2000L): viewModel.penMode
        flag 14 (0x4000L): viewModel.sliderProgress
        flag 15 (0x8000L): full rebind
        flags above 15 record which branch of each conditional was taken
    flag mapping end*/
    public static class DeleteClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks on mButtonLeft to onClickEraseTool of the model held here.
         */
        private ToolViewModel mViewModel;
        /**
         * Stores the model and returns this, or null for a null model so the caller installs no
         * listener; every listener class below follows the same pattern.
         */
        public DeleteClickListener bindViewModel(ToolViewModel value) {
            this.mViewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onClickEraseTool(arg0);
        }
    }
    /**
     * Forwards clicks on mButtonBottom to the model's onClickLineTool.
     */
    public static class BackClickListener implements android.view.View.OnClickListener{
        private ToolViewModel mViewModel;
        public BackClickListener bindViewModel(ToolViewModel value) {
            this.mViewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onClickLineTool(arg0);
        }
    }
    /**
     * Forwards clicks on backButton to the model's onClickUndo.
     */
    public static class ReplayClickListener implements android.view.View.OnClickListener{
        private ToolViewModel mViewModel;
        public ReplayClickListener bindViewModel(ToolViewModel value) {
            this.mViewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onClickUndo(arg0);
        }
    }
    /**
     * Holds the handler rather than the model and forwards clicks on saveButton to onClickSave.
     */
    public static class PresenterNavClickListener implements android.view.View.OnClickListener{
        private RakugakiPhotoFragment mPresenter;
        public PresenterNavClickListener bindPresenter(RakugakiPhotoFragment value) {
            this.mPresenter = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mPresenter.onClickSave(arg0);
        }
    }
    /**
     * Forwards clicks on mButtonCenter to the model's onClickTextTool.
     */
    public static class NextClickListener implements android.view.View.OnClickListener{
        private ToolViewModel mViewModel;
        public NextClickListener bindViewModel(ToolViewModel value) {
            this.mViewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onClickTextTool(arg0);
        }
    }
    /**
     * Forwards clicks on mBottomPanel to the model's onClickRewind.
     */
    public static class HistoryClickListener implements android.view.View.OnClickListener{
        private ToolViewModel mViewModel;
        public HistoryClickListener bindViewModel(ToolViewModel value) {
            this.mViewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onClickRewind(arg0);
        }
    }
    /**
     * Forwards clicks on mButtonRight to the model's onClickFillTool.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener{
        private ToolViewModel mViewModel;
        public ShareClickListener bindViewModel(ToolViewModel value) {
            this.mViewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onClickFillTool(arg0);
        }
    }
    /**
     * Forwards clicks on mButtonExtra to the model's onClickPenTool.
     */
    public static class InfoClickListener implements android.view.View.OnClickListener{
        private ToolViewModel mViewModel;
        public InfoClickListener bindViewModel(ToolViewModel value) {
            this.mViewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onClickPenTool(arg0);
        }
    }
    /**
     * Forwards clicks on penButton to the model's onClickPanelToggle.
     */
    public static class PlayClickListener implements android.view.View.OnClickListener{
        private ToolViewModel mViewModel;
        public PlayClickListener bindViewModel(ToolViewModel value) {
            this.mViewModel = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mViewModel.onClickPanelToggle(arg0);
        }
    }
    /**
     * Holds the handler and forwards clicks on canvasFrame to its onClickCanvas.
     */
    public static class PresenterClickListener implements android.view.View.OnClickListener{
        private RakugakiPhotoFragment mPresenter;
        public PresenterClickListener bindPresenter(RakugakiPhotoFragment value) {
            this.mPresenter = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.mPresenter.onClickCanvas(arg0);
        }
    }
}
