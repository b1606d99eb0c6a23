/*
 * Binds the views of PayUpdateActivity's layout into its fields through ButterKnife and sends
 * clicks on six of them to the activity's single onViewClicked handler. The constructor looks up
 * each id in the source view, casts it to the field's type and stores it on the target. It also
 * keeps the six clickable views in this object's own fields. unbind then clears every field it set
 * on the target and detaches those six listeners, so it must run after construction and only once.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private PayUpdateActivity target;

  /**
   * Kept only so unbind can remove the listener set on the back image; the other view fields below
   * serve the same purpose for their own views.
   */
  private View viewBackImg;

  private View viewMin;

  private View viewYear;

  private View viewAllDay;

  private View viewCallAshu;

  private View viewBugButton;

  @UiThread
  public PayUpdateActivity_ViewBinding(final PayUpdateActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, instead of returning null, when the id is missing from source. The
    // description string names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    // Debounced listener: after one click, further clicks are ignored until the main thread resets
    // it, so a quick double tap reaches onViewClicked once. All six listeners pass the clicked
    // view, so the activity tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step and need no stored reference,
    // since unbind has no listener to remove from them.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", CircleImageView.class);
    target.userMore = Utils.findRequiredViewAsType(source, R.id.user_more, "field 'userMore'", TextView.class);
    target.userContent = Utils.findRequiredViewAsType(source, R.id.user_content, "field 'userContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.call_ashu, "field 'callAshu' and method 'onViewClicked'");
    target.callAshu = Utils.castView(view, R.id.call_ashu, "field 'callAshu'", LinearLayout.class);
    viewCallAshu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bug_button, "field 'bugButton' and method 'onViewClicked'");
    target.bugButton = Utils.castView(view, R.id.bug_button, "field 'bugButton'", TextView.class);
    viewBugButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.minText = Utils.findRequiredViewAsType(source, R.id.min_text, "field 'minText'", TextView.class);
    target.minPrice = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'minPrice'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.empty_net = Utils.findRequiredViewAsType(source, R.id.empty_net, "field 'empty_net'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.min, "field 'min' and method 'onViewClicked'");
    target.min = Utils.castView(view, R.id.min, "field 'min'", LinearLayout.class);
    viewMin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.year, "field 'year' and method 'onViewClicked'");
    target.year = Utils.castView(view, R.id.year, "field 'year'", LinearLayout.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.allDay, "field 'allDay' and method 'onViewClicked'");
    target.allDay = Utils.castView(view, R.id.allDay, "field 'allDay'", LinearLayout.class);
    viewAllDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.moreText = Utils.findRequiredViewAsType(source, R.id.moreText, "field 'moreText'", TextView.class);
    target.teacherList = Utils.findRequiredViewAsType(source, R.id.teacherList, "field 'teacherList'", RecyclerView.class);
    target.infoList = Utils.findRequiredViewAsType(source, R.id.infoList, "field 'infoList'", RecyclerView.class);
    target.allVip = Utils.findRequiredViewAsType(source, R.id.allVip, "field 'allVip'", RecyclerView.class);
    target.allContent = Utils.findRequiredViewAsType(source, R.id.allContent, "field 'allContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity while this object no longer points at it.
    PayUpdateActivity target = this.target;
    // A second call finds target null and fails here, before touching the stored views, which are
    // also null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.userImg = null;
    target.userMore = null;
    target.userContent = null;
    target.callAshu = null;
    target.bugButton = null;
    target.minText = null;
    target.minPrice = null;
    target.textContent = null;
    target.empty_net = null;
    target.min = null;
    target.year = null;
    target.allDay = null;
    target.moreText = null;
    target.teacherList = null;
    target.infoList = null;
    target.allVip = null;
    target.allContent = null;

    // Listeners are detached so the views stop holding the anonymous listeners, each of which
    // references the activity.
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewCallAshu.setOnClickListener(null);
    viewCallAshu = null;
    viewBugButton.setOnClickListener(null);
    viewBugButton = null;
    viewMin.setOnClickListener(null);
    viewMin = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
    viewAllDay.setOnClickListener(null);
    viewAllDay = null;
  }
}
