/*
 * Binds the audio-screen layout to an AudioActivity and a course BasicBean. The constructor maps
 * the inflated view tree into numbered slots and stores each slot in a public field. A dirty-flag
 * long records which inputs changed: each setter sets its bit and requests a rebind.
 * executeBindings then snapshots and clears the bits, copies the bean's album name, name and
 * content into six text views, and attaches one shared click listener that forwards to the
 * activity. The included write-tips binding and any inflated stub binding are refreshed at the end
 * of every pass, and changes reported by the included binding mark this one dirty as well.
 */
package com.cysavan.dxxd.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysavan.dxxd.R;

public class ActivityAudioBinding extends ViewDataBinding {

    /**
     * Describes the one included layout: the slot of the view that hosts it, the slot its own
     * binding fills, and its layout resource.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot numbers for views that carry an id but no binding tag, so mapBindings
     * can still place them in the array it builds.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 85 matches the slot count passed to mapBindings in the constructor; slots 0 to 84 cover
        // every view field declared below.
        sIncludes = new ViewDataBinding.IncludedLayouts(85);
        // Slot 28 is rlInclude, which hosts the included layout; that layout's binding goes into
        // slot 33 and becomes pushTipsCard. The three arrays are parallel, with one entry per
        // include.
        sIncludes.setIncludes(28, 
            new String[] {"layout_write_tips_dialog"},
            new int[] {33},
            new int[] {com.cysavan.dxxd.R.layout.layout_write_tips_dialog});
        // Every id here lands in slots 34 to 84, above the tagged views and the include in slots 0
        // to 33, so the two numbering ranges never overlap.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_content, 34);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_nest, 35);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.coordinatorlayout, 36);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.appbar, 37);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.collapsing_toolbar, 38);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.title_bg_old, 39);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.toolbar_collapsing, 40);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.title_alpha_type, 41);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.nestedScrollView, 42);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_audio_guide, 43);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_guide_title, 44);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_think_preview, 45);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_think_preview_title, 46);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rv_think_preview, 47);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_content_main, 48);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.recyclerview, 49);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_course_gold, 50);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_gold_author, 51);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_gold_content, 52);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_like, 53);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.cb_like_state, 54);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_like_num, 55);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_think, 56);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_think_title, 57);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.vp_think, 58);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_try, 59);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_try_title, 60);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rv_try, 61);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_recommend, 62);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_recommend_title, 63);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rv_recommend, 64);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_cardView, 65);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.cardView, 66);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.fab_detail, 67);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.learn_update_bottom, 68);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.buy_update_bottom, 69);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.tv_buy_update_content, 70);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.learn_time_bottom, 71);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.learn_time_start, 72);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_control, 73);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rel_seek, 74);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.seekbar, 75);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.remain_time, 76);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.now_time, 77);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.view_bg, 78);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.rl_write_content, 79);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.ll_audio_information, 80);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.et_write_tips, 81);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.no_wifi, 82);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.no_text_net, 83);
        sViewsWithIds.put(com.cysavan.dxxd.R.id.viewStub, 84);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbar;
    @NonNull
    public final android.widget.TextView btnCreateGold;
    @NonNull
    public final com.gcssloop.widget.RCRelativeLayout buyUpdateBottom;
    @NonNull
    public final android.widget.TextView buyUpdateClickBottom;
    @NonNull
    public final android.support.v7.widget.CardView cardView;
    @NonNull
    public final android.widget.CheckBox cbLikeState;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorlayout;
    @NonNull
    public final android.widget.ImageView courseClose;
    @NonNull
    public final android.widget.TextView dialogTvAlbumName;
    @NonNull
    public final android.widget.TextView dialogTvCourseName;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout emptyNet;
    @NonNull
    public final android.widget.EditText etWriteTips;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout fabDetail;
    @NonNull
    public final android.widget.ImageView guideDiscuss;
    @NonNull
    public final android.widget.ImageView guidePlay;
    @NonNull
    public final android.widget.ImageView guidePoster;
    @NonNull
    public final android.widget.ImageView imvWriteTips;
    @NonNull
    public final android.widget.ImageView ivGoRead;
    @NonNull
    public final com.gcssloop.widget.RCRelativeLayout learnTimeBottom;
    @NonNull
    public final android.widget.TextView learnTimeStart;
    @NonNull
    public final com.gcssloop.widget.RCRelativeLayout learnUpdateBottom;
    @NonNull
    public final android.widget.TextView learnUpdateClick;
    @NonNull
    public final android.widget.TextView learnUpdateClickBottom;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout llAudioExplain;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout llAudioGuide;
    @NonNull
    public final android.widget.LinearLayout llAudioInformation;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout llAudioReadAloud;
    @NonNull
    public final android.widget.LinearLayout llContentMain;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout llControl;
    @NonNull
    public final android.widget.LinearLayout llCourseGold;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout llGuideTitle;
    @NonNull
    public final android.widget.LinearLayout llLike;
    @NonNull
    public final android.widget.LinearLayout llRecommend;
    @NonNull
    public final android.widget.LinearLayout llRecommendTitle;
    @NonNull
    public final android.widget.LinearLayout llThink;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout llThinkPreview;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout llThinkPreviewTitle;
    @NonNull
    public final android.widget.LinearLayout llThinkTitle;
    @NonNull
    public final android.widget.LinearLayout llTry;
    @NonNull
    public final android.widget.LinearLayout llTryTitle;
    @NonNull
    public final android.widget.ImageView navBack;
    @NonNull
    public final android.widget.ImageView navPlay;
    @NonNull
    public final android.support.v4.widget.NestedScrollView nestedScrollView;
    @NonNull
    public final android.widget.TextView noNetRefresh;
    @NonNull
    public final android.widget.TextView noTextNet;
    @NonNull
    public final android.widget.ImageView noWifi;
    @NonNull
    public final android.widget.TextView nowTime;
    @NonNull
    public final android.widget.ImageView pause;
    @NonNull
    public final android.widget.ImageView playBack;
    @NonNull
    public final android.widget.ImageView playGo;
    @NonNull
    public final android.widget.ImageView playList;
    @NonNull
    public final android.widget.ImageView playTimes;
    /**
     * Filled from slot 33 by the constructor; invalidateAll, hasPendingBindings and
     * executeBindings all reach into it, so work in the included layout rides along with this
     * binding's own passes.
     */
    @Nullable
    public final com.cysavan.dxxd.databinding.LayoutWriteTipsDialogBinding pushTipsCard;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerview;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout relSeek;
    @NonNull
    public final android.widget.TextView remainTime;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout rl;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout rlCardView;
    @NonNull
    public final com.zhy.autolayout.AutoLinearLayout rlContent;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout rlInclude;
    @NonNull
    public final com.zhy.autolayout.AutoRelativeLayout rlNest;
    @NonNull
    public final com.zhy.autolayout.AutoFrameLayout rlWriteContent;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvRecommend;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvThinkPreview;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvTry;
    @NonNull
    public final android.widget.SeekBar seekbar;
    @NonNull
    public final android.widget.TextView titleAlpha;
    @NonNull
    public final android.widget.TextView titleAlphaType;
    @NonNull
    public final android.widget.ImageView titleBgOld;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView toastClose;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbarCollapsing;
    @NonNull
    public final android.widget.TextView tvAlbumName;
    @NonNull
    public final android.widget.TextView tvBuyUpdateContent;
    @NonNull
    public final android.widget.TextView tvGoldAuthor;
    @NonNull
    public final android.widget.TextView tvGoldContent;
    @NonNull
    public final android.widget.TextView tvGuide;
    @NonNull
    public final android.widget.TextView tvLikeNum;
    @NonNull
    public final android.widget.TextView tvSaveTips;
    @NonNull
    public final android.widget.TextView tvTeacher;
    @NonNull
    public final android.widget.TextView tvTipsNum;
    @NonNull
    public final android.view.View viewBg;
    /**
     * Wraps the stub from slot 84; a binding for its content exists only after the stub is
     * inflated, which executeBindings checks before refreshing it.
     */
    @NonNull
    public final ViewStubProxy viewStub;
    @NonNull
    public final android.support.v4.view.ViewPager vpThink;
    // variables
    @Nullable
    private com.cysavan.dxxd.activity.AudioActivity mActivity;
    @Nullable
    private com.cysavan.dxxd.bean.CourseDetailsBean.ExplainInfoBean mCourseDetailContent;
    @Nullable
    private com.cysavan.dxxd.bean.CourseDetailsBean.BasicBean mCourseDetailBase;
    /**
     * Created on the first pass that sees a non-null activity and reused afterwards, so each
     * rebind retargets this single instance instead of allocating a listener per view.
     */
    private OnClickListenerImpl mActivityClickAndroidViewViewOnClickListener;

