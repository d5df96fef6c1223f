/*
 * Binds an EditTextDialogFragment to a dialog with a title, an input field and two buttons. The
 * hint, title and text come from three ObservableField<String> values. executeBindings registers
 * them under local ids 0, 1 and 2, so a set() on any of them marks its own dirty bit and triggers
 * a partial rebind. Text typed into inputField flows back into the getText() field through
 * textWatcher, which makes the text two-way. Button clicks go through ClickListener source ids to
 * onConfirmClicked or onCancelClicked.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.altarex.android.andpadchat.clicks.ClickListener;
import jp.altarex.android.andpadchat.editdialog.EditTextDialogFragment;

public class TextInputBindingImpl extends TextInputBinding implements ClickListener.ClickHandler { @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * No views are looked up by id here, so mapBindings finds all five views through their binding
   * tags alone.
   */
  @Nullable
  private static final SparseIntArray viewIdMap = null;

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
      /**
       * Created in the constructor with source ids 1 and 2. They are attached in the 0x10 pass of
       * executeBindings.
       */
      @NonNull
  private final View.OnClickListener clearClickListener;
  @NonNull
  private final View.OnClickListener submitClickListener;
  // Inverse Binding Event Handlers
  private InverseBindingListener textWatcher = new InverseBindingListener() {
    // Runs when inputField's text changes and writes the current text into the view model's
    // getText() field. If the view model or that field is null, nothing is written and the typed
    // text stays only in the view.
    @Override
    public void onChange() {
            // Inverse of viewModel.valueText
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            // viewModel.valueText
            ObservableField<java.lang.String> viewModelValueText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.valueText != null
            boolean viewModelValueTextJavaLangObjectNull = false;
            // viewModel
            EditTextDialogFragment viewModel = TextInputBindingImpl.this.viewModel;



            // Reads this.viewModel on every change, so edits always go to the current model, not
            // to one captured earlier.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.valueText
                viewModelValueText = viewModel.getText();

                viewModelValueTextJavaLangObjectNull = (viewModelValueText) != (null);
                if (viewModelValueTextJavaLangObjectNull) {


                    // set() notifies the field's observers. This binding is one of them under
                    // local id 2, so bit 0x4 is set and a rebind pushes the stored value back into
                    // inputField.
                    viewModelValueText.set(((java.lang.String) (callbackArg0)));
                }
            }
    }
  };

  /**
   * mapBindings fills a five-slot array: root layout, title, input, confirm and cancel.
   */
  public TextInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
  }

  /**
   * The super argument 3 is the number of local observable slots, one for each ObservableField:
   * hint, title and text.
   */
  private TextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (EditText) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (TextView) bindings[1]
        );
    // Slot 0 is the root RelativeLayout. Its tag and the others are cleared once the views are
    // mapped.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.inputField.setTag(null);
    this.confirmButton.setTag(null);
    this.cancelButton.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    clearClickListener = new ClickListener(this, 1);
    // Source id 1 leads to onConfirmClicked and id 2 to onCancelClicked, so which button triggers
    // which depends on the wiring in executeBindings, not on these names.
    submitClickListener = new ClickListener(this, 2);
    // Overwrites the initial all-ones flags with 0x10 so that the first pass binds every value and
    // attaches the watcher and listeners.
    invalidateAll();
  }

  /**
   * True while any dirty bit remains, including right after construction.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only variable id 47 is accepted, as the view model. Other ids return false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (variableId == 47) {
      setViewModel((EditTextDialogFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Dispatches by registration slot: 0 is hint, 1 is title, 2 is text. Each handler sets one bit.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeViewModelHintText((ObservableField<String>) object, fieldId);
      }
      case 1: {
        return onChangeViewModelLabelText((ObservableField<String>) object, fieldId);
      }
      case 2: {
        return onChangeViewModelValueText((ObservableField<String>) object, fieldId);
      }
    }
    return false;
  }

  /**
   * fieldId 0 is the only change these handlers act on. It sets bit 0x1, which the 0x19 mask turns
   * into a new hint.
   */
  private boolean onChangeViewModelHintText(ObservableField<String> ViewModelHintText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelLabelText(ObservableField<String> ViewModelLabelText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelValueText(ObservableField<String> ViewModelValueText, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * The fragment itself is not registered for changes, only its three fields are. Replacing the
   * model sets 0x8, which all three masks include, so all three fields are reread and
   * re-registered.
   */
  public void setViewModel(@Nullable EditTextDialogFragment ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(47);
    super.requestRebind();
  }

  /**
   * Uses the model current at click time. With no model set, a click has no effect.
   */
  @Override
  public final void handleClick(int sourceId, View view) {
    switch (sourceId) {
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.onConfirmClicked();
        }
        break;
      }
      case 2: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.onCancelClicked();
        }
        break;
      }
    }
  }

  /**
   * 0x10 is included in every mask, so every value is rebound and the watcher and click listeners
   * are attached again.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  /**
   * Takes the flags under the lock and clears them, reads only the fields whose bits are set, then
   * applies those values to the views.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
          ObservableField<java.lang.String> viewModelValueText = null;
        EditTextDialogFragment viewModel = this.viewModel;
        java.lang.String viewModelLabelTextGet = null;
        java.lang.String viewModelHintTextGet = null;
        ObservableField<java.lang.String> viewModelHintText = null;
        ObservableField<java.lang.String> viewModelLabelText = null;
        java.lang.String viewModelValueTextGet = null;

    if ((dirtyFlags & 0x1fL) != 0) {



                // Mask 0x19 covers the hint changing, the model changing and a full rebind. For
                // example, after setViewModel the flags are 0x8, so this block, 0x1a and 0x1c all
                // run.
                if ((dirtyFlags & 0x19L) != 0) {

                        // read viewModel.hintText
                        viewModelHintText = (viewModel != null) ? viewModel.getHint() : null;

                        // Observes whatever field getHint() returned. Passing null when there is
                        // no model replaces the earlier registration, so the old field stops
                        // marking this binding dirty.
                        updateRegistration(0, viewModelHintText);


                        // read viewModel.hintText.get()
                        viewModelHintTextGet = (viewModelHintText != null) ? viewModelHintText.get() : null;
                    }
                // Mask 0x1a does the same for the title field, registered under slot 1.
                if ((dirtyFlags & 0x1aL) != 0) {

                        // read viewModel.labelText
                        viewModelLabelText = (viewModel != null) ? viewModel.getTitle() : null;

                        updateRegistration(1, viewModelLabelText);


                        // read viewModel.labelText.get()
                        viewModelLabelTextGet = (viewModelLabelText != null) ? viewModelLabelText.get() : null;
                    }
                // Mask 0x1c does the same for the text field under slot 2. It is this registration
                // that lets textWatcher's set() trigger a rebind.
                if ((dirtyFlags & 0x1cL) != 0) {

                        // read viewModel.valueText
                        viewModelValueText = (viewModel != null) ? viewModel.getText() : null;

                        updateRegistration(2, viewModelValueText);


                        // read viewModel.valueText.get()
                        viewModelValueTextGet = (viewModelValueText != null) ? viewModelValueText.get() : null;
                    }
            }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {

            // The hint is set directly on the EditText. A null model gives a null hint.
            this.inputField.setHint(viewModelHintTextGet);
        }
    if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelLabelTextGet);
        }
    if ((dirtyFlags & 0x1cL) != 0) {

            // Writes the stored text back into the input. This also runs after textWatcher's own
            // write-back, because that set() marks bit 0x4.
            TextViewBindingAdapter.setText(this.inputField, viewModelValueTextGet);
        }
    if ((dirtyFlags & 0x10L) != 0) {

            // Only the after-change slot is used: textWatcher is passed as the attribute-changed
            // listener that runs after each edit.
            TextViewBindingAdapter.setTextWatcher(this.inputField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textWatcher);
            // cancelButton gets source id 2 (onCancelClicked) and confirmButton gets source id 1
            // (onConfirmClicked).
            this.cancelButton.setOnClickListener(submitClickListener);
            this.confirmButton.setOnClickListener(clearClickListener);
        }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.hintText
      flag 1 (0x2L): viewModel.labelText
      flag 2 (0x4L): viewModel.valueText
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
  flag mapping end*/
}
