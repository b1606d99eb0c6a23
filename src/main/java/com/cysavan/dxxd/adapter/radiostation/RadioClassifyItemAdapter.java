/*
 * Renders a list of category rows, each holding one to three category buttons and a horizontal
 * strip of albums. The adapter picks one of three layouts by the row's item type and fills as many
 * buttons as that type names from the row's children. It styles each button as selected or not. On
 * every bind it builds a fresh child adapter over the row's album list and wires album taps to
 * analytics events and to AlbumCourseListActivity. It also registers the three button containers
 * as child-click targets, so whoever owns this adapter handles category taps through the library's
 * child-click listener.
 */
package com.cysavan.dxxd.adapter.radiostation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.bean.RadioClassifyAlbumBean;
import com.cysavan.dxxd.bean.RadioClassifyBean;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item types 1, 2 and 3 come from each RadioClassifyBean's multi-item type. Type n reads
 * getChildren() indices 0 to n-1, so a row's children list must hold at least as many entries as
 * its type number.
 */
public class RadioClassifyItemAdapter extends BaseMultiItemQuickAdapter<RadioClassifyBean, BaseViewHolder> {

    /**
     * Overwritten with the current row's album list on each bind, so between binds it refers to
     * whichever row was bound last; each child adapter is built from the value read during its own
     * bind.
     */
    List<RadioClassifyAlbumBean> albumList = new ArrayList<>();

    /**
     * Registers one layout for each of the three item types that the bind switch handles.
     */
    public RadioClassifyItemAdapter(@Nullable List<RadioClassifyBean> data) {
        super(data);
        addItemType(1, R.layout.item_radio_classify_childen1);
        addItemType(2, R.layout.item_radio_classify_childen2);
        addItemType(3, R.layout.item_radio_classify_childen3);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioClassifyBean item) {
        bindClassify(helper, item);
    }


