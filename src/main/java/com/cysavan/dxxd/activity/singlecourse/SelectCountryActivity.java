/*
 * Shows a letter-grouped, scrollable list of countries with their dialing codes and a side index
 * bar for jumping to a letter. initData loads every country into the list the adapter reads,
 * builds a RecyclerView adapter that creates separate rows for letter headers and countries, and
 * then wires the side bar to scroll to the chosen letter's position. Tapping a country posts that
 * Country object on the default EventBus and closes the screen, so a caller gets its choice
 * through an EventBus subscriber. The page also reports a fixed page name to the analytics
 * tracker.
 */
package com.cysavan.dxxd.activity.singlecourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.basemvp.base.BaseActivity;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.sahooz.library.Country;
import com.sahooz.library.LetterHolder;
import com.sahooz.library.PyAdapter;
import com.sahooz.library.PyEntity;
import com.sahooz.library.SideBar;
import com.sahooz.library.VH;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCountryActivity extends BaseActivity implements ScreenAutoTracker {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rv_pick)
    RecyclerView rvPick;
    @BindView(R.id.side)
    SideBar side;

    @BindView(R.id.tv_letter)
    TextView tvLetter;

    /**
     * countries is the list the adapter displays, and allCountries keeps the full loaded set;
     * initData refills both.
     */
    private ArrayList<Country> countries = new ArrayList<>();

    private ArrayList<Country> allCountries = new ArrayList<>(); // all countries
    private ImmersionBar immersionBar;

    /**
     * The presenter comes from newPresenter, so a subclass can substitute its own.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_country;
    }

    /**
     * No events are handled on this screen.
     */
    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected void initData() {
        // The immersion bar set up here is released in onDestroy.
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
        allCountries.clear();
        allCountries.addAll(Country.getAll(this, null));

        // Clearing before addAll keeps a repeated initData call from duplicating rows.
        countries.clear();
        countries.addAll(allCountries);

        final CountryAdapter adapter = new CountryAdapter(countries);
        rvPick.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPick.setLayoutManager(layoutManager);
        rvPick.setAdapter(adapter);
        // Passing the current size as the position appends "#" as the last index; with 26 existing
        // entries it lands at index 26.
        side.addIndex("#", side.indexes.size());
        side.setOnLetterChangeListener(new SideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(letter);

                // getLetterPosition returns -1 when no row exists for the letter; the overlay
                // still shows the letter, but the list does not scroll.
                int position = adapter.getLetterPosition(letter);
                if (position != -1) {
                    // An offset of 0 puts the matching row at the top edge of the list.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onReset() {
                // Called when the touch on the side bar ends, which hides the letter overlay
                // again.
                tvLetter.setVisibility(View.GONE);
            }
        });

    }

    protected SingleCourseListPresenter newPresenter() {
        return new SingleCourseListPresenter();
    }

    /**
     * The caller's bundle travels nested under the "bundle" extra rather than being merged into
     * the intent's extras.
     */
    public static void start(Activity context, Bundle bundle){
        Intent intent = new Intent(context, SelectCountryActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // The page name is a fixed string, so every visit reports the same page properties.
        return AnalyticsUtils.buildPageProperties("选择地区页");
    }

    /**
     * Non-static so that it can use the activity's getLayoutInflater and finish.
     */
    class CountryAdapter extends PyAdapter<RecyclerView.ViewHolder> {
        public CountryAdapter(List<? extends PyEntity> data) {
            super(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateLetterHolder(ViewGroup parent, int viewType) {
            return new LetterHolder(
                    getLayoutInflater().inflate(R.layout.item_letter, parent, false),
                    R.id.title_item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.item_country_large_padding, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, PyEntity entity, int position) {
            // These casts depend on country rows getting holders from onCreateHolder, which always
            // returns a VH.
            final VH vh = (VH) holder;
            final Country country = (Country) entity;
            vh.tvName.setText(country.name);
            // The code is shown with a plus prefix, so a code of 86 displays as "+86".
            vh.tvCode.setText("+" + country.code);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Country object itself is the event, so subscribers must listen for
                    // Country; finish then returns to the previous screen.
                    EventBus.getDefault().post(country);
                    SelectCountryActivity.this.finish();
                }
            });
        }

        @Override
        public void onBindLetterHolder(RecyclerView.ViewHolder holder, LetterEntity entity, int position) {
            ((LetterHolder) holder).textView
                    .setText(entity.letter.toUpperCase());
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initData created the immersion bar.
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }
}
