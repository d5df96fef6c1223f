/*
 * Abstract holder for the report preview layout. The constructor receives every view of that
 * layout but keeps only the close button, the avatar, the subtitle and footer texts, the two
 * RecyclerViews and the content layout as fields. It also holds a bindable PreviewReportViewModel
 * whose setter a subclass implements. The static inflate methods create an instance from
 * R.layout.fragment_preview_report.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.PreviewReportViewModel;

public abstract class PreviewReportBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Read by the concrete subclass when it binds. It stays null until setViewModel is called.
   */
  @Bindable
  protected PreviewReportViewModel viewModel;

  /**
   * The parameter order must match the order in which the concrete subclass passes the mapped
   * views.
   */
  protected PreviewReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView ScrollView, Button closeButton, CircleImageView avatarImage, TextView headerText,
          TextView subtitleText, RecyclerView photoRecyclerView, RecyclerView recyclerView,
          ConstraintLayout contentLayout, TextView dateText, TextView statusText,
          ConstraintLayout footerLayout, TextView amountText, TextView footerText,
          ConstraintLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.photoRecyclerView = photoRecyclerView;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
  }

  public abstract void setViewModel(@Nullable PreviewReportViewModel viewModel);

  public static PreviewReportBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviewReportBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates fragment_preview_report and returns its mapped binding, cast to this type.
    return ViewDataBinding.<PreviewReportBinding>inflateInternal(inflater, R.layout.fragment_preview_report, root, attachToRoot, component);
  }
}
