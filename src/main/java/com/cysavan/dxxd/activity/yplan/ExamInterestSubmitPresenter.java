package com.cysavan.dxxd.activity.yplan;

import com.cysavan.dxxd.api.DeepLearnApi;
import com.cysavan.dxxd.basemvp.mvp.BasePresenter;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.network.TeachingClient;

import io.a.k;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Saves the chosen interest and ability tags. Any result, even null, is sent with what = 0.
 */
public class ExamInterestSubmitPresenter extends BasePresenter {

    /**
     * 选中的兴趣标签
     */
    public void submitInterestTags(final MvpMessage message, String interestTags,
                                   String abilityTags) {
        try {
            JSONObject json = new JSONObject();
            json.put("interest_tags", interestTags);
            // For example, "3,5," becomes "3,5", and "" is left as it is. interestTags is sent
            // unchanged. A null abilityTags fails on length() and lands in the catch, so nothing
            // is sent.
            if( !"".equals(abilityTags) ){ //去掉最后一个字符
                abilityTags = abilityTags.substring(0,abilityTags.length()-1);
            }
            json.put("ability_tags", abilityTags);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            TeachingClient.getInstance().createService(DeepLearnApi.class)
                    .saveUserTags(body)
                    .b(io.a.i.a_2.b())
                    .a(io.a.a.b.a_2.a())
                    .a(new k<Object>() {
                        @Override
                        public void a(io.a.b.b_2 d) {

                        }

                        @Override
                        public void a_(Object object) {
                            // There is no null check here, so the receiver may get a null obj.
                            message.what = 0;
                            message.obj = object;
                            message.send();
                        }

                        @Override
                        public void a(Throwable e) {

                        }

                        @Override
                        public void b_() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
