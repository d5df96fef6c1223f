/*
 * Applies a MainActivity and a MainViewModel to the main screen. The activity supplies the click
 * handlers for the search button and the floating action button, and the model's visibility value
 * drives the progress bar. Two setters and the model's change notices set bits in dirtyFlags under
 * the instance lock. executeBindings takes and clears those bits, then refreshes only the views
 * whose masks match. The search handler is a reusable SearchClickListener that forwards clicks to
 * whichever activity was bound last.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;

public class MainActivityBindingImpl extends MainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expressions are located by id into array slots 4 through 7. Slots
        // 0 to 3 hold the root frame, the search button, the fab and the progress bar.
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.content_view, 6);
        sViewsWithIds.put(R.id.bottom_nav, 7);
    }
    // views
    private final android.widget.FrameLayout rootFrame;
    // listeners

    private SearchClickListener searchClickListener;

    // view data bindings
    private long dirtyFlags = -1L;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[7]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.searchButton.setTag(null);
        this.fab.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 4 goes to setActivity and 96 goes to setViewModel. Any other id returns
        // false, so the caller learns the variable does not belong to this layout.
        if (variableId == 4) {
            setActivity((jp.altarex.android.andpadchat.ui.activities.MainActivity) variable);
        }
        else if (variableId == 96) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((jp.altarex.android.andpadchat.viewmodel.MainViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(jp.altarex.android.andpadchat.viewmodel.MainViewModel ViewModel, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable jp.altarex.android.andpadchat.ui.activities.MainActivity Activity) {
        // Unlike the model, the activity is not registered for change notices, so the click
        // handlers change only when setActivity is called again.
        this.activity = Activity;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.MainViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener createSelectChatClickListenerHandler = null;
        jp.altarex.android.andpadchat.ui.activities.MainActivity Activity = activity;
        jp.altarex.android.andpadchat.viewmodel.MainViewModel ViewModel = viewModel;
        int getVisibility = 0;
        android.view.View.OnClickListener activityOnClickSearchAndroidViewViewSearchClickListenerValue = null;

        // Mask 0xa means the activity was replaced or everything was invalidated. With a null
        // activity both listener values stay null, so the later setOnClickListener calls clear the
        // handlers on both buttons.
        if ((dirtyFlags & 0xaL) != 0) {

                // Activity != null
                boolean androidActivityJavaLangObjectNull = (Activity) != (null);
                if (androidActivityJavaLangObjectNull) {
                    // read Activity.getCreateChatClickListener()
                    createSelectChatClickListenerHandler = Activity.getCreateChatClickListener();

                    // read Activity.onClickSearch(android.view.View)
                    if (searchClickListener == null) {
                        searchClickListener = new SearchClickListener();
                    }
                    activityOnClickSearchAndroidViewViewSearchClickListenerValue = searchClickListener.setValue(Activity);
                }
        }
        // Mask 0xd covers model changes and full invalidation but not 0x2, so replacing only the
        // activity leaves the progress bar alone. A null model yields 0, which is View.VISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.visibility
                    getVisibility = ViewModel.getVisibility();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.searchButton.setOnClickListener(activityOnClickSearchAndroidViewViewSearchClickListenerValue);
            this.fab.setOnClickListener(createSelectChatClickListenerHandler);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.progressBar.setVisibility(getVisibility);
        }
    }
    // Forwards search button clicks to the bound activity
    public static class SearchClickListener implements android.view.View.OnClickListener{
        private jp.altarex.android.andpadchat.ui.activities.MainActivity value;
        /**
         * Returns null for a null activity, so the caller installs no listener rather than one
         * with no target. Otherwise it returns this same instance with its target replaced.
         */
        public SearchClickListener setValue(jp.altarex.android.andpadchat.ui.activities.MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSearch(arg0); 
        }
    }
}
