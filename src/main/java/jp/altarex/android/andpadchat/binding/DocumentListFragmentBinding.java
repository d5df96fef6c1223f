/*
 * Abstract data-binding base for the document list fragment layout. It keeps the header, footer,
 * document RecyclerView and loading bar as final fields and exposes a ChatDocumentsViewModel as
 * its bound variable through setListViewModel. The inflate methods create the binding from
 * R.layout.fragment_document_list without a parent.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.ChatDocumentsViewModel;

public abstract class DocumentListFragmentBinding extends ViewDataBinding {
  public final LinearLayout headerLayout;

  public final RecyclerView documentList;

  public final LinearLayout footerLayout;

  public final ProgressBar loadingBar;

  protected ChatDocumentsViewModel mListViewModel;

  protected DocumentListFragmentBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout headerLayout, ImageView emptyImage, TextView emptyTitle, TextView emptyMessage,
      RecyclerView documentList, LinearLayout footerLayout, TextView counterText,
      ProgressBar loadingBar) {
    super(bindingComponent, root, localFieldCount);
    this.headerLayout = headerLayout;
    this.documentList = documentList;
    this.footerLayout = footerLayout;
    this.loadingBar = loadingBar;
  }

  public abstract void setListViewModel(ChatDocumentsViewModel listViewModel);

  /**
   * Delegates with DataBindingUtil's default component.
   */
  public static DocumentListFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and attachToRoot false mean the returned root view is detached and gets no
   * layout parameters from a container, so the caller must add getRoot() to its hierarchy itself.
   */
  @Deprecated
  public static DocumentListFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return (DocumentListFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_document_list, null, false, component);
  }
}
