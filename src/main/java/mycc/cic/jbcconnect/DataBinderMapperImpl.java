/*
 * Turns an inflated Android data binding layout into the binding object for it, and maps a
 * layout's root tag back to its resource id. getDataBinder looks up an R.layout id in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a local number from 1 to 48, switches on that number, checks
 * that the root view's tag equals the one string expected for that layout, and then builds the
 * matching *BindingImpl. getLayoutId goes the other way, from tag string to R.layout id, through
 * InnerLayoutIdLookup. convertBrIdToString and collectDependencies supply a one-entry
 * variable-name table and one further mapper from the data binding library. All tables are static,
 * filled once during class initialization, and only read after that.
 */
package mycc.cic.jbcconnect;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mycc.cic.jbcconnect.databinding.ActivityDemoBindingImpl;
import mycc.cic.jbcconnect.databinding.ActivityLoginActviBindingImpl;
import mycc.cic.jbcconnect.databinding.ActivityLoginJbcBindingImpl;
import mycc.cic.jbcconnect.databinding.ActivityLoginNewBindingImpl;
import mycc.cic.jbcconnect.databinding.ActivityMain2BindingImpl;
import mycc.cic.jbcconnect.databinding.ActivityPasswordresetBindingImpl;
import mycc.cic.jbcconnect.databinding.ActivityPlayerNewBindingImpl;
import mycc.cic.jbcconnect.databinding.ActivityResidentBriefBindingImpl;
import mycc.cic.jbcconnect.databinding.ActivitySupportBindingImpl;
import mycc.cic.jbcconnect.databinding.ActivityValidateOtpBindingImpl;
import mycc.cic.jbcconnect.databinding.ActivityYouPlayBindingImpl;
import mycc.cic.jbcconnect.databinding.AdapterCommentsBindingImpl;
import mycc.cic.jbcconnect.databinding.AdapterEventBindingImpl;
import mycc.cic.jbcconnect.databinding.AdapterHelpBindingImpl;
import mycc.cic.jbcconnect.databinding.AdapterHomeTilesBindingImpl;
import mycc.cic.jbcconnect.databinding.AdapterJoblistBindingImpl;
import mycc.cic.jbcconnect.databinding.AdapterMyjobsBindingImpl;
import mycc.cic.jbcconnect.databinding.AdapterStaffFamilyBindingImpl;
import mycc.cic.jbcconnect.databinding.CustomUploadBindingImpl;
import mycc.cic.jbcconnect.databinding.DialogDataBindingImpl;
import mycc.cic.jbcconnect.databinding.FragementVideoSessionBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentAddInterestsBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentAddressBookBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentAlertsBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentClientListBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentFamilyCallBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentFormBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentGalleryBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentHealthMainBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentHomeTilesBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentItemListBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentMovieSearchBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentPageBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentPreferencesBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentPrevpostsBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentShareStoryBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentTilesBindingImpl;
import mycc.cic.jbcconnect.databinding.FragmentWellnessBindingImpl;
import mycc.cic.jbcconnect.databinding.ItemFamilyBindingImpl;
import mycc.cic.jbcconnect.databinding.ItemInvoiceTileBindingImpl;
import mycc.cic.jbcconnect.databinding.ItemMessageBindingImpl;
import mycc.cic.jbcconnect.databinding.ItemPostBindingImpl;
import mycc.cic.jbcconnect.databinding.ItemTileBindingImpl;
import mycc.cic.jbcconnect.databinding.LayoutResidentsBindingImpl;
import mycc.cic.jbcconnect.databinding.ListviewBindingImpl;
import mycc.cic.jbcconnect.databinding.PopupOrderInfoBindingImpl;
import mycc.cic.jbcconnect.databinding.PopupProductsBindingImpl;
import mycc.cic.jbcconnect.databinding.PostCommentsBindingImpl;

