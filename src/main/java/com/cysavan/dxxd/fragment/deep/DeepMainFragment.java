/*
 * Chooses which deep-learning screen fills the single child container R.id.fragment: the study
 * home screen or the exam subject selection screen. On first data load it reads the saved plan
 * JSON from preferences and the login state, shows one child, then quietly asks the progress
 * loader for the current plan. When that plan arrives as a what 0 message, setPresenter swaps in
 * the home screen. Events from handleEvent can also swap the child or repeat the load. Each swap
 * is a replace, so only one child is ever in the container.
 */
package com.cysavan.dxxd.fragment.deep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.basemvp.base.BaseFragment;
import com.cysavan.dxxd.basemvp.mvp.MvpMessage;
import com.cysavan.dxxd.basemvp.mvp.MvpView;
import com.cysavan.dxxd.basemvp.mvp.Presenter;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.zhy.autolayout.AutoFrameLayout;

public class DeepMainFragment extends BaseFragment implements MvpView {

    @BindView(R.id.fragment)
    AutoFrameLayout fragment;

    @Override
    protected Presenter createPresenter() {
        // The casts of presenter to DeepProgressLoader in this class assume this method supplies
        // that type.
        return createProgressLoader();
    }

    public static DeepMainFragment newInstance() {
        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        DeepMainFragment fragment = new DeepMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleEvent(Event event) {
        FragmentManager fm = getChildFragmentManager();
        // A transaction is begun for every event, but it is committed only in the two
        // screen-switching cases.
        FragmentTransaction ft = fm.beginTransaction();
        switch (event.getCode()) {
            case 20481:
//                跳转到考试科目选择界面
                Fragment fragment = DeepExamHomepageFragment.newInstance();
                ft.replace(R.id.fragment, fragment, "deepExamHomepageFragment");
                // commitAllowingStateLoss lets the swap go through even after the host has saved
                // its state, at the cost of the change being lost on restore.
                ft.commitAllowingStateLoss();
                break;
//            跳转到学习界面
            case 8451:
                Fragment homeFragment = DeepHomeFragment.newInstance();
                ft.replace(R.id.fragment, homeFragment, "deepHomeFragment");
                ft.commitAllowingStateLoss();
                break;
//            重新加载，获取进度
            case 8449:
                ((DeepProgressLoader)presenter).loadPlan(MvpMessage.obtain(this));
                break;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    protected void initData() {
        showInitialPage();
    }

    private void showInitialPage() {
        Fragment fragment = DeepHomeFragment.newInstance();
        // Both children are created, though only one is attached.
        Fragment exam = DeepExamHomepageFragment.newInstance();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
//        进度
        String deep = (String) PrefsUtils.get(YLApp.getAppContext(), "DEEP_PROGRESS", "");
        YLApp app = (YLApp) getActivity().getApplication();
        // Short-circuit: updateLoggedIn is only called when a cached plan exists.
        if (!"".equals(deep) && app.updateLoggedIn()) {
//  当登陆状态并且有进度，直接进入学习界面
            ft.replace(R.id.fragment, fragment, "deepHomeFragment");
        } else {
//  否则进入考试界面
            ft.replace(R.id.fragment, exam, "deepExamHomepageFragment");
        }
        ft.commitAllowingStateLoss();
//        悄悄加载一次数据
        ((DeepProgressLoader)presenter).loadPlan(MvpMessage.obtain(this));
    }

        protected DeepProgressLoader createProgressLoader() {
            return new DeepProgressLoader();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void setPresenter(MvpMessage msg) {
            // what 0 is the plan delivered by DeepProgressLoader. Network errors from that loader
            // send nothing, so the current child stays.
            switch (msg.what) {
                case 0:
                    DeepHomeFragment homeFragment = DeepHomeFragment.newInstance();
                    FragmentManager fm = getChildFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.fragment, homeFragment, "deepHomeFragment");
                    ft.commitAllowingStateLoss();
                    break;
                // Case 1 is accepted but changes nothing.
                case 1:

                    break;
            }
        }



}
