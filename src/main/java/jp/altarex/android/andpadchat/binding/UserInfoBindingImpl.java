/*
 * Binds a DocumentViewModel to a scrolling toolbar layout. setViewModel registers the model in
 * observable slot 0, and field-change callbacks from that slot set bits in dirtyFlags.
 * executeBindings later reads the model and pushes the document name, body, user name, created-at
 * text and image id into the views. A click on root goes through the ClickListener built in the
 * constructor to handleClick, which calls notifyListener on the current model.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.DocumentViewModel;

/**
 * Binds a DocumentViewModel to the user info layout. Each bit of dirtyFlags marks one part of the
 * view as stale: 0x1 is the whole view model, 0x2 is the document, 0x4 is the image id, and 0x8
 * is the initial full bind.
 */
public class UserInfoBindingImpl extends ScrollToolbarBinding implements jp.altarex.android.andpadchat.clicks.ClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts nameTextCache = null;
    private static final android.util.SparseIntArray idToViewIndex;
    static {
        idToViewIndex = new android.util.SparseIntArray();
        // Only the ScrollView is found by id, in slot 8; slot 0 is the root and slots 1 to 7 are
        // filled by mapBindings from the layout's own tagged views.
        idToViewIndex.put(R.id.ScrollView, 8);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    public UserInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots, covering indices 0 through 8 read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, nameTextCache, idToViewIndex));
    }
    private UserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot; slot 0 holds the view model, registered by setViewModel
        // and dispatched by onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the tags left on the bound views once they are mapped; setRootTag then stores
        // this binding on the root view.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.bodyText.setTag(null);
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.root.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new jp.altarex.android.andpadchat.clicks.ClickListener(this, 1);
        invalidateAll();
    }

    private boolean onViewModelChanged(DocumentViewModel ViewModel, int fieldId) {
        // Each observed field id maps to one dirty bit: 0 sets 0x1, 38 sets 0x2 and 30 sets 0x4.
        // Returning true makes the base class schedule a rebind; any other id returns false and
        // leaves the flags unchanged.
        if (fieldId ==  0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId ==  38) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId ==  30) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings snapshots and clears the flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, but 0x8 is in every mask in executeBindings. The next
            // pass therefore rereads everything and also attaches the click listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 96 is the only variable id handled; any other id returns false so the caller knows
        // nothing was set.
        if (variableId == 96) {
            setViewModel((DocumentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, by setViewModel.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((DocumentViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(DocumentViewModel ViewModel) {
        // Moves the observer from the previous model to the new one in slot 0; passing null leaves
        // nothing observed.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 is in both masks, so the next pass rereads every model property.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the view-model variable changed, then schedules
        // a pass.
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving while views are being set
            // marks fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelAvatarImageRes = 0;
        java.lang.String viewModelDocumentUserName = null;
        java.lang.String viewModelDocumentBody = null;
        java.lang.String viewModelDocumentName = null;
        jp.altarex.android.andpadchat.models.Document viewModelDocument = null;
        java.lang.String viewModelCreatedAtText = null;
        jp.altarex.android.andpadchat.viewmodel.DocumentViewModel viewModel = this.viewModel;

        // 0xf covers all four bits; when none is set nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0x1|0x4|0x8: the icon is refreshed on a model swap, an imageId change or
            // the initial bind.
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.imageId
                        viewModelAvatarImageRes = viewModel.getImageId();
                    }
            }
            // 0xb is 0x1|0x2|0x8. Example: a lone image id change (0x4) skips this block, so
            // document text is not reread, while the 0xd blocks still refresh the icon and
            // created-at text.
            if (((dirtyFlags & 0xbL) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.document
                        viewModelDocument = viewModel.getDocument();
                    }


                    // With no view model or no document, the three strings stay null and the views
                    // below receive null text.
                    if (viewModelDocument != null) {
                        // read viewModel.document.userName
                        viewModelDocumentUserName = viewModelDocument.getUserName();
                        // read viewModel.document.body
                        viewModelDocumentBody = viewModelDocument.getBody();
                        // read viewModel.document.name
                        viewModelDocumentName = viewModelDocument.getName();
                    }
            }
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.createdAtText
                        viewModelCreatedAtText = viewModel.getCreatedAtText();
                    }
            }
        }
        // The toolbar title takes the same document name as titleText.
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelDocumentName);
            TextViewBindingAdapter.setText(this.bodyText, viewModelDocumentBody);
            TextViewBindingAdapter.setText(this.nameText, viewModelDocumentUserName);
            this.toolbar.setTitle(viewModelDocumentName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelCreatedAtText);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model this passes resource 0.
            this.avatarImage.setImageResource(viewModelAvatarImageRes);
        }
        // Only a pass that includes the invalidateAll bit attaches the listener; later model
        // changes leave it in place.
        if ((dirtyFlags & 0x8L) != 0) {

            this.root.setOnClickListener(clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void handleClick(int _internal_virtual_handler_position, android.view.View sourceView) {
        // localize variables for thread safety
        // viewModel
        jp.altarex.android.andpadchat.viewmodel.DocumentViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The position and source view are ignored, and a click while no model is set does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.notifyListener();
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
