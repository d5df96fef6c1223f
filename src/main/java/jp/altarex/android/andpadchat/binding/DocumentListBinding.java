/*
 * Binds a document-list layout to a ChatDocumentsViewModel and sets only the visibility of four
 * views: header, list, footer and loading bar. Setting the view model, or a change to one of its
 * observed properties, ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and
 * clears the bits in one locked step, then re-reads and applies each visibility whose mask
 * overlaps them. A single property change therefore touches one view.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ChatDocumentsViewModel;

@SuppressWarnings("unchecked")
public class DocumentListBinding extends DocumentListFragmentBinding  {

    /**
     * No included layouts, so no nested bindings are built.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 8 hold views found only by id; they have no bound expressions and keep their
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.document_text, 5);
        sViewsWithIds.put(R.id.document_empty_image, 6);
        sViewsWithIds.put(R.id.document_empty_text1, 7);
        sViewsWithIds.put(R.id.document_empty_text2, 8);
    }
    // views
    private final FrameLayout mRoot;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DocumentListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 9-slot array with the root in slot 0 before the private constructor
        // reads it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DocumentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, the view model in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            );
        // Only bound views have their tags cleared; the id-only views keep theirs.
        this.headerLayout.setTag(null);
        this.documentList.setTag(null);
        this.footerLayout.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.loadingBar.setTag(null);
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
     * Field 0 (bit 0x1) refreshes all four visibilities. Each property id sets one bit: errorVisibility
     * sets 0x2 for the footer, emptyVisibility 0x4 for the header, 79 0x8 for the list and
     * progressVisibility 0x10 for progress.
     */
    private boolean onChangeViewModel(ChatDocumentsViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == jp.altarex.android.andpadchat.BR.errorVisibility) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == jp.altarex.android.andpadchat.BR.emptyVisibility) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == jp.altarex.android.andpadchat.BR.progressVisibility) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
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
            setListViewModel((ChatDocumentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChatDocumentsViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setListViewModel(ChatDocumentsViewModel listViewModel) {
        // Re-pointing slot 0 moves observation to the new view model before the field changes.
        updateRegistration(0, listViewModel);
        mListViewModel = listViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is contained in every mask, so one full refresh re-reads and applies all four
            // visibilities.
            mDirtyFlags = 0x20L;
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
        int viewModelErrorVisibility = 0;
        int progressVisibility = 0;
        int viewModelListVisibility = 0;
        int emptyVisibility = 0;
        jp.altarex.android.andpadchat.viewmodel.ChatDocumentsViewModel listViewModel = this.mListViewModel;


        // 0x3F covers all six bits, so any pending change enters this block.
        if ((dirtyFlags & 0x3FL) != 0) {


                        // Example: 0x29 = 0x20 full refresh | 0x8 property 79 | 0x1 whole object.
                        if ((dirtyFlags & 0x29L) != 0) {

                                    // Without a view model each visibility keeps its default of 0,
                                    // View.VISIBLE, so all four views end up visible.
                                    if (listViewModel != null) {
                                        viewModelListVisibility = listViewModel.getListVisibility();
                                    }


                        }

                    if (((dirtyFlags & 0x31L) != 0)) {


                        if (listViewModel != null) {
                            progressVisibility = listViewModel.getProgressVisibility();
                        }


                    }
                    if (((dirtyFlags & 0x25L) != 0)) {


                        if (listViewModel != null) {
                            emptyVisibility = listViewModel.getEmptyVisibility();
                        }


                    }
                    // The value of getErrorVisibility is applied to footerLayout.
                    if (((dirtyFlags & 0x23L) != 0)) {


                        if (listViewModel != null) {
                            viewModelErrorVisibility = listViewModel.getErrorVisibility();
                        }


                    }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.headerLayout.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.documentList.setVisibility(viewModelListVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.footerLayout.setVisibility(viewModelErrorVisibility);
        }
        // The loading bar follows progress changes (0x10), whole-object changes and full
        // refreshes.
        if ((dirtyFlags & 0x31L) != 0) {

            this.loadingBar.setVisibility(progressVisibility);
        }
    }

}
