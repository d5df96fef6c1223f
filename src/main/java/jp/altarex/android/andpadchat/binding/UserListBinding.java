/*
 * Abstract binding for a layout with a toolbar and a user list, both exposed as fields. The app
 * bar passed in as view is not kept, and setViewModel for a MemberListViewModel is left for a
 * subclass to implement.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class UserListBinding extends ViewDataBinding {

    // UI variables
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final androidx.recyclerview.widget.RecyclerView userList;

    // Constructor
    protected UserListBinding(Object bindingComponent, View root, int localFieldCount
          , androidx.appcompat.widget.Toolbar toolbar, androidx.recyclerview.widget.RecyclerView userList
          , com.google.android.material.appbar.AppBarLayout view) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.userList = userList;
    }

    // variable setters

    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.MemberListViewModel ViewModel);

}
