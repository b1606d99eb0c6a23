/*
 * Wires an ArticleActivity to the views of an already inflated layout. The constructor looks up
 * each view by resource id under the given root and stores it in a field of the activity. For ten
 * of those views it also installs a click listener that forwards to the activity's single
 * onViewClicked(View) method. The constructor runs once, and unbind may then run at most once: it
 * nulls every activity field the constructor set, drops its own reference to the activity and
 * removes the listeners it installed.
 */
package com.cysavan.dxxd.activity.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.view.eword.EWRecyclerView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Implements Unbinder, whose single unbind method undoes everything the constructor set up, so the
 * activity only needs to keep this object to release its views later.
 */
public class ArticleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind treats null here as its
     * already-cleared marker.
     */
    private ArticleActivity target;

    /**
     * Each of these ten fields holds one view that got a click listener. They let unbind reach
     * those views after the activity's own fields have been nulled, and they are cleared in the
     * same order they are set.
     */
    private View viewImvCover;
    private View viewVoiceImg;
    private View viewImvBack;
    private View viewTvTitle;
    private View viewComment;
    private View viewRlWriteContent;
    private View viewGoneComment;
    private View viewCourseLike;
    private View viewCourseTalk;
    private View viewAllView;

    @UiThread
    public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
        this.target = target;

        // A reused temporary for each clickable view: it is looked up once, cast into the activity
        // field, kept in the matching view* field, then given its listener.
        View view;
        // Plain lookups like this only set the activity field and install nothing, so unbind
        // merely nulls them.
        target.ewRecycle = Utils.findRequiredViewAsType(source, R.id.ew_recycle, "field 'ewRecycle'", EWRecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.addView = Utils.findRequiredViewAsType(source, R.id.addView, "field 'addView'", ViewGroup.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", RelativeLayout.class);
        // touch, and line further down, are bound as plain View with no cast, so a view of any
        // type with these ids passes.
        target.touch = Utils.findRequiredView(source, R.id.touch, "field 'touch'");
        target.intefal = Utils.findRequiredViewAsType(source, R.id.intefal, "field 'intefal'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        // The description names both the field and the handler, so an error for a missing id
        // points to both places that depend on it.
        view = Utils.findRequiredView(source, R.id.imv_cover, "field 'imvCover' and method 'onViewClicked'");
        target.imvCover = Utils.castView(view, R.id.imv_cover, "field 'imvCover'", ImageView.class);
        viewImvCover = view;
        // The DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so
        // one tap reaches the activity once. The anonymous listener captures target, which is why
        // unbind must remove it again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls this same method with the clicked view, so
                // onViewClicked has to tell them apart itself, for example by id. A new clickable
                // view needs a case there, a view* field, a listener here and a removal in unbind.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_img, "field 'voiceImg' and method 'onViewClicked'");
        target.voiceImg = Utils.castView(view, R.id.voice_img, "field 'voiceImg'", ImageView.class);
        viewVoiceImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
        target.infoSize = Utils.findRequiredViewAsType(source, R.id.info_size, "field 'infoSize'", TextView.class);
        target.contentPresenter = Utils.findRequiredViewAsType(source, R.id.content_presenter, "field 'contentPresenter'", LinearLayout.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
        target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
        viewImvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewTvTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textIntro = Utils.findRequiredViewAsType(source, R.id.text_intro, "field 'textIntro'", TextView.class);
        target.lookSize = Utils.findRequiredViewAsType(source, R.id.look_size, "field 'lookSize'", TextView.class);
        target.teacherIcon = Utils.findRequiredViewAsType(source, R.id.teacher_icon, "field 'teacherIcon'", ImageView.class);
        target.newsTeacher = Utils.findRequiredViewAsType(source, R.id.news_teacher, "field 'newsTeacher'", TextView.class);
        target.introTitle = Utils.findRequiredViewAsType(source, R.id.intro_title, "field 'introTitle'", TextView.class);
        target.teacherIntro = Utils.findRequiredViewAsType(source, R.id.teacher_intro, "field 'teacherIntro'", TextView.class);
        target.commentsRecycler = Utils.findRequiredViewAsType(source, R.id.comments_recycler, "field 'commentsRecycler'", RecyclerView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", AutoLinearLayout.class);
        target.etWriteTips = Utils.findRequiredViewAsType(source, R.id.et_write_tips, "field 'etWriteTips'", EditText.class);
        target.commentSize = Utils.findRequiredViewAsType(source, R.id.comment_size, "field 'commentSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", TextView.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llAudioInformation = Utils.findRequiredViewAsType(source, R.id.ll_audio_information, "field 'llAudioInformation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_write_content, "field 'rlWriteContent' and method 'onViewClicked'");
        // rlWriteContent and allView are cast to the Auto layout classes, so the views with these
        // ids in the layout must be of those types or subclasses, or the cast fails at
        // construction.
        target.rlWriteContent = Utils.castView(view, R.id.rl_write_content, "field 'rlWriteContent'", AutoFrameLayout.class);
        viewRlWriteContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gone_comment, "field 'goneComment' and method 'onViewClicked'");
        target.goneComment = Utils.castView(view, R.id.gone_comment, "field 'goneComment'", TextView.class);
        viewGoneComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_like, "field 'courseLike' and method 'onViewClicked'");
        target.courseLike = Utils.castView(view, R.id.course_like, "field 'courseLike'", TextView.class);
        viewCourseLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.course_talk, "field 'courseTalk' and method 'onViewClicked'");
        target.courseTalk = Utils.castView(view, R.id.course_talk, "field 'courseTalk'", TextView.class);
        viewCourseTalk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // titleFra, shareImg and downloadImg are bound without a listener, so this binding
        // delivers no clicks from them.
        target.titleFra = Utils.findRequiredViewAsType(source, R.id.title_fra, "field 'titleFra'", AutoFrameLayout.class);
        target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
        target.downloadImg = Utils.findRequiredViewAsType(source, R.id.download_img, "field 'downloadImg'", ImageView.class);
        target.commentToInfo = Utils.findRequiredViewAsType(source, R.id.comment_to_info, "field 'commentToInfo'", TextView.class);
        target.commentTo = Utils.findRequiredViewAsType(source, R.id.comment_to, "field 'commentTo'", AutoLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.all_view, "field 'allView' and method 'onViewClicked'");
        target.allView = Utils.castView(view, R.id.all_view, "field 'allView'", AutoLinearLayout.class);
        viewAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining lookups bind the loading and bottom-bar views with no listeners, so
        // nothing about them needs undoing in unbind beyond the nulling.
        target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", ImageView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", FrameLayout.class);
        target.bottomShow = Utils.findRequiredViewAsType(source, R.id.bottom_show, "field 'bottomShow'", AutoRelativeLayout.class);
        target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
        target.bottomShowRight = Utils.findRequiredViewAsType(source, R.id.bottom_show_right, "field 'bottomShowRight'", ImageView.class);
        target.bottomShowTitle = Utils.findRequiredViewAsType(source, R.id.bottom_show_title, "field 'bottomShowTitle'", TextView.class);
        target.bottomShowContent = Utils.findRequiredViewAsType(source, R.id.bottom_show_content, "field 'bottomShowContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local before the field is cleared, so the rest of the method can
        // still reach the activity.
        ArticleActivity target = this.target;
        // A second call finds null and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so if a later line throws, the binding still counts as
        // unbound and a retry throws instead of running partly again.
        this.target = null;

        // Each field set in the constructor is nulled here, so activity code that reads one of
        // them after unbind gets null.
        target.ewRecycle = null;
        target.nestedScrollView = null;
        target.addView = null;
        target.textContent = null;
        target.touch = null;
        target.intefal = null;
        target.name = null;
        target.imvCover = null;
        target.voiceImg = null;
        target.from = null;
        target.infoSize = null;
        target.contentPresenter = null;
        target.commentLayout = null;
        target.imvBack = null;
        target.tvTitle = null;
        target.textTitle = null;
        target.textIntro = null;
        target.lookSize = null;
        target.teacherIcon = null;
        target.newsTeacher = null;
        target.introTitle = null;
        target.teacherIntro = null;
        target.commentsRecycler = null;
        target.line = null;
        target.bottomLayout = null;
        target.etWriteTips = null;
        target.commentSize = null;
        target.comment = null;
        target.llAudioInformation = null;
        target.rlWriteContent = null;
        target.goneComment = null;
        target.courseLike = null;
        target.courseTalk = null;
        target.titleFra = null;
        target.shareImg = null;
        target.downloadImg = null;
        target.commentToInfo = null;
        target.commentTo = null;
        target.allView = null;
        target.loadingImg = null;
        target.loading = null;
        target.bottomShow = null;
        target.imageIcon = null;
        target.bottomShowRight = null;
        target.bottomShowTitle = null;
        target.bottomShowContent = null;

        // Listeners are removed through the view* fields because the activity's copies were nulled
        // just above. Passing null detaches the anonymous listener and with it the captured
        // activity reference.
        viewImvCover.setOnClickListener(null);
        viewImvCover = null;
        viewVoiceImg.setOnClickListener(null);
        viewVoiceImg = null;
        viewImvBack.setOnClickListener(null);
        viewImvBack = null;
        viewTvTitle.setOnClickListener(null);
        viewTvTitle = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewRlWriteContent.setOnClickListener(null);
        viewRlWriteContent = null;
        viewGoneComment.setOnClickListener(null);
        viewGoneComment = null;
        viewCourseLike.setOnClickListener(null);
        viewCourseLike = null;
        viewCourseTalk.setOnClickListener(null);
        viewCourseTalk = null;
        viewAllView.setOnClickListener(null);
        viewAllView = null;
    }
}
