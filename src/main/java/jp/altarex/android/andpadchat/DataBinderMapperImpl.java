/*
 * Maps Android layout resource ids and layout tag strings to the data binding classes that wrap
 * inflated views. A resource id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a dense internal
 * id from 1 to 93. getDataBinder then requires a tag on the root view and routes by (id - 1) / 50
 * to one of two switch methods, which build the layout's binding only when the tag string matches.
 * getLayoutId goes the other way, from tag string to resource id, through the lazily loaded
 * InnerLayoutIdLookup map. convertBrIdToString reads BR by reflection, and collectDependencies
 * lists three further mappers.
 */
package jp.altarex.android.andpadchat;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.altarex.android.andpadchat.binding.ActivityMessageDetailBinding;
import jp.altarex.android.andpadchat.binding.AddPhotoBinding;
import jp.altarex.android.andpadchat.binding.AppBarToolbarBinding;
import jp.altarex.android.andpadchat.binding.AvatarBindingImpl;
import jp.altarex.android.andpadchat.binding.AvatarItemBindingImpl;
import jp.altarex.android.andpadchat.binding.CheckBoxBinding;
import jp.altarex.android.andpadchat.binding.CheckableItemBinding;
import jp.altarex.android.andpadchat.binding.ChatAcceptUserlistBindingImpl;
import jp.altarex.android.andpadchat.binding.ChatDetailBinding;
import jp.altarex.android.andpadchat.binding.ChatItemBinding;
import jp.altarex.android.andpadchat.binding.ChatItemBindingImpl;
import jp.altarex.android.andpadchat.binding.ChatListBinding;
import jp.altarex.android.andpadchat.binding.ChatListBindingImpl;
import jp.altarex.android.andpadchat.binding.ChatListBindingImpl2;
import jp.altarex.android.andpadchat.binding.ChatMessageBinding;
import jp.altarex.android.andpadchat.binding.ChatMessageBinding2;
import jp.altarex.android.andpadchat.binding.ChatRoomBinding2;
import jp.altarex.android.andpadchat.binding.ChatRoomItemBinding;
import jp.altarex.android.andpadchat.binding.ChatSearchDetailBindingImpl;
import jp.altarex.android.andpadchat.binding.ChatSettingsBinding;
import jp.altarex.android.andpadchat.binding.ChatTabBindingImpl;
import jp.altarex.android.andpadchat.binding.ChatUserItemBinding;
import jp.altarex.android.andpadchat.binding.ClickableItemBinding;
import jp.altarex.android.andpadchat.binding.ClientDetailBindingImpl;
import jp.altarex.android.andpadchat.binding.CompanySelectBindingImpl;
import jp.altarex.android.andpadchat.binding.ContainerBinding;
import jp.altarex.android.andpadchat.binding.ContentBinding;
import jp.altarex.android.andpadchat.binding.ContentToolbarBinding;
import jp.altarex.android.andpadchat.binding.DocumentListBinding;
import jp.altarex.android.andpadchat.binding.FolderItemBinding;
import jp.altarex.android.andpadchat.binding.FolderRecyclerBinding;
import jp.altarex.android.andpadchat.binding.FrameToolbarBindingImpl;
import jp.altarex.android.andpadchat.binding.IconTitleBindingImpl;
import jp.altarex.android.andpadchat.binding.ImageCardBinding;
import jp.altarex.android.andpadchat.binding.ImagePagerBindingImpl;
import jp.altarex.android.andpadchat.binding.ItemAvatarBinding;
import jp.altarex.android.andpadchat.binding.LinearLayoutBinding;
import jp.altarex.android.andpadchat.binding.ActivitySsoBindingImpl;
import jp.altarex.android.andpadchat.binding.LoginFormBinding;
import jp.altarex.android.andpadchat.binding.MainActivityBindingImpl;
import jp.altarex.android.andpadchat.binding.MemberSelectBinding2;
import jp.altarex.android.andpadchat.binding.MenuItemBinding;
import jp.altarex.android.andpadchat.binding.MessageItemBinding;
import jp.altarex.android.andpadchat.binding.MessageListBinding;
import jp.altarex.android.andpadchat.binding.MfaActivityBindingImpl;
import jp.altarex.android.andpadchat.binding.MultiSelectBinding;
import jp.altarex.android.andpadchat.binding.PagedListBinding;
import jp.altarex.android.andpadchat.binding.PhotoDetailBindingImpl;
import jp.altarex.android.andpadchat.binding.PhotoItemBinding2;
import jp.altarex.android.andpadchat.binding.PhotoSelectBinding;
import jp.altarex.android.andpadchat.binding.PreviewReportPhotoBinding;
import jp.altarex.android.andpadchat.binding.RadioItemBinding;
import jp.altarex.android.andpadchat.binding.RecyclerContainerBinding;
import jp.altarex.android.andpadchat.binding.RecyclerContentBinding;
import jp.altarex.android.andpadchat.binding.RecyclerVisibilityBinding;
import jp.altarex.android.andpadchat.binding.RefreshListBinding;
import jp.altarex.android.andpadchat.binding.RefreshableListBinding;
import jp.altarex.android.andpadchat.binding.ReportFormBinding;
import jp.altarex.android.andpadchat.binding.ReportFormBinding2;
import jp.altarex.android.andpadchat.binding.ReportFormBinding3;
import jp.altarex.android.andpadchat.binding.ReportFormBinding4;
import jp.altarex.android.andpadchat.binding.ReportFormBindingImpl;
import jp.altarex.android.andpadchat.binding.ReportFormBindingImpl2;
import jp.altarex.android.andpadchat.binding.ReportItemBinding;
import jp.altarex.android.andpadchat.binding.ResetPasswordBindingImpl;
import jp.altarex.android.andpadchat.binding.SectionItemBinding;
import jp.altarex.android.andpadchat.binding.SelectPhotoBinding;
import jp.altarex.android.andpadchat.binding.SelectedImageItemBinding;
import jp.altarex.android.andpadchat.binding.SettingsBinding;
import jp.altarex.android.andpadchat.binding.SingleSelectBinding;
import jp.altarex.android.andpadchat.binding.SquareImageBinding2;
import jp.altarex.android.andpadchat.binding.SwipeRefreshBinding;
import jp.altarex.android.andpadchat.binding.TextInputBindingImpl;
import jp.altarex.android.andpadchat.binding.TitleDescriptionBinding;
import jp.altarex.android.andpadchat.binding.TitleRecyclerBinding;
import jp.altarex.android.andpadchat.binding.ToolbarAppBarBindingImpl;
import jp.altarex.android.andpadchat.binding.ToolbarBindingImpl;
import jp.altarex.android.andpadchat.binding.ToolbarConstraintBinding;
import jp.altarex.android.andpadchat.binding.ToolbarContainerBinding3;
import jp.altarex.android.andpadchat.binding.ToolbarContainerBindingImpl;
import jp.altarex.android.andpadchat.binding.ToolbarContentBinding;
import jp.altarex.android.andpadchat.binding.ToolbarContentBinding2;
import jp.altarex.android.andpadchat.binding.ToolbarContentBinding3;
import jp.altarex.android.andpadchat.binding.ToolbarContentBinding5;
import jp.altarex.android.andpadchat.binding.ToolbarContentBinding6;
import jp.altarex.android.andpadchat.binding.ToolbarContentBindingImpl;
import jp.altarex.android.andpadchat.binding.ToolbarContentBindingImpl2;
import jp.altarex.android.andpadchat.binding.ToolbarLayoutBinding;
import jp.altarex.android.andpadchat.binding.UnreadLineBinding;
import jp.altarex.android.andpadchat.binding.UserInfoBindingImpl;
import jp.altarex.android.andpadchat.binding.UserItemBinding;
import jp.altarex.android.andpadchat.binding.UserItemBinding2;
import jp.altarex.android.andpadchat.binding.UserListBindingImpl;

