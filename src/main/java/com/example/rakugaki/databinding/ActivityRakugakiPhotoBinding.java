/*
 * Base binding type for the photo activity layout. It exposes the cancel button, done button and
 * toolbar as final fields and holds the bound RakugakiPhotoActivity, whose setter the subclass
 * implements.
 */
package com.example.rakugaki.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.example.rakugaki.RakugakiPhotoActivity;

public abstract class ActivityRakugakiPhotoBinding extends ViewDataBinding {

  public final Button cancelButton;

  public final Button doneButton;

  public final Toolbar toolbar;

  /**
   * Written by the subclass's setActivity and read there when click listeners are bound.
   */
  protected RakugakiPhotoActivity activity;

  protected ActivityRakugakiPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, Button cancelButton, Button doneButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(RakugakiPhotoActivity activity);
}
