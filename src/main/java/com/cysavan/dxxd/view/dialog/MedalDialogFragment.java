/*
 * Shows a full-screen pager of medal pages with a row of dots marking the current page. The
 * arguments bundle supplies a starting page index and a page count. That count drives both
 * createFragments, which makes one MedalFramgent per medal number from 1 up, and refreshPoints,
 * which redraws the dots. The pager's page-change callback writes the new index into the shared
 * position field and redraws the dots, so the highlighted dot follows the page shown. Taps on the
 * dot row or the top view dismiss the dialog, and onStart stretches its window to the display
 * size.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysavan.dxxd.R;
import com.cysavan.dxxd.adapter.viewpager.FragmentListPagerAdapter;
import com.cysavan.dxxd.fragment.MedalFramgent;
import com.cysavan.dxxd.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MedalDialogFragment extends DialogFragment {

    /**
     * The bundle is read in onCreateView for the int keys "position" and "medalType".
     * Bundle.getInt returns 0 for a missing key.
     */
    public static MedalDialogFragment newInstance(Bundle args) {
        MedalDialogFragment fragment = new MedalDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index of the highlighted dot. The page-change callback's parameter of the same name shadows
     * it, hence the qualified assignment there.
     */
    int position;
    private int medalCount;
    ViewPager viewPager;
    LinearLayout pointContainer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup can happen here because a DialogFragment creates its Dialog before
        // onCreateView runs.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible around the
        // pager.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.medal_dialog_fragment, container);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        pointContainer = (LinearLayout) view.findViewById(R.id.llay_point);
        pointContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.view_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Bundle arguments = getArguments();
        // position is a 0-based page index. medalCount is both the page count and the dot count.
        position = arguments.getInt("position");
        medalCount = arguments.getInt("medalType");
        List<Fragment> listFragment = createFragments();
        // Needs position and medalCount set first. With medalCount 3 and position 1, three dots are
        // drawn and the second is white.
        refreshPoints();
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(),listFragment);
        viewPager.setAdapter(fragmentListPagerAdapter);
        // ViewPager clamps the index into the page range, so an out-of-range position still shows
        // the first or last page.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so MedalDialogFragment.this is needed to update
                // the value that refreshPoints reads.
                MedalDialogFragment.this.position = position;
                refreshPoints();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    private void refreshPoints() {
        // Clearing first keeps exactly medalCount dots after each page change, instead of
        // appending a new set.
        pointContainer.removeAllViews();
        // A medalCount of 0 or less draws no dots. createFragments then makes no pages either.
        for (int i = 1; i <= medalCount; i++) {
            ImageView v = new ImageView(getActivity());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.CENTER;
            // Equal left and right margins space neighbouring dots by twice the margin.
            param.setMargins(DensityUtils.dp2px(5.0F), 0, DensityUtils.dp2px(5.0F), 0);
            v.setLayoutParams(param);
            // The loop counts from 1 but position is 0-based, hence i - 1. With position 0, the
            // first dot is the white one.
            if (position == i - 1) {
                v.setImageResource(R.drawable.bg_white_circle_solid);
            } else {
                v.setImageResource(R.drawable.point_nomal);
            }
            pointContainer.addView(v);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Sizes the window to the full width and height of the activity's default display.
            dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
            dialog.getWindow().setGravity(Gravity.CENTER);

        }
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Medal numbers start at 1, so page index p shows medal p + 1. With medalCount 3, the
        // pages are medals 1, 2 and 3.
        for (int i = 1; i <= medalCount; i++) {
            fragments.add(MedalFramgent.newInstance(i));
        }
        return fragments;
    }

}
