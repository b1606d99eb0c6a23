/*
 * Connects this app's data-binding layouts to their binding classes. For an inflated view and a
 * layout resource id, it calls the matching binding class's static bind method. It turns a layout
 * tag string of the form "layout/<name>_0" into that same resource id, and it turns a numeric
 * bindable-property id into its name through a fixed string table. A caller can read a tag, pass
 * it to getLayoutId and hand the resulting id to getDataBinder. An unknown tag yields 0, which
 * matches no case in getDataBinder, so the chain ends in null. No instance state is kept; the only
 * shared data is the static key array in InnerBrLookup.
 */
package android.databinding;

import android.view.View;

import com.cysavan.dxxd.databinding.ActivityAboutUsBinding;
import com.cysavan.dxxd.databinding.ActivityAboutUsInfoBinding;
import com.cysavan.dxxd.databinding.ActivityAddAddressBinding;
import com.cysavan.dxxd.databinding.ActivityAddressBinding;
import com.cysavan.dxxd.databinding.ActivityAllAudioBinding;
import com.cysavan.dxxd.databinding.ActivityAllRecordBinding;
import com.cysavan.dxxd.databinding.ActivityAudioAllTipsBinding;
import com.cysavan.dxxd.databinding.ActivityAudioBinding;
import com.cysavan.dxxd.databinding.ActivityEditAnswerBinding;
import com.cysavan.dxxd.databinding.ActivityEditInfoBinding;
import com.cysavan.dxxd.databinding.ActivityFreeCourseExperienceBinding;
import com.cysavan.dxxd.databinding.ActivityFreeCourseExperienceTwoBinding;
import com.cysavan.dxxd.databinding.ActivityFreeCourseTestBinding;
import com.cysavan.dxxd.databinding.ActivityImageShowBinding;
import com.cysavan.dxxd.databinding.ActivityLearnCalendarBinding;
import com.cysavan.dxxd.databinding.ActivityLearnManagerBinding;
import com.cysavan.dxxd.databinding.ActivityLearnNewManagerBinding;
import com.cysavan.dxxd.databinding.ActivityMedalBinding;
import com.cysavan.dxxd.databinding.ActivityMoreShowBinding;
import com.cysavan.dxxd.databinding.ActivityMyAudioTipsBinding;
import com.cysavan.dxxd.databinding.ActivityMyCareFransBinding;
import com.cysavan.dxxd.databinding.ActivityMyLikedBinding;
import com.cysavan.dxxd.databinding.ActivityOnTimeBinding;
import com.cysavan.dxxd.databinding.ActivityOtherInfosBinding;
import com.cysavan.dxxd.databinding.ActivityPersonChoiceBinding;
import com.cysavan.dxxd.databinding.ActivityPhotoBinding;
import com.cysavan.dxxd.databinding.ActivityRecordBinding;
import com.cysavan.dxxd.databinding.ActivitySearchBinding;
import com.cysavan.dxxd.databinding.ActivitySettingBinding;
import com.cysavan.dxxd.databinding.ActivitySubjectBinding;
import com.cysavan.dxxd.databinding.ActivityThinkTopicBinding;
import com.cysavan.dxxd.databinding.ActivityTipsBinding;
import com.cysavan.dxxd.databinding.ActivityTipsCommentBinding;
import com.cysavan.dxxd.databinding.ActivityUpdateInfosBinding;
import com.cysavan.dxxd.databinding.ActivityUserHelpBinding;
import com.cysavan.dxxd.databinding.LayoutAudioTipsDialogBinding;
import com.cysavan.dxxd.databinding.LayoutQuestionTitleBarBinding;
import com.cysavan.dxxd.databinding.LayoutWriteAudioTipsDialogBinding;
import com.cysavan.dxxd.databinding.LayoutWriteTipsDialogBinding;