/**
 * The static tables and both switch methods hold one entry per layout and must be kept in step.
 * Adding a layout needs a new constant, a put in each static block, and a case in the switch
 * chosen by (id - 1) / 50. If one table holds a layout that another lacks, getDataBinder returns
 * null or getLayoutId returns 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a resource id it does
   * not hold. A layout given id 0 could not be told apart from an unknown one and would fail the >
   * 0 test in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYADDREPORT = 1;

  /**
   * Ids run consecutively in alphabetical order of layout file name. The order matters only
   * through the (id - 1) / 50 grouping, which decides which switch method must hold each case.
   */
  private static final int LAYOUT_ACTIVITYCHATACCEPTMEMBERS = 2;

  private static final int LAYOUT_ACTIVITYCHATDETAIL = 3;

  private static final int LAYOUT_ACTIVITYCHATDOCUMENTS = 4;

  private static final int LAYOUT_ACTIVITYCHATMEMBERS = 5;

  private static final int LAYOUT_ACTIVITYCHATMESSAGESEARCH = 6;

  private static final int LAYOUT_ACTIVITYCHATMESSAGESEARCHDETAIL = 7;

  private static final int LAYOUT_ACTIVITYCHATPHOTOS = 8;

  private static final int LAYOUT_ACTIVITYCHATSEARCH = 9;

  private static final int LAYOUT_ACTIVITYCHATSEARCHCOMPANY = 10;

  private static final int LAYOUT_ACTIVITYCHATSEARCHPROJECT = 11;

  private static final int LAYOUT_ACTIVITYCHATSEARCHRESULT = 12;

  private static final int LAYOUT_ACTIVITYCHATSEARCHWORKFLOW = 13;

  private static final int LAYOUT_ACTIVITYCOMPANYSELECT = 14;

  private static final int LAYOUT_ACTIVITYCONFIRMLIST = 15;

  private static final int LAYOUT_ACTIVITYDOCUMENTDETAIL = 16;

  private static final int LAYOUT_ACTIVITYDOCUMENTVIEWER = 17;

  private static final int LAYOUT_ACTIVITYLOGIN = 18;

  private static final int LAYOUT_ACTIVITYMAIN = 19;

  private static final int LAYOUT_ACTIVITYMAINTENANCE = 20;

  private static final int LAYOUT_ACTIVITYMEMBERDETAIL = 21;

  private static final int LAYOUT_ACTIVITYMEMBERSELECT = 22;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL = 23;

  private static final int LAYOUT_ACTIVITYMFA = 24;

  private static final int LAYOUT_ACTIVITYPASSCODELOCK = 25;

  private static final int LAYOUT_ACTIVITYPASSWORDRESET = 26;

  private static final int LAYOUT_ACTIVITYPHOTODETAIL = 27;

  private static final int LAYOUT_ACTIVITYPHOTOSELECT = 28;

  private static final int LAYOUT_ACTIVITYPREVIEWREPORT = 29;

  private static final int LAYOUT_ACTIVITYSELECTPHOTOFOLDER = 30;

  private static final int LAYOUT_ACTIVITYSSO = 31;

  /**
   * activity_user_list closes the 32 activity_ layouts, ids 1 to 32, all of which are handled by
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYUSERLIST = 32;

  /**
   * From here the prefixes change to chat_, dialog_, document_ and fragment_. The prefix plays no
   * part in lookup; only the internal id and the full tag string do.
   */
  private static final int LAYOUT_CHATCOMPANYSELECTITEM = 33;

  private static final int LAYOUT_DIALOGEDITTEXT = 34;

  private static final int LAYOUT_DIALOGMULTISELECT = 35;

  private static final int LAYOUT_DIALOGREFINE = 36;

  private static final int LAYOUT_DIALOGSINGLESELECT = 37;

  private static final int LAYOUT_DOCUMENTLISTITEM = 38;

  /**
   * Ids 39 to 63 are the fragment_ layouts. They straddle the group boundary: 39 to 50 go to the
   * first switch method and 51 to 63 to the second.
   */
  private static final int LAYOUT_FRAGMENTADDREPORT = 39;

  private static final int LAYOUT_FRAGMENTCHAT = 40;

  private static final int LAYOUT_FRAGMENTCHATACCEPTMAINUSERLIST = 41;

  private static final int LAYOUT_FRAGMENTCHATACCEPTUSERLIST = 42;

  private static final int LAYOUT_FRAGMENTCHATLIST = 43;

  private static final int LAYOUT_FRAGMENTCHATMESSAGE = 44;

  private static final int LAYOUT_FRAGMENTCHATMESSAGESEARCH = 45;

  private static final int LAYOUT_FRAGMENTCHATMESSAGESEARCHDETAIL = 46;

  private static final int LAYOUT_FRAGMENTCHATSEARCH = 47;

  private static final int LAYOUT_FRAGMENTCHATSEARCHCOMPANY = 48;

  private static final int LAYOUT_FRAGMENTCHATSEARCHPROJECT = 49;

  /**
   * Id 50 is the last in the first group, because (50 - 1) / 50 = 0, so its case lives in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTCHATSEARCHRESULT = 50;

  /**
   * Id 51 opens the second group, because (51 - 1) / 50 = 1. This layout and every later one must
   * have their case in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTCHATSEARCHWORKFLOW = 51;

  private static final int LAYOUT_FRAGMENTCHATSETTING = 52;

  private static final int LAYOUT_FRAGMENTCHATTAB = 53;

  private static final int LAYOUT_FRAGMENTCONFIRMLIST = 54;

  private static final int LAYOUT_FRAGMENTDOCUMENTLIST = 55;

  private static final int LAYOUT_FRAGMENTIMAGEPAGER = 56;

  private static final int LAYOUT_FRAGMENTORDERPHOTOSLIST = 57;

  private static final int LAYOUT_FRAGMENTPASSWORDRESET = 58;

  private static final int LAYOUT_FRAGMENTPHOTOSELECT = 59;

  private static final int LAYOUT_FRAGMENTPREVIEWREPORT = 60;

  private static final int LAYOUT_FRAGMENTRESETCOMPLETEPASSWORD = 61;

  private static final int LAYOUT_FRAGMENTSELECTPHOTOFOLDER = 62;

  private static final int LAYOUT_FRAGMENTSETTING = 63;

  /**
   * Ids 64 to 71 are the item_ layouts. Like every id above 50, they are dispatched to the second
   * switch method.
   */
  private static final int LAYOUT_ITEMPREVIEWREPORTPHOTO = 64;

  private static final int LAYOUT_ITEMREFINEDIALOG = 65;

  private static final int LAYOUT_ITEMREPORTDATE = 66;

  private static final int LAYOUT_ITEMREPORTMULTILINE = 67;

  private static final int LAYOUT_ITEMREPORTPHOTO = 68;

  private static final int LAYOUT_ITEMREPORTSPINNER = 69;

  private static final int LAYOUT_ITEMREPORTTEXT = 70;

  private static final int LAYOUT_ITEMSELECTFOLDERDIALOG = 71;

  /**
   * Ids 72 to 93 are the list-row and view_ cell layouts, all in the second group.
   */
  private static final int LAYOUT_MEMBERLISTITEM = 72;

  private static final int LAYOUT_PHOTOLISTITEM = 73;

  private static final int LAYOUT_VIEWCHATCELL = 74;

  private static final int LAYOUT_VIEWCONFIRMCELL = 75;

  private static final int LAYOUT_VIEWMEMBERSELECTCELL = 76;

  private static final int LAYOUT_VIEWMESSAGEDOCUMENT = 77;

  private static final int LAYOUT_VIEWMESSAGEINCOMINGCELL = 78;

  private static final int LAYOUT_VIEWMESSAGENEWCELL = 79;

  private static final int LAYOUT_VIEWMESSAGEOUTGOINGCELL = 80;

  private static final int LAYOUT_VIEWMESSAGEPHOTOCELL = 81;

  private static final int LAYOUT_VIEWMESSAGESYSTEMCELL = 82;

  private static final int LAYOUT_VIEWMESSAGEUSERCELL = 83;

  private static final int LAYOUT_VIEWNOTIFYUSERCELL = 84;

  private static final int LAYOUT_VIEWPHOTOCELL = 85;

  private static final int LAYOUT_VIEWPHOTOFILECELL = 86;

  private static final int LAYOUT_VIEWPHOTOFOLDERCELL = 87;

  private static final int LAYOUT_VIEWSEARCHCHATCELL = 88;

  private static final int LAYOUT_VIEWSEARCHCHATCOMPANYCELL = 89;

  private static final int LAYOUT_VIEWSEARCHCHATPROJECTCELL = 90;

  private static final int LAYOUT_VIEWSEARCHCHATWORKFLOWCELL = 91;

  private static final int LAYOUT_VIEWSEARCHRESULTCELL = 92;

  /**
   * 93 is the highest id and equals the layout count, which matches the capacities given to the
   * SparseIntArray and the HashMap. (93 - 1) / 50 = 1, so two groups still suffice. Ids from 101
   * on would give group 2, which getDataBinder has no case for.
   */
  private static final int LAYOUT_VIEWUSERLISTITEMCELL = 93;

  /**
   * Keyed by R.layout resource id and valued by the internal ids above, sized 93 for the 93 puts
   * in the static block. Resource ids are large, scattered ints, and a sparse array keeps the
   * lookup compact where an array indexed by resource id would not.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(93);

  static {
    // Filled once during class initialisation, before any getDataBinder call can read the table,
    // so lookups never see a partial table. A duplicate resource id key would replace the earlier
    // internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_report, LAYOUT_ACTIVITYADDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_accept_members, LAYOUT_ACTIVITYCHATACCEPTMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_detail, LAYOUT_ACTIVITYCHATDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_documents, LAYOUT_ACTIVITYCHATDOCUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_members, LAYOUT_ACTIVITYCHATMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_message_search, LAYOUT_ACTIVITYCHATMESSAGESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_message_search_detail, LAYOUT_ACTIVITYCHATMESSAGESEARCHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_photos, LAYOUT_ACTIVITYCHATPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_search, LAYOUT_ACTIVITYCHATSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_search_company, LAYOUT_ACTIVITYCHATSEARCHCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_search_project, LAYOUT_ACTIVITYCHATSEARCHPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_search_result, LAYOUT_ACTIVITYCHATSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_search_work_flow, LAYOUT_ACTIVITYCHATSEARCHWORKFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_company_select, LAYOUT_ACTIVITYCOMPANYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_list, LAYOUT_ACTIVITYCONFIRMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_detail, LAYOUT_ACTIVITYDOCUMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_document_viewer, LAYOUT_ACTIVITYDOCUMENTVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance, LAYOUT_ACTIVITYMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_detail, LAYOUT_ACTIVITYMEMBERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_select, LAYOUT_ACTIVITYMEMBERSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail, LAYOUT_ACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mfa, LAYOUT_ACTIVITYMFA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passcode_lock, LAYOUT_ACTIVITYPASSCODELOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_reset, LAYOUT_ACTIVITYPASSWORDRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_detail, LAYOUT_ACTIVITYPHOTODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_select, LAYOUT_ACTIVITYPHOTOSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_report, LAYOUT_ACTIVITYPREVIEWREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_photo_folder, LAYOUT_ACTIVITYSELECTPHOTOFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sso, LAYOUT_ACTIVITYSSO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_list, LAYOUT_ACTIVITYUSERLIST);
    // Each put pairs a layout with the constant of the same spelled-out name. If a pairing were
    // crossed, the view would reach another layout's case, where the tag check throws rather than
    // building the wrong binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_company_select_item, LAYOUT_CHATCOMPANYSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_text, LAYOUT_DIALOGEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_select, LAYOUT_DIALOGMULTISELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_refine, LAYOUT_DIALOGREFINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_single_select, LAYOUT_DIALOGSINGLESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_list_item, LAYOUT_DOCUMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_report, LAYOUT_FRAGMENTADDREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat, LAYOUT_FRAGMENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_accept_main_userlist, LAYOUT_FRAGMENTCHATACCEPTMAINUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_accept_userlist, LAYOUT_FRAGMENTCHATACCEPTUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_list, LAYOUT_FRAGMENTCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_message, LAYOUT_FRAGMENTCHATMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_message_search, LAYOUT_FRAGMENTCHATMESSAGESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_message_search_detail, LAYOUT_FRAGMENTCHATMESSAGESEARCHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_search, LAYOUT_FRAGMENTCHATSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_search_company, LAYOUT_FRAGMENTCHATSEARCHCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_search_project, LAYOUT_FRAGMENTCHATSEARCHPROJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_search_result, LAYOUT_FRAGMENTCHATSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_search_work_flow, LAYOUT_FRAGMENTCHATSEARCHWORKFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_setting, LAYOUT_FRAGMENTCHATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_tab, LAYOUT_FRAGMENTCHATTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_confirm_list, LAYOUT_FRAGMENTCONFIRMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_document_list, LAYOUT_FRAGMENTDOCUMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_pager, LAYOUT_FRAGMENTIMAGEPAGER);
    // This key must be the same R.layout field that sKeys pairs with
    // "layout/fragment_orderphotos_list_0". The two tables are filled independently and nothing
    // checks them against each other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_orderphotos_list, LAYOUT_FRAGMENTORDERPHOTOSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reset, LAYOUT_FRAGMENTPASSWORDRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_select, LAYOUT_FRAGMENTPHOTOSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_report, LAYOUT_FRAGMENTPREVIEWREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reset_complete_password, LAYOUT_FRAGMENTRESETCOMPLETEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_photo_folder, LAYOUT_FRAGMENTSELECTPHOTOFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preview_report_photo, LAYOUT_ITEMPREVIEWREPORTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refine_dialog, LAYOUT_ITEMREFINEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_date, LAYOUT_ITEMREPORTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_multi_line, LAYOUT_ITEMREPORTMULTILINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_photo, LAYOUT_ITEMREPORTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_spinner, LAYOUT_ITEMREPORTSPINNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_text, LAYOUT_ITEMREPORTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_folder_dialog, LAYOUT_ITEMSELECTFOLDERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_list_item, LAYOUT_MEMBERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_list_item, LAYOUT_PHOTOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_chat_cell, LAYOUT_VIEWCHATCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_confirm_cell, LAYOUT_VIEWCONFIRMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_member_select_cell, LAYOUT_VIEWMEMBERSELECTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_document, LAYOUT_VIEWMESSAGEDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_incoming_cell, LAYOUT_VIEWMESSAGEINCOMINGCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_new_cell, LAYOUT_VIEWMESSAGENEWCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_outgoing_cell, LAYOUT_VIEWMESSAGEOUTGOINGCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_photo_cell, LAYOUT_VIEWMESSAGEPHOTOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_system_cell, LAYOUT_VIEWMESSAGESYSTEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_user_cell, LAYOUT_VIEWMESSAGEUSERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_notify_user_cell, LAYOUT_VIEWNOTIFYUSERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_photo_cell, LAYOUT_VIEWPHOTOCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_photo_file_cell, LAYOUT_VIEWPHOTOFILECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_photo_folder_cell, LAYOUT_VIEWPHOTOFOLDERCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_chat_cell, LAYOUT_VIEWSEARCHCHATCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_chat_company_cell, LAYOUT_VIEWSEARCHCHATCOMPANYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_chat_project_cell, LAYOUT_VIEWSEARCHCHATPROJECTCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_chat_work_flow_cell, LAYOUT_VIEWSEARCHCHATWORKFLOWCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_result_cell, LAYOUT_VIEWSEARCHRESULTCELL);
    // This is the 93rd put. An internal id with no put here can never be reached from
    // getDataBinder, even if its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_user_list_item_cell, LAYOUT_VIEWUSERLISTITEMCELL);
  }

  /**
   * Handles internal ids 1 to 50. Each case accepts the view only if its tag equals the layout's
   * own string ("layout/" plus the file name plus "_0"), then constructs that layout's binding
   * over the view. Any other tag throws IllegalArgumentException naming the layout and echoing the
   * tag. getDataBinder has already rejected a null tag before calling.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId comes from INTERNAL_LAYOUT_ID_LOOKUP, never straight from R.layout, so the cases
    // switch on the small constants rather than on resource ids.
    switch(internalId) {
      // Worked example: inflating activity_add_report supplies its resource id, and the lookup
      // maps it to 1. (1 - 1) / 50 = 0 routes it here, and a root tag of
      // "layout/activity_add_report_0" yields a ToolbarBindingImpl.
      case  LAYOUT_ACTIVITYADDREPORT: {
        // The literal sits on the left of equals, so a tag of any type is compared without a cast.
        // A non-String tag, or a String with any other text, case or suffix, fails and falls
        // through to the throw.
        if ("layout/activity_add_report_0".equals(tag)) {
          return new ToolbarBindingImpl(component, view);
        }
        // Reached only when the resource id is known but the root view's tag is not this layout's
        // string, meaning the id and the inflated view disagree. The message echoes the received
        // tag to help trace which view was passed.
        throw new IllegalArgumentException("The tag for activity_add_report is invalid. Received: " + tag);
      }
      // activity_chat_accept_members (2) gets ContentToolbarBinding, activity_maintenance (20)
      // gets AppBarToolbarBinding and activity_document_viewer (17) gets ToolbarAppBarBindingImpl.
      // These similar names belong to three separate layouts and classes.
      case  LAYOUT_ACTIVITYCHATACCEPTMEMBERS: {
        if ("layout/activity_chat_accept_members_0".equals(tag)) {
          return new ContentToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_accept_members is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATDETAIL: {
        if ("layout/activity_chat_detail_0".equals(tag)) {
          return new ChatDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_detail is invalid. Received: " + tag);
      }
      // activity_chat_documents (4) uses ToolbarContainerBindingImpl and activity_chat_photos (8)
      // uses ToolbarContainerBinding3. A change to either class touches only its own layout's
      // case.
      case  LAYOUT_ACTIVITYCHATDOCUMENTS: {
        if ("layout/activity_chat_documents_0".equals(tag)) {
          return new ToolbarContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_documents is invalid. Received: " + tag);
      }
      // activity_chat_members (5) is paired with ChatListBindingImpl2, fragment_chat_list (43)
      // with ChatListBindingImpl and fragment_chat_accept_userlist (42) with ChatListBinding. The
      // numeric suffix does not track the layout.
      case  LAYOUT_ACTIVITYCHATMEMBERS: {
        if ("layout/activity_chat_members_0".equals(tag)) {
          return new ChatListBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_members is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATMESSAGESEARCH: {
        if ("layout/activity_chat_message_search_0".equals(tag)) {
          return new ToolbarContentBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_message_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATMESSAGESEARCHDETAIL: {
        if ("layout/activity_chat_message_search_detail_0".equals(tag)) {
          return new ToolbarContentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_message_search_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATPHOTOS: {
        if ("layout/activity_chat_photos_0".equals(tag)) {
          return new ToolbarContainerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_photos is invalid. Received: " + tag);
      }
      // activity_chat_search (9) takes ToolbarContentBinding3. Classes with close names serve ids
      // 6, 7, 12, 13, 15 and 29, each bound to only its own layout here.
      case  LAYOUT_ACTIVITYCHATSEARCH: {
        if ("layout/activity_chat_search_0".equals(tag)) {
          return new ToolbarContentBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATSEARCHCOMPANY: {
        if ("layout/activity_chat_search_company_0".equals(tag)) {
          return new ToolbarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_search_company is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATSEARCHPROJECT: {
        if ("layout/activity_chat_search_project_0".equals(tag)) {
          return new ContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_search_project is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATSEARCHRESULT: {
        if ("layout/activity_chat_search_result_0".equals(tag)) {
          return new ToolbarContentBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATSEARCHWORKFLOW: {
        if ("layout/activity_chat_search_work_flow_0".equals(tag)) {
          return new ToolbarContentBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_search_work_flow is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPANYSELECT: {
        if ("layout/activity_company_select_0".equals(tag)) {
          return new CompanySelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_company_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIRMLIST: {
        if ("layout/activity_confirm_list_0".equals(tag)) {
          return new ToolbarContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_list is invalid. Received: " + tag);
      }
      // activity_document_detail wraps its view in UserInfoBindingImpl. Within this file the
      // layout-to-class pairing is set by this case and the import alone.
      case  LAYOUT_ACTIVITYDOCUMENTDETAIL: {
        if ("layout/activity_document_detail_0".equals(tag)) {
          return new UserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOCUMENTVIEWER: {
        if ("layout/activity_document_viewer_0".equals(tag)) {
          return new ToolbarAppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_document_viewer is invalid. Received: " + tag);
      }
      // The binding is constructed over the same view whose tag was just checked, so the view
      // passed to getDataBinder must be the one carrying "layout/activity_login_0".
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINTENANCE: {
        if ("layout/activity_maintenance_0".equals(tag)) {
          return new AppBarToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_maintenance is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERDETAIL: {
        if ("layout/activity_member_detail_0".equals(tag)) {
          return new ClientDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERSELECT: {
        if ("layout/activity_member_select_0".equals(tag)) {
          return new MemberSelectBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGEDETAIL: {
        if ("layout/activity_message_detail_0".equals(tag)) {
          return new ActivityMessageDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMFA: {
        if ("layout/activity_mfa_0".equals(tag)) {
          return new MfaActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mfa is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPASSCODELOCK: {
        if ("layout/activity_passcode_lock_0".equals(tag)) {
          return new ContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_passcode_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPASSWORDRESET: {
        if ("layout/activity_password_reset_0".equals(tag)) {
          return new ToolbarConstraintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_password_reset is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTODETAIL: {
        if ("layout/activity_photo_detail_0".equals(tag)) {
          return new PhotoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_detail is invalid. Received: " + tag);
      }
      // activity_photo_select (28) takes PhotoSelectBinding, while fragment_photo_select (59)
      // takes SwipeRefreshBinding in the other switch method. The screen layout and the fragment
      // layout are bound separately.
      case  LAYOUT_ACTIVITYPHOTOSELECT: {
        if ("layout/activity_photo_select_0".equals(tag)) {
          return new PhotoSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEWREPORT: {
        if ("layout/activity_preview_report_0".equals(tag)) {
          return new ToolbarContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTPHOTOFOLDER: {
        if ("layout/activity_select_photo_folder_0".equals(tag)) {
          return new FrameToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_photo_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSSO: {
        if ("layout/activity_sso_0".equals(tag)) {
          return new ActivitySsoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sso is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERLIST: {
        if ("layout/activity_user_list_0".equals(tag)) {
          return new UserListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_list is invalid. Received: " + tag);
      }
      // chat_company_select_item (33) is the first non-activity layout. List rows and dialogs are
      // matched the same way as full screens, by the tag of the view passed in.
      case  LAYOUT_CHATCOMPANYSELECTITEM: {
        if ("layout/chat_company_select_item_0".equals(tag)) {
          return new CheckBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for chat_company_select_item is invalid. Received: " + tag);
      }
      // Ids 34 to 37 are the dialog_ layouts. dialog_refine (36) uses TitleRecyclerBinding here,
      // while item_refine_dialog (65) uses RadioItemBinding in the second switch method.
      case  LAYOUT_DIALOGEDITTEXT: {
        if ("layout/dialog_edit_text_0".equals(tag)) {
          return new TextInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_text is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMULTISELECT: {
        if ("layout/dialog_multi_select_0".equals(tag)) {
          return new MultiSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_multi_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREFINE: {
        if ("layout/dialog_refine_0".equals(tag)) {
          return new TitleRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_refine is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSINGLESELECT: {
        if ("layout/dialog_single_select_0".equals(tag)) {
          return new SingleSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_single_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DOCUMENTLISTITEM: {
        if ("layout/document_list_item_0".equals(tag)) {
          return new ItemAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for document_list_item is invalid. Received: " + tag);
      }
      // fragment_add_report (39) uses ReportFormBinding4 and fragment_preview_report (60) uses
      // ReportFormBinding3. They sit in different switch methods because (39 - 1) / 50 = 0 and (60
      // - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTADDREPORT: {
        if ("layout/fragment_add_report_0".equals(tag)) {
          return new ReportFormBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHAT: {
        if ("layout/fragment_chat_0".equals(tag)) {
          return new ChatRoomBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATACCEPTMAINUSERLIST: {
        if ("layout/fragment_chat_accept_main_userlist_0".equals(tag)) {
          return new ChatAcceptUserlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_accept_main_userlist is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATACCEPTUSERLIST: {
        if ("layout/fragment_chat_accept_userlist_0".equals(tag)) {
          return new ChatListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_accept_userlist is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATLIST: {
        if ("layout/fragment_chat_list_0".equals(tag)) {
          return new ChatListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_list is invalid. Received: " + tag);
      }
      // fragment_chat_message (44) is bound with MessageListBinding, while view_confirm_cell (75)
      // gets MessageItemBinding in the second method. The two share only a name stem.
      case  LAYOUT_FRAGMENTCHATMESSAGE: {
        if ("layout/fragment_chat_message_0".equals(tag)) {
          return new MessageListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATMESSAGESEARCH: {
        if ("layout/fragment_chat_message_search_0".equals(tag)) {
          return new ChatSearchDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_message_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATMESSAGESEARCHDETAIL: {
        if ("layout/fragment_chat_message_search_detail_0".equals(tag)) {
          return new PagedListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_message_search_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATSEARCH: {
        if ("layout/fragment_chat_search_0".equals(tag)) {
          return new RefreshableListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATSEARCHCOMPANY: {
        if ("layout/fragment_chat_search_company_0".equals(tag)) {
          return new RecyclerContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_search_company is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATSEARCHPROJECT: {
        if ("layout/fragment_chat_search_project_0".equals(tag)) {
          return new FolderRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_search_project is invalid. Received: " + tag);
      }
      // Id 50 is the last case of this group. Ids 51 and up never reach this switch because
      // getDataBinder sends them to internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTCHATSEARCHRESULT: {
        if ("layout/fragment_chat_search_result_0".equals(tag)) {
          return new RecyclerVisibilityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_search_result is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId outside 1 to 50, since every id in that range has a case
    // above that either returns or throws. getDataBinder never sends such an id here.
    return null;
  }

  /**
   * Handles internal ids 51 to 93 with the same tag test and exception as
   * internalGetViewDataBinding0. The group number getDataBinder computes must agree with the id
   * range a method covers, or the call finds no case and falls through to null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Id 51 is the first case here, since (51 - 1) / 50 = 1 selects this method. A root tag of
      // "layout/fragment_chat_search_work_flow_0" yields a RecyclerContentBinding, and any other
      // tag throws.
      case  LAYOUT_FRAGMENTCHATSEARCHWORKFLOW: {
        if ("layout/fragment_chat_search_work_flow_0".equals(tag)) {
          return new RecyclerContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_search_work_flow is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATSETTING: {
        if ("layout/fragment_chat_setting_0".equals(tag)) {
          return new ChatSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATTAB: {
        if ("layout/fragment_chat_tab_0".equals(tag)) {
          return new ChatTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIRMLIST: {
        if ("layout/fragment_confirm_list_0".equals(tag)) {
          return new RefreshListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_confirm_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDOCUMENTLIST: {
        if ("layout/fragment_document_list_0".equals(tag)) {
          return new DocumentListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_document_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMAGEPAGER: {
        if ("layout/fragment_image_pager_0".equals(tag)) {
          return new ImagePagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image_pager is invalid. Received: " + tag);
      }
      // fragment_orderphotos_list has no underscore between order and photos. The tag literal must
      // match that spelling exactly, and so must the sKeys key below.
      case  LAYOUT_FRAGMENTORDERPHOTOSLIST: {
        if ("layout/fragment_orderphotos_list_0".equals(tag)) {
          return new AddPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_orderphotos_list is invalid. Received: " + tag);
      }
      // fragment_password_reset (58) uses ResetPasswordBindingImpl, activity_password_reset (26)
      // uses ToolbarConstraintBinding, and fragment_reset_complete_password (61) uses
      // TitleDescriptionBinding. That is three layouts and three classes, split across both switch
      // methods.
      case  LAYOUT_FRAGMENTPASSWORDRESET: {
        if ("layout/fragment_password_reset_0".equals(tag)) {
          return new ResetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password_reset is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOSELECT: {
        if ("layout/fragment_photo_select_0".equals(tag)) {
          return new SwipeRefreshBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_select is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPREVIEWREPORT: {
        if ("layout/fragment_preview_report_0".equals(tag)) {
          return new ReportFormBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_preview_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESETCOMPLETEPASSWORD: {
        if ("layout/fragment_reset_complete_password_0".equals(tag)) {
          return new TitleDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reset_complete_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTPHOTOFOLDER: {
        if ("layout/fragment_select_photo_folder_0".equals(tag)) {
          return new SelectPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_photo_folder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTING: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new SettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPREVIEWREPORTPHOTO: {
        if ("layout/item_preview_report_photo_0".equals(tag)) {
          return new PreviewReportPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_preview_report_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREFINEDIALOG: {
        if ("layout/item_refine_dialog_0".equals(tag)) {
          return new RadioItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refine_dialog is invalid. Received: " + tag);
      }
      // Ids 66 to 70, the item_report_ layouts, map to ReportFormBinding, ReportFormBinding2,
      // ReportItemBinding, ReportFormBindingImpl and ReportFormBindingImpl2 in that order.
      // item_report_photo at 68 is the one that leaves the ReportForm naming.
      case  LAYOUT_ITEMREPORTDATE: {
        if ("layout/item_report_date_0".equals(tag)) {
          return new ReportFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORTMULTILINE: {
        if ("layout/item_report_multi_line_0".equals(tag)) {
          return new ReportFormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report_multi_line is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORTPHOTO: {
        if ("layout/item_report_photo_0".equals(tag)) {
          return new ReportItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORTSPINNER: {
        if ("layout/item_report_spinner_0".equals(tag)) {
          return new ReportFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report_spinner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORTTEXT: {
        if ("layout/item_report_text_0".equals(tag)) {
          return new ReportFormBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTFOLDERDIALOG: {
        if ("layout/item_select_folder_dialog_0".equals(tag)) {
          return new IconTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_folder_dialog is invalid. Received: " + tag);
      }
      // member_list_item (72) takes ChatItemBinding, while view_message_system_cell (82) takes
      // ChatItemBindingImpl. Despite the names, these are separate classes for separate layouts.
      case  LAYOUT_MEMBERLISTITEM: {
        if ("layout/member_list_item_0".equals(tag)) {
          return new ChatItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for member_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOLISTITEM: {
        if ("layout/photo_list_item_0".equals(tag)) {
          return new SelectedImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCHATCELL: {
        if ("layout/view_chat_cell_0".equals(tag)) {
          return new ChatRoomItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_chat_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONFIRMCELL: {
        if ("layout/view_confirm_cell_0".equals(tag)) {
          return new MessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_confirm_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMEMBERSELECTCELL: {
        if ("layout/view_member_select_cell_0".equals(tag)) {
          return new CheckableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_member_select_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGEDOCUMENT: {
        if ("layout/view_message_document_0".equals(tag)) {
          return new MenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_document is invalid. Received: " + tag);
      }
      // view_message_incoming_cell (78) takes ChatMessageBinding2, and view_message_outgoing_cell
      // (80) takes ChatMessageBinding. The two rows share no binding class, so changing one leaves
      // the other untouched.
      case  LAYOUT_VIEWMESSAGEINCOMINGCELL: {
        if ("layout/view_message_incoming_cell_0".equals(tag)) {
          return new ChatMessageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_incoming_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGENEWCELL: {
        if ("layout/view_message_new_cell_0".equals(tag)) {
          return new LinearLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_new_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGEOUTGOINGCELL: {
        if ("layout/view_message_outgoing_cell_0".equals(tag)) {
          return new ChatMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_outgoing_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGEPHOTOCELL: {
        if ("layout/view_message_photo_cell_0".equals(tag)) {
          return new PhotoItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_photo_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGESYSTEMCELL: {
        if ("layout/view_message_system_cell_0".equals(tag)) {
          return new ChatItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_system_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGEUSERCELL: {
        if ("layout/view_message_user_cell_0".equals(tag)) {
          return new AvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_user_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOTIFYUSERCELL: {
        if ("layout/view_notify_user_cell_0".equals(tag)) {
          return new AvatarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_notify_user_cell is invalid. Received: " + tag);
      }
      // view_photo_cell (85), view_photo_file_cell (86) and view_photo_folder_cell (87) each get a
      // different binding. A tag from one cannot be bound as another, because each case compares
      // the full string.
      case  LAYOUT_VIEWPHOTOCELL: {
        if ("layout/view_photo_cell_0".equals(tag)) {
          return new SquareImageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_photo_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPHOTOFILECELL: {
        if ("layout/view_photo_file_cell_0".equals(tag)) {
          return new ImageCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_photo_file_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPHOTOFOLDERCELL: {
        if ("layout/view_photo_folder_cell_0".equals(tag)) {
          return new FolderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_photo_folder_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHCHATCELL: {
        if ("layout/view_search_chat_cell_0".equals(tag)) {
          return new ChatUserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_chat_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHCHATCOMPANYCELL: {
        if ("layout/view_search_chat_company_cell_0".equals(tag)) {
          return new ClickableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_chat_company_cell is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHCHATPROJECTCELL: {
        if ("layout/view_search_chat_project_cell_0".equals(tag)) {
          return new SectionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_chat_project_cell is invalid. Received: " + tag);
      }
      // view_search_chat_work_flow_cell (91) is bound with UnreadLineBinding. As elsewhere, only
      // this case decides that pairing.
      case  LAYOUT_VIEWSEARCHCHATWORKFLOWCELL: {
        if ("layout/view_search_chat_work_flow_cell_0".equals(tag)) {
          return new UnreadLineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_chat_work_flow_cell is invalid. Received: " + tag);
      }
      // view_search_result_cell (92) and view_user_list_item_cell (93) use UserItemBinding and
      // UserItemBinding2. Here the suffix order follows id order, which is not true of every
      // family in this file.
      case  LAYOUT_VIEWSEARCHRESULTCELL: {
        if ("layout/view_search_result_cell_0".equals(tag)) {
          return new UserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_result_cell is invalid. Received: " + tag);
      }
      // Id 93 is the last case. A 94th layout would also need its case in this method, since (94 -
      // 1) / 50 = 1, until ids reach 101.
      case  LAYOUT_VIEWUSERLISTITEMCELL: {
        if ("layout/view_user_list_item_cell_0".equals(tag)) {
          return new UserItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_list_item_cell is invalid. Received: " + tag);
      }
    }
    // Only an id outside 51 to 93 gets here. getDataBinder sends ids 1 to 50 to the other method,
    // so this returns null only if the lookup table holds an id that no case covers.
    return null;
  }

  /**
   * Turns a layout resource id and its root view into a binding. The id is mapped to an internal
   * id, the view must carry a tag, and the internal id picks the switch method that checks the tag
   * and constructs the binding. Returns null for a resource id not held in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the resource id is absent; every present id yields a value from 1 to 93.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of the passed view is read. A null tag throws RuntimeException before any
      // switch, so the switch methods always receive a non-null tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50.
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: internal id 1 gives (1 - 1) / 50 = 0 and id 50 gives 49 / 50 = 0, so
        // both come here. Id 51 gives 50 / 50 = 1 and id 93 gives 92 / 50 = 1, so both go to the
        // next case. Subtracting 1 first keeps id 50 with ids 1 to 49.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Covers ids 51 to 93. An internal id of 101 or more would compute group 2, match neither
        // case, and fall through to the null below.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown resource id, where localizedLayoutId is 0, or for a group number with
    // no case.
    return null;
  }

  /**
   * Overload for a layout given as an array of views. A null or empty array returns null. For a
   * layout this mapper knows, only the first view's tag is checked, and a missing tag throws
   * RuntimeException. Every other path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check comes before views[0] is read, so an empty array returns null instead of
    // throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string such as "layout/activity_main_0" back to R.layout.activity_main through
   * InnerLayoutIdLookup. A null tag, or one not in the map, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here avoids touching InnerLayoutIdLookup, and so avoids triggering its
    // initialisation, for a call that cannot match. A null key would simply miss in the HashMap
    // anyway.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static initialiser. The 93-entry map is
    // therefore built on the first getLayoutId call that gets this far, not when this mapper class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only for a non-null value; unboxing a missing entry's null Integer directly
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The name of a binding variable or property id, read from BR.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Scans the public fields of BR and returns the name of the first field whose int value equals
    // localId. getFields returns fields in no specified order, so if two fields held the same
    // value, which name comes back would not be fixed.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        // getInt(null) reads the field without an instance, as for a static field.
        if (field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An inaccessible field ends the whole search with null rather than moving on to the next
        // field.
        return null;
      }
    }
    // No BR field held localId.
    return null;
  }

  /**
   * Returns a fresh list on every call, with three newly created mappers: the data binding
   * library's base adapters mapper and the mappers of two other packages.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.rakugaki.DataBinderMapperImpl());
    result.add(new jp.altarex.android.library.picker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the tag-string table in its own class, so the HashMap is built on first use by
   * getLayoutId rather than when DataBinderMapperImpl loads. The JVM runs this static block once,
   * and concurrent first callers all see the complete map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 93 rounds up to a 128-bucket table with a resize threshold of 96 under the default
     * 0.75 load factor, so all 93 puts fit without rehashing. Past 96 entries the map grows by
     * itself.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(93);

    static {
      // Each key is the tag string a layout's root view carries ("layout/" plus the file name plus
      // "_0") and must equal the literal tested in the matching switch case. The value is the
      // R.layout id, not the internal id.
      sKeys.put("layout/activity_add_report_0", R.layout.activity_add_report);
      sKeys.put("layout/activity_chat_accept_members_0", R.layout.activity_chat_accept_members);
      sKeys.put("layout/activity_chat_detail_0", R.layout.activity_chat_detail);
      sKeys.put("layout/activity_chat_documents_0", R.layout.activity_chat_documents);
      sKeys.put("layout/activity_chat_members_0", R.layout.activity_chat_members);
      sKeys.put("layout/activity_chat_message_search_0", R.layout.activity_chat_message_search);
      sKeys.put("layout/activity_chat_message_search_detail_0", R.layout.activity_chat_message_search_detail);
      sKeys.put("layout/activity_chat_photos_0", R.layout.activity_chat_photos);
      sKeys.put("layout/activity_chat_search_0", R.layout.activity_chat_search);
      sKeys.put("layout/activity_chat_search_company_0", R.layout.activity_chat_search_company);
      sKeys.put("layout/activity_chat_search_project_0", R.layout.activity_chat_search_project);
      sKeys.put("layout/activity_chat_search_result_0", R.layout.activity_chat_search_result);
      sKeys.put("layout/activity_chat_search_work_flow_0", R.layout.activity_chat_search_work_flow);
      sKeys.put("layout/activity_company_select_0", R.layout.activity_company_select);
      sKeys.put("layout/activity_confirm_list_0", R.layout.activity_confirm_list);
      sKeys.put("layout/activity_document_detail_0", R.layout.activity_document_detail);
      sKeys.put("layout/activity_document_viewer_0", R.layout.activity_document_viewer);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_maintenance_0", R.layout.activity_maintenance);
      sKeys.put("layout/activity_member_detail_0", R.layout.activity_member_detail);
      sKeys.put("layout/activity_member_select_0", R.layout.activity_member_select);
      sKeys.put("layout/activity_message_detail_0", R.layout.activity_message_detail);
      sKeys.put("layout/activity_mfa_0", R.layout.activity_mfa);
      sKeys.put("layout/activity_passcode_lock_0", R.layout.activity_passcode_lock);
      sKeys.put("layout/activity_password_reset_0", R.layout.activity_password_reset);
      sKeys.put("layout/activity_photo_detail_0", R.layout.activity_photo_detail);
      sKeys.put("layout/activity_photo_select_0", R.layout.activity_photo_select);
      sKeys.put("layout/activity_preview_report_0", R.layout.activity_preview_report);
      sKeys.put("layout/activity_select_photo_folder_0", R.layout.activity_select_photo_folder);
      sKeys.put("layout/activity_sso_0", R.layout.activity_sso);
      sKeys.put("layout/activity_user_list_0", R.layout.activity_user_list);
      sKeys.put("layout/chat_company_select_item_0", R.layout.chat_company_select_item);
      sKeys.put("layout/dialog_edit_text_0", R.layout.dialog_edit_text);
      sKeys.put("layout/dialog_multi_select_0", R.layout.dialog_multi_select);
      sKeys.put("layout/dialog_refine_0", R.layout.dialog_refine);
      sKeys.put("layout/dialog_single_select_0", R.layout.dialog_single_select);
      sKeys.put("layout/document_list_item_0", R.layout.document_list_item);
      sKeys.put("layout/fragment_add_report_0", R.layout.fragment_add_report);
      // fragment_chat_0 shares a prefix with the fragment_chat_ keys that follow. Lookup uses
      // whole-string equality, though, so no key can shadow another.
      sKeys.put("layout/fragment_chat_0", R.layout.fragment_chat);
      sKeys.put("layout/fragment_chat_accept_main_userlist_0", R.layout.fragment_chat_accept_main_userlist);
      sKeys.put("layout/fragment_chat_accept_userlist_0", R.layout.fragment_chat_accept_userlist);
      sKeys.put("layout/fragment_chat_list_0", R.layout.fragment_chat_list);
      sKeys.put("layout/fragment_chat_message_0", R.layout.fragment_chat_message);
      sKeys.put("layout/fragment_chat_message_search_0", R.layout.fragment_chat_message_search);
      sKeys.put("layout/fragment_chat_message_search_detail_0", R.layout.fragment_chat_message_search_detail);
      sKeys.put("layout/fragment_chat_search_0", R.layout.fragment_chat_search);
      sKeys.put("layout/fragment_chat_search_company_0", R.layout.fragment_chat_search_company);
      sKeys.put("layout/fragment_chat_search_project_0", R.layout.fragment_chat_search_project);
      sKeys.put("layout/fragment_chat_search_result_0", R.layout.fragment_chat_search_result);
      sKeys.put("layout/fragment_chat_search_work_flow_0", R.layout.fragment_chat_search_work_flow);
      sKeys.put("layout/fragment_chat_setting_0", R.layout.fragment_chat_setting);
      sKeys.put("layout/fragment_chat_tab_0", R.layout.fragment_chat_tab);
      sKeys.put("layout/fragment_confirm_list_0", R.layout.fragment_confirm_list);
      sKeys.put("layout/fragment_document_list_0", R.layout.fragment_document_list);
      sKeys.put("layout/fragment_image_pager_0", R.layout.fragment_image_pager);
      sKeys.put("layout/fragment_orderphotos_list_0", R.layout.fragment_orderphotos_list);
      sKeys.put("layout/fragment_password_reset_0", R.layout.fragment_password_reset);
      sKeys.put("layout/fragment_photo_select_0", R.layout.fragment_photo_select);
      sKeys.put("layout/fragment_preview_report_0", R.layout.fragment_preview_report);
      sKeys.put("layout/fragment_reset_complete_password_0", R.layout.fragment_reset_complete_password);
      sKeys.put("layout/fragment_select_photo_folder_0", R.layout.fragment_select_photo_folder);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/item_preview_report_photo_0", R.layout.item_preview_report_photo);
      sKeys.put("layout/item_refine_dialog_0", R.layout.item_refine_dialog);
      sKeys.put("layout/item_report_date_0", R.layout.item_report_date);
      sKeys.put("layout/item_report_multi_line_0", R.layout.item_report_multi_line);
      sKeys.put("layout/item_report_photo_0", R.layout.item_report_photo);
      sKeys.put("layout/item_report_spinner_0", R.layout.item_report_spinner);
      sKeys.put("layout/item_report_text_0", R.layout.item_report_text);
      sKeys.put("layout/item_select_folder_dialog_0", R.layout.item_select_folder_dialog);
      sKeys.put("layout/member_list_item_0", R.layout.member_list_item);
      sKeys.put("layout/photo_list_item_0", R.layout.photo_list_item);
      sKeys.put("layout/view_chat_cell_0", R.layout.view_chat_cell);
      sKeys.put("layout/view_confirm_cell_0", R.layout.view_confirm_cell);
      sKeys.put("layout/view_member_select_cell_0", R.layout.view_member_select_cell);
      sKeys.put("layout/view_message_document_0", R.layout.view_message_document);
      sKeys.put("layout/view_message_incoming_cell_0", R.layout.view_message_incoming_cell);
      sKeys.put("layout/view_message_new_cell_0", R.layout.view_message_new_cell);
      sKeys.put("layout/view_message_outgoing_cell_0", R.layout.view_message_outgoing_cell);
      sKeys.put("layout/view_message_photo_cell_0", R.layout.view_message_photo_cell);
      sKeys.put("layout/view_message_system_cell_0", R.layout.view_message_system_cell);
      sKeys.put("layout/view_message_user_cell_0", R.layout.view_message_user_cell);
      sKeys.put("layout/view_notify_user_cell_0", R.layout.view_notify_user_cell);
      sKeys.put("layout/view_photo_cell_0", R.layout.view_photo_cell);
      sKeys.put("layout/view_photo_file_cell_0", R.layout.view_photo_file_cell);
      sKeys.put("layout/view_photo_folder_cell_0", R.layout.view_photo_folder_cell);
      sKeys.put("layout/view_search_chat_cell_0", R.layout.view_search_chat_cell);
      sKeys.put("layout/view_search_chat_company_cell_0", R.layout.view_search_chat_company_cell);
      sKeys.put("layout/view_search_chat_project_cell_0", R.layout.view_search_chat_project_cell);
      sKeys.put("layout/view_search_chat_work_flow_cell_0", R.layout.view_search_chat_work_flow_cell);
      sKeys.put("layout/view_search_result_cell_0", R.layout.view_search_result_cell);
      // Last of 93 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP. A key present here
      // but absent there makes getLayoutId return an id that getDataBinder then answers with null.
      sKeys.put("layout/view_user_list_item_cell_0", R.layout.view_user_list_item_cell);
    }
  }
}
