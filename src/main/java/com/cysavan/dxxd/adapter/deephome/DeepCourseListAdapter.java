/*
 * Binds rows of a deep-study course plan. Each row has up to three chapter slots (name, cover,
 * lock, success mark, progress bar and index number), and its layout is chosen by item type 0–7.
 * convert hands each row to bindCourseItem, which walks the row's chapters in order and maps
 * chapters 0, 1 and 2 to slots 1, 2 and 3. A chapter with a course gets a cover loaded through
 * ImageLoadUtils, a two-digit index and a lock or progress display driven by its status. A chapter
 * without a course becomes a type tile (quiz, graduation or next plan) drawn from local icons.
 * Type tiles switch a slot image to CENTER_INSIDE, so coverScaleTypes remembers each image's
 * earlier scale type and restores it before a course cover is loaded into the same recycled view.
 */
package com.cysavan.dxxd.adapter.deephome;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.DeepHomeCourseBean;
import com.cysavan.dxxd.bean.OnlineDeepYPlanBean;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Multi-type adapter whose registered layouts are expected to hold the slot views looked up by id
 * in bindCourseItem; a view a layout lacks comes back null and is skipped by the null checks
 * around it.
 */
public class DeepCourseListAdapter extends BaseMultiItemQuickAdapter<DeepHomeCourseBean, BaseViewHolder> {

    /**
     * Index into YLApp.holdImageIds2 picked once per adapter, so every row shares the same
     * placeholder and error image.
     */
    private int placeholderIndex;

    /**
     * Scale type each slot image had before a type tile changed it, restored for course covers.
     */
    private final Map<ImageView, ImageView.ScaleType> coverScaleTypes = new WeakHashMap<>();

    /**
     * Registers eight item types, 0 through 7, each with its own row layout; each bean's item type
     * decides which layout its row is inflated from.
     */
    public DeepCourseListAdapter(List data) {
        super(data);
        this.addItemType(0, R.layout.item_deep_bg_left);
        this.addItemType(1, R.layout.item_deep_bg_right);
        this.addItemType(2, R.layout.item_deep_bg_one_left);
        this.addItemType(3, R.layout.item_deep_bg_zero_end);
        this.addItemType(4, R.layout.item_deep_bg_one_end);
        this.addItemType(5, R.layout.item_deep_bg_two_end);
        this.addItemType(6, R.layout.item_deep_bg_three_end);
        this.addItemType(7, R.layout.item_deep_bg_four_end);
        // Math.random() * 9 truncated gives 0–8; a result at or past the placeholder array length
        // is replaced by 8.
        placeholderIndex = (int) (Math.random() * 9);
        placeholderIndex = placeholderIndex >= YLApp.holdImageIds2.length ? 8 : placeholderIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeepHomeCourseBean item) {
        bindCourseItem(helper, item);
    }

