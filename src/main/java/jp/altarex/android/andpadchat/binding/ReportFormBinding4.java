/*
 * Binds the add-report form to an AddReportViewModel and derives view visibility and field text
 * from the LiveData and ObservableField sources the view model exposes. Each source owns a local
 * observer slot and a dirty bit: getHasPhotos 0x1, getActionType 0x2, getChatInfo 0x4,
 * getSelectedPhotoTag 0x8, getFormData 0x10 and the selected-value field 0x20, with 0x40 for a new
 * view model and 0x80 for a full invalidate. When a source changes, onFieldChange sets its bit and
 * requests a rebind. executeBindings then recomputes only the groups whose mask meets the pending
 * bits, re-registers the sources it reads and writes the results to the views.
 */
package jp.altarex.android.andpadchat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.altarex.android.andpadchat.R;
import jp.altarex.android.andpadchat.libs.chat.ChatKind;
import jp.altarex.android.andpadchat.models.ColumnSet;
import jp.altarex.android.andpadchat.models.Tag;
import jp.altarex.android.andpadchat.viewmodel.AddReportViewModel;
import jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel;

public class ReportFormBinding4 extends FragmentAddReportBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These twelve views have IDs but no bound expressions; they take indices 7 to 18, after
        // the seven tagged views at 0 to 6, which together make the 19 views mapBindings returns.
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.type_field, 8);
        sViewsWithIds.put(R.id.type_hint, 9);
        sViewsWithIds.put(R.id.type_tap_view, 10);
        sViewsWithIds.put(R.id.sheet_hint, 11);
        sViewsWithIds.put(R.id.report_select_type_action, 12);
        sViewsWithIds.put(R.id.photo_field, 13);
        sViewsWithIds.put(R.id.add_photo_button, 14);
        sViewsWithIds.put(R.id.folder_hint, 15);
        sViewsWithIds.put(R.id.folder_tap_view, 16);
        sViewsWithIds.put(R.id.recyclerView, 17);
        sViewsWithIds.put(R.id.add_button, 18);
    }
    private final FrameLayout mRoot;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ReportFormBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ReportFormBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six slots back the six observed sources that executeBindings registers.
        super(bindingComponent, root, 6
            , (Button) bindings[18]
            , (Button) bindings[14]
            , (TextView) bindings[6]
            , (EditText) bindings[5]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[15]
            , (View) bindings[16]
            , (ConstraintLayout) bindings[13]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[17]
            , (Spinner) bindings[12]
            , (ScrollView) bindings[7]
            , (ConstraintLayout) bindings[2]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[10]
            , (EditText) bindings[1]
            );
        // Tags are cleared only on the views located by binding tag; views found by ID alone carry
        // no such tag.
        this.titleText.setTag(null);
        this.bodyEdit.setTag(null);
        this.bodyContainer.setTag(null);
        this.mRoot = (FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.attachmentList.setTag(null);
        this.formLayout.setTag(null);
        this.subjectEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies in every group mask below (0xc1, 0xc5, 0xc8, 0xd0, 0xe2), so a full
                // invalidate recomputes and rewrites every bound view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(AddReportViewModel viewModel) {
        // No observer is registered on the view model itself; its sources are registered when
        // executeBindings reads them, and 0x40, which is also in every group mask, forces that
        // read.
        this.mViewModel = viewModel;
        synchronized(this) {
                mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (variableId == 96) {
            setViewModel((AddReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration and updateRegistration calls in
        // executeBindings; each handler sets only its own bit, and only for fieldId 0, the id
        // these sources report on a value change.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveBoolean((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeModelReportForm((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeLiveChatType((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeModelChat((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeWorkItems((androidx.lifecycle.LiveData) object, fieldId);
            case 5 :
                return onChangeReportFormFolder((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelReportForm(androidx.lifecycle.MutableLiveData<ReportFormViewModel> ModelReportForm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReportFormFolder(ObservableField<String> ReportFormFolder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveChatType(androidx.lifecycle.LiveData<ChatKind> LiveChatType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveBoolean(androidx.lifecycle.LiveData<Boolean> LiveBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelChat(androidx.lifecycle.MutableLiveData<Tag> ModelChat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWorkItems(androidx.lifecycle.LiveData<ColumnSet> WorkItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddReportViewModel viewModel = this.mViewModel;
        int bodyContainerVisibility;
        String selectedPhotoTagShortName;
        String selectedValue;
        int photoViewsVisibility;
        int formLayoutVisibility;

        // 0xff covers all eight input bits; when none is set, the defaults are assigned and every
        // gated write below is skipped.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc5 joins the photo bit 0x1 with the chat-info bit 0x4, since the body container
            // depends on both.
            if ((dirtyFlags & 0xc5L) != 0) {
                LiveData hasPhotosData;
                LiveData chatKindData;
                if (viewModel != null) {
                    hasPhotosData = viewModel.getHasPhotos();
                    chatKindData = viewModel.getChatInfo();
                } else {
                    hasPhotosData = null;
                    chatKindData = null;
                }
                // Re-registering on every pass moves the observer to whichever LiveData the
                // current view model returns, and a null source unregisters the slot.
                updateLiveDataRegistration(0, hasPhotosData);
                updateLiveDataRegistration(2, chatKindData);
                Boolean hasPhotosValue = hasPhotosData != null ? (Boolean) hasPhotosData.getValue() : null;
                ChatKind chatKind;
                if (chatKindData != null) {
                    chatKind = (ChatKind) chatKindData.getValue();
                } else {
                    chatKind = null;
                }
                // safeUnbox turns a missing value into false, so absent photo data counts as no
                // photos.
                boolean hasPhotos = ViewDataBinding.safeUnbox(hasPhotosValue);
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= hasPhotos ? 0x2000L : 0x1000L;
                }
                // A null chat kind counts as not a group chat.
                boolean groupChat = chatKind != null ? chatKind.isGroupChat() : false;
                // When only the chat-info bit 0x4 is pending, this falls to VISIBLE, but that
                // value is not written because the photo views are updated only under mask 0xc1.
                if ((dirtyFlags & 0xc1L) != 0 && !hasPhotos) {
                    photoViewsVisibility = View.GONE;
                } else {
                    photoViewsVisibility = View.VISIBLE;
                }
                // the body field is shown only when there are photos outside a group chat
                boolean showBody = hasPhotos & !groupChat;
                if ((dirtyFlags & 0xc5L) != 0) {
                    dirtyFlags |= showBody ? 0x800L : 0x400L;
                }
                // Examples: photos in a non-group chat show the body container; photos in a group
                // chat, or no photos at all, set it to GONE.
                bodyContainerVisibility = showBody ? View.VISIBLE : View.GONE;
            } else {
                bodyContainerVisibility = View.VISIBLE;
                photoViewsVisibility = View.VISIBLE;
            }
            // 0xe2 includes 0x2 for a new action-type value and 0x20 for a change in its
            // selected-value field, so either one updates the subject text.
            if ((dirtyFlags & 0xe2L) != 0) {
                LiveData reportFormData;
                if (viewModel != null) {
                    reportFormData = viewModel.getActionType();
                } else {
                    reportFormData = null;
                }
                updateLiveDataRegistration(1, reportFormData);
                ReportFormViewModel reportForm;
                if (reportFormData != null) {
                    reportForm = (ReportFormViewModel) reportFormData.getValue();
                } else {
                    reportForm = null;
                }
                ObservableField<String> reportFormSelectedValue;
                if (reportForm != null) {
                    // The inner ObservableField comes from the current ReportFormViewModel, so it
                    // is registered at slot 5 on each pass to follow a replaced form object.
                    reportFormSelectedValue = reportForm.getSelectedValue();
                } else {
                    reportFormSelectedValue = null;
                }
                updateRegistration(5, reportFormSelectedValue);
                if (reportFormSelectedValue != null) {
                    selectedValue = reportFormSelectedValue.get();
                } else {
                    selectedValue = null;
                }
            } else {
                selectedValue = null;
            }
            // Mask 0xc8 rebinds the body text when the selected photo tag changes; a null
            // LiveData, value or tag gives null text.
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData selectedPhotoTag;
                if (viewModel != null) {
                    selectedPhotoTag = viewModel.getSelectedPhotoTag();
                } else {
                    selectedPhotoTag = null;
                }
                updateLiveDataRegistration(3, selectedPhotoTag);
                Tag tag;
                if (selectedPhotoTag != null) {
                    tag = (Tag) selectedPhotoTag.getValue();
                } else {
                    tag = null;
                }
                if (tag != null) {
                    selectedPhotoTagShortName = tag.getShortName();
                } else {
                    selectedPhotoTagShortName = null;
                }
            } else {
                selectedPhotoTagShortName = null;
            }
            long formDataFlags = dirtyFlags & 0xd0L;
            if (formDataFlags != 0) {
                LiveData formData;
                if (viewModel != null) {
                    formData = viewModel.getFormData();
                } else {
                    formData = null;
                }
                updateLiveDataRegistration(4, formData);
                ColumnSet formDataValue;
                if (formData != null) {
                    formDataValue = (ColumnSet) formData.getValue();
                } else {
                    formDataValue = null;
                }
                // Form data counts as having no work items when the LiveData, its value or its
                // work items are null, and the form layout is then GONE.
                boolean noWorkItems = (formDataValue != null ? formDataValue.getWorkItems() : null) == null;
                if (formDataFlags != 0) {
                    dirtyFlags |= noWorkItems ? 0x200L : 0x100L;
                }
                formLayoutVisibility = noWorkItems ? View.GONE : View.VISIBLE;
            } else {
                formLayoutVisibility = View.VISIBLE;
            }
        } else {
            formLayoutVisibility = View.VISIBLE;
            bodyContainerVisibility = View.VISIBLE;
            photoViewsVisibility = View.VISIBLE;
            selectedPhotoTagShortName = null;
            selectedValue = null;
        }
        // Each view write is gated by the same mask that computed its value, so a change to one
        // source touches only the views derived from it.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.titleText.setVisibility(photoViewsVisibility);
            this.attachmentList.setVisibility(photoViewsVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.bodyEdit, selectedPhotoTagShortName);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            this.bodyContainer.setVisibility(bodyContainerVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.formLayout.setVisibility(formLayoutVisibility);
        }
        if ((dirtyFlags & 0xe2L) != 0) {
            TextViewBindingAdapter.setText(this.subjectEdit, selectedValue);
        }
    }
}
