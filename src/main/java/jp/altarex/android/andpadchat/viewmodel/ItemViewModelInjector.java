/*
 * Sets the compositeDisposable field of a MessageListViewModel from outside the class, storing the
 * given container as is.
 */
package jp.altarex.android.andpadchat.viewmodel;

@SuppressWarnings("all")
public final class ItemViewModelInjector {
  public static void setPhotoSource(
    jp.altarex.android.andpadchat.viewmodel.MessageListViewModel object,
    io.reactivex.disposables.CompositeDisposable p_photoSource
  ) {
    object.compositeDisposable = p_photoSource;
  }
}
