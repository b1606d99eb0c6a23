/*
 * Shows a bottom-anchored, full-width dialog where the user picks one purchase option of an album
 * and then opens the pay screen for it. setData must run first: onCreateDialog copies the album's
 * goods into the goods list, fills the header from the album and the first goods entry, and builds
 * a three-column grid for the type "date" or a two-column grid otherwise. A tap in either grid
 * moves a single select flag across goods and records clickedPosition. The ok button hands that
 * position to the listener, packs the album and the chosen option into a Bundle and starts
 * SingleCoursePayActivity.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.singlecourse.SingleCoursePayActivity;
import com.cysavan.dxxd.adapter.purchase.AlbumPurchaseClassifyAdapter;
import com.cysavan.dxxd.adapter.purchase.AlbumPurchaseClassifyContentAdapter;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AlbumPayBean;
import com.cysavan.dxxd.bean.GoodsInfoNewBean;
import com.cysavan.dxxd.decoration.SpacingItemDecoration;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订阅专栏选择分类Dialog
 */
public class AlbumPurchaseClassifyDialog extends DialogFragment implements View.OnClickListener {
    ImageView albumImage;
    TextView albumName;
    TextView albumDescribe;
    TextView discountPrice;
    TextView originalPrice;
    RecyclerView classifyList;
    TextView dateTab;
    TextView contentTab;
    TextView okButton;

    private Dialog dialog;
    /**
     * Index highlighted when a grid is first built; only setData changes it.
     */
    private int selectedPosition = 0;
    /**
     * Only "date" selects the three-column layout; any other value, null included, selects the
     * two-column one. It is also passed on to the pay screen.
     */
    private String purchaseType;
    /**
     * The list both adapters render; the select flags on its beans drive the highlight, and the
     * content layout may append a copy to it.
     */
    private List<AlbumCourseListBean.GoodsBean> goods = new ArrayList<>();
    private AlbumCourseListBean courseList;
    private OnClassifyClickListener clickListener;
    /**
     * Index read by the ok button. Only an item tap changes it, so without a tap it stays 0
     * whatever selectedPosition is.
     */
    private int clickedPosition = 0;
    GoodsInfoNewBean goodsInfo;

    /**
     * Stores what onCreateDialog reads; with a null courseList, onCreateDialog builds no dialog.
     */
    public void setData(int position,String type, AlbumCourseListBean courseList,GoodsInfoNewBean goodsInfo){
        this.courseList = courseList;
        purchaseType = type;
        selectedPosition = position;
        this.goodsInfo = goodsInfo;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null || courseList == null) {
            return null;
        }

        // A separate list, so the copy appended in showContentLayout leaves courseList's own goods
        // list unchanged.
        goods.addAll(courseList.getGoods());

        dialog = new Dialog(activity, R.style.FreeDialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_album_purchase_classify, null);
        albumImage = dialogView.findViewById(R.id.album_img);
        albumName = dialogView.findViewById(R.id.tv_album_name);
        albumDescribe = dialogView.findViewById(R.id.tv_album_describe);
        discountPrice = dialogView.findViewById(R.id.tv_discount_price);
        originalPrice = dialogView.findViewById(R.id.tv_original_price);
        classifyList = dialogView.findViewById(R.id.rv_album_purchase_classify);
        dateTab = dialogView.findViewById(R.id.tv_text1);
        contentTab = dialogView.findViewById(R.id.tv_text2);
        okButton = dialogView.findViewById(R.id.tv_ok);

        dialog.setContentView(dialogView);

        // 原价添加删除线
        originalPrice.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set, so anti-aliasing is kept only by passing it along
        // with the strike-through flag.
        originalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        AlbumCourseListBean.AlbumBean album = courseList.getAlbum();
        ImageLoadUtils.getImageRequest(getContext(), album.getCover_url()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.desk_more_show).into(albumImage);
        albumName.setText(album.getName());
        albumDescribe.setText(album.getDesc());

