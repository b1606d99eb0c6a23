/*
 * Binds one day's home-feed entries to four row layouts chosen by item type, and lets the quote
 * layout save or send a picture of its card. A quote button records its intent in the adapter-wide
 * fields saveToAlbum, shareTitle and shareTarget. It then calls shareWithPermission, which asks
 * for storage access and passes the card's content view to the SharePresenterImpl. When that
 * helper reports a saved file through onSaved, the fields are read at that moment, so the most
 * recent tap decides the result. The file either goes to the gallery or is wrapped in a WeChat
 * image message by sendToWeChat.
 */
package com.cysavan.dxxd.adapter.newhome;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.NewHomePageBean;
import com.cysavan.dxxd.bean.ShareImageBean;
import com.cysavan.dxxd.bean.WXShareBean;
import com.cysavan.dxxd.image.SharePresenterImpl;
import com.cysavan.dxxd.share.ShareImageView;
import com.cysavan.dxxd.utils.DurationUtils.DurationFormatter;
import com.cysavan.dxxd.utils.FileUtil;
import com.cysavan.dxxd.utils.ImageLoadUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 * 首页界面的多样化展示
 */

public class ItemTypeRecycleAdapter extends BaseMultiItemQuickAdapter<NewHomePageBean.ListBean, BaseViewHolder> {
    /**
     * Built once per adapter and shared by every quote row, so its callbacks cannot tell which row
     * asked for the save and rely only on the three fields below.
     */
    private final SharePresenterImpl imageHelper;
    /**
     * True sends the next saved image to the gallery. False sends it to WeChat, but only if
     * shareTarget is set.
     */
    private boolean saveToAlbum = false;
    /**
     * Holds "pengyouquan" or "people", the keys sendToWeChat maps to a scene. It is null until a
     * share button is tapped, and tapping saveLocal later does not clear it.
     */
    private String shareTarget=null;
    private String shareTitle=null;

