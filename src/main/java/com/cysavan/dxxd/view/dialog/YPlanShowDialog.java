/*
 * Shows a non-cancelable, centred dialog with a score and the level name mapped from that score,
 * closed by its yes view. setScore() must be called before the fragment creates its dialog,
 * because onCreateDialog reads score and levelIndex only once. levelThresholds holds the range
 * boundaries, and levelNames holds one fewer entry, one name per range.
 */
package com.cysavan.dxxd.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cysavan.dxxd.R;

public class YPlanShowDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Fifteen boundaries make fourteen ranges: levelNames[i] covers scores above
     * levelThresholds[i] up to and including levelThresholds[i+1], and a score of 0 also maps to
     * index 0.
     */
    private int[] levelThresholds = {0, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 101};
    private String[] levelNames = {"美国学龄前", "美国小学一年级", "美国小学二年级", "美国小学三年级", "美国小学四年级", "美国小学五年级", "美国小学六年级", "美国初中一年级", "美国初中二年级", "美国初中三年级",
            "美国高中一年级", "美国高中二年级", "美国高中三年级", "美国大学"};
    private Dialog dialog;

    private View view;

    private TextView learnScoreView;

    private TextView learnLevelView;

    private TextView confirmButton;

    private int score;

    private int levelIndex;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) return null;
        dialog = new Dialog(activity, R.style.FreeDialog);
        view = LayoutInflater.from(activity).inflate(R.layout.layout_ylan_dialog, null);
        learnScoreView = (TextView) view.findViewById(R.id.learn_score);
        learnLevelView = (TextView) view.findViewById(R.id.learn_level);
        confirmButton = (TextView) view.findViewById(R.id.yes);
        dialog.setContentView(view);
        // Concatenating with an empty string turns the int score into text.
        learnScoreView.setText(score + "");
        // levelIndex stays 0, the first name, if setScore was never called.
        learnLevelView.setText(levelNames[levelIndex]);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -20;
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        confirmButton.setOnClickListener(this);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yes:
                dismiss();
                break;
        }
        // The listener is notified after the dismissal; with none set, the tap only dismisses.
        if (listener != null) {
            listener.onConfirm(view);
        }

    }

    private OnConfirmClickListener listener;

    public interface OnConfirmClickListener {
        void onConfirm(View view);
    }

    /**
     * Scans for the first boundary at or above score and takes the range just before it. For
     * example, 22 stops at 25 (i = 2) and gives index 1; 20 stops at i = 1 and gives index 0; 0
     * stops at i = 0 and is clamped to 0. A score above 101 matches no boundary, so levelIndex
     * keeps its previous value.
     */
    public void setScore(int score) {
        this.score = score;
        int length = levelThresholds.length;
        for (int i = 0; i < length; i++) {
            if (levelThresholds[i] >= score) {
                // the level is the range ending at the first threshold not below the score
                levelIndex = Math.max(i - 1, 0);
                break;
            }
        }
    }
}