    /**
     * Receives change callbacks from observed fields. The constructor passes 1 to super, so
     * localFieldId 0, the included pushTipsCard binding, is the only one handled; any other id
     * returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePushTipsCard((com.cysavan.dxxd.databinding.LayoutWriteTipsDialogBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0x1 and returns true, which asks for a rebind; other field ids are
     * ignored. Flag 0x1 is outside both masks tested in executeBindings, so such a pass only
     * refreshes the included and stub bindings, not this layout's own views.
     */
    private boolean onChangePushTipsCard(com.cysavan.dxxd.databinding.LayoutWriteTipsDialogBinding PushTipsCard, int fieldId) {
        if (fieldId == 0) {
            // The flags are shared with the setters and executeBindings, so every read or write of
            // them happens under this same lock.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Expects the root of an inflated activity_audio layout; bind verifies the root's tag before
     * calling this.
     */
    public ActivityAudioBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the tree once and returns an array of 85 entries indexed by slot.
        // Tagged views go in by their tag index, id-only views through sViewsWithIds, and the
        // included binding through sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 85, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[37];
        this.btnCreateGold = (android.widget.TextView) bindings[7];
        // Views located by their binding tag have that tag cleared after mapping, since it was
        // needed only to find them.
        this.btnCreateGold.setTag(null);
        this.buyUpdateBottom = (com.gcssloop.widget.RCRelativeLayout) bindings[69];
        this.buyUpdateClickBottom = (android.widget.TextView) bindings[14];
        this.buyUpdateClickBottom.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[66];
        this.cbLikeState = (android.widget.CheckBox) bindings[54];
        this.collapsingToolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[38];
        this.coordinatorlayout = (android.support.design.widget.CoordinatorLayout) bindings[36];
        this.courseClose = (android.widget.ImageView) bindings[19];
        this.courseClose.setTag(null);
        this.dialogTvAlbumName = (android.widget.TextView) bindings[27];
        this.dialogTvAlbumName.setTag(null);
        this.dialogTvCourseName = (android.widget.TextView) bindings[26];
        this.dialogTvCourseName.setTag(null);
        this.emptyNet = (com.zhy.autolayout.AutoRelativeLayout) bindings[29];
        this.emptyNet.setTag(null);
        this.etWriteTips = (android.widget.EditText) bindings[81];
        this.fabDetail = (com.zhy.autolayout.AutoLinearLayout) bindings[67];
        this.guideDiscuss = (android.widget.ImageView) bindings[24];
        this.guideDiscuss.setTag(null);
        this.guidePlay = (android.widget.ImageView) bindings[22];
        this.guidePlay.setTag(null);
        this.guidePoster = (android.widget.ImageView) bindings[23];
        this.guidePoster.setTag(null);
        this.imvWriteTips = (android.widget.ImageView) bindings[15];
        // Instead of being cleared, this view receives a fixed string tag, which getTag returns
        // from then on; the other views given a "skin:" string below are handled the same way.
        this.imvWriteTips.setTag("skin:write_tips_icon:imgSrc");
        this.ivGoRead = (android.widget.ImageView) bindings[11];
        this.ivGoRead.setTag("skin:course_read_icon:imgSrc");
        this.learnTimeBottom = (com.gcssloop.widget.RCRelativeLayout) bindings[71];
        this.learnTimeStart = (android.widget.TextView) bindings[72];
        this.learnUpdateBottom = (com.gcssloop.widget.RCRelativeLayout) bindings[68];
        this.learnUpdateClick = (android.widget.TextView) bindings[8];
        this.learnUpdateClick.setTag("skin:audio_learn_up_select:background|skin:learn_update_textcolor:textColor");
        this.learnUpdateClickBottom = (android.widget.TextView) bindings[13];
        this.learnUpdateClickBottom.setTag(null);
        this.llAudioExplain = (com.zhy.autolayout.AutoLinearLayout) bindings[9];
        this.llAudioExplain.setTag("skin:oppressive_select:background");
        this.llAudioGuide = (com.zhy.autolayout.AutoLinearLayout) bindings[43];
        this.llAudioInformation = (android.widget.LinearLayout) bindings[80];
        this.llAudioReadAloud = (com.zhy.autolayout.AutoLinearLayout) bindings[10];
        this.llAudioReadAloud.setTag("skin:oppressive_select:background");
        this.llContentMain = (android.widget.LinearLayout) bindings[48];
        this.llControl = (com.zhy.autolayout.AutoLinearLayout) bindings[73];
        this.llCourseGold = (android.widget.LinearLayout) bindings[50];
        this.llGuideTitle = (com.zhy.autolayout.AutoLinearLayout) bindings[44];
        this.llLike = (android.widget.LinearLayout) bindings[53];
        this.llRecommend = (android.widget.LinearLayout) bindings[62];
        this.llRecommendTitle = (android.widget.LinearLayout) bindings[63];
        this.llThink = (android.widget.LinearLayout) bindings[56];
        this.llThinkPreview = (com.zhy.autolayout.AutoLinearLayout) bindings[45];
        this.llThinkPreviewTitle = (com.zhy.autolayout.AutoLinearLayout) bindings[46];
        this.llThinkTitle = (android.widget.LinearLayout) bindings[57];
        this.llTry = (android.widget.LinearLayout) bindings[59];
        this.llTryTitle = (android.widget.LinearLayout) bindings[60];
        this.navBack = (android.widget.ImageView) bindings[30];
        this.navBack.setTag(null);
        this.navPlay = (android.widget.ImageView) bindings[31];
        this.navPlay.setTag(null);
        this.nestedScrollView = (android.support.v4.widget.NestedScrollView) bindings[42];
        this.noNetRefresh = (android.widget.TextView) bindings[32];
        this.noNetRefresh.setTag(null);
        this.noTextNet = (android.widget.TextView) bindings[83];
        this.noWifi = (android.widget.ImageView) bindings[82];
        this.nowTime = (android.widget.TextView) bindings[77];
        this.pause = (android.widget.ImageView) bindings[18];
        this.pause.setTag(null);
        this.playBack = (android.widget.ImageView) bindings[17];
        this.playBack.setTag(null);
        this.playGo = (android.widget.ImageView) bindings[20];
        this.playGo.setTag(null);
        this.playList = (android.widget.ImageView) bindings[16];
        this.playList.setTag(null);
        this.playTimes = (android.widget.ImageView) bindings[21];
        this.playTimes.setTag(null);
        this.pushTipsCard = (com.cysavan.dxxd.databinding.LayoutWriteTipsDialogBinding) bindings[33];
        // Registers the included binding as contained in this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.pushTipsCard);
        this.recyclerview = (android.support.v7.widget.RecyclerView) bindings[49];
        this.relSeek = (com.zhy.autolayout.AutoRelativeLayout) bindings[74];
        this.remainTime = (android.widget.TextView) bindings[76];
        // Slot 0 is the layout root itself, the same view that bind checked.
        this.rl = (com.zhy.autolayout.AutoRelativeLayout) bindings[0];
        this.rl.setTag(null);
        this.rlCardView = (com.zhy.autolayout.AutoRelativeLayout) bindings[65];
        this.rlContent = (com.zhy.autolayout.AutoLinearLayout) bindings[34];
        this.rlInclude = (com.zhy.autolayout.AutoRelativeLayout) bindings[28];
        this.rlInclude.setTag(null);
        this.rlNest = (com.zhy.autolayout.AutoRelativeLayout) bindings[35];
        this.rlWriteContent = (com.zhy.autolayout.AutoFrameLayout) bindings[79];
        this.rvRecommend = (android.support.v7.widget.RecyclerView) bindings[64];
        this.rvThinkPreview = (android.support.v7.widget.RecyclerView) bindings[47];
        this.rvTry = (android.support.v7.widget.RecyclerView) bindings[61];
        this.seekbar = (android.widget.SeekBar) bindings[75];
        this.titleAlpha = (android.widget.TextView) bindings[5];
        this.titleAlpha.setTag(null);
        this.titleAlphaType = (android.widget.TextView) bindings[41];
        this.titleBgOld = (android.widget.ImageView) bindings[39];
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.toastClose = (android.widget.ImageView) bindings[12];
        this.toastClose.setTag(null);
        this.toolbarCollapsing = (android.support.v7.widget.Toolbar) bindings[40];
        this.tvAlbumName = (android.widget.TextView) bindings[2];
        this.tvAlbumName.setTag(null);
        this.tvBuyUpdateContent = (android.widget.TextView) bindings[70];
        this.tvGoldAuthor = (android.widget.TextView) bindings[51];
        this.tvGoldContent = (android.widget.TextView) bindings[52];
        this.tvGuide = (android.widget.TextView) bindings[6];
        this.tvGuide.setTag(null);
        this.tvLikeNum = (android.widget.TextView) bindings[55];
        this.tvSaveTips = (android.widget.TextView) bindings[25];
        this.tvSaveTips.setTag(null);
        this.tvTeacher = (android.widget.TextView) bindings[3];
        this.tvTeacher.setTag(null);
        this.tvTipsNum = (android.widget.TextView) bindings[4];
        this.tvTipsNum.setTag(null);
        this.viewBg = (android.view.View) bindings[78];
        // Wraps the raw ViewStub so that the binding of whatever it later inflates can be reached.
        // setContainingBinding ties that future binding to this one.
        this.viewStub = new ViewStubProxy((android.view.ViewStub) bindings[84]);
        this.viewStub.setContainingBinding(this);
        this.vpThink = (android.support.v4.view.ViewPager) bindings[58];
        // Stores this binding on the root view so DataBindingUtil can retrieve it from the view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. The views therefore receive their
        // bean text and listeners, still null at this point, even before any setter runs.
        invalidateAll();
    }

    /**
     * Unlike the setters, this replaces the flags outright with 0x10 rather than OR-ing a bit.
     * Because 0x10 falls inside both masks in executeBindings, the next pass recomputes every
     * block anyway. The included binding is invalidated too, and then a single rebind is
     * requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        pushTipsCard.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding has unapplied flag bits or the included binding reports
     * pending work. The stub binding is not consulted here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, after the local flags, since the included binding guards its
        // own state.
        if (pushTipsCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps variable ids to setters: 1 is the activity, 4 the explain bean, 3 the base bean. An
     * object of the wrong type for a known id fails in the cast with ClassCastException. An
     * unknown id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.cysavan.dxxd.activity.AudioActivity) variable);
        }
        else if (4 == variableId) {
            setCourseDetailContent((com.cysavan.dxxd.bean.CourseDetailsBean.ExplainInfoBean) variable);
        }
        else if (3 == variableId) {
            setCourseDetailBase((com.cysavan.dxxd.bean.CourseDetailsBean.BasicBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x2, notifies listeners of property 1 and requests a rebind. A null activity is
     * accepted, and on the next pass it removes the click listeners.
     */
    public void setActivity(@Nullable com.cysavan.dxxd.activity.AudioActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.cysavan.dxxd.activity.AudioActivity getActivity() {
        return mActivity;
    }
    /**
     * Only stores the bean; no flag bit is set and no rebind is requested here.
     */
    public void setCourseDetailContent(@Nullable com.cysavan.dxxd.bean.CourseDetailsBean.ExplainInfoBean CourseDetailContent) {
        this.mCourseDetailContent = CourseDetailContent;
    }
    @Nullable
    public com.cysavan.dxxd.bean.CourseDetailsBean.ExplainInfoBean getCourseDetailContent() {
        return mCourseDetailContent;
    }
    /**
     * Follows the same pattern as setActivity, with flag 0x8 and property id 3. The text views
     * pick up the new bean only on the pass that follows.
     */
    public void setCourseDetailBase(@Nullable com.cysavan.dxxd.bean.CourseDetailsBean.BasicBean CourseDetailBase) {
        this.mCourseDetailBase = CourseDetailBase;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public com.cysavan.dxxd.bean.CourseDetailsBean.BasicBean getCourseDetailBase() {
        return mCourseDetailBase;
    }

    /**
     * Runs on each rebind pass. The flags are copied and zeroed under the lock, so a setter that
     * runs meanwhile sets its bit on the fresh zero value and triggers another pass instead of
     * being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, so a null activity or bean leaves them null; views then get
        // null text or no listener.
        java.lang.String courseDetailBaseName = null;
        android.view.View.OnClickListener activityClickAndroidViewViewOnClickListener = null;
        com.cysavan.dxxd.activity.AudioActivity activity = mActivity;
        java.lang.String courseDetailBaseAlbumName = null;
        com.cysavan.dxxd.bean.CourseDetailsBean.BasicBean courseDetailBase = mCourseDetailBase;
        java.lang.String courseDetailBaseContent = null;

        // 0x12 means the activity bit 0x2 or the invalidate-all bit 0x10. For example, after only
        // setCourseDetailBase the snapshot is 0x8, and 0x8 & 0x12 is 0, so the listeners are left
        // untouched.
        if ((dirtyFlags & 0x12L) != 0) {
                if (activity != null) {
                    // read activity::click
                    if (mActivityClickAndroidViewViewOnClickListener == null) { 
                        mActivityClickAndroidViewViewOnClickListener = new OnClickListenerImpl(); 
                    }
                    // setValue returns the listener only for a non-null activity. The same
                    // instance then goes to every view and forwards to the current activity.
                    activityClickAndroidViewViewOnClickListener = mActivityClickAndroidViewViewOnClickListener.setValue(activity);
                }
        }
        // 0x18 means the base-bean bit 0x8 or invalidate-all. With a snapshot of 0x8, 0x8 & 0x18
        // is 8, so the three getters run.
        if ((dirtyFlags & 0x18L) != 0) {


                // A null bean skips the getters, so all three strings stay null.
                if (courseDetailBase != null) {
                    // read courseDetailBase.album_name
                    courseDetailBaseAlbumName = courseDetailBase.getAlbum_name();
                    // read courseDetailBase.content
                    courseDetailBaseContent = courseDetailBase.getContent();
                    // read courseDetailBase.name
                    courseDetailBaseName = courseDetailBase.getName();
                }
        }
        // The name feeds four views and the album name two; a null bean writes null to all six.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.dialogTvAlbumName, courseDetailBaseAlbumName);
            TextViewBindingAdapter.setText(this.dialogTvCourseName, courseDetailBaseName);
            TextViewBindingAdapter.setText(this.titleAlpha, courseDetailBaseName);
            TextViewBindingAdapter.setText(this.titleText, courseDetailBaseName);
            TextViewBindingAdapter.setText(this.tvAlbumName, courseDetailBaseAlbumName);
            TextViewBindingAdapter.setText(this.tvGuide, courseDetailBaseContent);
        }
        // With a null activity the listener local is still null, so every view below loses its
        // click listener. The activity is also passed on to the included binding, null or not.
        if ((dirtyFlags & 0x12L) != 0) {
            this.btnCreateGold.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.buyUpdateClickBottom.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.courseClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.emptyNet.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.guideDiscuss.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.guidePlay.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.guidePoster.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.imvWriteTips.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.ivGoRead.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.learnUpdateClick.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.learnUpdateClickBottom.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.llAudioExplain.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.llAudioReadAloud.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.navBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.navPlay.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.noNetRefresh.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.pause.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.playBack.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.playGo.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.playList.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.playTimes.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.pushTipsCard.setActivity(activity);
            this.toastClose.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvAlbumName.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvSaveTips.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvTeacher.setOnClickListener(activityClickAndroidViewViewOnClickListener);
            this.tvTipsNum.setOnClickListener(activityClickAndroidViewViewOnClickListener);
        }
        // Runs the included binding's pending work on every pass, whatever flags were set here;
        // this is how changes flagged by 0x1 get applied.
        executeBindingsOn(pushTipsCard);
        // The stub's binding exists only after inflation. Until then getBinding returns null and
        // this step is skipped.
        if (viewStub.getBinding() != null) {
            executeBindingsOn(viewStub.getBinding());
        }
    }

    /**
     * Uses the default binding component; the overload below does the work.
     */
    @NonNull
    public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_audio through DataBindingUtil, attaching it to root only when
        // attachToRoot is true, and casts the result to this binding type.
        return (ActivityAudioBinding) DataBindingUtil.inflate(inflater, R.layout.activity_audio, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root.
        return bind(inflater.inflate(R.layout.activity_audio, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view whose tag is not the activity_audio root marker. A view from another layout
     * therefore fails at once with a RuntimeException that names the tag it found.
     */
    @NonNull
    public static ActivityAudioBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAudioBinding(bindingComponent, view);
    }

    /**
     * One instance is shared by every clickable view. Each click passes the clicked view to the
     * activity's click method, which has to tell the views apart.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.cysavan.dxxd.activity.AudioActivity value;
        /**
         * Stores the value, but returns this only when the value is non-null; a null value yields
         * null, so views receive no listener at all.
         */
        public OnClickListenerImpl setValue(com.cysavan.dxxd.activity.AudioActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The listener is attached only after setValue received a non-null activity, so value
            // is set whenever a click arrives.
            this.value.click(view); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pushTipsCard
        flag 1 (0x2L): activity
        flag 3 (0x8L): courseDetailBase
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
