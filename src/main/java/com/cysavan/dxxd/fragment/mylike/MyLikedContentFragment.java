/*
 * Lists the content the user has liked and lets them open an item or withdraw a like. initData
 * sets up the adapter with an empty-state view, the click handlers and a request for page 1, and
 * setPresenter puts the returned list into the adapter when message.what is 0. Withdrawing removes
 * the row at once and sends the matching unlike call to MyLikedContentPresenter. The presenter's
 * replies to those calls use what 4 and 5, which setPresenter does not handle, so the view never
 * waits for them.
 */
package com.cysavan.dxxd.fragment.mylike;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.article.ArticleActivity;
import com.cysavan.dxxd.activity.voice.VoiceActivity;
import com.cysavan.dxxd.adapter.MyContentAdapter;
import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.MyContentBean;
import com.cysavan.dxxd.bean.NewHomePageBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLikedContentFragment extends BaseFragment implements MvpView {

    @BindView(R.id.my_liked_course_rv)
    RecyclerView myLikedCourseRv;
    @BindView(R.id.imv_no_data)
    ImageView imvNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    List<MyContentBean> likedItems = new ArrayList<>();

    MyContentAdapter adapter;

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void handleEvent(Event event) {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_like_content, container, false);
    }

    @Override
    protected void initData() {


        adapter = new MyContentAdapter(R.layout.item_mylike_recycle_voice,likedItems);
        myLikedCourseRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(myLikedCourseRv);
        // The empty-state view is inflated on its own with a null parent, given the
        // default_content image, and handed to the adapter as its empty view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_free_like_no_data, null, false);
        ImageView imgNoDataView = (ImageView) v.findViewById(R.id.imv_no_data);
        imgNoDataView.setImageResource(R.mipmap.default_content);
        adapter.setEmptyView(v);
        adapter.setOnContentClickListener(new MyContentAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(MyContentBean item) {
                // Only the id is copied into a new ListBean, which is passed under the key
                // itemBean; no other field of the bean is set.
                NewHomePageBean.ListBean listBean = new NewHomePageBean.ListBean();
                Bundle bundle = new Bundle();
                listBean.setId(item.getId());
                bundle.putSerializable("itemBean", listBean);
                // Type 1 opens an article and type 2 a voice item; types 1 and 3 also post
                // STOP_SELF_FREE on the default EventBus, and type 3 opens nothing. Any other type
                // does nothing.
                switch (item.getType()) {
                    case 1:
                        EventBus.getDefault().post("STOP_SELF_FREE");
                        ArticleActivity.start(getActivity(), bundle);
                        break;
                    case 2:
                        VoiceActivity.start(getActivity(), bundle);
                        break;
                    case 3:
                        EventBus.getDefault().post("STOP_SELF_FREE");
                        break;
                }
            }

            @Override
            public void onRightClick(int position) {
                MyContentBean myContentBean = adapter.getData().get(position);
                // Type 4 items are verses and go through unlikeVerse with verse_word_id; every
                // other type goes through unlikeCourse with course_id.
                if (4 != myContentBean.getType()) {
                    try {
                        ((MyLikedContentPresenter) presenter).unlikeCourse(MvpMessage.obtain(MyLikedContentFragment.this), myContentBean.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        ((MyLikedContentPresenter) presenter).unlikeVerse(MvpMessage.obtain(MyLikedContentFragment.this),myContentBean.getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The row is removed and the toast shown right away, before the server answers; if
                // the unlike fails, the presenter only prints the error.
                adapter.remove(position);
                Toast.makeText(getActivity(), "取消点赞", Toast.LENGTH_SHORT).show();
            }
        });
        // The list request body, {"page":1}, is built here, whereas on the home screen the
        // presenter builds it.
        try {
            JSONObject object = new JSONObject();
            object.put("page",1);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            ((MyLikedContentPresenter) presenter).loadLikedContent(MvpMessage.obtain(this),body);
        } catch (JSONException e) {
            // ignored
        }
    }

    protected MyLikedContentPresenter buildPresenter() {
        return new MyLikedContentPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPresenter(MvpMessage message) {
        switch (message.what){
            case 0:
                // The cast expects obj to be a list, and the presenter sends what 0 only with a
                // non-null list. An empty list clears the rows, leaving the empty view.
                List list = (List) message.obj;
                adapter.setNewData(list);
                break;
        }

    }
}
