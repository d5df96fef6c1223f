/*
 * Abstract data-binding base for a single photo item: it keeps the ImageView as a final field and
 * declares setPhotoViewModel, whose subclass implementation binds a MessageItemViewModel;
 * mPhotoViewModel is null until set.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import jp.altarex.android.andpadchat.viewmodel.MessageItemViewModel;

public abstract class PhotoItemBinding extends ViewDataBinding {
  public final ImageView photoImage;

  protected MessageItemViewModel mPhotoViewModel;

  protected PhotoItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView photoImage) {
    super(bindingComponent, root, localFieldCount);
    this.photoImage = photoImage;
  }

  public abstract void setPhotoViewModel(MessageItemViewModel photoViewModel);
}
