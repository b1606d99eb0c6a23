/*
 * Shows one medal tier's picture, name, requirement and reward text, chosen by an int passed
 * through the fragment's arguments. newInstance stores the tier under "medalType" in a Bundle.
 * initView binds the views with ButterKnife against the base class's rootView and fills them for
 * tiers 1 to 5. createView supplies the inflated medal_fragment layout.
 */
package com.cysavan.dxxd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.base.YLBaseFragment;

public class MedalFramgent extends YLBaseFragment {
    @BindView(R.id.imv_medal)
    ImageView imv_medal;
    @BindView(R.id.tv_medal_type)
    TextView tv_medal_type;
    @BindView(R.id.tv_need)
    TextView tv_need;
    @BindView(R.id.tv_result)
    TextView tv_result;
    /**
     * Read from the arguments in initView; 1 to 5 selects a tier, and any other value leaves the
     * layout's own contents in place.
     */
    private int medalType;
    private Unbinder unbinder;
    /**
     * Fragment arguments are kept when Android re-creates the fragment, unlike constructor
     * parameters, so the tier travels in the Bundle.
     */
    public static MedalFramgent newInstance(int medalType){
        Bundle bundle = new Bundle();
        bundle.putInt("medalType",medalType);
        MedalFramgent framgent = new MedalFramgent();
        framgent.setArguments(bundle);
        return framgent;
    }

    @Override
    public void initData() {
        unbinder.unbind();
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        // getInt returns 0 when the key is absent, and 0 matches no case below.
        medalType = getArguments().getInt("medalType");
        // Tiers rise with study minutes; for example, tier 3 needs over 3000 minutes and shows a
        // 1.5x coin multiplier, while tier 5 instead requires a year of daily check-ins.
        switch (medalType){
            case 1:
                imv_medal.setImageResource(R.mipmap.putongtongxue_middle);
                tv_medal_type.setText("普通同学");
                tv_need.setText("学习时长超过0分钟");
                tv_result.setText("优币1倍累计");
                break;
            case 2:
                imv_medal.setImageResource(R.mipmap.chuji_middle);
                tv_medal_type.setText("初级学霸");
                tv_need.setText("学习时长超过500分钟");
                tv_result.setText("优币1倍累计");
                break;
            case 3:
                imv_medal.setImageResource(R.mipmap.zhongji_middle);
                tv_medal_type.setText("中级学霸");
                tv_need.setText("学习时长超过3000分钟");
                tv_result.setText("优币1.5倍累计");
                break;
            case 4:
                imv_medal.setImageResource(R.mipmap.gaoji_middle);
                tv_medal_type.setText("高级学霸");
                tv_need.setText("学习时长超过10000分钟");
                tv_result.setText("优币2倍累计");
                break;
            case 5:
                imv_medal.setImageResource(R.mipmap.super_middle);
                tv_medal_type.setText("超级学霸");
                tv_need.setText("连续打卡1年");
                tv_result.setText("优币2.5倍累计");
                break;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflater does not add the view to container; it only uses
        // container for layout parameters.
        return inflater.inflate(R.layout.medal_fragment,container,false);
    }
}
