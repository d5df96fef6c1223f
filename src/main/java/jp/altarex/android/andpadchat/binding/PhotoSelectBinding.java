/*
 * Connects the photo selection layout to a PhotoSelectActivity. setActivity stores the activity
 * and marks bit 0x1 dirty, and invalidateAll marks bit 0x2. executeBindings, scheduled by
 * requestRebind, turns the activity into two reusable click listeners and attaches them to the
 * views. The submit button calls onClickAddPhotos, while both the photo image and the tag text
 * call onClickChangeTag. The listener objects are created once and retargeted on later passes, and
 * a null activity leaves all three views without a listener.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

public class PhotoSelectBinding extends PhotoSelectBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id are placed by this map into slots 4 to 8 of the binding array; the
     * remaining slots, 0 to 3, are filled without it.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.app_bar, 4);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.toolbar, 5);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.title, 6);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.content_view, 7);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.bottom_bar_field, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private PhotoSelectBinding.ChangeTagClickListener changeTagListener;
    /**
     * Both listener fields start null, are created on first use in executeBindings, and are then
     * reused for every later activity.
     */
    private PhotoSelectBinding.AddPhotosClickListener addPhotosListener;

    public PhotoSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots, indices 0 to 8, which cover the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PhotoSelectBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go by position into PhotoSelectBaseBinding; for example, bindings[1] becomes
        // tagText and bindings[6] becomes titleText.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        // These views and the root are the ones filled from slots 0 to 3, and their tags are reset
        // to null once they sit in their fields.
        this.submitButton.setTag(null);
        this.photoImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagText.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and requests the first pass, so a pass runs even before setActivity; with
        // no activity yet, that pass sets null listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this class's bit for rebinding everything, and the assignment replaces
                // any flags already set rather than adding to them.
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
    public void setActivity(jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // ORing in the bit, rather than overwriting, keeps a pending 0x2 from invalidateAll
            // until the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable id 4 changed; setVariable accepts the
        // same id.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 4 is accepted; for any other id the method stores nothing and returns false.
        if (variableId == 4) {
            setActivity((jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a change marked while the views
            // are being updated sets a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity activity = this.activity;
        jp.altarex.android.andpadchat.binding.PhotoSelectBinding.ChangeTagClickListener changeTagClick = null;
        jp.altarex.android.andpadchat.binding.PhotoSelectBinding.AddPhotosClickListener addPhotosClick = null;

        // Both bits lead to the same work: with 0x1 (a new activity) or 0x2 (a full rebind), the
        // listeners are rebuilt from the current activity.
        if ((dirtyFlags & 0x3L) != 0) {

                // When the activity is null, both listener locals stay null, so the views below
                // have their click listeners removed.
                if (activity != null) {
                    // read activity::onClickChangeTag
                    changeTagClick = ((changeTagListener == null) ? (changeTagListener = new PhotoSelectBinding.ChangeTagClickListener()) : changeTagListener).setValue(activity);
                    // read activity::onClickAddPhotos
                    addPhotosClick = ((addPhotosListener == null) ? (addPhotosListener = new PhotoSelectBinding.AddPhotosClickListener()) : addPhotosListener).setValue(activity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, after setActivity(a) the button calls a.onClickAddPhotos, and both
            // photoImage and tagText call a.onClickChangeTag with the clicked view.
            this.submitButton.setOnClickListener(addPhotosClick);
            this.photoImage.setOnClickListener(changeTagClick);
            this.tagText.setOnClickListener(changeTagClick);
        }
    }
    /**
     * Holds one activity reference and forwards each click to its onClickChangeTag.
     */
    public static class ChangeTagClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity value;
        public ChangeTagClickListener setValue(jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass the result straight to
            // setOnClickListener, which clears the listener; as a result, an attached listener
            // always has a non-null value when onClick runs.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickChangeTag(arg0); 
        }
    }
    /**
     * Same pattern as ChangeTagClickListener: null in gives null out, and clicks go to
     * onClickAddPhotos instead.
     */
    public static class AddPhotosClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity value;
        public AddPhotosClickListener setValue(jp.altarex.android.andpadchat.ui.activities.photo.PhotoSelectActivity value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickAddPhotos(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
