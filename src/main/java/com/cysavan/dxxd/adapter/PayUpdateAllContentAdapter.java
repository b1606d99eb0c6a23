/*
 * Binds a fixed set of four testimonial cards. Each row's name, duration, text and avatar URL come
 * from four parallel arrays indexed by the row's adapter position, and the String item itself is
 * not read. Avatars load through ImageLoadUtils into the circleImage view.
 */
package com.cysavan.dxxd.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.utils.ImageLoadUtils;

import java.util.ArrayList;

public class PayUpdateAllContentAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    /**
     * These four arrays are parallel: index i of each describes the same card, so they must keep
     * the same length and order.
     */
    String[] authorNames = {"赵一鸣","孙雅琪","周婷","Amy Lin"};
    String[] durations = {"9273分钟","8213分钟","12111分钟","10454分钟"};
    String[] contents = {"考完级就丢了英语，毕业后又重新学习，如今东学西读已经陪我走过了622天。我的行业需要我对世界前沿信息特别敏感，但之前受限于英语水平，阅读英语报道一度很吃力。感谢东学西读，让我英语在不经意间有了长足的进步。",
            "都市工作节奏很快，快到容易迷失自我；东学西读给我的生活带来另一种平静、凝神自省的状态；上下班路上，听林涛老师讲哲学的故事，听何川老师读欧美畅销书，在职场上还能活用《商业制霸手册》所学的谈判理论。无心插柳，收获快速的提升和成长。",
            "在我事业瓶颈期的时候，遇到了林老师，认识了东学西读，结实了一帮优秀的同学，包括500强高管、优秀企业家、海归精英。至此，我的成长路上不孤单，勇敢地开始了第二次创业。学习英语成为我自我修炼的日常，带我去了解更广阔的世界。",
            "身为一名英语老师，在英语教学上曾一度无法突破天花板，孤独求索不得法。感恩遇到东学西读，找到方法的同时，结交了优秀的同行和朋友。一同做不孤独的学习者。"};

    String[] imageUrls = {"http://img-static.example/web/3ad1ce2b-dcac-4e51-9460-f8d198ebfe73-1501075017.png","http://img-static.example/web/4601d547-3f06-4aff-bc97-8a2ff2808891-1501074988.png","http://img-static.example/web/92c92af0-e529-4aee-a47c-7fd7dccb09a9-1502444098.png","http://img-static.example/web/d566ac2c-b393-4bb4-824a-2dffc5c8db5e-1502444120.png"};

    public PayUpdateAllContentAdapter( int layoutResId,@Nullable ArrayList<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, String s) {
        bindItem(viewHolder,s);
    }

    protected void bindItem(BaseViewHolder holder,String str){
        // The adapter position is the array index, so the list must have no header and at most
        // four items. Position 4, or NO_POSITION (-1) while a layout update is pending, would
        // throw ArrayIndexOutOfBoundsException.
        int position = holder.getAdapterPosition();
        holder.setText(R.id.name,authorNames[position]);
        holder.setText(R.id.time,durations[position]);
        holder.setText(R.id.content,contents[position]);
        ImageView imageView = holder.getView(R.id.circleImage);
        // DiskCacheStrategy.ALL has Glide keep both the source image and the resized result on
        // disk, so rebinding a card does not fetch the URL again.
        ImageLoadUtils
                .getImageRequest(YLApp.getAppContext(), imageUrls[position])
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
