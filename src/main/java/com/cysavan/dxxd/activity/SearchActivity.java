/*
 * Runs a search screen with three ways to start a search: typing (auto-search after a 500 ms
 * pause), the keyboard's search or Enter key, or tapping a hot-word tag or a history entry.
 * bindView builds the screen and asks SearchPresenter for hot words; the presenter reports back
 * through showHotWords, showSearchResult, showSearchError and showHotWordsError. Results appear in
 * album, course and teacher sections, and tapping an item opens the matching detail or player
 * screen. Search history is kept newest first, capped at four entries, and stored as a JSON string
 * in preferences under SEARCH_HISTORY_LIST. Most actions also send analytics events.
 */
package com.cysavan.dxxd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.SearchAlbumAdapter;
import com.cysavan.dxxd.adapter.SearchCourseAdapter;
import com.cysavan.dxxd.adapter.SearchHistoryAdapter;
import com.cysavan.dxxd.adapter.SearchTeacherAdapter;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.base.YLBaseActivity;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.SearchBean;
import com.cysavan.dxxd.callback.SearchCallbacks;
import com.cysavan.dxxd.databinding.ActivitySearchBinding;
import com.cysavan.dxxd.search.SearchPresenter;
import com.cysavan.dxxd.utils.AnalyticsUtils;
import com.cysavan.dxxd.utils.DialogUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.cysavan.dxxd.utils.ToastUtils;
import com.cysavan.dxxd.view.flowlayout.HotTag;
import com.cysavan.dxxd.view.flowlayout.SearchHotLayout;
import com.cysavan.dxxd.view.flowlayout.TagView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher for the typing delay, OnEditorActionListener for the keyboard search key,
 * SearchResultCallback to receive presenter results, and ScreenAutoTracker to supply page
 * properties for automatic screen tracking.
 */
