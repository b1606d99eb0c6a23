/*
 * Shows a record button which, when the fragment is hosted by ReadAudioActivity, pauses the player
 * and opens RecordActivity for a result, passing the course details. The player and course details
 * arrive through setters, and either may still be null at click time. Views are bound in initView
 * and released in onDestroyView.
 */
package com.cysavan.dxxd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cysavan.helper.EventBusHelper;
import com.cysavan.dxxd.R;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.RecordActivity;
import com.cysavan.dxxd.base.YLBaseFragment;
import com.cysavan.dxxd.bean.CourseDetailsBean;
import com.cysavan.dxxd.mediaplayer.MediaPlayerBinder;
import com.zhy.autolayout.AutoFrameLayout;

public class ReadRecordControlFragment extends YLBaseFragment
{
    @BindView(R.id.record_img)
    ImageView recordImg;
    @BindView(R.id.record_img_frm)
    AutoFrameLayout recordImgFrm;
    Unbinder binder;
    private CourseDetailsBean courseDetails;
    private MediaPlayerBinder player;
    /**
     * Passed to startActivityForResult to tag the result that comes back from RecordActivity.
     */
    private int requestCode=201;

    public static ReadRecordControlFragment newInstance() {
        Bundle args = new Bundle();
        ReadRecordControlFragment fragment = new ReadRecordControlFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void initData() {

    }

    /**
     * 初始化
     */
    @Override
    public void initView() {
        EventBusHelper.getInstance().attach(rootView);
        binder = ButterKnife.bind(this, rootView);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_readrecordcontrol, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }
    /**
     * 录音
     */
    @OnClick(R.id.record_img)
    public void onViewClicked() {
        // In any other host activity the tap does nothing.
        if (activity instanceof ReadAudioActivity) {
            if (player != null){
                player.pause();
            }
            Intent intent = new Intent(activity, RecordActivity.class);
            Bundle bundle = new Bundle();
            // The course details go in under "data", or null if setCourseDetails was never called.
            // The whole bundle is nested under the "bundle" extra rather than placed in the intent
            // directly.
            bundle.putSerializable("data", courseDetails);
            bundle.putBoolean("isAudioActivity", false);
            intent.putExtra("bundle", bundle);
            // The launch happens only when page 2 of the activity's fragment adapter is a
            // ReadRecordFragment. The player has already been paused even when nothing is
            // launched.
            if (((ReadAudioActivity) activity).getFragmentAdapter().getItem(2) instanceof ReadRecordFragment){
                // Calling the fragment's own startActivityForResult sends the result back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, requestCode);
            }

        }
    }
    public void setPlayer(MediaPlayerBinder player) {
        this.player = player;
    }

    public void setCourseDetails(CourseDetailsBean details) {
        this.courseDetails = details;
    }
}
