/*
 * Base binding type for the photo fragment layout. It keeps the layout's buttons, images,
 * containers and scroll view as final fields, plus a ToolViewModel and a RakugakiPhotoFragment
 * handler that subclasses set. Callers create it through inflate, which inflates
 * Layouts.fragmentRakugakiPhoto and casts the result.
 */
package com.example.rakugaki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.example.rakugaki.RakugakiPhotoFragment;
import com.example.rakugaki.Layouts;
import com.example.rakugaki.ToolViewModel;

public abstract class FragmentRakugakiPhotoBinding extends ViewDataBinding {

  public final ImageButton backButton;

  public final FrameLayout canvasFrame;

  public final LinearLayout editLayout;

  public final LinearLayout fixedLayout;

  public final ImageView photoImage;

  public final ImageButton penButton;

  public final ImageView penImage;

  public final Button saveButton;

  public final ScrollView scrollView;

  public final TextView titleText;

  public final LinearLayout toolbarLayout;

  public final LinearLayout moveLayout;

  protected ToolViewModel viewModel;

  protected RakugakiPhotoFragment handler;

  /**
   * Parameters arrive in a different order from the fields, and appBar and canvasContainer are
   * stored as toolbarLayout and moveLayout.
   */
  protected FragmentRakugakiPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appBar, ImageButton backButton, LinearLayout canvasContainer,
      FrameLayout canvasFrame, LinearLayout fixedLayout, LinearLayout editLayout,
      ImageView photoImage, TextView titleText, ImageView penImage, ImageButton penButton,
      Button saveButton, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = appBar;
    this.backButton = backButton;
    this.moveLayout = canvasContainer;
    this.canvasFrame = canvasFrame;
    this.fixedLayout = fixedLayout;
    this.editLayout = editLayout;
    this.photoImage = photoImage;
    this.titleText = titleText;
    this.penImage = penImage;
    this.penButton = penButton;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
  }

  public static FragmentRakugakiPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // This uses the default binding component obtained from androidx.databinding.DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRakugakiPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // inflateInternal returns a ViewDataBinding, so this cast throws ClassCastException if the
    // binding built for this layout id is of another type.
    return (FragmentRakugakiPhotoBinding) ViewDataBinding.inflateInternal(inflater, Layouts.fragmentRakugakiPhoto, root, attachToRoot, bindingComponent);
  }

  /**
   * Returns the viewModel field as it stands; this class never assigns it, so it is null until a
   * subclass does.
   */
  public ToolViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Subclasses implement both setters; the handler field has no getter here.
   */
  public abstract void setHandler(RakugakiPhotoFragment handler);

  public abstract void setViewModel(ToolViewModel viewModel);
}