/**
 * Package-private, so only code in android.databinding can create or call it; it holds no
 * per-instance data, so any instance gives the same answers.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Selects the binding class by layout resource id and returns whatever its bind call produces,
   * passing the view and component through unchanged. There are 39 cases, one per imported binding
   * class. Any id not listed falls out of the switch and yields null, so callers must handle a
   * null result.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Starts as null so that a layoutId with no matching case returns null instead of failing.
    ViewDataBinding binding = null;
      // Case labels in a switch must be compile-time constants, so each R.layout field used here
      // has to be a final static int; the order of cases does not affect the result, since labels
      // must be distinct.
      switch(layoutId) {
        // Example: passing R.layout.activity_about_us runs only ActivityAboutUsBinding.bind(view,
        // bindingComponent), and that binding is returned.
        case  com.cysavan.dxxd.R.layout.activity_about_us:
          binding = ActivityAboutUsBinding.bind(view, bindingComponent);
          // Each break is needed: without it, control would fall through and overwrite binding
          // with the next layout's bind result, which would be built for the wrong view structure.
          break;
        case  com.cysavan.dxxd.R.layout.activity_about_us_info:
          binding = ActivityAboutUsInfoBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_add_address:
          binding = ActivityAddAddressBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_address:
          binding = ActivityAddressBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_all_audio:
          binding = ActivityAllAudioBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_all_record:
          binding = ActivityAllRecordBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_audio:
          binding = ActivityAudioBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_audio_all_tips:
          binding = ActivityAudioAllTipsBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_edit_answer:
          binding = ActivityEditAnswerBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_edit_info:
          binding = ActivityEditInfoBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_free_course_experience:
          binding = ActivityFreeCourseExperienceBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_free_course_experience_two:
          binding = ActivityFreeCourseExperienceTwoBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_free_course_test:
          binding = ActivityFreeCourseTestBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_image_show:
          binding = ActivityImageShowBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_learn_calendar:
          binding = ActivityLearnCalendarBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_learn_manager:
          binding = ActivityLearnManagerBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_learn_new_manager:
          binding = ActivityLearnNewManagerBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_medal:
          binding = ActivityMedalBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_more_show:
          binding = ActivityMoreShowBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_my_audio_tips:
          binding = ActivityMyAudioTipsBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_my_care_frans:
          binding = ActivityMyCareFransBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_my_liked:
          binding = ActivityMyLikedBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_on_time:
          binding = ActivityOnTimeBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_other_infos:
          binding = ActivityOtherInfosBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_person_choice:
          binding = ActivityPersonChoiceBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_photo:
          binding = ActivityPhotoBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_record:
          binding = ActivityRecordBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_search:
          binding = ActivitySearchBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_setting:
          binding = ActivitySettingBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_subject:
          binding = ActivitySubjectBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_think_topic:
          binding = ActivityThinkTopicBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_tips:
          binding = ActivityTipsBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_tips_comment:
          binding = ActivityTipsCommentBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_update_infos:
          binding = ActivityUpdateInfosBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.activity_user_help:
          binding = ActivityUserHelpBinding.bind(view, bindingComponent);
          break;
        // The four layout_-prefixed layouts take the same path as the activity layouts; nothing
        // here distinguishes them.
        case  com.cysavan.dxxd.R.layout.layout_audio_tips_dialog:
          binding = LayoutAudioTipsDialogBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.layout_question_title_bar:
          binding = LayoutQuestionTitleBarBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.layout_write_audio_tips_dialog:
          binding = LayoutWriteAudioTipsDialogBinding.bind(view, bindingComponent);
          break;
        case  com.cysavan.dxxd.R.layout.layout_write_tips_dialog:
          binding = LayoutWriteTipsDialogBinding.bind(view, bindingComponent);
          break;
      }
    // Single return point: the binding from the matched case, or the initial null.
    return binding;
  }

  /**
   * The overload taking several root views returns null for every input, so none of the layouts
   * listed above can be bound through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * Turns a layout tag into its layout resource id by exact, case-sensitive string match. Example:
   * "layout/activity_setting_0" returns R.layout.activity_setting, while "layout/activity_setting"
   * or "layout/activity_setting_1" match no case and return 0.
   */
  int getLayoutId(String tag) {
    // This check must come before the switch, because a switch on a null String throws
    // NullPointerException; a null tag returns 0 instead.
    if (tag == null) {
      return 0;
    }
    // A string switch compares by hashCode and then equals, so the case order here, which differs
    // from getDataBinder, has no effect. Each tag is the layout name under "layout/" with a "_0"
    // suffix; adding a layout means adding it here and in getDataBinder so that both lookups
    // agree.
    switch(tag) {
      case "layout/activity_address_0":
        return com.cysavan.dxxd.R.layout.activity_address;
      case "layout/activity_add_address_0":
        return com.cysavan.dxxd.R.layout.activity_add_address;
      case "layout/activity_free_course_experience_0":
        return com.cysavan.dxxd.R.layout.activity_free_course_experience;
      case "layout/activity_my_liked_0":
        return com.cysavan.dxxd.R.layout.activity_my_liked;
      case "layout/activity_update_infos_0":
        return com.cysavan.dxxd.R.layout.activity_update_infos;
      case "layout/activity_record_0":
        return com.cysavan.dxxd.R.layout.activity_record;
      case "layout/activity_think_topic_0":
        return com.cysavan.dxxd.R.layout.activity_think_topic;
      case "layout/activity_free_course_test_0":
        return com.cysavan.dxxd.R.layout.activity_free_course_test;
      case "layout/activity_on_time_0":
        return com.cysavan.dxxd.R.layout.activity_on_time;
      case "layout/activity_setting_0":
        return com.cysavan.dxxd.R.layout.activity_setting;
      case "layout/activity_audio_0":
        return com.cysavan.dxxd.R.layout.activity_audio;
      case "layout/activity_audio_all_tips_0":
        return com.cysavan.dxxd.R.layout.activity_audio_all_tips;
      case "layout/activity_person_choice_0":
        return com.cysavan.dxxd.R.layout.activity_person_choice;
      case "layout/activity_photo_0":
        return com.cysavan.dxxd.R.layout.activity_photo;
      case "layout/activity_more_show_0":
        return com.cysavan.dxxd.R.layout.activity_more_show;
      case "layout/activity_my_audio_tips_0":
        return com.cysavan.dxxd.R.layout.activity_my_audio_tips;
      case "layout/layout_question_title_bar_0":
        return com.cysavan.dxxd.R.layout.layout_question_title_bar;
      case "layout/activity_edit_answer_0":
        return com.cysavan.dxxd.R.layout.activity_edit_answer;
      case "layout/activity_user_help_0":
        return com.cysavan.dxxd.R.layout.activity_user_help;
      case "layout/activity_other_infos_0":
        return com.cysavan.dxxd.R.layout.activity_other_infos;
      case "layout/activity_learn_manager_0":
        return com.cysavan.dxxd.R.layout.activity_learn_manager;
      case "layout/activity_about_us_info_0":
        return com.cysavan.dxxd.R.layout.activity_about_us_info;
      case "layout/activity_image_show_0":
        return com.cysavan.dxxd.R.layout.activity_image_show;
      case "layout/activity_search_0":
        return com.cysavan.dxxd.R.layout.activity_search;
      case "layout/activity_medal_0":
        return com.cysavan.dxxd.R.layout.activity_medal;
      case "layout/layout_write_audio_tips_dialog_0":
        return com.cysavan.dxxd.R.layout.layout_write_audio_tips_dialog;
      case "layout/activity_tips_comment_0":
        return com.cysavan.dxxd.R.layout.activity_tips_comment;
      case "layout/activity_tips_0":
        return com.cysavan.dxxd.R.layout.activity_tips;
      case "layout/activity_learn_calendar_0":
        return com.cysavan.dxxd.R.layout.activity_learn_calendar;
      case "layout/activity_about_us_0":
        return com.cysavan.dxxd.R.layout.activity_about_us;
      case "layout/activity_my_care_frans_0":
        return com.cysavan.dxxd.R.layout.activity_my_care_frans;
      case "layout/layout_audio_tips_dialog_0":
        return com.cysavan.dxxd.R.layout.layout_audio_tips_dialog;
      case "layout/activity_subject_0":
        return com.cysavan.dxxd.R.layout.activity_subject;
      case "layout/activity_free_course_experience_two_0":
        return com.cysavan.dxxd.R.layout.activity_free_course_experience_two;
      case "layout/activity_edit_info_0":
        return com.cysavan.dxxd.R.layout.activity_edit_info;
      case "layout/activity_all_audio_0":
        return com.cysavan.dxxd.R.layout.activity_all_audio;
      case "layout/activity_all_record_0":
        return com.cysavan.dxxd.R.layout.activity_all_record;
      case "layout/layout_write_tips_dialog_0":
        return com.cysavan.dxxd.R.layout.layout_write_tips_dialog;
      case "layout/activity_learn_new_manager_0":
        return com.cysavan.dxxd.R.layout.activity_learn_new_manager;
    }
    // Unmatched tags return 0. Android resource ids are never 0, so 0 cannot be confused with a
    // real layout id.
    return 0;
  }

  /**
   * Turns a bindable-property id into its name by using the id directly as an index into sKeys.
   * Example: id 3 returns "courseDetailBase", id 0 returns "_all", and id 7 (equal to the array
   * length) or -1 returns null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked so that an out-of-range id yields null rather than
    // ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Keeps the table in a nested class; by Java's class-initialization rules the array is built on
   * the first call that reads sKeys, not when DataBinderMapper itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Each string's position is its id, so inserting or reordering entries shifts the id of every
     * later name; the field is neither final nor copied, so a write to the array from code in this
     * class would change later lookups.
     */
    static String[] sKeys = new String[]{
        "_all"
        ,"activity"
        ,"bean"
        ,"courseDetailBase"
        ,"courseDetailContent"
        ,"name"
        ,"wechat"};
  }
}
