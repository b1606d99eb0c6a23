/*
 * Wraps each user-related request of UserApi in an RxJava Observer and passes the result to
 * callback objects handed to the constructor. Each constructor fills only some of the callback
 * fields, and the others stay null. A load method should therefore only be called on an instance
 * whose constructor, or setIndexView, supplied the callback that method reports to. Every request
 * runs on the IO scheduler and delivers its result on the Android main thread. List responses are
 * mostly reduced to their first element, and requestUploadToken builds its own signed JSON body
 * with randomString and KeyUtils.AuthEncoder.
 */
package com.cysavan.dxxd.network.user;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.bean.AddressBean;
import com.cysavan.dxxd.bean.CalendarMarkBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.LearnCalendarListBean;
import com.cysavan.dxxd.bean.MyCareFransBean;
import com.cysavan.dxxd.bean.MyLikedCourseBean;
import com.cysavan.dxxd.bean.MyLikedTipsAnswerBean;
import com.cysavan.dxxd.bean.OtherInfoBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.bean.UserInfoBean;
import com.cysavan.dxxd.callback.UserCallbacks;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.KeyUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the API proxy and the callback fields, the class keeps no state. Each call builds a new
 * observer, so several requests can run at once and each one reports on its own.
 */
public class UserDataRepository {
    /**
     * Created once per repository instance from the shared TeachingClient instance. Every request
     * in this class goes through it.
     */
    private UserApi apiService = TeachingClient.getInstance().createService(UserApi.class);
    /**
     * Each callback field is null unless a constructor or setIndexView assigns it. Each load
     * method reports to one or two of these fields.
     */
    private UserCallbacks.IndexUserInfoCallback indexView;
    private UserCallbacks.LearnCalendarCallback learnCalendarView;
    private UserCallbacks.CalendarMarkCallback calendarMarkView;
    private UserCallbacks.LikeCallback likedView;
    private UserCallbacks.FollowResultCallback followView;
    private UserCallbacks.CareFansCallback careView;
    private UserCallbacks.OtherInfoCallback otherInfoView;
    private UserCallbacks.UserInfoCallback userInfoView;
    private UserCallbacks.AddressCallback addressView;
    private UserCallbacks.EmptyCallback2 listView;
    private UserCallbacks.EmptyCallback contentView;
    private UserCallbacks.ProfileUpdateCallback profileView;  //提交/更新
    private UserCallbacks.UploadTokenCallback uploadTokenView;   //申请七牛云上传凭证
    /**
     * Only the first constructor sets this field, and checkVersion is the only method that reports
     * to it.
     */
    private UserCallbacks.VersionCallback versionView;

    /**
     * Supports loadUserInfo together with checkVersion. Every other callback field stays null.
     */
    public UserDataRepository(UserCallbacks.UserInfoCallback userInfoView,
            UserCallbacks.VersionCallback versionView) {
        this.userInfoView = userInfoView;
        this.versionView = versionView;
    }

    /**
     * An instance built this way can only be used for requestUploadToken.
     */
    public UserDataRepository(UserCallbacks.UploadTokenCallback uploadTokenView) {
        this.uploadTokenView = uploadTokenView;
    }

    /**
     * Supports loadIndexUserInfo only, unless more callbacks are assigned later.
     */
    public UserDataRepository(UserCallbacks.IndexUserInfoCallback indexView) {
        this.indexView = indexView;
    }

    /**
     * Supports loadOtherInfo and saveFollow, so a profile page can load and follow from one
     * instance.
     */
    public UserDataRepository(UserCallbacks.OtherInfoCallback otherInfoView,
            UserCallbacks.FollowResultCallback followView) {
        this.otherInfoView = otherInfoView;
        this.followView = followView;
    }

    /**
     * loadAddressList reports to addressView.
     */
    public UserDataRepository(UserCallbacks.AddressCallback addressView, UserCallbacks.EmptyCallback2 listView) {
        this.addressView = addressView;
        this.listView = listView;
    }

