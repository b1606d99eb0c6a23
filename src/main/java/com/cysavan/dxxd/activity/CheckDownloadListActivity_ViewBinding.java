/*
 * Connects the activity's @BindView fields and its @OnClick handler to the views under a given
 * root. The constructor looks up each required id, casts the view into the target's field and, for
 * the five clickable ids, installs a debouncing listener that forwards to onViewClicked. It keeps
 * those five views so that unbind can detach their listeners. unbind can run only once: it drops
 * the target reference first, then nulls every bound field and removes every listener.
 */
package com.cysavan.dxxd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CheckDownloadListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private CheckDownloadListActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners.
     */
    private View backImgView;
    private View playImgView;
    private View checkAllView;
    private View downloadButtonView;
    private View checkAllContentView;

    @UiThread
    public CheckDownloadListActivity_ViewBinding(final CheckDownloadListActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or has the wrong type; the string names the
        // field in the error message.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
        backImgView = view;
        // The debouncing listener drops rapid repeat clicks and passes the clicked view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'onViewClicked'");
        target.playImg = Utils.castView(view, R.id.play_img, "field 'playImg'", ImageView.class);
        playImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two views are bound as fields only, with no click handling.
        target.titleFra = Utils.findRequiredViewAsType(source, R.id.title_fra, "field 'titleFra'", AutoFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onViewClicked'");
        target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", LinearLayout.class);
        checkAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_button, "field 'downloadButton' and method 'onViewClicked'");
        target.downloadButton = Utils.castView(view, R.id.download_button, "field 'downloadButton'", TextView.class);
        downloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkAllText = Utils.findRequiredViewAsType(source, R.id.check_all_text, "field 'checkAllText'", TextView.class);
        // This view also forwards clicks to onViewClicked, where its id is handled by the default
        // branch.
        view = Utils.findRequiredView(source, R.id.check_all_content, "field 'checkAllContent' and method 'onViewClicked'");
        target.checkAllContent = Utils.castView(view, R.id.check_all_content, "field 'checkAllContent'", AutoRelativeLayout.class);
        checkAllContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckDownloadListActivity target = this.target;
        // A second call throws here, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity no longer holds the views after unbinding.
        target.swipeLayout = null;
        target.backImg = null;
        target.playImg = null;
        target.titleFra = null;
        target.recyclerView = null;
        target.checkAll = null;
        target.downloadButton = null;
        target.checkAllText = null;
        target.checkAllContent = null;

        // Relies on the constructor having stored all five clickable views; each listener is
        // removed before its reference is dropped.
        backImgView.setOnClickListener(null);
        backImgView = null;
        playImgView.setOnClickListener(null);
        playImgView = null;
        checkAllView.setOnClickListener(null);
        checkAllView = null;
        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        checkAllContentView.setOnClickListener(null);
        checkAllContentView = null;
    }
}
