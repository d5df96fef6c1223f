/*
 * Binds one AlbumItemViewModel to an album row view. Property changes on the observed model arrive
 * in onFieldChange and are recorded as bits in mDirtyFlags. requestRebind later runs
 * executeBindings, which takes the flags under the lock and reads only the model properties whose
 * bits are set. It then pushes them into the title, thumbnail, subtitle and root views. setAlbum
 * moves the observer registration to the new model, and the constructor's invalidateAll makes the
 * first pass rebind everything.
 */
package jp.altarex.android.library.picker.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.altarex.android.library.picker.BindingFieldIds;
import jp.altarex.android.library.picker.PickerIds;
import jp.altarex.android.library.picker.presentation.album.AlbumItemViewModel;
import jp.altarex.android.library.picker.PickerViewIds;
import jp.altarex.android.library.picker.storage.PickerBindingAdapters;

/**
 * Bits 0x1 (album), 0x2 (selected), 0x4 (enabled) and 0x8 (countLabel) track changes, and 0x10 forces
 * a full rebind. Bits 0x20 to 0x100 are only set locally to record which branch the selection
 * took.
 */
public class AlbumItemBinding extends AlbumItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The thumbnailMask id fixes slot 4 of the array that mapBindings fills. Slots 0 to 3 are
        // the root, thumbnail, title and subtitle views cast in the constructor.
        sViewsWithIds.put(PickerIds.thumbnailMask, 4);
    }
    // views
    private final RelativeLayout mRoot;
    // listeners
    private AlbumClickListener mAlbumClickListener;
    /**
     * Every bit starts set, so hasPendingBindings is already true before the constructor's
     * invalidateAll narrows the flags to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public AlbumItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout once and returns five views indexed by slot. The private
        // constructor then casts each one to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AlbumItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            );
        // Clears the binding markers that mapBindings used to locate these views.
        this.title.setTag(null);
        this.thumbnail.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the flags: 0x10 alone matches every mask in executeBindings, so
        // any partial bits would add nothing.
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the album registered in setAlbum. Any other id returns false, so no
        // rebind is scheduled.
        switch (localFieldId) {
        case 0 :
            return onChangeAlbum((AlbumItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the library the change affects this row and needs a rebind. A property
     * this row doesn't read returns false.
     */
    private boolean onChangeAlbum(AlbumItemViewModel Album, int fieldId) {
        if (fieldId == BindingFieldIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BindingFieldIds.selected) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BindingFieldIds.enabled) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BindingFieldIds.countLabel) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingFieldIds.album == variableId) {
            setAlbum((AlbumItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAlbum(AlbumItemViewModel Album) {
        // Registers the new model as local field 0 and detaches the listener from the previous
        // one, so later property changes reach onFieldChange. A null album just unregisters.
        updateRegistration(0, Album);
        this.album = Album;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingFieldIds.album);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a change flagged during this pass
        // goes into a fresh mDirtyFlags and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            Drawable albumTitleTextViewAndroidDrawableRightAlbumIsSelectedAlbumTitleSelectedIconAlbumTitleUnselectedIcon = null;
            Drawable albumRootViewAndroidBackgroundAlbumIsSelectedComAltarexAndroidLibraryPickerAlbumSelectedBackgroundComAltarexAndroidLibraryPickerAlbumUnselectedBackground = null;
            String albumTitleTextViewAndroidTextAlbumName = null;
            boolean albumIsSelected = false;
            boolean albumCanSelect = false;
            AlbumItemViewModel album = this.album;
            AlbumClickListener albumRootViewAndroidOnClickAlbumOnClick = null;

        // 0x1f covers every tracked bit. Each inner mask pairs one property bit with 0x1 (new
        // album) and 0x10 (full rebind).
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is album, countLabel or full rebind. The title text reads the count label.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (album != null) {
                            // read album.countLabel
                    albumTitleTextViewAndroidTextAlbumName = album.getCountLabel();
                }
            }
            // 0x13 is album, selected or full rebind. Example: a selected change alone sets 0x2,
            // so this block and the background step below run. The text, thumbnail and click steps
            // are skipped because 0x2 matches none of 0x19, 0x11 or 0x15.
            if ((dirtyFlags & 0x13L) != 0) {
                        // With a null album, albumIsSelected stays false and the unselected
                        // drawables are chosen.
                        if (album != null) {
                            // read album.isSelected
                    albumIsSelected = album.isSelected();
                }
                if((dirtyFlags & 0x13L) != 0) {
                    if(albumIsSelected) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // title drawable for the selected or unselected state
                    albumTitleTextViewAndroidDrawableRightAlbumIsSelectedAlbumTitleSelectedIconAlbumTitleUnselectedIcon = albumIsSelected ? AppCompatResources.getDrawable(title.getContext(), PickerViewIds.albumTitleSelectedIcon) : AppCompatResources.getDrawable(title.getContext(), PickerViewIds.albumTitleUnselectedIcon);
                    // root background for the selected or unselected state
                    albumRootViewAndroidBackgroundAlbumIsSelectedComAltarexAndroidLibraryPickerAlbumSelectedBackgroundComAltarexAndroidLibraryPickerAlbumUnselectedBackground = albumIsSelected ? AppCompatResources.getDrawable(mRoot.getContext(), PickerViewIds.albumSelectedBackground) : AppCompatResources.getDrawable(mRoot.getContext(), PickerViewIds.albumUnselectedBackground);
                }
            // 0x15 is album, enabled or full rebind. With a null album, the click listener stays
            // null and the row is not clickable.
            if ((dirtyFlags & 0x15L) != 0) {
                        if (album != null) {
                            // read album.isEnabled
                    albumCanSelect = album.isEnabled();
                    // The listener is created once and reused. withAlbum points it at the current
                    // album on each pass.
                    if(mAlbumClickListener == null) {
                        mAlbumClickListener = new AlbumClickListener();
                    }
                    albumRootViewAndroidOnClickAlbumOnClick = mAlbumClickListener.withAlbum(album);
                }
            }
        }
        // Applied only when the selection may have changed, so other updates leave both
        // backgrounds as they are.
        if ((dirtyFlags & 0x13L) != 0) {

            ViewBindingAdapter.setBackground(this.title, albumTitleTextViewAndroidDrawableRightAlbumIsSelectedAlbumTitleSelectedIconAlbumTitleUnselectedIcon);
            ViewBindingAdapter.setBackground(this.mRoot, albumRootViewAndroidBackgroundAlbumIsSelectedComAltarexAndroidLibraryPickerAlbumSelectedBackgroundComAltarexAndroidLibraryPickerAlbumUnselectedBackground);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.title, albumTitleTextViewAndroidTextAlbumName);
        }
        // The thumbnail and duration subtitle depend only on the album object, so they reload on a
        // new album or a full rebind but not on property changes. Both adapters receive the album
        // even when it is null.
        if ((dirtyFlags & 0x11L) != 0) {

            PickerBindingAdapters.setImageView(this.thumbnail, album);
            PickerBindingAdapters.bindDuration(this.subtitle, album);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Passing isEnabled as the clickable flag lets the row ignore taps when the album
            // can't be selected.
            ViewBindingAdapter.setOnClick(this.mRoot, albumRootViewAndroidOnClickAlbumOnClick, albumCanSelect);
        }
    }
    /**
     * One instance per binding, repointed at the current album by withAlbum. When withAlbum gets a
     * null album it returns null, which leaves the row without a listener.
     */
    public static class AlbumClickListener implements android.view.View.OnClickListener{
        private AlbumItemViewModel album;

        public AlbumClickListener withAlbum(AlbumItemViewModel album) {
            this.album = album;
            return (album == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the album. withAlbum sets the album before this listener
            // is returned for attaching.
            this.album.toggleSelection(arg0);
        }
    }
}
