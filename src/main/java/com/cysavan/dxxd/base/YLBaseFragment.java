package com.cysavan.dxxd.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * desc  :  base fragment of the app's screens. The view comes from createView and is kept in
 * rootView; once the host activity is created, initView() and then initData() run.
 */
public abstract class YLBaseFragment extends Fragment {

    /** Time of the last click, in epoch seconds; 0 until one is recorded. */
    public static long lastClickTime;

    /** The host activity, set when the fragment is attached and kept after it is detached. */
    protected FragmentActivity activity;

    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void initView();

    public abstract void initData();
}
