/*
 * Abstract binding for the photo folder selection screen. It exposes the empty-state text, the
 * select button and the folder and photo RecyclerViews. It declares two variables with separate
 * setters: a SelectPhotoFolderFragment and a SelectPhotoViewModel. The static inflate methods
 * build it from the fragment_select_photo_folder layout.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.photodetail.SelectPhotoFolderFragment;
import jp.altarex.android.andpadchat.ui.views.customview.InteractiveNestedSctollView;
import jp.altarex.android.andpadchat.viewmodel.SelectPhotoViewModel;

public abstract class SelectPhotoFolderBinding extends ViewDataBinding{
    public final TextView emptyText;
    public final Button selectButton;
    public final RecyclerView recyclerViewFolder;
    public final RecyclerView recyclerViewPhoto;
    /**
     * Holds a SelectPhotoFolderFragment, which implementations assign through setFolderViewModel.
     */
    protected SelectPhotoFolderFragment folderViewModel;
    protected SelectPhotoViewModel selectPhotoViewModel;
    protected SelectPhotoFolderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , TextView emptyText
        , InteractiveNestedSctollView folderScrollView
        , Button selectButton
        , LinearLayout contentLayout
        , ImageView iconView
        , TextView nameText
        , TextView countText
        , RecyclerView recyclerViewFolder
        , RecyclerView recyclerViewPhoto
        , InteractiveNestedSctollView bottomScrollView
    ) {
        // Of the eleven views passed in, only the four exposed by this class are kept as fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.selectButton = selectButton;
        this.recyclerViewFolder = recyclerViewFolder;
        this.recyclerViewPhoto = recyclerViewPhoto;
    }
    public abstract void setFolderViewModel(SelectPhotoFolderFragment folderViewModel);
    public abstract void setSelectPhotoViewModel(SelectPhotoViewModel selectPhotoViewModel);
    public static SelectPhotoFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Shortcut that passes DataBindingUtil's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SelectPhotoFolderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast assumes this layout resolves to a SelectPhotoFolderBinding implementation. When
        // attachToRoot is true, the inflated view is added to root.
        return (SelectPhotoFolderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_select_photo_folder, root, attachToRoot, bindingComponent);
    }
}
