/*
 * Groups the listener interfaces for user-profile, follow, fan, liked-list, address, calendar,
 * upload-token and version requests. Every interface that declares methods pairs one that delivers
 * data with one that takes error text; two interfaces declare none. ProfileUpdateCallback,
 * FollowResultCallback and LikeCallback hand their data over as Object, so implementers cast it to
 * the type the request returns.
 */
package com.cysavan.dxxd.callback;

import com.cysavan.dxxd.bean.AddressBean;
import com.cysavan.dxxd.bean.CalendarMarkBean;
import com.cysavan.dxxd.bean.IndexUserInfoBean;
import com.cysavan.dxxd.bean.LearnCalendarListBean;
import com.cysavan.dxxd.bean.MyCareFransBean;
import com.cysavan.dxxd.bean.OtherInfoBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.bean.UserInfoBean;

import java.util.List;

/**
 * What UserDataRepository reports back for each user request: the parsed data (null when the
 * reply held none) and true, or the error text.
 */
public interface UserCallbacks {

    interface IndexUserInfoCallback {
        void onIndexUserInfoLoaded(IndexUserInfoBean bean, boolean success);

        void onIndexUserInfoFailed(String error);
    }

    interface UserInfoCallback {
        void onUserInfoLoaded(UserInfoBean bean, boolean success);

        void onUserInfoFailed(String error);
    }

    interface OtherInfoCallback {
        void onOtherInfoLoaded(OtherInfoBean bean, boolean success);

        void onOtherInfoFailed(String error);
    }

    interface ProfileUpdateCallback {
        /**
         * value is untyped; nothing in the signature says what a successful update returns.
         */
        void onProfileUpdated(Object value, boolean success);

        void onProfileUpdateFailed(String error);
    }

    interface CareFansCallback {
        void onCareFransLoaded(MyCareFransBean bean, boolean success);

        void onCareFransFailed(String error);
    }

    interface FollowResultCallback {
        void onFollowSuccess(Object value, boolean success);

        void onFollowFailed(String error);
    }

    /**
     * Used for both liked lists; the bean is a MyLikedCourseBean or a MyLikedTipsAnswerBean.
     */
    interface LikeCallback {
        void onLikedLoaded(Object bean, boolean success);

        void onLikedFailed(String error);
    }

    interface AddressCallback {
        void showAddresses(List<AddressBean> beans, boolean success);

        void showNetError(String error);
    }

    /**
     * Declares no methods, so implementing it imposes nothing and it works only as a type tag.
     */
    interface EmptyCallback2 {
    }

    /**
     * Same as EmptyCallback2: there are no methods to implement.
     */
    interface EmptyCallback {
    }

    interface CalendarMarkCallback {
        void onCalendarMarkLoaded(CalendarMarkBean bean, boolean success);

        void onCalendarMarkFailed(String error);
    }

    interface LearnCalendarCallback {
        void onLearnCalendarLoaded(LearnCalendarListBean bean, boolean success);

        /**
         * A class that also implements TipsCallbacks.AlbumTipsCallback gets a single
         * showError(String) that serves both.
         */
        void showError(String error);
    }

    interface UploadTokenCallback {
        void onUploadTokenLoaded(QiNiuUploadTokenBean bean, boolean success);

        void onUploadTokenFailed(String error);
    }

    /**
     * Gets the raw JSON of the version-check reply.
     */
    interface VersionCallback {
        void onVersionLoaded(String json);

        void onVersionFailed(String error);
    }
}