    /**
     * loadCalendar needs both fields: type "1" reports to calendarMarkView and type "2" to
     * learnCalendarView.
     */
    public UserDataRepository(UserCallbacks.LearnCalendarCallback learnCalendarView, UserCallbacks.CalendarMarkCallback calendarMarkView) {
        this.learnCalendarView = learnCalendarView;
        this.calendarMarkView = calendarMarkView;
    }

    public UserDataRepository(UserCallbacks.EmptyCallback contentView) {
        this.contentView = contentView;
    }

    /**
     * Supports loadUserInfo only.
     */
    public UserDataRepository(UserCallbacks.UserInfoCallback userInfoView) {
        this.userInfoView = userInfoView;
    }

    /**
     * Supports loadMyLiked for both content types, since both branches report to likedView.
     */
    public UserDataRepository(UserCallbacks.LikeCallback likedView) {
        this.likedView = likedView;
    }

    /**
     * Supports saveFollow only.
     */
    public UserDataRepository(UserCallbacks.FollowResultCallback followView) {
        this.followView = followView;
    }

    /**
     * Supports loadMyCareFrans only.
     */
    public UserDataRepository(UserCallbacks.CareFansCallback careView) {
        this.careView = careView;
    }

    /**
     * Groups the calls a profile editor needs: loadUserInfo, submitUserInfo, updateUserInfo and
     * requestUploadToken.
     */
    public UserDataRepository(UserCallbacks.UserInfoCallback userInfoView,
            UserCallbacks.ProfileUpdateCallback profileView,
            UserCallbacks.UploadTokenCallback uploadTokenView) {
        this.userInfoView = userInfoView;
        this.profileView = profileView;
        this.uploadTokenView = uploadTokenView;
    }

    /**
     * Fetches the current user's info with getMyInfo. On success the single bean goes to
     * onIndexUserInfoLoaded with true, and on failure to onIndexUserInfoFailed.
     */
    public void loadIndexUserInfo() {
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                // The value is cast straight to IndexUserInfoBean, so the API must emit exactly
                // that type.
                handleBean((IndexUserInfoBean) value);
            }

            @Override
            public void onError(Throwable e) {
                // Only errors of type HttpException carry a response body. Every other error is
                // reported with the fixed text "TIME IS OUT".
                if (e instanceof HttpException) {
                    // response() is the Retrofit response behind the HTTP error. The text of its
                    // error body is passed to the callback unchanged.
                    ResponseBody errorBody = ((HttpException) e).response().errorBody();
                    try {
                        String CustomError = errorBody.string();
                        indexView.onIndexUserInfoFailed(CustomError);
                    } catch (IOException e2) {
                        // If reading the error body fails, only the stack trace is printed and
                        // indexView receives no failure call at all.
                        e2.printStackTrace();
                    }
                } else {
                    indexView.onIndexUserInfoFailed("TIME IS OUT");
                }
            }
                @Override
                public void onComplete() {
                }

