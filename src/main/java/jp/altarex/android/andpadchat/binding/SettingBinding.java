/*
 * Exposes the rows, texts and notification switch of a settings screen, and declares the settings
 * view-model variable that a subclass binds. The three-argument inflate passes the library's
 * default binding component to the four-argument one. That one inflates R.layout.fragment_setting
 * and casts the result to this type.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.SettingsViewModel;

public abstract class SettingBinding extends ViewDataBinding {

    /**
     * Null until a view model is assigned.
     */
    protected SettingsViewModel mViewModel;

    @NonNull
    public final LinearLayout aboutRow;

    @NonNull
    public final LinearLayout accountRow;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final LinearLayout helpRow;

    @NonNull
    public final LinearLayout licenseRow;

    @NonNull
    public final LinearLayout logoutRow;

    @NonNull
    public final LinearLayout notifyRow;

    @NonNull
    public final Switch notifySwitch;

    @NonNull
    public final LinearLayout privacyRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView versionText;

    protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ScrollView contentView, TextView titleText, LinearLayout accountRow, TextView textView2,
            LinearLayout notifyRow, LinearLayout privacyRow, LinearLayout logoutRow,
            LinearLayout divideRow2, TextView versionText, LinearLayout helpRow,
            LinearLayout aboutRow, LinearLayout licenseRow, TextView deleteText,
            LinearLayout footerRow, Switch notifySwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aboutRow = aboutRow;
        this.accountRow = accountRow;
        this.deleteText = deleteText;
        this.footerRow = footerRow;
        this.helpRow = helpRow;
        this.licenseRow = licenseRow;
        this.logoutRow = logoutRow;
        this.notifyRow = notifyRow;
        this.notifySwitch = notifySwitch;
        this.privacyRow = privacyRow;
        this.titleText = titleText;
        this.versionText = versionText;
    }
    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);
    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent returns whatever component was set on DataBindingUtil, or null if
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only when the binding created for fragment_setting is a
        // SettingBinding; otherwise it throws ClassCastException.
        return (SettingBinding)inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, bindingComponent);
    }

}
