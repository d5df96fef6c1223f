/*
 * Abstract binding for the item_report_date layout, exposing an edit text and a date text view and
 * holding a report form view model; the inflate overloads create the concrete binding from that
 * layout.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel;

public abstract class ReportDateItemBinding extends ViewDataBinding {
  public final EditText editText;

  public final TextView dateView;

  /**
   * Read by the concrete binding when it applies bindings; set through setViewModel, which the
   * subclass implements.
   */
  protected ReportFormViewModel mViewModel;

  protected ReportDateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, TextView dateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.dateView = dateView;
  }

  public abstract void setViewModel(@Nullable ReportFormViewModel viewModel);

  @NonNull
  public static ReportDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReportDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_report_date, root, attachToRoot, component);
  }
}
