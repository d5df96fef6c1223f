/*
 * Abstract binding for the main screen layout. It exposes the bottom navigation, search button,
 * floating action button, progress bar and toolbar as public fields, and holds the bound
 * MainActivity and MainViewModel for a subclass to apply. The constructor also receives the app
 * bar and content frame but keeps no field for either.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.ui.activities.MainActivity;

public abstract class MainActivityBinding extends ViewDataBinding {

    // variables

    protected MainActivity activity;
    protected jp.altarex.android.andpadchat.viewmodel.MainViewModel viewModel;

    // UI variables

    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNav;


    public final android.widget.ImageButton searchButton;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    public final android.widget.ProgressBar progressBar;
    public final androidx.appcompat.widget.Toolbar toolbar;

    // Constructor
    protected MainActivityBinding(Object bindingComponent, View root, int localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar, com.google.android.material.bottomnavigation.BottomNavigationView bottomNav
        , android.widget.ImageButton searchButton, android.widget.FrameLayout contentView
        , com.google.android.material.floatingactionbutton.FloatingActionButton fab, android.widget.ProgressBar progressBar
        , androidx.appcompat.widget.Toolbar toolbar) {
        // localFieldCount is the number of observable slots the subclass watches;
        // MainActivityBindingImpl passes 1.
        super(bindingComponent, root, localFieldCount);
        this.bottomNav = bottomNav;
        this.searchButton = searchButton;
        this.fab = fab;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    // variable setters

    public abstract void setActivity(MainActivity Activity);

    /**
     * In the implementation shown, this setter also registers the model for change notices, which
     * setActivity does not do.
     */
    public abstract void setViewModel(jp.altarex.android.andpadchat.viewmodel.MainViewModel ViewModel);

}
