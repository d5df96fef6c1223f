/*
 * Declares the album fragment binding's public view fields and its view model slot, and offers
 * helpers that inflate the album fragment layout through data binding. The concrete subclass
 * passes its mapped views to this constructor and implements setViewModel.
 */
package jp.altarex.android.library.picker.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.library.picker.LayoutIds;
import jp.altarex.android.library.picker.presentation.album.AlbumViewModel;
import jp.altarex.android.library.picker.presentation.view.FastScrollBar;

public abstract class AlbumFragmentBindingBase extends ViewDataBinding {
  public final Button confirmButton;

  public final RecyclerView contentList;

  public final ProgressBar progressBar;

  public final FastScrollBar scrollBar;

  public final TextView statusText;

  /**
   * Set only by the subclass's setViewModel and read by its executeBindings; null until a model is
   * bound.
   */
  protected AlbumViewModel mViewModel;

  public final ImageView backButton;

  public final TextView titleView;

  public final RecyclerView albumList;

  public final LinearLayout titleLayout;

  public final LinearLayout bottomLayout;

  /**
   * Twelve views arrive here. sheetFrame and headerLayout are not stored, so they are reached only
   * through the view tree.
   */
  protected AlbumFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout sheetFrame, ImageView backButton, LinearLayout headerLayout, TextView titleView,
      RecyclerView albumList, LinearLayout titleLayout, LinearLayout bottomLayout,
      FastScrollBar scrollBar, ProgressBar progressBar, RecyclerView contentList,
      Button confirmButton, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.contentList = contentList;
    this.progressBar = progressBar;
    this.scrollBar = scrollBar;
    this.statusText = statusText;
    this.backButton = backButton;
    this.titleView = titleView;
    this.albumList = albumList;
    this.titleLayout = titleLayout;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Binds the model that the layout's expressions read; the subclass also observes it for property
   * changes.
   */
  public abstract void setViewModel(AlbumViewModel viewModel) ;

  /**
   * Uses the default binding component set in DataBindingUtil.
   */
  public static AlbumFragmentBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumFragmentBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds because, for this layout id, the picker mapper builds an AlbumFragmentBinding
    // whenever the root tag matches the album fragment tag.
    return (AlbumFragmentBindingBase)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutFragmentAlbum, root, attachToRoot, bindingComponent);
  }
}
