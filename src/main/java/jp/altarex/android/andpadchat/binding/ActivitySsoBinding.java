/*
 * Declares the views and the two variables that ActivitySsoBindingImpl fills and binds. The
 * constructor receives every view the layout maps, and the subclass's setters store into the
 * protected fields that the getters return. In the Impl, titleInput shows the client identify code
 * and bodyInput shows the email, whatever their names suggest.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import jp.altarex.android.andpadchat.viewmodel.SsoViewModel;

/**
 * Abstract base binding for a form with two bindable variables: a view model and an event handler.
 */
public abstract class ActivitySsoBinding extends ViewDataBinding {
    @NonNull
    public final EditText titleInput;
    @NonNull
    public final ImageView clientIdentifyCodeQuestion;
    @NonNull
    public final EditText bodyInput;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final CheckBox agreeCheck;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Only the subclass's setViewModel writes this. The Impl reads it during binding, clicks and
     * edits, so while it is null, edits and the submit click have no effect.
     */
    @Bindable
    protected SsoViewModel mViewModel;
    /**
     * handleClick reads this for source ids 1 to 3; while it is null, those clicks do nothing.
     */
    @Bindable
    protected SsoViewModel.SsoEvents mHandler;

    /**
     * Only eight of the thirteen views are kept. postName, errorTitle, title, errorPanel, progress
     * and appBarLayout are dropped.
     */
    protected ActivitySsoBinding(Object dataBindingComponent, View root, int localFieldCount,
                                      EditText titleInput, ImageView clientIdentifyCodeQuestion, EditText bodyInput, LinearLayout postName,
                                      TextView errorTitle,TextView title,
                                      RelativeLayout errorPanel, TextView question, ProgressBar progress,
                                      TextView time, CheckBox check, Button submitButton, Toolbar toolbar,
                                      AppBarLayout appBarLayout) {
        // localFieldCount sizes the table of observable slots; the Impl passes 3.
        super(dataBindingComponent, root, localFieldCount);
        this.titleInput = titleInput;
        this.clientIdentifyCodeQuestion = clientIdentifyCodeQuestion;
        this.bodyInput = bodyInput;
        // nameText is filled from question, and dateText from time, not from parameters of the
        // same name.
        this.nameText = question;
        this.dateText = time;
        // The checkbox is bound both ways to the remember-me LiveData in the Impl.
        this.agreeCheck = check;
        this.submitButton=submitButton;
        this.toolbar=toolbar;
    }

    /**
     * The setters are abstract so the Impl can set dirty bits and request a rebind after storing
     * the value.
     */
    public abstract void setViewModel(@Nullable SsoViewModel viewModel);
    public abstract void setHandler(@Nullable SsoViewModel.SsoEvents delegate);

    @Nullable
    public SsoViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public SsoViewModel.SsoEvents getHandler() {
        return mHandler;
    }
}
