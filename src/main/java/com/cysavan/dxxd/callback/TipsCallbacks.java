/*
 * Groups the listener interfaces that note, comment, course and question requests report to. All
 * but ResultCallback pair a success method, carrying a parsed bean or a boolean flag, with a
 * method taking error text. CourseDetailCallback has two load methods for the same bean type, plus
 * a like result typed only as Object.
 */
package com.cysavan.dxxd.callback;

import com.cysavan.dxxd.bean.AllTipsListForCourseBean;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.bean.PersonalTipsForAlbumBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.bean.QuestionsDetailBean;
import com.cysavan.dxxd.bean.TipsCommentListBean;

/**
 * What TipsPresenter and CourseRepository report back. A screen that listens to several of these
 * handles every failure in one onError(String).
 */
public interface TipsCallbacks {

    /** Publishing a note (TipsPresenter.submitTips). */
    interface PublishNoteCallback {
        void onPublishSuccess(boolean success);

        void onError(String error);
    }

    interface AlbumTipsCallback {
        void showTips(PersonalTipsForAlbumBean bean, boolean success);

        void showError(String error);
    }

    interface TimeTipsCallback {
        void onLoaded(PersonalTipsForTimeBean bean, boolean success);

        void onError(String error);
    }

    interface AllTipsCallback {
        void onLoaded(AllTipsListForCourseBean bean, boolean success);

        void onError(String error);
    }

    /** Liking a note (TipsPresenter.likeTips). */
    interface LikeTipsCallback {
        void onLikeResult(boolean success);

        void onError(String error);
    }

    interface CommentListCallback {
        void onLoaded(TipsCommentListBean bean, boolean success);

        void onError(String error);
    }

    /** TipsPresenter.deleteTips. */
    interface DeleteCallback {
        void onDeleteSuccess(boolean success);

        void onError(String error);
    }

    /** TipsPresenter.createComment. */
    interface ResultCallback {
        /**
         * With no error method here, a failed comment can only be signalled through success being
         * false.
         */
        void onSuccess(boolean success);
    }

    interface CourseDetailCallback {
        void onCourseLoaded(CourseDetailsBean bean, boolean success);

        /**
         * Takes the same bean type as onCourseLoaded; implementers tell the two sources apart only
         * by which method is called.
         */
        void onCachedCourseLoaded(CourseDetailsBean bean, boolean success);

        /**
         * The result arrives untyped, so an implementer must cast it to the type the caller
         * actually passes.
         */
        void onLikeResult(Object result);

        void onError(String error);
    }

    interface QuestionDetailCallback {
        void onQuestionLoaded(QuestionsDetailBean bean, boolean success);

        void onQuestionError(String error);
    }

    interface SubmitCallback {
        void onSubmitSuccess(boolean success);

        void onSubmitError(String error);
    }

    /** Liking an answer (CourseRepository.sendRequest). */
    interface ToggleCallback {
        /**
         * Reports only the flag; which answer was liked is not passed back, so the implementer
         * must remember it.
         */
        void onLikeToggled(boolean success);

        void onError(String error);
    }
}
