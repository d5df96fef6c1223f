/*
 * Abstract binding for one row of the folder selection dialog. It exposes the row's icon and name
 * views, declares no bound variables, and inflates itself from R.layout.item_select_folder_dialog.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public abstract class SelectFolderItemBinding extends ViewDataBinding {

    // UI variables
    public final android.widget.ImageView folderIcon;
    public final android.widget.TextView folderName;

    // Constructor
    protected SelectFolderItemBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView folderIcon, android.widget.TextView folderName) {
        super(bindingComponent, root, localFieldCount);
        this.folderIcon = folderIcon;
        this.folderName = folderName;
    }

    // inflate
    @NonNull
    public static SelectFolderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, passing DataBindingUtil's default component as the
        // binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SelectFolderItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the inflated layout's binding being this type. attachToRoot decides
        // whether the new row is added to root, which may be null.
        return (SelectFolderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_select_folder_dialog, root, attachToRoot, component);
    }
}