    public ItemTypeRecycleAdapter(List data) {
        super(data);
        // Types 1 to 4 pick the text, voice, video and quote layouts, and type 0 picks the empty
        // layout. bindItem switches on the same numbers, so a new type needs an entry in both
        // places.
        addItemType(1, R.layout.item_newhome_recycle_text);
        addItemType(2, R.layout.item_newhome_recycle_voice);
        addItemType(3, R.layout.item_newhome_recycle_video);
        addItemType(4, R.layout.item_newhome_recycle_quotes);
        addItemType(0, R.layout.item_newhome_recycle_null);

        imageHelper = new SharePresenterImpl(new ShareImageView() {
            @Override
            public void onImagesLoaded(List<ShareImageBean> imageBeanList) {

            }

            @Override
            public void onSaved(String paths) {
                // Both branches receive the path of the file the presenter just wrote. Only the
                // mode chosen by the last tap decides what happens to it.
                if (saveToAlbum){
                    FileUtil.addToGallery(mContext, paths);
                    Toast.makeText(mContext, "图片已保存至相册", Toast.LENGTH_SHORT).show();
                }else {
                    // If saveToAlbum is false and no share button has been tapped yet, the saved
                    // file is left as it is and nothing is sent.
                    if (shareTarget!=null){
                        WXShareBean shareBean=new WXShareBean();
                        shareBean.setTitle(shareTitle);
                        shareBean.setAbsolutePath(paths);
                        sendToWeChat(shareTarget,shareBean);
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // Save or load errors are only printed, so the user gets no toast and nothing is
                // sent.
                e.printStackTrace();
            }

            // The presenter works with the adapter's own context, which is the same one the
            // permission and toast code below uses.
            @Override public Context getContext() {
                return mContext;
            }
        });
    }


    @Override
    protected void convert(BaseViewHolder helper, NewHomePageBean.ListBean item) {
        bindItem(helper, item);
    }


    /**
     * Runs on every bind of a recycled holder, so each branch must set every view it touches,
     * including the divider visibility in both directions.
     */
    protected void bindItem(BaseViewHolder holder, final NewHomePageBean.ListBean item) {
        ImageView cover;
        // Loaded from assets on every bind and applied to the title in types 1 to 3. The quote
        // branch loads its own faces instead.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), "font/CormorantGaramond-SemiBold.ttf");
        // Read once so the divider checks below compare against the last index of the data list.
        final int adapterPosition = holder.getAdapterPosition();

        switch (holder.getItemViewType()) {
            case 1:
                cover = holder.getView(R.id.imv_cover);
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), item.getCover()).into(cover);

                Typeface typeFaceContent = Typeface.createFromAsset(mContext.getAssets(),
                        "font/CormorantGaramond-Regular.ttf");
                holder.<TextView>getView(R.id.content).setTypeface(typeFaceContent);

                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.intro, item.getIntro());
                // Appending "" turns the vocabulary number into text, so setText receives a
                // CharSequence.
                holder.setText(R.id.vocabulary_Or_Duration, item.getVocabulary() + "");
                holder.setText(R.id.content, item.getContent());
                holder.<TextView>getView(R.id.title).setTypeface(typeFace);
                // Hides the divider only under the final row. With 3 items, position 2 hides it
                // and positions 0 and 1 show it. The else branch matters because a holder that was
                // last may be reused higher up.
                if (adapterPosition == getData().size() - 1) {
                    // 最后一个Item
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
                break;
            case 2:
                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.intro, item.getIntro());
                // Voice and video rows reuse the view that text rows fill with vocabulary, showing
                // the formatted duration there instead.
                holder.setText(R.id.vocabulary_Or_Duration, DurationFormatter.formatDuration(item.getDuration()));
                holder.<TextView>getView(R.id.title).setTypeface(typeFace);

                cover = holder.getView(R.id.imv_cover);
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), item.getCover()).into(cover);

                if (adapterPosition == getData().size() - 1) {
                    // 最后一个Item
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
                break;
            case 3:
                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.intro, item.getIntro());
                holder.setText(R.id.vocabulary_Or_Duration, DurationFormatter.formatDuration(item.getDuration()));
                holder.<TextView>getView(R.id.title).setTypeface(typeFace);

                // Video rows load their cover into imv_cover_bg rather than imv_cover.
                cover = holder.getView(R.id.imv_cover_bg);
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), item.getCover()).into(cover);

                if (adapterPosition == getData().size() - 1) {
                    // 最后一个Item
                    holder.setVisible(R.id.line, false);
                } else {
                    holder.setVisible(R.id.line, true);
                }
                break;
            case 4:
                // Splits word_date by fixed positions. Characters 0 to 6 become the month text, 8
                // and 9 the day, and everything from 10 on is appended to the month, so character
                // 7 is dropped. For a yyyy-MM-dd value, day shows dd and month shows yyyy-MM. A
                // value shorter than 10 characters throws here.
                String mouth = item.getWord_date().substring(0, 7);
                String days = item.getWord_date().substring(8, 10);
                String rest = item.getWord_date().substring(10);
                holder.setText(R.id.day, days);
                holder.setText(R.id.mouth, mouth + rest);
                holder.setText(R.id.like_num, item.getLike_count() + "");
                holder.setText(R.id.quotes_content, item.getIntro());
                holder.setText(R.id.quotes_author, "— " + item.getWord_author() + " —");
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
                        "font/CormorantGaramond-Medium.ttf");
                holder.<TextView>getView(R.id.quotes_content).setTypeface(typeface);
                // Any nonzero isLike counts as liked. like_num is registered as a child click, so
                // the outer adapter's child-click listener receives it and reads this selected
                // state.
                holder.getView(R.id.like_num).setSelected(item.getIsLike() != 0);
                holder.addOnClickListener(R.id.like_num);
                Typeface typeface1 = Typeface.createFromAsset(mContext.getAssets(),
                        "font/CormorantGaramond-Regular.ttf");
                TextView day = holder.getView(R.id.day);
                TextView mouths = holder.getView(R.id.mouth);
                TextView authorView = holder.getView(R.id.quotes_author);
                day.setTypeface(typeface1);
                mouths.setTypeface(typeface1);
                authorView.setTypeface(typeface1);

                ImageView cover2 = holder.getView(R.id.imv_cover);
                ImageLoadUtils.getImageRequest(YLApp.getAppContext(), item.getCover()).into(cover2);

                // Final so the open and close listeners can capture it. share only shows the panel
                // and close only hides it.
                final AutoLinearLayout shareLayout = holder.getView(R.id.share_show);
                // Setting these listeners on every bind replaces the earlier ones on recycled
                // views, so each listener captures the current item and holder.
                holder.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareLayout.getVisibility() == View.GONE) {
                            shareLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                holder.getView(R.id.share2pengyouquan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each share button sets all three fields before the permission request,
                        // because onSaved reads them only after the image has been written.
                        saveToAlbum=false;
                        shareTitle=item.getIntro();
                        shareTarget="pengyouquan";
                        shareWithPermission(holder);
                    }
                });
                holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareLayout.getVisibility() == View.VISIBLE) {
                            shareLayout.setVisibility(View.GONE);
                        }
                    }
                });
                holder.getView(R.id.share2people).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saveToAlbum=false;
                        shareTitle=item.getIntro();
                        shareTarget="people";
                        shareWithPermission(holder);
                    }
                });
                holder.getView(R.id.saveLocal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets only saveToAlbum and leaves shareTitle and shareTarget as earlier
                        // taps left them.
                        saveToAlbum=true;
                        shareWithPermission(holder);

                    }
                });
                break;
            // Type 0 and any unlisted type bind nothing beyond their layout.
            default:
                break;
        }
    }

    //检查权限 保存与分享
    private void shareWithPermission(BaseViewHolder holder){
        // Captured before the asynchronous request so the callback shares the card of the holder
        // whose button was tapped. The request asks for storage access under request code 100 and
        // shows a rationale dialog when the system asks for one.
        final View contentView=holder.getView(R.id.content);
        // onSucceed shares when the returned permissions are held, otherwise it opens the settings
        // dialog with request code 400. onFailed always opens that dialog.
        // mContext must be an Activity for that cast.
        AndPermission.with(mContext)
                .requestCode(100)
                .permission(Permission.STORAGE)
                .rationale(new RationaleListener() {//权限提示
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission
                                .rationaleDialog(mContext, rationale)
                                .show();
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedList) {
                        if (AndPermission.hasPermission(mContext, grantedList)) {//检查是否授予了权限
                            imageHelper.share(contentView);
                        } else {
                            AndPermission.defaultSettingDialog((Activity) mContext, 400)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedList) {
                        AndPermission.defaultSettingDialog((Activity) mContext, 400)
                                .show();
                    }
                })
                .start();
    }

    //分享到微信
    public void sendToWeChat(String shareTarget, WXShareBean shareBean) {
        // Builds an image message from the saved path and title, chooses a scene from shareTarget,
        // and sends it through the WeChat API held by YLApp. Any exception, including a failed
        // cast of the application context, is printed and the share is dropped.
        try {
            int shareType = -1;
            String title = shareBean.getTitle();
            String imagePath=shareBean.getAbsolutePath();
            // init WXImageObject
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = imagePath;

            // init WXMediaMessage
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            msg.title = title;
            msg.description = "学无用的英文，做自由的灵魂，一起睁眼看世界";

            //req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("image");
            req.message = msg;
            // "pengyouquan" maps to 1, the timeline, and "people" maps to 0, a chat session. Any
            // other key leaves -1, so req.scene is never assigned and keeps the request's default.
            switch (shareTarget) {
                case "pengyouquan":
                    shareType = 1;
                    break;
                case "people":
                    shareType = 0;
                    break;
            }

            switch (shareType) {
                case 0:
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    break;
                case 1:
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    break;
                default:
            }
            ((YLApp)mContext.getApplicationContext()).getWxApi().sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Makes a transaction id from the type and the current milliseconds, so at 1000 ms "image"
     * gives "image1000". A null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