    /**
     * Binds one category row: it styles the buttons for the row's type, shows or hides the album
     * strip, then replaces the strip's layout manager and adapter. Every branch sets background,
     * text colour and icon explicitly, because row views are recycled and would otherwise keep the
     * styling of an earlier row.
     */
    protected void bindClassify(final BaseViewHolder helper, final RadioClassifyBean radioClassifyBean) {
        albumList = radioClassifyBean.getRadioClassifyAlbumBeanList();
        RecyclerView rvClassifyItemChilden = helper.getView(R.id.rv_classify_item_childen);
        // All three are fetched for every type, but ivClassify2 is used only by types 2 and 3 and
        // ivClassify3 only by type 3, so no load targets a view that the row's layout lacks.
        final ImageView ivClassify1 = helper.getView(R.id.iv_classify1);
        final ImageView ivClassify2 = helper.getView(R.id.iv_classify2);
        final ImageView ivClassify3 = helper.getView(R.id.iv_classify3);
        switch (helper.getItemViewType()) {
            case 1:
                // Type 1 reads only the first child.
                helper.setText(R.id.tv_name1, radioClassifyBean.getChildren().get(0).getClass_name());

                // A selected child gets the blue drawable, white text and the getIcon_url_select
                // icon with getIcon_url_bucket_sid; an unselected one gets a white background,
                // black text and the getIcon_url icon with getIcon_bucket_sid. Each URL travels
                // with its own bucket id.
                if (radioClassifyBean.getChildren().get(0).isIs_select()) {
                    helper.setBackgroundRes(R.id.llay_classify1, R.drawable.radio_classify_blue_bg_btn);
                    helper.setTextColor(R.id.tv_name1, Color.parseColor("#ffffff"));

                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(0).getIcon_url_select(), new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            // DiskCacheStrategy.ALL caches both the source and the resized image,
                            // so an icon that reappears in another row can load from disk.
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify1);
                        }
                    }, radioClassifyBean.getChildren().get(0).getIcon_url_bucket_sid());
                } else {
                    // setBackgroundColor replaces the blue drawable that a recycled view may still
                    // carry from a selected row.
                    helper.setBackgroundColor(R.id.llay_classify1, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.tv_name1, Color.parseColor("#000000"));

                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(0).getIcon_url(),new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify1);
                        }
                    },radioClassifyBean.getChildren().get(0).getIcon_bucket_sid());
                }

                break;

            case 2:
                // Type 2 reads children 0 and 1 and styles each button on its own, so both, one or
                // neither button may show as selected.
                helper.setText(R.id.tv_name1, radioClassifyBean.getChildren().get(0).getClass_name());
                helper.setText(R.id.tv_name2, radioClassifyBean.getChildren().get(1).getClass_name());


                if (radioClassifyBean.getChildren().get(0).isIs_select()) {
                    helper.setBackgroundRes(R.id.llay_classify1, R.drawable.radio_classify_blue_bg_btn);
                    helper.setTextColor(R.id.tv_name1, Color.parseColor("#ffffff"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(0).getIcon_url_select(), new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify1);
                        }
                    }, radioClassifyBean.getChildren().get(0).getIcon_url_bucket_sid());
                } else {
                    helper.setBackgroundColor(R.id.llay_classify1, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.tv_name1, Color.parseColor("#000000"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(0).getIcon_url(),new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify1);
                        }
                    },radioClassifyBean.getChildren().get(0).getIcon_bucket_sid());
                }


                if (radioClassifyBean.getChildren().get(1).isIs_select()) {
                    helper.setBackgroundRes(R.id.llay_classify2, R.drawable.radio_classify_blue_bg_btn);
                    helper.setTextColor(R.id.tv_name2, Color.parseColor("#ffffff"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(1).getIcon_url_select(), new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify2);
                        }
                    }, radioClassifyBean.getChildren().get(1).getIcon_url_bucket_sid());

                } else {
                    helper.setBackgroundColor(R.id.llay_classify2, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.tv_name2, Color.parseColor("#000000"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(1).getIcon_url(),new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify2);
                        }
                    },radioClassifyBean.getChildren().get(1).getIcon_bucket_sid());


                }
                break;
            case 3:
                // Type 3 reads children 0, 1 and 2; the three blocks below repeat the same
                // selected and unselected styling for buttons 1, 2 and 3.
                helper.setText(R.id.tv_name1, radioClassifyBean.getChildren().get(0).getClass_name());
                helper.setText(R.id.tv_name2, radioClassifyBean.getChildren().get(1).getClass_name());
                helper.setText(R.id.tv_name3, radioClassifyBean.getChildren().get(2).getClass_name());


                if (radioClassifyBean.getChildren().get(0).isIs_select()) {
                    helper.setBackgroundRes(R.id.llay_classify1, R.drawable.radio_classify_blue_bg_btn);
                    helper.setTextColor(R.id.tv_name1, Color.parseColor("#ffffff"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(0).getIcon_url_select(), new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify1);
                        }
                    }, radioClassifyBean.getChildren().get(0).getIcon_url_bucket_sid());
                } else {
                    helper.setBackgroundColor(R.id.llay_classify1, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.tv_name1, Color.parseColor("#000000"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(0).getIcon_url(),new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify1);
                        }
                    },radioClassifyBean.getChildren().get(0).getIcon_bucket_sid());
                }


                if (radioClassifyBean.getChildren().get(1).isIs_select()) {
                    helper.setBackgroundRes(R.id.llay_classify2, R.drawable.radio_classify_blue_bg_btn);
                    helper.setTextColor(R.id.tv_name2, Color.parseColor("#ffffff"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(1).getIcon_url_select(), new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify2);
                        }
                    }, radioClassifyBean.getChildren().get(1).getIcon_url_bucket_sid());
                } else {
                    helper.setBackgroundColor(R.id.llay_classify2, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.tv_name2, Color.parseColor("#000000"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(1).getIcon_url(),new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify2);
                        }
                    },radioClassifyBean.getChildren().get(1).getIcon_bucket_sid());
                }


                if (radioClassifyBean.getChildren().get(2).isIs_select()) {
                    helper.setBackgroundRes(R.id.llay_classify3, R.drawable.radio_classify_blue_bg_btn);
                    helper.setTextColor(R.id.tv_name3, Color.parseColor("#ffffff"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(2).getIcon_url_select(),new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify3);
                        }
                    }, radioClassifyBean.getChildren().get(2).getIcon_url_bucket_sid());
                } else {
                    helper.setBackgroundColor(R.id.llay_classify3, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.tv_name3, Color.parseColor("#000000"));
                    ImageLoadUtils.loadImage(mContext, radioClassifyBean.getChildren().get(2).getIcon_url(),new ImageLoadUtils.ImageLoadCallback() {
                        @Override
                        public void onImageRequest(DrawableTypeRequest<String> builder) {
                            builder.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(ivClassify3);
                        }
                    }, radioClassifyBean.getChildren().get(2).getIcon_bucket_sid());

                }
                break;
        }


        // Visibility follows isShow alone; the strip below is rebuilt even while it is hidden.
        if (radioClassifyBean.isShow()) {
            rvClassifyItemChilden.setVisibility(View.VISIBLE);
        } else {
            rvClassifyItemChilden.setVisibility(View.GONE);
        }


        // A new layout manager and child adapter are created on every bind, so the child adapter's
        // constructor rereads the purchase cache each time a row is bound.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RadioClassifyItemChildenAdapter mAdapter;
        rvClassifyItemChilden.setLayoutManager(layoutManager);
        rvClassifyItemChilden.setItemAnimator(new DefaultItemAnimator());
        // Built over the album list assigned to the field at the top of this method, that is, this
        // row's list.
        mAdapter = new RadioClassifyItemChildenAdapter(R.layout.item_radio_classify_childen, albumList);
        rvClassifyItemChilden.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // take the album from this row's own list; the albumList field holds the last bound row
                RadioClassifyAlbumBean albumBean = (RadioClassifyAlbumBean) adapter.getItem(position);
                // Two nested try blocks: if building the first object fails, neither event is
                // sent; if only the $element_id put fails, clickAlbum has already been tracked.
                try {
                    JSONObject object = new JSONObject();
                    // The id is sent as a string, e.g. id 42 becomes "42".
                    object.put("albumID", albumBean.getId() + "");
                    object.put("albumTitle", albumBean.getName());
                    AnalyticsUtils.track("clickAlbum", object);
                    // The Sensors event reuses the same object, so it also carries albumID and
                    // albumTitle. $element_id is added only after track has been called.
                    try {
                        object.put("$element_id", "allalbums_album");
                        SensorsDataAPI.sharedInstance().track("$AppClick",object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This step runs after both try blocks, so the activity opens on every album tap
                // whether or not analytics succeeded. albumId and paytype_id go in as ints here,
                // unlike the string albumID in the analytics payload.
                final Bundle bundle=new Bundle();
                bundle.putInt("albumId",albumBean.getId());
                bundle.putInt("paytype_id",albumBean.getPaytype_id());
                bundle.putString("albumTitle",albumBean.getName());
                AlbumCourseListActivity.start(mContext,bundle);
            }
        });


        // Marks the three button containers as child-click views. Taps reach the
        // OnItemChildClickListener set on this adapter, which gets the row position and the view
        // id that tells the buttons apart.
        helper.addOnClickListener(R.id.llay_classify1);
        helper.addOnClickListener(R.id.llay_classify2);
        helper.addOnClickListener(R.id.llay_classify3);

    }

}