public class SearchActivity extends YLBaseActivity<ViewDataBinding> implements TextWatcher,
        TextView.OnEditorActionListener, SearchCallbacks.SearchResultCallback, ScreenAutoTracker {

    /**
     * Cast from the base class's generic binding in bindView; every method that touches views
     * depends on bindView having run first.
     */
    private ActivitySearchBinding binding;
    private SearchPresenter presenter;
    private SearchHistoryAdapter historyAdapter;

    /**
     * Filled by showHotWords and handed to the hot-tag layout in setupHotTags.
     */
    private ArrayList<HotTag> tagList = new ArrayList<>();
    /**
     * Newest entry first. loadHistory replaces it with the stored list; updateHistory rewrites it
     * in place and trims it to four entries.
     */
    private List<String> historyList = new ArrayList<>();
    /**
     * Set by a hot-tag click and by updateHistory; in updateHistory it is the trimmed edit-text
     * content with all whitespace removed.
     */
    private String currentKeyword;
    private ImmersionBar immersionBar;

    private SearchAlbumAdapter albumAdapter;
    private SearchCourseAdapter courseAdapter;
    private SearchTeacherAdapter teacherAdapter;

    // Searches for the typed text once typing has paused
    private Handler autoSearchHandler = new Handler(new Handler.Callback() {
        // Runs when the delayed message queued by afterTextChanged arrives, which is 500 ms after
        // the last edit.
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception from reading the view or searching is swallowed, so a late message
            // after the views are gone does nothing.
            try {
                // The text is passed untrimmed here, while onEditorAction trims it first.
                String content = binding.etKeyword.getText().toString();
                if (content.length() > 0) {
                    search(content);
                }
            } catch(Exception e) {
            }
            // Returning false lets the Handler's own handleMessage run, and that method does
            // nothing for a plain Handler.
            return false;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initContext(Context context) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindView(ViewDataBinding binding) {
        // Gives the layout a reference to this activity through its data binding variable, so the
        // layout can reach click(View).
        this.binding = (ActivitySearchBinding) binding;
        this.binding.setActivity(this);
        // The presenter gets this activity as its callback target for search and hot-word results.
        presenter = new SearchPresenter(this);

        immersionBar = ImmersionBar.with(this);
        // Dark status-bar icons for the light page, with 0.3 as the fallback alpha on devices that
        // cannot darken the font.
        immersionBar.statusBarDarkFont(true, 0.3f);
        // Lets the bar library adjust the layout when the soft keyboard opens, so the input is not
        // covered.
        immersionBar.keyboardEnable(true);
        immersionBar.init();

        // Must come before setupHistoryList and the visibility check below; both read historyList,
        // which loadHistory may replace.
        loadHistory();
        setupHistoryList();
        focusSearchInput();

        this.binding.etKeyword.setOnEditorActionListener(this);
        this.binding.etKeyword.addTextChangedListener(this);
        // The history block is shown only when at least one stored keyword exists.
        if (historyList.size() <= 0) {
            this.binding.llHistory.setVisibility(View.GONE);
        }else {
            this.binding.llHistory.setVisibility(View.VISIBLE);
        }

        // Hot words arrive later through showHotWords, which builds the tag layout.
        presenter.loadHotWords();

    }

    /**
     * Parses the stored JSON array into historyList. For example, a stored ["b","a"] becomes a
     * list with "b" first. When nothing is stored, the existing list is kept as it is.
     */
    private void loadHistory() {
        String history = (String) PrefsUtils.get(this, "SEARCH_HISTORY_LIST", "");
        if (!TextUtils.isEmpty(history) && history.length() > 0) {
            historyList = new Gson().fromJson(history, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    /**
     * Makes the edit text focusable, focuses it and asks the input method to show the keyboard
     * with no extra flags.
     */
    public void focusSearchInput() {
        binding.etKeyword.setFocusable(true);
        binding.etKeyword.setFocusableInTouchMode(true);
        binding.etKeyword.requestFocus();
        InputMethodManager imm = (InputMethodManager) binding.etKeyword.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.showSoftInput(binding.etKeyword, 0);
        }
    }

    /**
     * Base-class teardown hook; hides the keyboard and frees the ImmersionBar state created in
     * bindView.
     */
    @Override
    public void release() {
        hideKeyboard();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void hideKeyboard() {
        // The edit text's window token tells the input method which window's keyboard to close.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(binding.etKeyword.getWindowToken(), 0);
        }
    }

    /**
     * Styles the tag layout, fills it with tagList and wires tag clicks into a search.
     */
    private void setupHotTags() {
        binding.searchHot.setTagViewTextColor(Color.BLACK);
        binding.searchHot.setTagViewBackgroundRes(R.drawable.bg_gray_boder);
        binding.searchHot.setTags(tagList);
        binding.searchHot.setOnTagClickListener(new SearchHotLayout.OnTagClickListener() {

            @Override
            public void onTagClick(TagView tagView, HotTag tag) {
                // Puts the tag text in the box and moves the caret to its end.
                binding.etKeyword.setText(tag.getText());
                binding.etKeyword.setSelection(tag.getText().length());
                // Switches from the suggestion panel to the results panel before the request is
                // sent.
                binding.rlSearch.setVisibility(View.GONE);
                binding.rlSearchResult.setVisibility(View.VISIBLE);
                currentKeyword = binding.etKeyword.getText().toString().trim();
                if (!TextUtils.isEmpty(currentKeyword) && currentKeyword.length() > 0) {
                    JSONObject properties = new JSONObject();
                    try {
//                        搜索应用（searchApply）：
//                        (1) keyword（关键词）
//                        (2) isRecommendWordUsed（是否推荐词应用搜索）：true、false
//                        (3) isHistoryWordUsed（是否历史词应用搜索）：true、false
                        properties.put("keyword", "" + currentKeyword);
                        // The recommendation flag is true and the history flag false, which marks
                        // this search as coming from a hot tag.
                        properties.put("isRecommendWordUsed", true);
                        properties.put("isHistoryWordUsed", false);
                        AnalyticsUtils.track("searchApply", properties);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Calls the presenter directly instead of search(), so the generic searchApply
                    // event with both flags false is not sent from this click.
                    presenter.search(currentKeyword);
                }else {
                    Toast.makeText(SearchActivity.this, "请填写要搜索的关键词", Toast.LENGTH_SHORT).show();
                }
                // Runs even when the keyword is empty; updateHistory ignores empty keywords
                // itself.
                updateHistory();
            }
        });
    }

    /**
     * Sets up the vertical history list. A tap reads historyList at click time, so the adapter's
     * positions must follow the same order as historyList.
     */
    private void setupHistoryList() {
        binding.rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearchHistory.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new SearchHistoryAdapter(this);
        if (historyList != null) {
            historyAdapter.setHistories(historyList);
        }
        binding.rvSearchHistory.setAdapter(historyAdapter);
        historyAdapter.setListener(new SearchHistoryAdapter.HistoryItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index historyList directly; an index outside the list would throw.
                binding.etKeyword.setText(historyList.get(position));
                binding.etKeyword.setSelection(historyList.get(position).length());
                JSONObject properties = new JSONObject();
                try {
//                    搜索应用（searchApply）：
//                            (1) keyword（关键词）
//                    (2) isRecommendWordUsed（是否推荐词应用搜索）：true、false
//                    (3) isHistoryWordUsed（是否历史词应用搜索）：true、false
                    properties.put("keyword", historyList.get(position));
                    properties.put("isRecommendWordUsed", false);
                    // The history flag is true and the recommendation flag false, which marks this
                    // search as coming from history.
                    properties.put("isHistoryWordUsed", true);
                    AnalyticsUtils.track("searchApply", properties);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // History order is not changed on this path, because updateHistory is not called
                // here.
                presenter.search(historyList.get(position));
                binding.rlSearch.setVisibility(View.GONE);
                binding.rlSearchResult.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * A new adapter is built for each result set. When there are more than three albums, an expand
     * label showing the total count is displayed; for example, five albums show a label that
     * includes 5.
     */
    private void showAlbums(final List<SearchBean.AlbumBean> albums) {
        binding.rvSearchAlbum.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearchAlbum.setItemAnimator(new DefaultItemAnimator());
        albumAdapter = new SearchAlbumAdapter(this);
        // When the list is null, no adapter or listener is attached, so the RecyclerView keeps
        // whatever adapter it had before.
        if (albums != null) {
            albumAdapter.setAlbums(albums);
            if (albums.size() > 3) {
                binding.tvAlbumExpand.setText("展开全部" + albums.size() + "专辑");
                binding.tvAlbumExpand.setVisibility(View.VISIBLE);
            } else {
                binding.tvAlbumExpand.setVisibility(View.GONE);
            }
            binding.rvSearchAlbum.setAdapter(albumAdapter);
            albumAdapter.setListener(new SearchAlbumAdapter.AlbumItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    try {
                        JSONObject properties = new JSONObject();
                        // The album id is turned into a string by concatenation, so the event
                        // property is a string.
                        properties.put("albumID", albums.get(position).getAlbum_id()+"");
                        properties.put("belongTo", "专辑");
                        AnalyticsUtils.track("searchResult", properties);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    // These bundle keys are what AlbumCourseListActivity.start receives.
                    Bundle bundle = new Bundle();
                    bundle.putInt("albumId", albums.get(position).getAlbum_id());
                    bundle.putInt("paytype_id", albums.get(position).getPaytype_id());
                    bundle.putString("albumTitle", albums.get(position).getName());
                    AlbumCourseListActivity.start(SearchActivity.this, bundle);
                }
            });
        }
    }

    /**
     * Shows the course section with the same over-three expand rule as albums. Tapping a course
     * opens a player that gets the whole result list as its playlist.
     */
    private void showCourses(final List<SearchBean.CourseBean> courses) {
        binding.rvSearchCourse.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearchCourse.setItemAnimator(new DefaultItemAnimator());
        courseAdapter = new SearchCourseAdapter(this);
        if (courses != null) {
            courseAdapter.setCourses(courses);
            if (courses.size() > 3) {
                binding.tvCourseExpand.setText("展开全部" + courses.size() + "课程");
                binding.tvCourseExpand.setVisibility(View.VISIBLE);
            } else {
                binding.tvCourseExpand.setVisibility(View.GONE);
            }
            binding.rvSearchCourse.setAdapter(courseAdapter);
            courseAdapter.setListener(new SearchCourseAdapter.CourseItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Converts every course in the result, not just the tapped one, so the player
                    // gets the full list plus the tapped position.
                    List<AlbumCourseListBean.CourseListBean> courseList = new ArrayList<>();
                    for (int i=0;i<courses.size(); i++) {
                        SearchBean.CourseBean bean = courses.get(i);
                        courseList.add(toCourseListBean(bean));
                    }
                    // Integer.parseInt throws on non-numeric text. Lists coming from
                    // showSearchResult hold only types "1" and "2", so parsing succeeds for them.
                    int album_type = Integer.parseInt(courses.get(position).getAlbum_type());
                    AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                    // The album bean carries only the type id; other album fields stay unset.
                    albumBean.setType_id("" + album_type);
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("belongTo", "课程");
                        AnalyticsUtils.track("searchResult", properties);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // Type 2 opens AudioActivity and type 1 opens ReadAudioActivity; any other
                    // type opens nothing.
                    if (album_type == 2) {
                        Intent intent = new Intent(SearchActivity.this, AudioActivity.class);
                        AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                        albumCourseListBean.setAlbum(albumBean);
                        albumCourseListBean.setCourse_list(courseList);
                        // Both branches use the same extra keys: courseDetailsBean for the list
                        // and position for the tapped index.
                        intent.putExtra("courseDetailsBean", albumCourseListBean);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    } else if (album_type == 1) {
                        Intent intent = new Intent(SearchActivity.this, ReadAudioActivity.class);
                        AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                        albumCourseListBean.setCourse_list(courseList);
                        albumCourseListBean.setAlbum(albumBean);
                        intent.putExtra("courseDetailsBean", albumCourseListBean);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Copies ten fields from the search result into the player's course type; any other fields of
     * the target keep their defaults.
     */
    private AlbumCourseListBean.CourseListBean toCourseListBean(SearchBean.CourseBean bean) {
        AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
        courseListBean.setCourse_id(bean.getCourse_id());
        courseListBean.setAlbum_id(bean.getAlbum_id());
        courseListBean.setAlbum_name(bean.getAlbum_name());
        courseListBean.setAlbum_type(bean.getAlbum_type());
        courseListBean.setName(bean.getName());
        courseListBean.setCover_url(bean.getCover_url());
        courseListBean.setTeacher_name(bean.getTeacher_name());
        courseListBean.setDuration(bean.getDuration());
        courseListBean.setNote_cnt(bean.getNote_cnt());
        courseListBean.setLike_cnt(bean.getLike_cnt());
        return courseListBean;
    }

    /**
     * Unlike albums and courses, the adapter and listener are attached even when the list is null;
     * the click handler checks for null instead.
     */
    private void showTeachers(final List<SearchBean.TeacherBean> teachers) {
        binding.rvSearchTeacher.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearchTeacher.setItemAnimator(new DefaultItemAnimator());
        teacherAdapter = new SearchTeacherAdapter(this);
        if (teachers != null) {
            teacherAdapter.setTeachers(teachers);
            if (teachers.size() > 3) {
                binding.tvTeacherExpand.setText("展开全部" + teachers.size() + "名师");
                binding.tvTeacherExpand.setVisibility(View.VISIBLE);
            } else {
                binding.tvTeacherExpand.setVisibility(View.GONE);
            }
        }
        binding.rvSearchTeacher.setAdapter(teacherAdapter);
        teacherAdapter.setListener(new SearchTeacherAdapter.TeacherItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (teachers != null) {

                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("TeacherID", teachers.get(position).getId());
                        properties.put("belongTo", "名师");
                        AnalyticsUtils.track("searchResult", properties);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    Bundle bundle = new Bundle();
                    // The teacher id arrives as a string and is parsed to int; a non-numeric id
                    // throws NumberFormatException.
                    bundle.putInt("teacherId", Integer.parseInt(teachers.get(position).getId()));
                    TeacherActivity.start(SearchActivity.this, bundle);
                }
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // IME_ACTION_SEARCH comes from the keyboard's search key and IME_NULL from a plain Enter.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            String keyword = binding.etKeyword.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                search(keyword);
            } else {
                Toast.makeText(SearchActivity.this, "请填写要搜索的关键词", Toast.LENGTH_SHORT).show();
            }
            // The event is consumed even when the keyword is empty and only the toast is shown.
            return true;
        }
        return false;
    }

    /**
     * Shared search path for the keyboard key and the auto-search timer: it tracks the event, asks
     * the presenter, updates history and shows the results panel.
     */
    private void search(String keyword) {
        // Drops any pending auto-search message (what = 0, as queued in afterTextChanged) so the
        // same text is not searched again after the delay.
        autoSearchHandler.removeMessages(0);
        JSONObject properties = new JSONObject();
        try {
//          keyword（关键词）
//          isRecommendWordUsed（是否推荐词应用搜索）：true、false
//          isHistoryWordUsed（是否历史词应用搜索）：true、false
            properties.put("keyword", keyword);
            properties.put("isRecommendWordUsed", false);
            properties.put("isHistoryWordUsed", false);
            AnalyticsUtils.track("searchApply", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        presenter.search(keyword);
        // updateHistory reads the keyword from the edit text, not from the keyword argument.
        updateHistory();
        binding.rlSearch.setVisibility(View.GONE);
        binding.rlSearchResult.setVisibility(View.VISIBLE);
    }

    // Moves the current keyword to the front of the history and keeps the newest four entries
    private void updateHistory() {
        // Copy of historyList that is built up and then written back.
        List<String> temp = new ArrayList<>(historyList);
        java.util.Collections.reverse(temp); // stored newest first; the steps below take it oldest first
        currentKeyword = binding.etKeyword.getText().toString().trim();
        // All whitespace is removed, so searching "foo bar" stores "foobar" in history.
        currentKeyword = removeWhitespace(currentKeyword);

        if (!TextUtils.isEmpty(currentKeyword) && currentKeyword.length() > 0) {
            boolean contains = false;
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
            // Example with history [c, b, a] and keyword "b": temp is [a, b, c], the match moves b
            // to the end to give [a, c, b], and the final reversal gives [b, c, a].
            if (historyList.size() > 0) {
                for (int i = 0; i < historyList.size(); i++) {
                    // Matching is exact and case-sensitive, so "Java" and "java" are kept as
                    // separate entries.
                    if (historyList.get(i).equals(currentKeyword)) {
                        temp.remove(currentKeyword);
                        temp.add(currentKeyword);
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    temp.add(currentKeyword);
                }
            } else {
                temp.add(currentKeyword);
            }

            // historyList is refilled in place rather than replaced, so the list object shared
            // with the history adapter stays the same.
            historyList.clear();
            historyList.addAll(temp);
            temp.clear();
            for (int i = 0; i < historyList.size(); i++) {
                // Keeps only indexes 0 to 3 of the reversed walk. For example, [d, c, b, a] plus
                // "e" becomes [e, d, c, b].
                if (i <= 3) {
                    temp.add(historyList.get(historyList.size() - 1 - i));
                }
            }
            historyList.clear();
            historyList.addAll(temp);
            // Saved on every accepted update, so the stored list always matches memory after a
            // search.
            persistHistory();
        }
    }

    /**
     * The \s* alternative also matches empty runs, and replacing those with nothing is harmless.
     * The net effect is that every whitespace character is removed; for example, " a b\n" becomes
     * "ab". Null input returns an empty string.
     */
    public String removeWhitespace(String source) {
        if (source != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(source);
            return m.replaceAll("");
        }else {
            return "";
        }
    }

    /**
     * Writes historyList as a JSON array under the same key that loadHistory reads.
     */
    private void persistHistory() {
        String historiesJson = new Gson().toJson(historyList);
        PrefsUtils.put(this, "SEARCH_HISTORY_LIST", historiesJson);
    }

    /**
     * Single click handler for the page's buttons, dispatched by view id.
     */
    public void click(View view) {

        if (view != null) {
            switch (view.getId()) {
                case R.id.tv_cancle:
                    // The keyboard is hidden before finish so it does not stay open over the
                    // previous screen.
                    hideKeyboard();
                    finish();
                    break;
                case R.id.tv_clear_history:
                    confirmClearHistory();
                    break;
                case R.id.imv_clear:
                    if (binding.etKeyword != null) {
                        // Emptying the text also runs afterTextChanged, which cancels any pending
                        // auto-search and hides the clear icon.
                        binding.etKeyword.setText("");
                    }
                    try {
                        binding.rlSearch.setVisibility(View.VISIBLE);
                        binding.rlSearchResult.setVisibility(View.GONE);
                        // Reloads history from preferences so the panel shows what was saved
                        // during this visit's searches.
                        loadHistory();
                        historyAdapter.setHistories(historyList);
                        historyAdapter.notifyDataSetChanged();
                    }catch (Exception e) {

                    }
                    break;
                case R.id.tv_album_expand:
                    // Section numbers 0, 1 and 2 mean albums, courses and teachers in
                    // expandSection.
                    expandSection(0);
                    break;
                case R.id.tv_course_expand:
                    expandSection(1);
                    break;
                case R.id.tv_teacher_expand:
                    expandSection(2);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            binding.nest.setVisibility(View.VISIBLE);
            binding.rlNoData.setVisibility(View.GONE);
        }else {
            binding.nest.setVisibility(View.GONE);
            binding.rlNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null adapter means that section was never shown, so there is nothing to expand. After
     * expanding, the section's expand label is hidden.
     */
    private void expandSection(int section) {
        if (section == 0) {
            if (albumAdapter != null) {
                albumAdapter.setExpandAll(true);
                albumAdapter.notifyDataSetChanged();
                binding.tvAlbumExpand.setVisibility(View.GONE);
            }
        } else if (section == 1) {
            if (courseAdapter != null) {
                courseAdapter.setExpandAll(true);
                courseAdapter.notifyDataSetChanged();
                binding.tvCourseExpand.setVisibility(View.GONE);
            }
        } else if (section == 2) {
            if (teacherAdapter != null) {
                teacherAdapter.setExpandAll(true);
                teacherAdapter.notifyDataSetChanged();
                binding.tvTeacherExpand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for confirmation before removing the stored history. The cancel button only closes the
     * dialog.
     */
    private void confirmClearHistory() {
        DialogUtils.showConfirmDialog(SearchActivity.this, "确定要清空历史记录吗？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PrefsUtils.remove(SearchActivity.this, "SEARCH_HISTORY_LIST");
                if (historyList != null) {
                    // The list is cleared in place so the adapter and historyList still refer to
                    // the same object.
                    historyList.clear();
                    historyAdapter.setHistories(historyList);
                    historyAdapter.notifyDataSetChanged();
                    binding.llHistory.setVisibility(View.GONE);
                }
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Debounce: each edit cancels the pending message and queues a new one. For example,
        // typing three letters 200 ms apart fires a single search 500 ms after the last letter.
        autoSearchHandler.removeMessages(0);
        if (editable.length() > 0) {
            binding.imvClear.setVisibility(View.VISIBLE);
            autoSearchHandler.sendEmptyMessageDelayed(0, 500);
        } else {
            // With empty text nothing is queued, because the removal above already cancelled the
            // pending message.
            binding.imvClear.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchResult(SearchBean bean, boolean success) {
        // Courses are filtered to album types "1" and "2" before the emptiness checks, so a result
        // holding only other course types counts as no courses.
        if (bean != null) {
            List<SearchBean.CourseBean> newCourseList = new ArrayList<>();
            List<SearchBean.CourseBean> courseList = bean.getCourse();
            for (int i = 0; i < courseList.size(); i++) {
                SearchBean.CourseBean courseBean = courseList.get(i);
                if ("2".equals(courseBean.getAlbum_type()) || "1".equals(courseBean.getAlbum_type())) {
                    newCourseList.add(courseBean);
                }
            }
            // Putting the filtered list back into the bean makes the checks below see only
            // playable courses.
            bean.setCourse(newCourseList);
            binding.emptyNet.setVisibility(View.GONE);
            // If any of the three lists is null, the no-data view is shown even when the other
            // lists have items.
            if (bean.getCourse() == null || bean.getAlbum() == null || bean.getTeacher() == null) {
                setVisible(false);
            } else if (bean.getAlbum().size() <= 0 && bean.getCourse().size() <= 0 && bean.getTeacher().size() <= 0) {
                setVisible(false);
            } else {
                setVisible(true);
                // Each section is shown only when it has items, so one empty section does not hide
                // the others.
                if (bean.getAlbum() != null && bean.getAlbum().size() > 0) {
                    binding.llAlbum.setVisibility(View.VISIBLE);
                    showAlbums(bean.getAlbum());
                } else {
                    binding.llAlbum.setVisibility(View.GONE);
                }
                if (newCourseList != null && newCourseList.size() > 0) {
                    binding.llCourse.setVisibility(View.VISIBLE);
                    showCourses(newCourseList);
                } else {
                    binding.llCourse.setVisibility(View.GONE);
                }
                if (bean.getTeacher() != null && bean.getTeacher().size() > 0) {
                    binding.llTeacher.setVisibility(View.VISIBLE);
                    showTeachers(bean.getTeacher());
                } else {
                    binding.llTeacher.setVisibility(View.GONE);
                }
            }
        } else {
            setVisible(false);
        }
    }

    @Override
    public void showHotWords(List<String> hotTags) {
        // Each word becomes a HotTag appended to tagList; the tag layout is built only when there
        // is at least one word.
        if (hotTags != null && hotTags.size() > 0) {
            for (String key : hotTags) {
                HotTag tag = new HotTag();
                tag.setText(key);
                tagList.add(tag);
            }
            if (tagList.size() > 0) {
                setupHotTags();
            }
        }
    }

    @Override
    public void showSearchError(String msg) {
        // Hides the results view, the no-data view and the network-empty view, then asks the user
        // to check the network. The results panel itself stays visible.
        binding.emptyNet.setVisibility(View.GONE);
        binding.nest.setVisibility(View.GONE);
        binding.rlNoData.setVisibility(View.GONE);
        ToastUtils.showToast(YLApp.getAppContext(), "请检查网络设置后重试");
    }

    @Override
    public void showHotWordsError(String msg) {
        // When hot words cannot be loaded, the title above the tag area is hidden.
        binding.llSearchTitle.setVisibility(View.GONE);
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Supplies the page properties that the analytics SDK attaches to its automatic screen
        // events.
        return AnalyticsUtils.buildPageProperties("搜索页");
    }

    public static void start(Context context, Bundle bundle){
        // The click event is tracked before the screen opens. The caller's bundle travels under
        // the "bundle" extra.
        AnalyticsUtils.track("searchClick");

        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }
}
