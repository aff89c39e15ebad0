/*
 * Lets data binding turn a layout resource id or a root-view tag into a generated binding object
 * for the listed layouts. getDataBinder first maps the R.layout id to a small local constant, then
 * checks that the root view's tag matches "layout/<name>_0" and builds the binding class for that
 * case. getLayoutId does the reverse, from tag to R.layout id, through a lazily built map. Layouts
 * not listed give null or 0, and collectDependencies adds the base-adapters mapper from the
 * data-binding library. A layout is handled only if it appears in the id table, the switch and the
 * tag map alike.
 */
package com.zensatix.headset;

import android.util.SparseIntArray;
import android.view.View;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityFeedbackDetailBinding;
import app.binding.FeedbackDetailBinding;
import app.binding.FeedbackBinding;
import app.binding.FeedbackItemBinding;
import app.binding.FeedbackRecordBindingImpl;
import app.binding.NoDataBindingImpl;
import app.binding.NoNetworkBindingImpl;
import app.binding.PermissionDialogBinding;
import app.binding.SaveDialogBinding;
import app.binding.TestMenuBinding;
import databinding.CoachVideoBindingImpl;
import databinding.ActivityMagic10SelectVoicePackBindingImpl;
import databinding.AiSpeakerBindingImpl;
import databinding.PL20ActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because 0 is what SparseIntArray.get returns for a missing key,
   * which getDataBinder reads as not handled.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACKDETAIL = 1;

  private static final int LAYOUT_ACTIVITYFEEDBACKDETAILPICTURE = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACKRECORD = 3;

  private static final int LAYOUT_COMMONNETERROR = 4;

  private static final int LAYOUT_COMMONNOFEEDBACKRECORD = 5;

  private static final int LAYOUT_DIALOGFEEDBACKREPLY = 6;

  private static final int LAYOUT_DIALOGREQUESTPERMISSIONCLASSICSTYLE = 7;

  private static final int LAYOUT_DIALOGSERVERURLANDROIDLOCATIONCONFIG = 8;

  private static final int LAYOUT_ITEMFEEDBACKDETAIL = 9;

  private static final int LAYOUT_ITEMFEEDBACKDETAILTITLE = 10;

  /**
   * Constants 11 to 14 follow the same rule; each value needs a matching case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCOACHVIDEO = 11;

  private static final int LAYOUT_ACTIVITYMAGIC10SELECTVOICEPACK = 12;

  private static final int LAYOUT_ACTIVITYAIASSISTANT = 13;

  private static final int LAYOUT_ACTIVITYAISPEAKER = 14;

  /**
   * Converts R.layout ids to local constants 1 to 10. SparseIntArray.get returns 0 for ids not
   * listed, and getDataBinder treats 0 as not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Adding a layout takes an entry here, a case in getDataBinder and a tag entry in
    // LayoutTagHolder; leaving out the first makes getDataBinder return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_detail, LAYOUT_ACTIVITYFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_detail_picture, LAYOUT_ACTIVITYFEEDBACKDETAILPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_record, LAYOUT_ACTIVITYFEEDBACKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_net_error, LAYOUT_COMMONNETERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_no_feedback_record, LAYOUT_COMMONNOFEEDBACKRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feedback_reply, LAYOUT_DIALOGFEEDBACKREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_request_permission_classic_style, LAYOUT_DIALOGREQUESTPERMISSIONCLASSICSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_server_url_android_location_config, LAYOUT_DIALOGSERVERURLANDROIDLOCATIONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_detail, LAYOUT_ITEMFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feedback_detail_title, LAYOUT_ITEMFEEDBACKDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coach_video, LAYOUT_ACTIVITYCOACHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_magic10_select_voice_pack, LAYOUT_ACTIVITYMAGIC10SELECTVOICEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_assistant, LAYOUT_ACTIVITYAIASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_speaker, LAYOUT_ACTIVITYAISPEAKER);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper from the androidx data-binding library is listed as this mapper's
    // only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.common_net_error maps to 4 and picks the NoNetworkBindingImpl case; an
    // unlisted id maps to 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Data-binding layouts tag their root view with "layout/<name>_0"; a null tag means the view
      // did not come from such a layout, and that is an error, not a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACKDETAIL: {
          if ("layout/activity_feedback_detail_0".equals(tag)) {
            // These bindings take the view first and the component second; the last four cases use
            // the opposite argument order.
            return new ActivityFeedbackDetailBinding(view, component);
          }
          // A listed layout id whose tag differs throws rather than returning null, so a wrong
          // view is reported instead of being passed on to other mappers.
          throw new IllegalArgumentException("The tag for activity_feedback_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKDETAILPICTURE: {
          if ("layout/activity_feedback_detail_picture_0".equals(tag)) {
            // For this layout the binding class built is SaveDialogBinding.
            return new SaveDialogBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_detail_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACKRECORD: {
          if ("layout/activity_feedback_record_0".equals(tag)) {
            return new FeedbackRecordBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_feedback_record is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONNETERROR: {
          if ("layout/common_net_error_0".equals(tag)) {
            return new NoNetworkBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for common_net_error is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONNOFEEDBACKRECORD: {
          if ("layout/common_no_feedback_record_0".equals(tag)) {
            return new NoDataBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for common_no_feedback_record is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACKREPLY: {
          if ("layout/dialog_feedback_reply_0".equals(tag)) {
            return new FeedbackBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREQUESTPERMISSIONCLASSICSTYLE: {
          if ("layout/dialog_request_permission_classic_style_0".equals(tag)) {
            return new PermissionDialogBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_request_permission_classic_style is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSERVERURLANDROIDLOCATIONCONFIG: {
          if ("layout/dialog_server_url_android_location_config_0".equals(tag)) {
            return new TestMenuBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_server_url_android_location_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKDETAIL: {
          if ("layout/item_feedback_detail_0".equals(tag)) {
            return new FeedbackItemBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_feedback_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDBACKDETAILTITLE: {
          if ("layout/item_feedback_detail_title_0".equals(tag)) {
            return new FeedbackDetailBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for item_feedback_detail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOACHVIDEO: {
          if ("layout/activity_coach_video_0".equals(tag)) {
            // The component comes first here, unlike the earlier cases; each binding class's
            // constructor fixes the order.
            return new CoachVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coach_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAGIC10SELECTVOICEPACK: {
          if ("layout/activity_magic10_select_voice_pack_0".equals(tag)) {
            return new ActivityMagic10SelectVoicePackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_magic10_select_voice_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAIASSISTANT: {
          if ("layout/activity_ai_assistant_0".equals(tag)) {
            return new PL20ActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_assistant is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAISPEAKER: {
          if ("layout/activity_ai_speaker_0".equals(tag)) {
            return new AiSpeakerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_speaker is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the lookup table, leaving the layout to other mappers.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below is never read out of range.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets here returns null, listed layouts included, so this overload builds no
    // binding; a listed id with an untagged first view throws above.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag skips the map lookup and gives 0, the same as an unknown tag.
    Integer tmpVal = tag == null ? null : LayoutTagHolder.layoutTagMap.get(tag);
    // Unboxes the stored id; 0 stands for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Name of a binding variable id, or null for ids this module does not declare.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // Only id 0 is stored, so any other id returns null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static final class InnerBrLookup {
    /**
     * Holds one entry, so the initial capacity is 1.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);
    static {
      // Id 0 is the data-binding "all properties" id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The map sits in a holder class, so it is built on first use of getLayoutId, not when the mapper loads.
   */
  public static final class LayoutTagHolder {
    /**
     * Filled once in the static block below, when the holder class is first initialized.
     */
    public static final HashMap<String, Integer> layoutTagMap;
    static {
      // Keys must equal the tags compared in getDataBinder exactly, including the "_0" suffix.
      layoutTagMap = new HashMap<>(10);
      // For example, the tag "layout/activity_feedback_detail_0" yields
      // R.layout.activity_feedback_detail from getLayoutId.
      layoutTagMap.put("layout/activity_feedback_detail_0", R.layout.activity_feedback_detail);
      layoutTagMap.put("layout/activity_feedback_detail_picture_0", R.layout.activity_feedback_detail_picture);
      layoutTagMap.put("layout/activity_feedback_record_0", R.layout.activity_feedback_record);
      layoutTagMap.put("layout/common_net_error_0", R.layout.common_net_error);
      layoutTagMap.put("layout/common_no_feedback_record_0", R.layout.common_no_feedback_record);
      layoutTagMap.put("layout/dialog_feedback_reply_0", R.layout.dialog_feedback_reply);
      layoutTagMap.put("layout/dialog_request_permission_classic_style_0", R.layout.dialog_request_permission_classic_style);
      layoutTagMap.put("layout/dialog_server_url_android_location_config_0", R.layout.dialog_server_url_android_location_config);
      layoutTagMap.put("layout/item_feedback_detail_0", R.layout.item_feedback_detail);
      layoutTagMap.put("layout/item_feedback_detail_title_0", R.layout.item_feedback_detail_title);
      layoutTagMap.put("layout/activity_coach_video_0", R.layout.activity_coach_video);
      layoutTagMap.put("layout/activity_magic10_select_voice_pack_0", R.layout.activity_magic10_select_voice_pack);
      layoutTagMap.put("layout/activity_ai_assistant_0", R.layout.activity_ai_assistant);
      layoutTagMap.put("layout/activity_ai_speaker_0", R.layout.activity_ai_speaker);
    }
  }
}
