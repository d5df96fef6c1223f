/*
 * Abstract binding for the add-report fragment layout. It holds typed references to that layout's
 * buttons, edit fields, lists, spinner and scroll containers, plus the AddReportViewModel slot
 * that a concrete subclass fills in setViewModel. Callers get an instance through inflate, which
 * inflates R.layout.fragment_add_report and casts whatever binding data binding creates for it.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewmodel.AddReportViewModel;

public abstract class FragmentAddReportBinding extends ViewDataBinding {
  public final Button sendButton;

  public final Button cancelButton;

  public final TextView titleText;

  public final EditText bodyEdit;

  public final ConstraintLayout bodyContainer;

  public final View dividerView;

  public final RecyclerView attachmentList;

  public final RecyclerView mentionList;

  public final Spinner categorySpinner;

  public final ScrollView formScroll;

  public final ConstraintLayout formLayout;

  public final View footerView;

  public final EditText subjectEdit;

  /**
   * Protected so the concrete subclass that implements setViewModel can store the model and read
   * it during its binding pass; it stays null until setViewModel is called.
   */
  protected AddReportViewModel mViewModel;

  /**
   * The subclass supplies each view after mapping the inflated hierarchy; _localFieldCount tells
   * ViewDataBinding how many observables it may register.
   */
  protected FragmentAddReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button sendButton, Button cancelButton, TextView titleText, EditText bodyEdit,
      ConstraintLayout bodyContainer, TextView categoryText, View dividerView,
      ConstraintLayout previewPhotoWrapper, RecyclerView attachmentList, RecyclerView mentionList,
      Spinner categorySpinner, ScrollView formScroll, ConstraintLayout formLayout,
      TextView nextText, ConstraintLayout attachmentButton, TextView attachmentText, View footerView,
      EditText subjectEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendButton = sendButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.bodyEdit = bodyEdit;
    this.bodyContainer = bodyContainer;
    this.dividerView = dividerView;
    this.attachmentList = attachmentList;
    this.mentionList = mentionList;
    this.categorySpinner = categorySpinner;
    this.formScroll = formScroll;
    this.formLayout = formLayout;
    this.footerView = footerView;
    this.subjectEdit = subjectEdit;
  }

  public abstract void setViewModel(AddReportViewModel viewModel);

  /**
   * Uses the default DataBindingComponent from DataBindingUtil and otherwise behaves like the
   * four-argument overload; with attachToRoot true the inflated view is added to root.
   */
  public static FragmentAddReportBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddReportBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if the binding created for this layout id extends this class.
    return (FragmentAddReportBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_report, root, attachToRoot, component);
  }
}
