package com.cysavan.dxxd.submit;

import com.cysavan.dxxd.api.CourseApi;
import com.cysavan.dxxd.network.TeachingClient;

import io.a.k;
import io.a.b.b_2;

/**
 * The view must not be null, because both handlers call it unchecked.
 */
public class SubmitPresenterImpl implements SubmitPresenter {

    /************************************************************************
     * Data
     ************************************************************************/
    private SubmitView view;

    /************************************************************************
     * Retrofit
     ************************************************************************/
    private CourseApi service = TeachingClient.getInstance().createService(CourseApi.class);

    /************************************************************************
     * Constructor
     ************************************************************************/

    public SubmitPresenterImpl(SubmitView view) {
        this.view = view;
    }

        /**
         * Numbers go out as decimal text, so noteId 1024 becomes "1024". status is passed
         * unchanged.
         */
        @Override
        public void submit(int targetType, long noteId, int likesCount, String status, long sid) {
            k observer = new k() {
            @Override
            public void a(b_2 d) {

            }

            @Override
            public void a_(Object o) {
                view.onSubmitted();
            }

            @Override
            public void a(Throwable e) {
                // 提交失败时同样通知视图
                view.onSubmitted();
            }

            @Override
            public void b_() {
            }
        };

        // The argument order must match createLike: target type, note id, likes count, status,
        // then sid.
        service.createLike(
                Integer.toString(targetType),
                Long.toString(noteId),
                Integer.toString(likesCount),
                status,
                Long.toString(sid)
        ).b(io.a.i.a_2.b())
                .c(io.a.i.a_2.b())
                .a(io.a.a.b.a_2.a())
                .a(observer);
    }
}
