package com.cysavan.dxxd.activity.upcenter;

import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.bean.HttpRequestBean;
import com.cysavan.dxxd.bean.UpUserInfoBean;
import com.cysavan.dxxd.bean.UpUserVideoListBean;
import com.cysavan.dxxd.network.VideoClient;
import com.cysavan.dxxd.api.ManageApi;

import io.a.k;
import io.a.b.b_2;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request posts a UTF-8 JSON body to ManageApi. Only a successful reply is delivered through
 * the given message, with what = 0 (info), 1 (video list), 2 (likeManage) or 3 (unlikeManage), so
 * the view must switch on these codes.
 */
public class UpCenterPresenter extends BasePresenter {

    /**
     * Sends {"manage_id": manageId}. The delivered data is the reply's UpUserInfoBean.
     */
    public void loadUpInfo(final MvpMessage message, String manageId) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject jsonObject = new JSONObject();
        try {
            // With a literal key, put does not throw here. A null manageId leaves the key out, so
            // the body becomes {}.
            jsonObject.put("manage_id", manageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        manageApi.getManageInfo(requestBody)
                .b(io.a.i.a_2.b())
                .a(io.a.a.b.a_2.a())
                .a(new k() {
                    @Override
                    public void a(b_2 d) {

                    }

                    @Override
                    public void a_(Object requestBean) {
                        // The cast is unchecked, and the generic type in handleResult is not
                        // checked at run time, so a payload of another shape only fails where the
                        // view casts message.data.
                        handleResult((HttpRequestBean) requestBean);
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void b_() {

                    }

                    public void handleResult(HttpRequestBean<UpUserInfoBean> requestBean) {
                        message.what = 0;
                        message.data = requestBean.getData();
                        message.deliver();
                    }
                });
    }

    /**
     * Unlike loadUpInfo, the id goes under "unique_id". page and limit pass through unchanged:
     * page 1 with limit 10 gives {"unique_id":id,"page":1,"limit":10}.
     */
    public void loadUpVideos(final MvpMessage message, String manageId, int page, int limit) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unique_id", manageId);
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        manageApi.getUpMasterVideos(requestBody)
                .b(io.a.i.a_2.b())
                .a(io.a.a.b.a_2.a())
                .a(new k() {
                    @Override
                    public void a(b_2 d) {

                    }

                    @Override
                    public void a_(Object requestBean) {
                        handleResult((HttpRequestBean) requestBean);
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void b_() {

                    }

                    public void handleResult(HttpRequestBean<List<UpUserVideoListBean>> requestBean) {
                        message.what = 1;
                        message.data = requestBean.getData();
                        message.deliver();
                    }
                });
    }

    /**
     * This calls likeManage with "manage_unique_id", and the reply comes back as what = 2.
     */
    public void getManageInfo(final MvpMessage message, String manage_id) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject object = new JSONObject();
        try {
            object.put("manage_unique_id", manage_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        manageApi.likeManage(requestBody).b(io.a.i.a_2.b())
                .a(io.a.a.b.a_2.a())
                .a(new k() {
                    @Override
                    public void a(b_2 d) {

                    }

                    @Override
                    public void a_(Object requestBean) {
                        handleResult((HttpRequestBean) requestBean);
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void b_() {

                    }

                    public void handleResult(HttpRequestBean<Object> requestBean) {
                        message.what = 2;
                        message.data = requestBean.getData();
                        message.deliver();
                    }
                });
    }

    /**
     * This sends the same body as getManageInfo but calls unlikeManage. Only what = 3 lets the
     * view tell this reply apart.
     */
    public void getManageStatus(final MvpMessage message, String manage_id) {
        ManageApi manageApi = VideoClient.getInstance().createService(ManageApi.class);
        JSONObject object = new JSONObject();
        try {
            object.put("manage_unique_id", manage_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        manageApi.unlikeManage(requestBody).b(io.a.i.a_2.b())
                .a(io.a.a.b.a_2.a())
                .a(new k() {
                    @Override
                    public void a(b_2 d) {

                    }

                    @Override
                    public void a_(Object requestBean) {
                        handleResult((HttpRequestBean) requestBean);
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void b_() {

                    }

                    public void handleResult(HttpRequestBean<Object> requestBean) {
                        message.what = 3;
                        message.data = requestBean.getData();
                        message.deliver();
                    }
                });
    }

}
