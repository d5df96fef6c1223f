/*
 * Binds a PreviewReportViewModel to a report preview layout. The title shows the selected value of
 * the action-type form, the avatar and subtitle show the profile's thumbnail and name, the close
 * button is enabled only while submittable is not true, and the content layout and footer follow
 * the selected value of the work form. The view model itself is not observed: only the four
 * LiveData it returns and the two ObservableFields inside the forms are registered, at local slots
 * 0 to 5. Each slot sets its own dirty bit, and executeBindings re-reads and re-registers only the
 * chains those bits cover.
 */
package jp.altarex.android.andpadchat.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ReportFormBinding3 extends PreviewReportBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine views that carry no binding expressions are located by id at indexes 7 to 15, so the
     * superclass can still hold references to them.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.ScrollView, 7);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.must_label, 8);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.type_field, 9);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.type_hint, 10);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.sheet_hint, 11);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.user_field, 12);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.time, 13);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.photo_recycler_view, 14);
        sViewsWithIds.put(jp.altarex.android.andpadchat.R.id.recyclerView, 15);
    }
    /**
     * Bits 0x1, 0x2, 0x4 and 0x8 are the LiveData in slots 0 to 3, 0x10 and 0x20 are the
     * ObservableFields in slots 4 and 5, 0x40 is a new view model, and 0x80 forces a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView titleText;

    public ReportFormBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings builds a 16-entry array: indexes 0 to 6 are bound views and 7 to 15 come
        // from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ReportFormBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root,    Object[] bindings) {
        // The superclass gets six observable slots and fourteen views; index 0, the root layout,
        // and index 1, the title text, stay private to this class.
        super(bindingComponent, root, 6
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.Button) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            );
        this.closeButton.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x80 on its own matches all four masks (0xd1, 0xc2, 0xc4, 0xe8), so every view is rebound.
     */
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (96 == variableId) {
            setViewModel((jp.altarex.android.andpadchat.viewmodel.PreviewReportViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jp.altarex.android.andpadchat.viewmodel.PreviewReportViewModel viewModel) {
        // There is no registration call here. A new view model sets 0x40, which is part of every
        // mask and so rebuilds all four chains, but changes made inside the view model object are
        // not observed.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 hold LiveData and slots 4 to 5 hold ObservableFields. These casts hold only
        // while the slot numbers match the updateLiveDataRegistration and updateRegistration calls
        // in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeFormViewModel((androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel>) object, fieldId);
            case 1 :
                return onChangeSubmitEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeUser((androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.models.Account>) object, fieldId);
            case 3 :
                return onChangeFormState((androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel>) object, fieldId);
            case 4 :
                return onChangeFormTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeFormDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification counts, and it sets 0x1, which rebuilds the title chain under
     * mask 0xd1; any other id is ignored.
     */
    private boolean onChangeFormViewModel(androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel> ViewModelActionTypeForm, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10, which is in mask 0xd1 only, so an edit to the title field rebinds just the title
     * text.
     */
    private boolean onChangeFormTitle(androidx.databinding.ObservableField<java.lang.String> ReportFormViewModelSelectedValue, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2, which is in mask 0xc2 only, so a change in submittable touches just the close
     * button.
     */
    private boolean onChangeSubmitEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSubmittable, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, which is in mask 0xc4 only, so a new profile rebinds the avatar and the subtitle
     * together.
     */
    private boolean onChangeUser(androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.models.Account> ViewModelProfile, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, which is in mask 0xe8, rebuilding the content visibility and the footer from the
     * work form's current value.
     */
    private boolean onChangeFormState(androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel> ViewModelWorkForm, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, which is also in mask 0xe8, so an edit to the work form's text has the same
     * effect as a new work form.
     */
    private boolean onChangeFormDescription(androidx.databinding.ObservableField<java.lang.String> ReportFormViewModelSelectedValue, int fieldId) {
        if (fieldId == jp.altarex.android.andpadchat.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and reset in one locked step, so changes during this pass schedule
        // another one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSubmittableGetValueBoolean = false;
        java.lang.Boolean viewModelSubmittableGetValue = null;
        int emptyViewLifecycle = 0;
        java.lang.String userImageThumbnailUrl = null;
        java.lang.String userName = null;
        java.lang.String reportFormViewModelSelectedValueGet = null;
        jp.altarex.android.andpadchat.viewmodel.PreviewReportViewModel viewModel = this.viewModel;
        java.lang.String description = null;
        boolean descriptionEmpty = false;
        androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel> viewModelActionTypeForm = null;
        androidx.databinding.ObservableField<java.lang.String> reportFormViewModelSelectedValue = null;
        jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel viewModelActionTypeFormGetValue = null;
        jp.altarex.android.andpadchat.models.Account user = null;
        androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel> viewModelWorkForm = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSubmittable = null;
        androidx.lifecycle.LiveData<jp.altarex.android.andpadchat.models.Account> viewModelProfile = null;
        androidx.databinding.ObservableField<java.lang.String> reportFormViewModelWorkForm = null;
        jp.altarex.android.andpadchat.viewmodel.ReportFormViewModel viewModelWorkFormGetValue = null;

        if ((dirtyFlags & 0xff) != 0) {


            if ((dirtyFlags & 0xd1) != 0) {

                    if (viewModel != null) {
                        // read viewModel.actionTypeForm
                        viewModelActionTypeForm = viewModel.getActionTypeForm();
                    }
                    // The registration also runs with null, which drops whatever slot 0 observed
                    // before, so a removed view model stops driving the title.
                    updateLiveDataRegistration(0, viewModelActionTypeForm);


                    if (viewModelActionTypeForm != null) {
                        // read viewModel.actionTypeForm.getValue()
                        viewModelActionTypeFormGetValue = viewModelActionTypeForm.getValue();
                    }


                    if (viewModelActionTypeFormGetValue != null) {
                        // read viewModel.actionTypeForm.getValue().selectedValue
                        reportFormViewModelSelectedValue = viewModelActionTypeFormGetValue.getSelectedValue();
                    }
                    // The title field is reached through the LiveData's current value, so when the
                    // LiveData emits another form, slot 4 moves to that form's field.
                    updateRegistration(4, reportFormViewModelSelectedValue);


                    if (reportFormViewModelSelectedValue != null) {
                        // read viewModel.actionTypeForm.getValue().selectedValue.get()
                        reportFormViewModelSelectedValueGet = reportFormViewModelSelectedValue.get();
                    }
            }
            if ((dirtyFlags & 0xc2) != 0) {

                    if (viewModel != null) {
                        // read viewModel.submittable
                        viewModelSubmittable = viewModel.getSubmittable();
                    }
                    updateLiveDataRegistration(1, viewModelSubmittable);


                    if (viewModelSubmittable != null) {
                        // read viewModel.submittable.getValue()
                        viewModelSubmittableGetValue = viewModelSubmittable.getValue();
                    }

                    // read !(viewModel.submittable.getValue())
                    viewModelSubmittableGetValueBoolean = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelSubmittableGetValue));
            }
            if ((dirtyFlags & 0xc4) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profile
                        viewModelProfile = viewModel.getProfile();
                    }
                    updateLiveDataRegistration(2, viewModelProfile);


                    if (viewModelProfile != null) {
                        // read viewModel.profile.getValue()
                        user = viewModelProfile.getValue();
                    }


                    // With no profile, both the name and the URL stay null and are passed on to
                    // the adapters as null.
                    if (user != null) {
                        // read viewModel.profile.getValue().name
                        userName = user.getName();
                        // read viewModel.profile.getValue().imageThumbnailUrl
                        userImageThumbnailUrl = user.getImageThumbnailUrl();
                    }
            }
            if ((dirtyFlags & 0xe8) != 0) {

                    if (viewModel != null) {
                        // read viewModel.workForm
                        viewModelWorkForm = viewModel.getWorkForm();
                    }
                    updateLiveDataRegistration(3, viewModelWorkForm);


                    if (viewModelWorkForm != null) {
                        // read viewModel.workForm.getValue()
                        viewModelWorkFormGetValue = viewModelWorkForm.getValue();
                    }


                    if (viewModelWorkFormGetValue != null) {
                        // read viewModel.workForm.getValue().selectedValue
                        reportFormViewModelWorkForm = viewModelWorkFormGetValue.getSelectedValue();
                    }
                    // Slot 5 follows the current work form's field in the same way slot 4 follows
                    // the title.
                    updateRegistration(5, reportFormViewModelWorkForm);


                    if (reportFormViewModelWorkForm != null) {
                        // read viewModel.workForm.getValue().selectedValue.get()
                        description = reportFormViewModelWorkForm.get();
                    }


                    // A null description counts as not empty, so the content layout stays visible
                    // when there is no description.
                    if (description != null) {
                        // read viewModel.workForm.getValue().selectedValue.get().empty
                        descriptionEmpty = description.isEmpty();
                    }
                if((dirtyFlags & 0xe8) != 0) {
                    if(descriptionEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.workForm.getValue().selectedValue.get().empty ? View.GONE : View.VISIBLE
                    emptyViewLifecycle = ((descriptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xc2) != 0) {
            // The button is enabled by the negated value: false or null submittable enables it,
            // true disables it.
            this.closeButton.setEnabled(viewModelSubmittableGetValueBoolean);
        }
        if ((dirtyFlags & 0xc4) != 0) {
            jp.altarex.android.andpadchat.viewadapters.PhotoBindingsKt.setPhotoImageUrl(this.avatarImage, userImageThumbnailUrl);
            // The name and the thumbnail come from the same profile read, so they always change
            // together under 0x4.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, userName);
        }
        if ((dirtyFlags & 0xd1) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, reportFormViewModelSelectedValueGet);
        }
        if ((dirtyFlags & 0xe8) != 0) {
            // An empty string gives GONE and, for example, "abc" gives VISIBLE. The footer
            // receives the raw text in either case.
            this.contentLayout.setVisibility(emptyViewLifecycle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, description);
        }
    }
}
