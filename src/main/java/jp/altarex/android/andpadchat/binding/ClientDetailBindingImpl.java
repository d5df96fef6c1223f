/*
 * Binds a ChatInfoViewModel to the client detail layout. setViewModel and the property-change
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those bits and pushes just the affected values into views. The member texts and photo,
 * the contact-row visibility and the action-row visibility each have their own bit mask, so a
 * member change does not redo visibility work. Clicks on four layouts reach handleClick through
 * ClickListener instances keyed by a source id, and handleClick forwards to whichever view model
 * is current.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt;
import jp.altarex.android.andpadchat.viewadapters.VisibilityBindingsKt;
import jp.altarex.android.andpadchat.clicks.ClickListener;
import jp.altarex.android.andpadchat.libs.chat.OfficeCode;
import jp.altarex.android.andpadchat.models.Member;
import jp.altarex.android.andpadchat.viewmodel.ChatInfoViewModel;

public class ClientDetailBindingImpl extends ClientDetailBinding implements ClickListener.ClickHandler { @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.ScrollView, 19);
  }

  // views
  @NonNull
  private final LinearLayout containerLayout;
      /**
       * These four listeners are created once in the constructor and attached only in the 0x10
       * pass of executeBindings.
       */
      @NonNull
  private final View.OnClickListener mailClickListener;
  @NonNull
  private final View.OnClickListener callClickListener;
  @NonNull
  private final View.OnClickListener faxClickListener;
  @NonNull
  private final View.OnClickListener chatClickListener;

  /**
   * mapBindings walks root and fills a 20-element array of views. The private constructor then
   * unpacks that array.
   */
  public ClientDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includes, viewIdMap));
  }

  /**
   * The third super argument, 1, is the number of observable local fields: only the view model,
   * registered under local id 0.
   */
  private ClientDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ScrollView) bindings[19]
        , (CircleImageView) bindings[2]
        , (RelativeLayout) bindings[16]
        , (RelativeLayout) bindings[13]
        , (LinearLayout) bindings[5]
        , (ConstraintLayout) bindings[9]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[17]
        , (TextView) bindings[4]
        , (TextView) bindings[12]
        , (TextView) bindings[11]
        , (TextView) bindings[18]
        , (TextView) bindings[3]
        , (TextView) bindings[15]
        , (LinearLayout) bindings[14]
        , (Toolbar) bindings[1]
        );
    // Each bound view's tag is cleared after mapping so the views carry no leftover binding tags.
    this.avatarImage.setTag(null);
    this.nameLayout.setTag(null);
    this.emailLayout.setTag(null);
    this.telLayout.setTag(null);
    this.contentLayout.setTag(null);
    this.officeLayout.setTag(null);
    this.mailLayout.setTag(null);
    this.phoneLayout.setTag(null);
    this.chatLayout.setTag(null);
    this.noteLayout.setTag(null);
    // Slot 0 is the root container; it is kept privately because the base class does not expose
    // it.
    this.containerLayout = (LinearLayout) bindings[0];
    this.containerLayout.setTag(null);
    this.clientNameText.setTag(null);
    this.companyNameText.setTag(null);
    this.officeTypeText.setTag(null);
    this.mailText.setTag(null);
    this.nameText.setTag(null);
    this.phoneText.setTag(null);
    this.actionLayout.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // listeners
    mailClickListener = new ClickListener(this, 3);
    // The source ids wire the clicks to the view model: 1 calls notifyCallRequested, 2 calls
    // onChatActionClicked, and both 3 and 4 call notifyMailRequested.
    callClickListener = new ClickListener(this, 1);
    faxClickListener = new ClickListener(this, 4);
    chatClickListener = new ClickListener(this, 2);
    // Replaces the initial all-ones flags with 0x10, which every mask in executeBindings includes,
    // so the first pass binds everything, including the listeners.
    invalidateAll();
  }

  /**
   * Reports pending work whenever any dirty bit is set. The check happens under the same lock that
   * writers use.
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
   * Accepts only variable id 96 and routes it to setViewModel. Any other id returns false so the
   * caller knows the layout has no such variable.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (variableId == 96) {
      setViewModel((ChatInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only local field 0, the registered view model, is observed. Changes from anything else are
   * ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeViewModel((ChatInfoViewModel) object, fieldId);
      }
    }
    return false;
  }

  /**
   * Turns a view model property id into dirty bits. fieldId 0 means every property changed, 57
   * means the member and 75 means the published flag. Unknown ids return false, so no rebind is
   * scheduled for them.
   */
  private boolean onChangeViewModel(ChatInfoViewModel ViewModel, int fieldId) {
    // 0: any property of the view model changed
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    // viewModel.member
    else if (fieldId == 57) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    // viewModel.contactInfoPublished
    else if (fieldId == 75) {
      synchronized (this) {
        // 0xc sets both 0x4 and 0x8, because one flag feeds two groups: 0x8 drives the action row
        // (mask 0x19) and 0x4 drives the contact rows (mask 0x15).
        dirtyFlags |= 0xcL;
      }
      return true;
    }
    return false;
  }

  /**
   * The order matters: registering first makes the new model's property changes reach
   * onFieldChange, and setting bit 0x1 makes every data mask (0x13, 0x15 and 0x19) rerun on the
   * next rebind.
   */
  public void setViewModel(@Nullable ChatInfoViewModel ViewModel) {
    // This replaces any earlier registration under local id 0, so the previous view model no
    // longer marks this binding dirty.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(96);
    super.requestRebind();
  }

  /**
   * Reads the viewModel field at click time rather than a captured copy, so a click always reaches
   * the current model. A click with no model set does nothing.
   */
  @Override
  public final void handleClick(int sourceId, View view) {
    switch (sourceId) {
      case 1: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.notifyCallRequested();
        }
        break;
      }
      case 2: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.onChatActionClicked();
        }
        break;
      }
      case 3: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.notifyMailRequested();
        }
        break;
      }
      case 4: {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          viewModel.notifyMailRequested();
        }
        break;
      }
    }
  }

  /**
   * Forces a full rebind: 0x10 matches every mask, including the listener-only block that no
   * property change can trigger.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  /**
   * Copies and clears the flags under the lock, computes values only for the groups whose bits are
   * set, and then writes them into views. A change that arrives during the pass sets fresh bits
   * and schedules another pass.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing inside the lock means a concurrent setter's bits are either in this snapshot or
    // left for the next pass, never lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
        java.lang.String nameTextOfficeTypeDisplayStringAndroidTextTextViewOfficeTypeTextAndroidStringEmptyString = null;
        ChatInfoViewModel viewModel = this.viewModel;
        Member member = null;
        java.lang.String memberClientName = null;
        java.lang.String memberPhotoThumbnailUrl = null;
        boolean officeType = false;
        OfficeCode memberOfficeType = null;
        java.lang.String memberEmail = null;
        boolean viewModelContactInfoPublished = false;
        boolean contactInfoPublished = false;
        boolean contactInfoPublishedInverse = false;
        java.lang.String memberOfficeTypeDisplayString = null;
        java.lang.String memberName = null;
        java.lang.String memberTel = null;

    // 0x1f covers bits 0 to 4, so this block skips all reads when only the internal office-type
    // bits are set.
    if ((dirtyFlags & 0x1fL) != 0) {



                // Mask 0x19 is view model, published flag (0x8) and full rebind. isPrivacyReadFlag
                // feeds only the action row here. A null model leaves it false, which the
                // visibility adapter receives as-is.
                if ((dirtyFlags & 0x19L) != 0) {

                            if (viewModel != null) {
                    // read viewModel.contactInfoPublished
                    viewModelContactInfoPublished = viewModel.isPrivacyReadFlag();
                }
                        }
                // Mask 0x15 reads the same flag again for the contact rows and keeps its inverse,
                // so contentLayout's visibility is the opposite of the name, email, tel and note
                // rows.
                if ((dirtyFlags & 0x15L) != 0) {

                            if (viewModel != null) {
                    // read viewModel.contactInfoPublished
                    contactInfoPublished = viewModel.isPrivacyReadFlag();
                }
                // read !viewModel.contactInfoPublished
                contactInfoPublishedInverse = !contactInfoPublished;
                        }
            // Mask 0x13 rereads the member and all its fields. With a null model or a null member,
            // every text stays null and the office type falls back to the empty string.
            if ((dirtyFlags & 0x13L) != 0) {

                    // read viewModel.member
                    member = (viewModel != null) ? viewModel.getMember() : null;


                    if (member != null) {
                    // read member.clientName
                    memberClientName = member.getClientName();
                    // read member.email
                    memberEmail = member.getEmail();
                    // read member.name
                    memberName = member.getName();
                    // read member.imageThumbnailUrl
                    memberPhotoThumbnailUrl = member.getImageThumbnailUrl();
                    // read member.tel
                    memberTel = member.getTel();
                    // read member.officeType
                    memberOfficeType = member.getOfficeType();
                }


                // read member.officeType != null
                officeType = (memberOfficeType) != (null);
                // Records the office-type branch as local bit 0x40 (present) or 0x20 (absent).
                // Only the local copy changes, so these bits never reach the field.
                if((dirtyFlags & 0x13L) != 0) {
                    if(officeType) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                        // getDisplayString is called only when the office type is non-null. For
                        // example, if getOfficeType() returns null, bit 0x20 is set, no call is
                        // made and officeTypeText receives "".
                        if(officeType) {
                            if ((dirtyFlags & 0x40L) != 0) {

                                    // read member.officeType.displayString
                                    memberOfficeTypeDisplayString = memberOfficeType.getDisplayString();
                            }
                        }

                        // read member.officeType != null ? member.officeType.displayString : ""
                nameTextOfficeTypeDisplayStringAndroidTextTextViewOfficeTypeTextAndroidStringEmptyString = officeType ? memberOfficeTypeDisplayString : "";
                        }
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {

            // setIsExist takes the view and a boolean. The action row follows the flag read under
            // mask 0x19.
            VisibilityBindingsKt.setIsExist(this.actionLayout, viewModelContactInfoPublished);
        }
    if ((dirtyFlags & 0x13L) != 0) {

            // The same client name fills both clientNameText and companyNameText, and the member's
            // name fills both nameText and the toolbar title.
            PhotoBindingsKt.setPhotoImageUrl(this.avatarImage, memberPhotoThumbnailUrl);
            TextViewBindingAdapter.setText(this.clientNameText, memberClientName);
            TextViewBindingAdapter.setText(this.companyNameText, memberClientName);
            TextViewBindingAdapter.setText(this.officeTypeText, nameTextOfficeTypeDisplayStringAndroidTextTextViewOfficeTypeTextAndroidStringEmptyString);
            TextViewBindingAdapter.setText(this.mailText, memberEmail);
            TextViewBindingAdapter.setText(this.nameText, memberName);
            TextViewBindingAdapter.setText(this.phoneText, memberTel);
            this.toolbar.setTitle(memberName);
        }
    if ((dirtyFlags & 0x15L) != 0) {

            // Contact rows and contentLayout get opposite values. For example, when
            // isPrivacyReadFlag() returns true, the name, email, tel and note rows get true and
            // contentLayout gets false.
            VisibilityBindingsKt.setIsExist(this.nameLayout, contactInfoPublished);
            VisibilityBindingsKt.setIsExist(this.emailLayout, contactInfoPublished);
            VisibilityBindingsKt.setIsExist(this.telLayout, contactInfoPublished);
            VisibilityBindingsKt.setIsExist(this.contentLayout, contactInfoPublishedInverse);
            VisibilityBindingsKt.setIsExist(this.noteLayout, contactInfoPublished);
        }
    if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are attached only when bit 0x10 is set, which happens on the first pass or
            // after invalidateAll. They stay in place across later partial rebinds.
            this.chatLayout.setOnClickListener(chatClickListener);
            this.mailLayout.setOnClickListener(mailClickListener);
            this.officeLayout.setOnClickListener(callClickListener);
            this.phoneLayout.setOnClickListener(faxClickListener);
        }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): viewModel.member
      flag 2 (0x4L): viewModel.contactInfoPublished
      flag 3 (0x8L): viewModel.contactInfoPublished
      flag 4 (0x10L): null
      flag 5 (0x20L): member.officeType == null
      flag 6 (0x40L): member.officeType != null
  flag mapping end*/
}