/**
 * Instances hold no fields of their own and read only the static tables, so any number of
 * instances give the same answers. Adding a layout takes four matching edits: a LAYOUT_ constant,
 * an entry in INTERNAL_LAYOUT_ID_LOOKUP, a switch case with its tag literal, and the same literal
 * in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it does not hold.
   * getDataBinder reads 0 as "not one of these layouts", so no layout may be given 0.
   */
  private static final int LAYOUT_ACTIVITYDEMO = 1;

  private static final int LAYOUT_ACTIVITYLOGINACTVI = 2;

  private static final int LAYOUT_ACTIVITYLOGINJBC = 3;

  private static final int LAYOUT_ACTIVITYLOGINNEW = 4;

  private static final int LAYOUT_ACTIVITYMAIN2 = 5;

  private static final int LAYOUT_ACTIVITYPASSWORDRESET = 6;

  private static final int LAYOUT_ACTIVITYPLAYERNEW = 7;

  private static final int LAYOUT_ACTIVITYRESIDENTBRIEF = 8;

  private static final int LAYOUT_ACTIVITYSUPPORT = 9;

  private static final int LAYOUT_ACTIVITYVALIDATEOTP = 10;

  private static final int LAYOUT_ACTIVITYYOUPLAY = 11;

  private static final int LAYOUT_ADAPTERCOMMENTS = 12;

  private static final int LAYOUT_ADAPTEREVENT = 13;

  private static final int LAYOUT_ADAPTERHELP = 14;

  private static final int LAYOUT_ADAPTERHOMETILES = 15;

  private static final int LAYOUT_ADAPTERJOBLIST = 16;

  private static final int LAYOUT_ADAPTERMYJOBS = 17;

  private static final int LAYOUT_ADAPTERSTAFFFAMILY = 18;

  private static final int LAYOUT_CUSTOMUPLOAD = 19;

  private static final int LAYOUT_DIALOGDATA = 20;

  private static final int LAYOUT_FRAGEMENTVIDEOSESSION = 21;

  private static final int LAYOUT_FRAGMENTADDINTERESTS = 22;

  private static final int LAYOUT_FRAGMENTADDRESSBOOK = 23;

  private static final int LAYOUT_FRAGMENTALERTS = 24;

  private static final int LAYOUT_FRAGMENTCLIENTLIST = 25;

  private static final int LAYOUT_FRAGMENTFAMILYCALL = 26;

  private static final int LAYOUT_FRAGMENTFORM = 27;

  private static final int LAYOUT_FRAGMENTGALLERY = 28;

  private static final int LAYOUT_FRAGMENTHEALTHMAIN = 29;

  private static final int LAYOUT_FRAGMENTHOMETILES = 30;

  private static final int LAYOUT_FRAGMENTITEMLIST = 31;

  private static final int LAYOUT_FRAGMENTMOVIESEARCH = 32;

  private static final int LAYOUT_FRAGMENTPAGE = 33;

  private static final int LAYOUT_FRAGMENTPREFERENCES = 34;

  private static final int LAYOUT_FRAGMENTPREVPOSTS = 35;

  private static final int LAYOUT_FRAGMENTSHARESTORY = 36;

  private static final int LAYOUT_FRAGMENTTILES = 37;

  private static final int LAYOUT_FRAGMENTWELLNESS = 38;

  private static final int LAYOUT_ITEMFAMILY = 39;

  private static final int LAYOUT_ITEMINVOICETILE = 40;

  private static final int LAYOUT_ITEMMESSAGE = 41;

  private static final int LAYOUT_ITEMPOST = 42;

  private static final int LAYOUT_ITEMTILE = 43;

  private static final int LAYOUT_LAYOUTRESIDENTS = 44;

  private static final int LAYOUT_LISTVIEW = 45;

  private static final int LAYOUT_POPUPORDERINFO = 46;

  private static final int LAYOUT_POPUPPRODUCTS = 47;

  /**
   * This is the highest local number. The capacity of INTERNAL_LAYOUT_ID_LOOKUP and of the tag map
   * below is 48 to match this count of layouts.
   */
  private static final int LAYOUT_POSTCOMMENTS = 48;

  /**
   * Keys are R.layout resource ids, which are not a dense range. Values are the dense local
   * numbers 1 to 48, and the switch in getDataBinder branches on those.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Each put links one resource id to one local constant. For example, R.layout.activity_demo
    // maps to 1, which selects case LAYOUT_ACTIVITYDEMO, which checks for "layout/activity_demo_0"
    // and builds ActivityDemoBindingImpl. A resource id that is put twice keeps only its last
    // value, so each layout appears once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_demo, LAYOUT_ACTIVITYDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_actvi, LAYOUT_ACTIVITYLOGINACTVI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_jbc, LAYOUT_ACTIVITYLOGINJBC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_new, LAYOUT_ACTIVITYLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main2, LAYOUT_ACTIVITYMAIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passwordreset, LAYOUT_ACTIVITYPASSWORDRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player_new, LAYOUT_ACTIVITYPLAYERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_resident_brief, LAYOUT_ACTIVITYRESIDENTBRIEF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support, LAYOUT_ACTIVITYSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_validate_otp, LAYOUT_ACTIVITYVALIDATEOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_you_play, LAYOUT_ACTIVITYYOUPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_comments, LAYOUT_ADAPTERCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_event, LAYOUT_ADAPTEREVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_help, LAYOUT_ADAPTERHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_home_tiles, LAYOUT_ADAPTERHOMETILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_joblist, LAYOUT_ADAPTERJOBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_myjobs, LAYOUT_ADAPTERMYJOBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_staff_family, LAYOUT_ADAPTERSTAFFFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_upload, LAYOUT_CUSTOMUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_data, LAYOUT_DIALOGDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragement_video_session, LAYOUT_FRAGEMENTVIDEOSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_interests, LAYOUT_FRAGMENTADDINTERESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address_book, LAYOUT_FRAGMENTADDRESSBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alerts, LAYOUT_FRAGMENTALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_client_list, LAYOUT_FRAGMENTCLIENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_family_call, LAYOUT_FRAGMENTFAMILYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_form, LAYOUT_FRAGMENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_health_main, LAYOUT_FRAGMENTHEALTHMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_tiles, LAYOUT_FRAGMENTHOMETILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_list, LAYOUT_FRAGMENTITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_movie_search, LAYOUT_FRAGMENTMOVIESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_page, LAYOUT_FRAGMENTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preferences, LAYOUT_FRAGMENTPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prevposts, LAYOUT_FRAGMENTPREVPOSTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_story, LAYOUT_FRAGMENTSHARESTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tiles, LAYOUT_FRAGMENTTILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wellness, LAYOUT_FRAGMENTWELLNESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_family, LAYOUT_ITEMFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invoice_tile, LAYOUT_ITEMINVOICETILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post, LAYOUT_ITEMPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tile, LAYOUT_ITEMTILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_residents, LAYOUT_LAYOUTRESIDENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview, LAYOUT_LISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_order_info, LAYOUT_POPUPORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_products, LAYOUT_POPUPPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_comments, LAYOUT_POSTCOMMENTS);
  }

  /**
   * Single-root path. It returns a new binding when the layout belongs to this table and the root
   * tag matches. It returns null when the layout id is not in the table. It throws when the tag is
   * missing or differs from the expected string. Each call builds a fresh binding object, and
   * nothing is cached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is absent from the table gives 0. That skips every check below and ends in the
    // null at the end, which tells the caller that this mapper has no binding for that layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here. So views from layouts this
      // mapper does not handle are never inspected and cannot raise the tag exceptions. A null
      // view would throw NullPointerException at this call.
      final Object tag = view.getTag();
      // A root view of a known layout with no tag fails loudly here instead of returning null. So
      // a layout listed here never silently comes back without its binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare one literal with the tag, then either construct the
      // matching binding or throw with the layout name and the tag that was received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEMO: {
          // The literal is the receiver of equals, and tag is an Object. So a tag of another type,
          // such as an Integer, just compares false and leads to the IllegalArgumentException
          // below instead of a ClassCastException.
          if ("layout/activity_demo_0".equals(tag)) {
            return new ActivityDemoBindingImpl(component, view);
          }
          // Example: if the id is R.layout.activity_demo but the root tag is "layout/item_post_0",
          // no binding is built and this message names activity_demo and echoes
          // "layout/item_post_0".
          throw new IllegalArgumentException("The tag for activity_demo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINACTVI: {
          if ("layout/activity_login_actvi_0".equals(tag)) {
            return new ActivityLoginActviBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_actvi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINJBC: {
          if ("layout/activity_login_jbc_0".equals(tag)) {
            return new ActivityLoginJbcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_jbc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINNEW: {
          if ("layout/activity_login_new_0".equals(tag)) {
            return new ActivityLoginNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
        }
        // The digit in activity_main2 is part of the resource name, the tag literal and the class
        // name alike. All three must keep it for the lookup and the comparison to line up.
        case  LAYOUT_ACTIVITYMAIN2: {
          if ("layout/activity_main2_0".equals(tag)) {
            return new ActivityMain2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORDRESET: {
          if ("layout/activity_passwordreset_0".equals(tag)) {
            return new ActivityPasswordresetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_passwordreset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERNEW: {
          if ("layout/activity_player_new_0".equals(tag)) {
            return new ActivityPlayerNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESIDENTBRIEF: {
          if ("layout/activity_resident_brief_0".equals(tag)) {
            return new ActivityResidentBriefBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_resident_brief is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPORT: {
          if ("layout/activity_support_0".equals(tag)) {
            return new ActivitySupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_support is invalid. Received: " + tag);
        }
        // Like every case, this compares against the single literal for this layout. A view whose
        // tag names a different layout throws, even if that other layout is also listed in this
        // mapper.
        case  LAYOUT_ACTIVITYVALIDATEOTP: {
          if ("layout/activity_validate_otp_0".equals(tag)) {
            return new ActivityValidateOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_validate_otp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOUPLAY: {
          if ("layout/activity_you_play_0".equals(tag)) {
            return new ActivityYouPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_you_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCOMMENTS: {
          if ("layout/adapter_comments_0".equals(tag)) {
            return new AdapterCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTEREVENT: {
          if ("layout/adapter_event_0".equals(tag)) {
            return new AdapterEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHELP: {
          if ("layout/adapter_help_0".equals(tag)) {
            return new AdapterHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHOMETILES: {
          if ("layout/adapter_home_tiles_0".equals(tag)) {
            return new AdapterHomeTilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_home_tiles is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERJOBLIST: {
          if ("layout/adapter_joblist_0".equals(tag)) {
            return new AdapterJoblistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_joblist is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMYJOBS: {
          if ("layout/adapter_myjobs_0".equals(tag)) {
            return new AdapterMyjobsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_myjobs is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSTAFFFAMILY: {
          if ("layout/adapter_staff_family_0".equals(tag)) {
            return new AdapterStaffFamilyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_staff_family is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMUPLOAD: {
          if ("layout/custom_upload_0".equals(tag)) {
            return new CustomUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATA: {
          if ("layout/dialog_data_0".equals(tag)) {
            return new DialogDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_data is invalid. Received: " + tag);
        }
        // The spelling "fragement" is shared by the constant, the resource id, the tag literal and
        // the class name. Changing it in only one place would make the lookup or the tag
        // comparison miss.
        case  LAYOUT_FRAGEMENTVIDEOSESSION: {
          if ("layout/fragement_video_session_0".equals(tag)) {
            return new FragementVideoSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragement_video_session is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDINTERESTS: {
          if ("layout/fragment_add_interests_0".equals(tag)) {
            return new FragmentAddInterestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_interests is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESSBOOK: {
          if ("layout/fragment_address_book_0".equals(tag)) {
            return new FragmentAddressBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTS: {
          if ("layout/fragment_alerts_0".equals(tag)) {
            return new FragmentAlertsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLIENTLIST: {
          if ("layout/fragment_client_list_0".equals(tag)) {
            return new FragmentClientListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_client_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAMILYCALL: {
          if ("layout/fragment_family_call_0".equals(tag)) {
            return new FragmentFamilyCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_family_call is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORM: {
          if ("layout/fragment_form_0".equals(tag)) {
            return new FragmentFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEALTHMAIN: {
          if ("layout/fragment_health_main_0".equals(tag)) {
            return new FragmentHealthMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_health_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETILES: {
          if ("layout/fragment_home_tiles_0".equals(tag)) {
            return new FragmentHomeTilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_tiles is invalid. Received: " + tag);
        }
        // The case label, the tag literal and the constructed class must all name the same layout.
        // Pairing a case with another layout's class would build a binding for the wrong view tree
        // without any error here.
        case  LAYOUT_FRAGMENTITEMLIST: {
          if ("layout/fragment_item_list_0".equals(tag)) {
            return new FragmentItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOVIESEARCH: {
          if ("layout/fragment_movie_search_0".equals(tag)) {
            return new FragmentMovieSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_movie_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGE: {
          if ("layout/fragment_page_0".equals(tag)) {
            return new FragmentPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREFERENCES: {
          if ("layout/fragment_preferences_0".equals(tag)) {
            return new FragmentPreferencesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preferences is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREVPOSTS: {
          if ("layout/fragment_prevposts_0".equals(tag)) {
            return new FragmentPrevpostsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_prevposts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARESTORY: {
          if ("layout/fragment_share_story_0".equals(tag)) {
            return new FragmentShareStoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_story is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTILES: {
          if ("layout/fragment_tiles_0".equals(tag)) {
            return new FragmentTilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tiles is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELLNESS: {
          if ("layout/fragment_wellness_0".equals(tag)) {
            return new FragmentWellnessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wellness is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAMILY: {
          if ("layout/item_family_0".equals(tag)) {
            return new ItemFamilyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_family is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVOICETILE: {
          if ("layout/item_invoice_tile_0".equals(tag)) {
            return new ItemInvoiceTileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_tile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            return new ItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOST: {
          if ("layout/item_post_0".equals(tag)) {
            return new ItemPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTILE: {
          if ("layout/item_tile_0".equals(tag)) {
            return new ItemTileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tile is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRESIDENTS: {
          if ("layout/layout_residents_0".equals(tag)) {
            return new LayoutResidentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_residents is invalid. Received: " + tag);
        }
        // The layout named listview follows the same pattern: local number 45, tag
        // "layout/listview_0", class ListviewBindingImpl.
        case  LAYOUT_LISTVIEW: {
          if ("layout/listview_0".equals(tag)) {
            return new ListviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listview is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPORDERINFO: {
          if ("layout/popup_order_info_0".equals(tag)) {
            return new PopupOrderInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_order_info is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPRODUCTS: {
          if ("layout/popup_products_0".equals(tag)) {
            return new PopupProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_products is invalid. Received: " + tag);
        }
        // This is the last case, for local number 48. Together the cases cover every number from 1
        // to 48, and each one either returns or throws.
        case  LAYOUT_POSTCOMMENTS: {
          if ("layout/post_comments_0".equals(tag)) {
            return new PostCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_comments is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every listed number has a case that returns or
    // throws. Callers must be ready for null here.
    return null;
  }

  /**
   * Multi-root path, for a layout inflated as an array of views. Every path through it either
   * throws or returns null, so no layout in this table gets a binding from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method: an unknown layout id gives 0 and skips the
    // tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. The other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A missing tag on the first view of a listed layout throws here, just as a missing root
        // tag does in the single-view method.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Also reached after a non-null tag passes the check, because no binding is built in this
    // method.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder. It returns the R.layout id for a root tag string,
   * or 0 when the tag is null or unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered with 0 before the map is touched, so a null tag never reaches the lookup.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/post_comments_0" gives R.layout.post_comments, and passing that id to
    // getDataBinder with a view carrying the same tag builds PostCommentsBindingImpl. An unknown
    // string gives null from HashMap.get.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing; otherwise a missing tag would throw
    // NullPointerException instead of yielding 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric variable id to its name. Only id 0 is known, and it maps to "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so every id other than 0 gives
    // null, and callers must handle that.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one relies on. A new list and a new mapper instance are made on
   * every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The one dependency is the mapper from the data binding library's baseAdapters package. It is
    // created by its no-argument constructor and not kept by this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: by Java class-initialization rules its static block runs on the first access to
   * sKeys, which here happens only from convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the one entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry. Any other id looked up in this table is absent.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class, initialized on the first getLayoutId call. Its map is the reverse of
   * INTERNAL_LAYOUT_ID_LOOKUP joined with the switch literals: tag string to R.layout id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 48 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. Keys are distinct strings, so
     * no entry overwrites another.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // Each key must equal, character for character, the literal in the matching switch case. If
      // they differed, getLayoutId could return an id whose getDataBinder check then rejects that
      // same tag.
      sKeys.put("layout/activity_demo_0", R.layout.activity_demo);
      sKeys.put("layout/activity_login_actvi_0", R.layout.activity_login_actvi);
      sKeys.put("layout/activity_login_jbc_0", R.layout.activity_login_jbc);
      sKeys.put("layout/activity_login_new_0", R.layout.activity_login_new);
      sKeys.put("layout/activity_main2_0", R.layout.activity_main2);
      sKeys.put("layout/activity_passwordreset_0", R.layout.activity_passwordreset);
      sKeys.put("layout/activity_player_new_0", R.layout.activity_player_new);
      sKeys.put("layout/activity_resident_brief_0", R.layout.activity_resident_brief);
      sKeys.put("layout/activity_support_0", R.layout.activity_support);
      sKeys.put("layout/activity_validate_otp_0", R.layout.activity_validate_otp);
      sKeys.put("layout/activity_you_play_0", R.layout.activity_you_play);
      sKeys.put("layout/adapter_comments_0", R.layout.adapter_comments);
      sKeys.put("layout/adapter_event_0", R.layout.adapter_event);
      sKeys.put("layout/adapter_help_0", R.layout.adapter_help);
      sKeys.put("layout/adapter_home_tiles_0", R.layout.adapter_home_tiles);
      sKeys.put("layout/adapter_joblist_0", R.layout.adapter_joblist);
      sKeys.put("layout/adapter_myjobs_0", R.layout.adapter_myjobs);
      sKeys.put("layout/adapter_staff_family_0", R.layout.adapter_staff_family);
      sKeys.put("layout/custom_upload_0", R.layout.custom_upload);
      sKeys.put("layout/dialog_data_0", R.layout.dialog_data);
      sKeys.put("layout/fragement_video_session_0", R.layout.fragement_video_session);
      sKeys.put("layout/fragment_add_interests_0", R.layout.fragment_add_interests);
      sKeys.put("layout/fragment_address_book_0", R.layout.fragment_address_book);
      sKeys.put("layout/fragment_alerts_0", R.layout.fragment_alerts);
      sKeys.put("layout/fragment_client_list_0", R.layout.fragment_client_list);
      sKeys.put("layout/fragment_family_call_0", R.layout.fragment_family_call);
      sKeys.put("layout/fragment_form_0", R.layout.fragment_form);
      sKeys.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
      sKeys.put("layout/fragment_health_main_0", R.layout.fragment_health_main);
      sKeys.put("layout/fragment_home_tiles_0", R.layout.fragment_home_tiles);
      sKeys.put("layout/fragment_item_list_0", R.layout.fragment_item_list);
      sKeys.put("layout/fragment_movie_search_0", R.layout.fragment_movie_search);
      sKeys.put("layout/fragment_page_0", R.layout.fragment_page);
      sKeys.put("layout/fragment_preferences_0", R.layout.fragment_preferences);
      sKeys.put("layout/fragment_prevposts_0", R.layout.fragment_prevposts);
      sKeys.put("layout/fragment_share_story_0", R.layout.fragment_share_story);
      sKeys.put("layout/fragment_tiles_0", R.layout.fragment_tiles);
      sKeys.put("layout/fragment_wellness_0", R.layout.fragment_wellness);
      sKeys.put("layout/item_family_0", R.layout.item_family);
      sKeys.put("layout/item_invoice_tile_0", R.layout.item_invoice_tile);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_post_0", R.layout.item_post);
      sKeys.put("layout/item_tile_0", R.layout.item_tile);
      sKeys.put("layout/layout_residents_0", R.layout.layout_residents);
      sKeys.put("layout/listview_0", R.layout.listview);
      sKeys.put("layout/popup_order_info_0", R.layout.popup_order_info);
      sKeys.put("layout/popup_products_0", R.layout.popup_products);
      // Last entry, paired with local number 48. The key set here and the case literals in
      // getDataBinder must stay in step when layouts are added or removed.
      sKeys.put("layout/post_comments_0", R.layout.post_comments);
    }
  }
}