        // Header prices come from the first entry whatever selectedPosition is, and an empty goods
        // list throws here. Prices are strings in hundredths: shop_price "1990" parses to 1990 /
        // 100 = 19.9 and prints as "￥19.90".
        AlbumCourseListBean.GoodsBean goodsBean = courseList.getGoods().get(0);
        float discount = Float.parseFloat(goodsBean.getShop_price()) / 100f;
        DecimalFormat formatter = new DecimalFormat("0.00");
        discountPrice.setText("￥" + formatter.format(discount));
        // The struck-through original price shows only when market_price is non-null and is none
        // of "", "0", "0.0" or "0.00"; otherwise the view is removed from the layout.
        if (goodsBean.getMarket_price() != null && !"0.00".equals(goodsBean.getMarket_price())
                && !"0".equals(goodsBean.getMarket_price()) && !"0.0".equals(goodsBean.getMarket_price()) && !"".equals(goodsBean.getMarket_price())) {
            float original = Float.parseFloat(goodsBean.getMarket_price()) / 100f;
            originalPrice.setText("￥" + formatter.format(original));
        } else {
            originalPrice.setVisibility(View.GONE);
        }

        if ("date".equals(purchaseType)) {
            showDateLayout();
        } else {
            showContentLayout();
        }

        okButton.setOnClickListener(this);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -20;
        layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        setCancelable(true);
        return dialog;
    }

    /**
     * The date tab is made INVISIBLE rather than GONE for the content tab, so it keeps its space.
     * Taps here also refresh the header prices from the tapped option.
     */
    private void showDateLayout() {
        dateTab.setVisibility(View.VISIBLE);
        contentTab.setVisibility(View.INVISIBLE);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        classifyList.setNestedScrollingEnabled(false);
        classifyList.setLayoutManager(manager);
        classifyList.setItemAnimator(new DefaultItemAnimator());
        // Clears every flag and sets only selectedPosition's, so at most one tile is selected; an
        // out-of-range position leaves none selected.
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).setSelect(false);
            if (selectedPosition == i)
                goods.get(i).setSelect(true);
        }
        final AlbumPurchaseClassifyAdapter adapter = new AlbumPurchaseClassifyAdapter(R.layout.item_album_purchase_classify_time, goods);
        classifyList.setAdapter(adapter);
        // 10px on each side of every tile gives 20px between neighbours.
        classifyList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 10;
                outRect.right = 10;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AlbumCourseListBean.GoodsBean bean = goods.get(position);
                for (int i = 0; i < goods.size(); i++) {
                    goods.get(i).setSelect(false);
                    if (position == i)
                        goods.get(i).setSelect(true);
                }
                clickedPosition = position;
                // Rebuilt from the tapped option: shop_price "4990" shows "￥49.90". The original
                // price is made visible again because an earlier option may have hidden it.
                discountPrice.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(bean.getShop_price()) / 100f));
                if (bean.getMarket_price() != null && !"0.00".equals(bean.getMarket_price())
                        && !"0".equals(bean.getMarket_price()) && !"0.0".equals(bean.getMarket_price()) && !"".equals(bean.getMarket_price())) {
                    originalPrice.setVisibility(View.VISIBLE);
                    originalPrice.setText("￥" + new DecimalFormat("0.00").format(Float.parseFloat(bean.getMarket_price()) / 100f));
                } else {
                    originalPrice.setVisibility(View.GONE);
                }
                // A full refresh, since both the old and the new selected tile must redraw.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unlike the date grid, taps here only move the selection and leave the header prices as they
     * were.
     */
    private void showContentLayout() {
        dateTab.setVisibility(View.GONE);
        contentTab.setVisibility(View.VISIBLE);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        classifyList.setNestedScrollingEnabled(false);
        classifyList.setLayoutManager(manager);
        classifyList.setItemAnimator(new DefaultItemAnimator());
        // Append a copy of the first goods entry unless it is goods 182
        Gson gson = new Gson();
        // The Gson round trip yields a separate bean, so flagging the copy does not also flag the
        // first tile. Example: goods [A, B] with A's id other than "182" becomes [A, B, A'], and
        // selectedPosition 2 highlights only A'.
        AlbumCourseListBean.GoodsBean bean = gson.fromJson(gson.toJson(goods.get(0)), AlbumCourseListBean.GoodsBean.class);
        if (!"182".equals(bean.getGoods_id())) {
            goods.add(bean);
        }
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).setSelect(false);
            if (selectedPosition == i)
                goods.get(i).setSelect(true);
        }

        final AlbumPurchaseClassifyContentAdapter adapter = new AlbumPurchaseClassifyContentAdapter(R.layout.item_album_purchase_classify_content, goods);
        classifyList.setAdapter(adapter);
        // Built after the append, so the decoration gets the final count.
        classifyList.addItemDecoration(new SpacingItemDecoration(20,goods.size()));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                for (int i = 0; i < goods.size(); i++) {
                    goods.get(i).setSelect(false);
                    if (position == i)
                        goods.get(i).setSelect(true);
                }
                clickedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Nothing happens without a listener. With one, the listener is told first, then the pay
        // screen starts and the dialog closes.
        if (clickListener != null) {
            clickListener.onClassifyClick(view, clickedPosition);

            AlbumPayBean bean = new AlbumPayBean();
            bean.setAlbum_id(courseList.getAlbum().getId());
            bean.setAlbum_name(courseList.getAlbum().getName());
            bean.setCover_url(courseList.getAlbum().getCover_url());
            // In the content layout this may be the appended copy of the first entry, whose fields
            // are then sent.
            AlbumCourseListBean.GoodsBean goodsBean = goods.get(clickedPosition);
            bean.setIs_training(goodsBean.getIs_training());
            bean.setGoods_id(goodsBean.getGoods_id());
            bean.setGoods_name(goodsBean.getGoods_name());
            bean.setPurchase_notice(goodsBean.getPurchase_notice());
            bean.setExt_rights_time(goodsBean.getExt_rights_time());
            bean.setTraining_start_time(goodsBean.getTraining_start_time());
            bean.setMarket_price(goodsBean.getMarket_price());
            bean.setShop_price(goodsBean.getShop_price());
            bean.setNeed_mobilephone(goodsBean.getNeed_mobilephone());
            bean.setNeed_address(goodsBean.getNeed_address());
            bean.setTraining_end_time(goodsBean.getTraining_end_time());
            bean.setTraining_deadline(goodsBean.getTraining_deadline());
            // If getXdy_info() returns null, the NullPointerException is caught and logged, and
            // the pay bean goes on without xdy info.
            try {
                AlbumPayBean.XdyBean xdy_info = new AlbumPayBean.XdyBean();
                xdy_info.setId(goodsBean.getXdy_info().getId());
                xdy_info.setAvatar_url(goodsBean.getXdy_info().getAvatar_url());
                xdy_info.setName(goodsBean.getXdy_info().getName());
                xdy_info.setQrcode_url(goodsBean.getXdy_info().getQrcode_url());
                xdy_info.setWechat(goodsBean.getXdy_info().getWechat());
                bean.setXdy_info(xdy_info);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pay screen receives the packed option under "bean", goodsInfo under
            // "goods_bean", plus "type" and "positionClick".
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean",bean);
            bundle.putSerializable("goods_bean",goodsInfo);
            bundle.putString("type",purchaseType);
            bundle.putInt("positionClick",clickedPosition);
            SingleCoursePayActivity.start(getActivity(),bundle);
            dismiss();
        }
    }

    /**
     * Without a listener the ok button does nothing.
     */
    public void setClickListener(OnClassifyClickListener onClassifyClickListener) {
        this.clickListener = onClassifyClickListener;
    }

    public interface OnClassifyClickListener {
        void onClassifyClick(View fragment, int clickedPosition);
    }
}