    /**
     * Fills one row by looking up all three slots' views, styling the index labels, then binding
     * each chapter into the slot that matches its position in the list; chapters after the third
     * reach the default branches and are not shown.
     */
    protected void bindCourseItem(final BaseViewHolder helper, DeepHomeCourseBean item) {
        helper.getItemViewType();
        final int holdImage = YLApp.holdImageIds2[placeholderIndex];
        helper.addOnClickListener(R.id.layout_item_from1);
        helper.addOnClickListener(R.id.layout_item_from2);
        helper.addOnClickListener(R.id.layout_item_from3);
        final TextView name1 = helper.getView(R.id.name1);
        final TextView name2 = helper.getView(R.id.name2);
        final TextView name3 = helper.getView(R.id.name3);
        final ImageView img1 = helper.getView(R.id.img1);
        final ImageView img2 = helper.getView(R.id.img2);
        final ImageView img3 = helper.getView(R.id.img3);
        final ImageView lock1 = helper.getView(R.id.lock1);
        final ImageView lock2 = helper.getView(R.id.lock2);
        final ImageView lock3 = helper.getView(R.id.lock3);
        final ImageView img_success1 = helper.getView(R.id.img_success1);
        final ImageView img_success2 = helper.getView(R.id.img_success2);
        final ImageView img_success3 = helper.getView(R.id.img_success3);
        final ProgressBar progressBar1 = helper.getView(R.id.progressBar1);
        final ProgressBar progressBar2 = helper.getView(R.id.progressBar2);
        final ProgressBar progressBar3 = helper.getView(R.id.progressBar3);
        final TextView index1 = helper.getView(R.id.index1);
        final TextView index2 = helper.getView(R.id.index2);
        final TextView index3 = helper.getView(R.id.index3);
        //设置字体白色
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "font/CormorantGaramond-SemiBold.ttf");
        // The three index labels get white text and the typeface loaded from assets just above;
        // that typeface is created again on every bind.
        if (index1 != null) {
            index1.setTextColor(Color.WHITE);
            index1.setTypeface(typeFace);
        }
        if (index2 != null) {
            index2.setTextColor(Color.WHITE);
            index2.setTypeface(typeFace);
        }
        if (index3 != null) {
            index3.setTextColor(Color.WHITE);
            index3.setTypeface(typeFace);
        }
        // The chapter list must not be null, and its order decides which slot each chapter fills.
        List<OnlineDeepYPlanBean.ChaptersBean> chapters = item.getChaptersBeans();
        for (int i = 0; i < chapters.size(); i++) {
            OnlineDeepYPlanBean.ChaptersBean deepvChapters = chapters.get(i);
            OnlineDeepYPlanBean.ChaptersBean.DeepCourseBean deepCourse = deepvChapters.getDeep_course();
            String coverUrl;
            String title_en;
            String typeName = null;
            ImageView lockImg = null;
            TextView nameTxt = null;
            int typeImg = 0;
            ImageView img = null;
            int lockNextImg = 0;
            ProgressBar progressBar = null;
            TextView indexTxt = null;
            ImageView successImg = null;
            // A chapter with a course is bound as a cover slot in the switch further down; one
            // without a course becomes a type tile and ends with continue.
            if (deepCourse != null) {
                coverUrl = deepCourse.getCover_url();
                title_en = deepCourse.getTitle_en();
                try {
                    List<OnlineDeepYPlanBean.ChaptersBean.DeepCourseBean.ExtCoverUrlBean> ext_cover_url = deepCourse.getExt_cover_url();
                    // There is no break, so when several extra covers have type "1_1" the last one
                    // wins, and with none the plain cover_url stays; an exception here, such as
                    // from a null list, also leaves the cover URL as it was.
                    for (OnlineDeepYPlanBean.ChaptersBean.DeepCourseBean.ExtCoverUrlBean extCoverUrlBean : ext_cover_url) {
                        coverUrl = "1_1".equals(extCoverUrlBean.getType()) ? extCoverUrlBean.getUrl() : coverUrl;
                    }
                } catch (Exception e) {
                }

            } else {
                // Types "2", "3" and "4" each choose a label, a tile icon and a lock icon; any
                // other type leaves them null or 0, so the name, image and lock icon keep whatever
                // the recycled view already held.
                if ("2".equals(deepvChapters.getType())) {
                    typeName = "QUIZ";
                    typeImg = R.mipmap.guiz_notes;
                    lockNextImg = R.mipmap.guiz_notes_bg_lock;
                } else if ("3".equals(deepvChapters.getType())) {
                    typeName = "毕业";
                    typeImg = R.mipmap.home_notepad;
                    lockNextImg = R.mipmap.home_notepad_bg_lock;
                } else if ("4".equals(deepvChapters.getType())) {
                    typeName = "下一个计划";
                    typeImg = R.mipmap.plan_last_next;
                    lockNextImg = R.mipmap.cir_next_lock;
                }

                // Picks the slot views for this chapter's position; positions past 2 leave them
                // all null, so nothing below changes for that chapter.
                switch (i) {
                    case 0:
                        img = img1;
                        nameTxt = name1;
                        lockImg = lock1;
                        progressBar = progressBar1;
                        indexTxt = index1;
                        successImg = img_success1;
                        break;
                    case 1:
                        img = img2;
                        nameTxt = name2;
                        lockImg = lock2;
                        progressBar = progressBar2;
                        indexTxt = index2;
                        successImg = img_success2;
                        break;
                    case 2:
                        img = img3;
                        nameTxt = name3;
                        lockImg = lock3;
                        progressBar = progressBar3;
                        indexTxt = index3;
                        successImg = img_success3;
                        break;
                    default:
                        break;
                }
                if (nameTxt != null) {
                    if (typeName != null) {
                        nameTxt.setText(typeName);
                    }
                }

                if (img != null) {
                    if (typeImg != 0) {
                        // The slot's scale type is saved only the first time a tile takes it over,
                        // so the value kept is the one used for covers and not CENTER_INSIDE.
                        if (!coverScaleTypes.containsKey(img)) {
                            coverScaleTypes.put(img, img.getScaleType());
                        }
                        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        img.setImageResource(typeImg);
                    }
                }
                if (indexTxt != null) {
                    // Tiles show no index number, so any text a recycled view had is cleared.
                    indexTxt.setText("");
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                if (lockImg != null) {
                    if (lockNextImg != 0) {
                        lockImg.setImageResource(lockNextImg);
                    }
                    // Tile status "1" hides both the lock and the success mark, "2" shows the
                    // success mark, and any other value, null included, shows the lock.
                    String status = deepvChapters.getStatus();
                    if ("1".equals(status)) {
                        lockImg.setVisibility(View.GONE);
                        successImg.setVisibility(View.GONE);
                    } else if ("2".equals(status)) {
                        lockImg.setVisibility(View.GONE);
                        successImg.setVisibility(View.VISIBLE);
                    } else {
                        lockImg.setVisibility(View.VISIBLE);
                        successImg.setVisibility(View.GONE);
                    }
                }
                continue;
            }
            // Course chapters: each case repeats the same steps for its slot, setting the title,
            // cover and zero-padded index, then the lock, progress bar or success mark by status.
            switch (i) {
                case 0:
                    if (name1 != null) {
                        name1.setText(title_en);
                    }
                    if (img1 != null) {
                        // Undoes any CENTER_INSIDE left by a tile shown earlier in this recycled
                        // view, before the cover loads.
                        restoreCoverScaleType(img1);
                        ImageLoadUtils.getImageRequest(mContext, coverUrl)
                                .placeholder(holdImage)
                                .error(holdImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img1);
                    }
                    if (index1 != null) {
                        // Pads single-digit positions, so 7 becomes "07" while 12 stays "12".
                        index1.setText(deepvChapters.getPosition() > 9 ? deepvChapters.getPosition() + "" : "0" + deepvChapters.getPosition() + "");
                    }
                    if (lock1 != null) {
                        // Status "1" shows the progress bar filled from perform_step, "2" shows
                        // only the success mark, and any other value shows the default lock icon,
                        // replacing any tile lock icon the view may still hold.
                        String status = deepvChapters.getStatus();
                        if ("1".equals(status)) {
                            lock1.setVisibility(View.GONE);
                            progressBar1.setVisibility(View.VISIBLE);
                            img_success1.setVisibility(View.GONE);
                            setProgressByStep(progressBar1, deepvChapters);
                        } else if ("2".equals(status)) {
                            lock1.setVisibility(View.GONE);
                            progressBar1.setVisibility(View.GONE);
                            img_success1.setVisibility(View.VISIBLE);
                        } else {
                            lock1.setVisibility(View.VISIBLE);
                            lock1.setImageResource(R.mipmap.default_bg_lock);
                            img_success1.setVisibility(View.GONE);
                            progressBar1.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                    if (name2 != null) {
                        name2.setText(title_en);
                    }
                    if (index2 != null) {
                        index2.setText(deepvChapters.getPosition() > 9 ? deepvChapters.getPosition() + "" : "0" + deepvChapters.getPosition() + "");
                    }
                    if (img2 != null) {
                        restoreCoverScaleType(img2);
                        ImageLoadUtils.getImageRequest(mContext, coverUrl)
                                .placeholder(holdImage)
                                .error(holdImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into((img2));
                    }
                    if (lock2 != null) {
                        String status = deepvChapters.getStatus();
                        if ("1".equals(status)) {
                            lock2.setVisibility(View.GONE);
                            progressBar2.setVisibility(View.VISIBLE);
                            img_success2.setVisibility(View.GONE);
                            setProgressByStep(progressBar2, deepvChapters);
                        } else if ("2".equals(status)) {
                            lock2.setVisibility(View.GONE);
                            img_success2.setVisibility(View.VISIBLE);
                            progressBar2.setVisibility(View.GONE);
                        } else {
                            lock2.setVisibility(View.VISIBLE);
                            lock2.setImageResource(R.mipmap.default_bg_lock);
                            img_success2.setVisibility(View.GONE);
                            progressBar2.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    if (name3 != null) {
                        name3.setText(title_en);
                    }
                    if (index3 != null) {
                        index3.setText(deepvChapters.getPosition() > 9 ? deepvChapters.getPosition() + "" : "0" + deepvChapters.getPosition() + "");
                    }
                    if (img3 != null) {
                        restoreCoverScaleType(img3);
                        ImageLoadUtils.getImageRequest(mContext, coverUrl)
                                .placeholder(holdImage)
                                .error(holdImage)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into((img3));
                    }
                    if (lock3 != null) {
                        String status = deepvChapters.getStatus();
                        if ("1".equals(status)) {
                            lock3.setVisibility(View.GONE);
                            img_success3.setVisibility(View.GONE);
                            progressBar3.setVisibility(View.VISIBLE);
                            setProgressByStep(progressBar3, deepvChapters);
                        } else if ("2".equals(status)) {
                            lock3.setVisibility(View.GONE);
                            img_success3.setVisibility(View.VISIBLE);
                            progressBar3.setVisibility(View.GONE);
                        } else {
                            lock3.setVisibility(View.VISIBLE);
                            lock3.setImageResource(R.mipmap.default_bg_lock);
                            img_success3.setVisibility(View.GONE);
                            progressBar3.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Puts back the scale type saved before a tile changed this view; a view never used for a tile
     * has no entry and is left as it is.
     */
    private void restoreCoverScaleType(ImageView img) {
        ImageView.ScaleType scaleType = coverScaleTypes.get(img);
        if (scaleType != null) {
            img.setScaleType(scaleType);
        }
    }

    /**
     * Maps perform_step to a percentage of four steps using integer math: "1" gives 25, "3" gives
     * 75 and "4" gives 100. The step string must parse as an integer, or parseInt throws.
     */
    private void setProgressByStep(ProgressBar progressBar, OnlineDeepYPlanBean.ChaptersBean deepvChapters) {
        progressBar.setProgress((Integer.parseInt(deepvChapters.getPerform_step()) * 100) / 4);
    }
}