            private void handleBean(IndexUserInfoBean bean) {
                indexView.onIndexUserInfoLoaded(bean,true);
            }
        };

        // The request runs on the IO scheduler and is disposed there. Results switch to the main
        // thread before any observer method runs, so callbacks may touch views. The Disposable is
        // not kept, so nothing in this class cancels the request.
        apiService.getMyInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Lets a caller attach or replace the index callback after construction. Only
     * loadIndexUserInfo reads this field.
     */
    public void setIndexView(UserCallbacks.IndexUserInfoCallback indexView) {
        this.indexView = indexView;
    }

    /**
     * Loads a user by user_sid and reports through userInfoView. Errors are handled the same way
     * as in loadIndexUserInfo: the HTTP error body text, or the fixed timeout text for non-HTTP
     * errors.
     */
    public void loadUserInfo(String user_sid) {
        Observer<Object> observer = new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                // This is an unchecked cast, so each element is only checked as a UserInfoBean
                // when it is read.
                handleList((List<UserInfoBean>) value);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ResponseBody errorBody = ((HttpException) e).response().errorBody();
                    try {
                        String CustomError = errorBody.string();
                        userInfoView.onUserInfoFailed(CustomError);
                    } catch (IOException e2) {
                        // An IOException while reading the error body ends the call with no
                        // callback.
                        e2.printStackTrace();
                    }
                } else {
                    userInfoView.onUserInfoFailed("TIME IS OUT");
                }
            }

            @Override
            public void onComplete() {
            }

            private void handleList(List<UserInfoBean> beans) {
                // Only the first element is reported. An empty or null list produces no callback
                // at all, whereas loadOtherInfo reports null in that case.
                if (beans != null && beans.size() > 0) {
                    userInfoView.onUserInfoLoaded(beans.get(0), true);
                }
            }
        };

        apiService.getUserInfo(user_sid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * page and size are sent as strings exactly as given, and only the first entry of the returned
     * list is used.
     */
    public void loadOtherInfo(String userId,String page,String size) {
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                handleList((List<OtherInfoBean>) value);
            }

            @Override
            public void onError(Throwable e) {
                // Every error, whether HTTP or not, is reported by its message, which can be null.
                otherInfoView.onOtherInfoFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            private void handleList(List<OtherInfoBean> beans) {
                // An empty or null list becomes a null bean with true. For example, [] leads to
                // onOtherInfoLoaded(null, true), so the callback must accept null.
                if (beans != null && beans.size() > 0) {
                    otherInfoView.onOtherInfoLoaded(beans.get(0), true);
                } else {
                    otherInfoView.onOtherInfoLoaded(null,true);
                }
            }
        };

        apiService.getOtherInfo(userId,page,size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Submit and update report to the same ProfileUpdateCallback, so the callback cannot tell which
     * call produced a result.
     */
    public void submitUserInfo(Map<String,String> map) {
        Observer<Object> observer = new Observer<Object>() {  //submit and update methods
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                // The raw response object is passed on without any cast, so the callback must
                // interpret it itself.
                profileView.onProfileUpdated(value,true);
            }

            @Override
            public void onError(Throwable e) {
                profileView.onProfileUpdateFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // The same map goes through changeAvatar, while updateUserInfo sends it through
        // updateUserInfo.
        apiService.changeAvatar(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Shares profileView with submitUserInfo, so the success and failure callbacks look the same
     * for both.
     */
    public void updateUserInfo(Map<String,String> map) {
        Observer<Object> observer = new Observer<Object>() {  //submit and update methods
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                profileView.onProfileUpdated(value,true);
            }

            @Override
            public void onError(Throwable e) {
                profileView.onProfileUpdateFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        // The map is sent as given to the updateUserInfo endpoint, and the reply goes to the same
        // callbacks as submitUserInfo.
        apiService.updateUserInfo(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * type, page and size are forwarded to getMyFollows. Only the first bean of the returned list
     * reaches careView.
     */
    public void loadMyCareFrans(String type,String page,String size) {
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                handleList((List<MyCareFransBean>) value);
            }

            @Override
            public void onError(Throwable e) {
                careView.onCareFransFailed(e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            private void handleList(List<MyCareFransBean> beans) {
                if (beans != null && beans.size() > 0) {
                    // Only the first element is passed on. An empty or null list is reported as a
                    // null bean with true.
                    careView.onCareFransLoaded(beans.get(0), true);
                } else {
                    careView.onCareFransLoaded(null,true);
                }
            }
        };

        apiService.getMyFollows(type,page,size)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends type and targetUserId to saveFan and passes the raw reply to followView.
     */
    public void saveFollow(String type,String targetUserId) {
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                // followView must be set for this call.
                followView.onFollowSuccess(value,true);
            }

            @Override
            public void onError(Throwable e) {
                // Failures carry only the throwable's message, which can be null.
                followView.onFollowFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        apiService.saveFan(type,targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * content_type picks both the endpoint and the bean type, and it is also sent to the server as
     * a parameter.
     */
    public void loadMyLiked(String user_sid,String current_page,String rows_per_page,String content_type) {
        // A null content_type throws NullPointerException at the switch. Any value other than "1"
        // or "2" sends no request and fires no callback.
        switch (content_type) {
            case "1":
                 Observer<Object> observer1 = new Observer<Object>() {
                     @Override
                     public void onSubscribe(Disposable d) {

                     }

                     @Override
                     public void onNext(Object value) {
                         handleList((List<MyLikedTipsAnswerBean>) value);
                     }

                     @Override
                     public void onError(Throwable e) {
                         likedView.onLikedFailed(e.getMessage());
                     }

                     @Override
                     public void onComplete() {

                     }

                     private void handleList(List<MyLikedTipsAnswerBean> beans) {
                         // Type "1" reports the first liked tip or answer. An empty or null list
                         // reports null with true.
                         if (beans != null && beans.size() > 0) {
                             likedView.onLikedLoaded(beans.get(0), true);
                         } else {
                             likedView.onLikedLoaded(null,true);
                         }
                     }
                 };

                 apiService.getMyTipsAnswerLiked(user_sid,current_page,rows_per_page,content_type)
                         .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                         .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                         .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                         .subscribe(observer1);
                 break;

            case "2":
                Observer<Object> observer2 = new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleList((List<MyLikedCourseBean>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        likedView.onLikedFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleList(List<MyLikedCourseBean> beans) {
                        // Type "2" reports nothing when the list is empty or null, so the view
                        // gets no callback for an empty course list.
                        if (beans != null && beans.size() > 0) {
                            likedView.onLikedLoaded(beans.get(0), true);
                        }
                    }
                };

                apiService.getMyLikedCourse(user_sid,current_page,rows_per_page,content_type)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(observer2);
                break;
        }
    }

    /**
     * Fetches the address list and hands the whole list to addressView.
     */
    public void loadAddressList(String user_sid) {
        Observer<Object> observer = new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                handleList((List<AddressBean>) value);
            }

            @Override
            public void onError(Throwable e) {
                // The stack trace is printed before the message is forwarded as a network error.
                e.printStackTrace();
                addressView.showNetError(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            private void handleList(List<AddressBean> beans) {
                // The list is forwarded unfiltered, so a null or empty list reaches showAddresses
                // as it is.
                addressView.showAddresses(beans,true);
            }
        };

        apiService.getAddressList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fetches calendar data for date. The type value chooses both the endpoint and the callback
     * that receives the result.
     */
    public void loadCalendar(String type,String date) {
        // Switching on a null type throws NullPointerException. Values other than "1" and "2"
        // send no request. Type "1" reports to calendarMarkView and type "2" to learnCalendarView.
        switch (type) {
            case "1":
                Observer<Object> observer1 = new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleList((List<CalendarMarkBean>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        calendarMarkView.onCalendarMarkFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleList(List<CalendarMarkBean> beans) {
                        if (beans != null && beans.size() > 0) {
                            // Only the first mark bean is passed on. An empty or null list gives
                            // onCalendarMarkLoaded(null, true).
                            calendarMarkView.onCalendarMarkLoaded(beans.get(0), true);
                        } else {
                            calendarMarkView.onCalendarMarkLoaded(null,true);
                        }
                    }
                };

                apiService.getUserCalendar(type, date)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(observer1);
                break;

            case "2":
                Observer<Object> observer2 = new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleList((List<LearnCalendarListBean>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Type "2" failures go to showError instead of a dedicated failure method.
                        learnCalendarView.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleList(List<LearnCalendarListBean> beans) {
                        if (beans != null && beans.size() > 0) {
                            // Only the first entry is passed on. An empty or null list gives
                            // onLearnCalendarLoaded(null, true).
                            learnCalendarView.onLearnCalendarLoaded(beans.get(0), true);
                        } else {
                            learnCalendarView.onLearnCalendarLoaded(null,true);
                        }
                    }
                };

                apiService.getLearnCalendarList(type, date)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(observer2);
                break;
        }
    }

    /**
     * Builds a signed JSON body and asks for an upload token. fileCount is sent unchanged as
     * "count".
     */
    public void requestUploadToken(int fileCount,int fileType) {
        // The reply is cast to QiNiuUploadTokenBean and passed to uploadTokenView. Failures pass
        // only the message.
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                handleBean((QiNiuUploadTokenBean) value);
            }

            @Override
            public void onError(Throwable e) {
                uploadTokenView.onUploadTokenFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            private void handleBean(QiNiuUploadTokenBean bean) {
                uploadTokenView.onUploadTokenLoaded(bean,true);
            }
        };

        //拼接请求体
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged. The request still goes out with whatever fields were put
        // before the exception.
        try {
            // The bucket id is a fixed string sent with every request.
            jsonObject.put("bucket_sid", "102938");
            // Any fileType other than 1 or 2 sends the request with neither folder_dir nor ext.
            switch (fileType) {
                case 1:
                    jsonObject.put("folder_dir", "image/");
                    jsonObject.put("ext", "jpg");
                    break;
                case 2:
                    jsonObject.put("folder_dir", "audio/");
                    jsonObject.put("ext", "mp3");
                    break;
            }
            jsonObject.put("count", fileCount);

            //生成Sign相关值
            String tokenKey = randomString((int)(10 + Math.random() * 21)); //随机10位到30位
            // signTime is local time in yyyy-MM-dd HH:mm:ss form. It is used only as input to the
            // sign and is not sent as a field.
            SimpleDateFormat sdf_sign = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String signTime = sdf_sign.format(new Date());

            // sign_time is whole epoch seconds, with the milliseconds divided by 1000 and
            // truncated. It comes from its own clock read, separate from signTime.
            long timeStamp = System.currentTimeMillis() / 1000;
            jsonObject.put("sign_time", timeStamp);
            jsonObject.put("sign_hash", tokenKey);
            // sign encodes tokenKey followed directly by signTime. sign_hash sends the same
            // tokenKey in plain form next to it.
            jsonObject.put("sign", KeyUtils.AuthEncoder.encode(tokenKey + signTime));

        } catch (JSONException e) {
                  e.printStackTrace();
        }

        // The finished object is serialised once into a JSON body with a UTF-8 media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        apiService.getUploadToken(requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Builds a string of length characters, each drawn on its own from the 62 letters and digits
     * with java.util.Random. A length of zero or less returns an empty string, because the loop
     * body never runs.
     */
    public static String randomString(int length) {
        String base = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuffer resultBuffer = new StringBuffer();

        Random random = new Random();
        // range is 62, so nextInt(range) returns 0 to 61 and every index is a valid position in
        // base.
        int range = base.length();
        for (int i = 0; i < length; i++) {
            resultBuffer.append(base.charAt(random.nextInt(range)));
        }
        return resultBuffer.toString();
    }

    /**
     * Asks for version info and gives versionView a JSON string instead of a bean.
     */
    public void checkVersion() {
        Observer<Object> observer = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object value) {
                // The reply object is turned back into JSON with a new Gson, so the callback must
                // parse the string itself.
                Gson gson = new Gson();
                String json = gson.toJson(value);
                versionView.onVersionLoaded(json);
            }

            @Override
            public void onError(Throwable e) {
                // Version failures pass only the throwable's message, which can be null.
                versionView.onVersionFailed(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };

        apiService.upDateVersion()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
