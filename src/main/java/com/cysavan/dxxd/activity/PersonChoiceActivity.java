/*
 * Shows a one-level or two-level picker and returns the choice to the caller through setResult.
 * The caller passes a type and a title in a bundle. For "industry" the list is filled at once from
 * OptionLists. For "city" a background thread reads city.json from the assets and posts it to
 * handler, which parses it with Gson, fills provinces, cityMap and options, and shows the province
 * names. A province tap swaps the adapter to that province's cities, and a city or industry tap
 * finishes with the type and the chosen text; between bindView and release an audio icon follows
 * playback events from EventBus.
 */
package com.cysavan.dxxd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.CityAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.CityBean;
import com.cysavan.dxxd.bean.IsPlayBean;
import com.cysavan.dxxd.databinding.ActivityPersonChoiceBinding;
import com.cysavan.dxxd.options.OptionLists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonChoiceActivity extends YLBaseActivity<ViewDataBinding> implements View.OnClickListener {

    private ImmersionBar immersionBar;
    private CityAdapter adapter;
    private ActivityPersonChoiceBinding binding;
    /**
     * Selects the mode and must be non-null. Only "industry" and "city" are handled; any other
     * value leaves the list empty and makes taps do nothing.
     */
    private String type;
    private String title;

    private List<CityBean.ProArrBean> provinces; // 省份内容
    private HashMap<String, List<CityBean.ProArrBean.ChildrenBean>> cityMap; // 城市内容
    private ArrayList<String> options; // 全局保存list，避免重复创建过多list
    private String selectedProvince; // 被选中的省份

    /**
     * Opens the picker with request code 10005. The extras must carry "type" and "title", and the
     * result intent carries "type" and "content".
     */
    public static void startForResult(Activity activity, Bundle extras){
        Intent intent = new Intent(activity, PersonChoiceActivity.class);
        intent.putExtra("bundle", extras);
        activity.startActivityForResult(intent, 10005);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_choice;
    }

    @Override
    public void initContext(Context context) {
        
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindView(ViewDataBinding binding) {

        // Registered first and unregistered in release, so isPlay only runs while the activity is
        // set up.
        EventBus.getDefault().register(this);
        this.binding = ((ActivityPersonChoiceBinding) binding);
        this.binding.setActivity(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.3f);
        immersionBar.init();
        // Order matters: the arguments are read before bindViews uses title and before setupList
        // uses type. updateAudioIcon comes after bindViews because it needs audioImage.
        readIntentArgs();
        bindViews();
        setupList();
        updateAudioIcon();
    }

    /**
     * Runs on the main thread for every IsPlayBean post. The event's content is ignored, and the
     * playing state is read again from YLApp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isPlay( IsPlayBean bean) {
        updateAudioIcon();
    }
    public void updateAudioIcon() {
        // Shows the playing animation while YLApp reports playback and the static play image
        // otherwise. The icon is updated even though bindViews hides it.
        if (YLApp.isPlaying()){
            YLApp.loadPlayGif(audioImage);
        }else {
            audioImage.setImageResource(R.drawable.nav_play);
        }
    }

    @Override
    public void release() {
        if (immersionBar != null){
            immersionBar.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    private void readIntentArgs() {
        Bundle extras = getIntent().getBundleExtra("bundle");
        type = extras.getString("type");
        title = extras.getString("title");
    }

    private ImageView audioImage;
    private void bindViews() {
        final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvType = (TextView) findViewById(R.id.tv_type);
        ImageView imvBack = (ImageView) findViewById(R.id.imv_back);
        audioImage = (ImageView) findViewById(R.id.imv_audio);

        tvTitle.setText(title);
        // The type label and the audio icon are hidden on this screen; only the back image gets a
        // click listener.
        tvType.setVisibility(View.GONE);
        audioImage.setVisibility(View.GONE);

        imvBack.setOnClickListener(this);
    }

    private void setupList() {
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new CityAdapter(PersonChoiceActivity.this);
        adapter.setKeyword(type);
        binding.rv.setAdapter(adapter);

        // Industries are available at once, so the adapter is filled here. Cities arrive later
        // through handler, so only the load is started.
        if (type.equals("industry")) {
            loadIndustries();
            adapter.setStrings(options);
            adapter.notifyDataSetChanged();
        }else if (type.equals("city")){
            loadCities();
        }
        // At level 1, position indexes options (the province names); at level 2, it indexes the
        // city list of selectedProvince in cityMap.
        adapter.setOnChoiceListener(new CityAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int position, int level) {
                if (type.equals("industry")) {
                    String str = options.get(position);

                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    intent.putExtra("content", str);
                    setResult(RESULT_OK, intent);
                    finish();
                }else if (type.equals("city") &&level == 1){
                    // The province is saved before options is cleared, because the later city tap
                    // needs it to find the city list again in cityMap.
                    selectedProvince = options.get(position);
                    options.clear();
                    List<CityBean.ProArrBean.ChildrenBean> cities = cityMap.get(selectedProvince);
                    adapter.setCities(cities);
                    adapter.notifyDataSetChanged();
                }else if (type.equals("city") && level == 2){
                    CityBean.ProArrBean.ChildrenBean bean = cityMap.get(selectedProvince).get(position);

                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    // Province and city names are joined with no separator, so province "A" and
                    // city "B" return "AB".
                    intent.putExtra("content", selectedProvince + bean.getValue());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
    /**
     * Created on the main thread along with the activity, so handleMessage runs there and can
     * touch the adapter. Message what 0 carries the JSON text read by loadCities.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String json = (String) msg.obj;
                    CityBean cityBean = new Gson().fromJson(json, CityBean.class);
                    provinces = cityBean.getProArr();
                    // When the JSON has provinces, strings is the same list object as options, so
                    // clearing options on a province tap also empties the list passed to
                    // setStrings.
                    ArrayList<String> strings = buildProvinceList();
                    adapter.setStrings(strings);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Reuses options and fills it with province names in order, mapping each name to its
     * cities. A repeated name appears twice in the list, but its map entry holds only the last
     * province's cities. With no provinces the map is empty and options is returned as it was.
     */
    private ArrayList<String> buildProvinceList() {
        cityMap = new HashMap<>();
        if (provinces != null && provinces.size() > 0){
            if (options == null){
                options = new ArrayList<>();
            }
            options.clear();
            for (CityBean.ProArrBean provinceBean: provinces) {
              options.add(provinceBean.getValue());
              cityMap.put(provinceBean.getValue(), provinceBean.getChildren());
            }
        }
        return options;
    }
    public void loadIndustries() {
        options = OptionLists.getIndustries();
    }

    public void loadCities() {
        // The asset is read off the main thread, and the text is handed to handler instead of
        // touching views from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String json = readAssetText("city.json");
                handler.obtainMessage(0, json).sendToTarget();
            }
        }).start();
    }
    /**
     * Returns the asset's lines joined without line breaks, or "" when opening or reading fails,
     * which drops any text read before the failure. The stream is closed whenever it was opened.
     */
    public String readAssetText(String fileName) {
        String res="";
        InputStream in = null;
        try{
            in = getResources().getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader bufReader = new BufferedReader(isr);
            String line="";
            while((line = bufReader.readLine())!=null)res += line;
        }catch(Exception e){
            e.printStackTrace();
            res = "";
        }finally{
            if (in != null){
                try{
                    in.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return res;
    }
    @Override
    public void onClick(View v) {
        // Only the back image is handled. Finishing without setResult leaves the caller's result
        // as canceled.
        switch (v.getId()) {
            case R.id.imv_back:
                finish();
                break;
        }
    }
}
