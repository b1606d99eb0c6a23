/*
 * Handles broadcasts from the push SDK. Registration and custom-message actions are ignored, a
 * received notification of type MessageCenter posts an EventBus event, and an opened notification
 * is routed by the type field of its JSON extra. For opened notifications, if the app's activity
 * stack holds any activity, the target screen is started from the topmost one. Otherwise the start
 * page is launched as from the launcher, with a PUSH_ACTIVITY marker and the payload in extras. A
 * JSON error at any point stops the routing and is only printed.
 */
package com.cysavan.dxxd.receiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cysavan.dxxd.activity.AlbumCourseListActivity;
import com.cysavan.dxxd.activity.AudioActivity;
import com.cysavan.dxxd.activity.MoreShowActivity;
import com.cysavan.dxxd.activity.ReadAudioActivity;
import com.cysavan.dxxd.activity.StartPageActivity;
import com.cysavan.dxxd.activity.SubjectActivity;
import com.cysavan.dxxd.activity.radiostation.RadioFreeFMPlayerActivity;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */


public class TalkReceiver extends BroadcastReceiver {
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched on the first broadcast and kept for later ones on this instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(
                    context.NOTIFICATION_SERVICE);
        }
        // Extras may be null; the received branch checks this, and the opened branch is only
        // entered with a non-null bundle.
        Bundle bundle = intent.getExtras();
        // The first two actions are accepted and deliberately left without handling.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            //注册，不做处理
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //自定义消息，不做处理
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            //处理消息中心通知
            String extra = "";
            if (bundle != null) {
                // The extra is parsed as a JSON object; a payload without a type key, or with a
                // type other than MessageCenter, does nothing.
                extra = bundle.getString("cn.jpush.android.EXTRA");
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    if (jsonObject.has("type")) {
                        String type = jsonObject.getString("type");
                        switch (type) {
                            case "MessageCenter":
                                // Subscribers receive the plain string MESSAGE_CENTER_VISIBLE
                                // rather than a typed event object.
                                EventBus.getDefault().post("MESSAGE_CENTER_VISIBLE");
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction()) && bundle != null) {
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String msgId = bundle.getString("cn.jpush.android.MSG_ID");

            // The last entry is treated as the foreground activity below; an empty list means no
            // screen of the app is open, which selects the launcher-style branch in each case.
            ArrayList<Activity> activityStack = ((YLApp) context.getApplicationContext()).getActivityStack();

            try {
                JSONObject jsonObject = new JSONObject(extra);
                if (jsonObject.has("type")) {
                    String type = jsonObject.getString("type");
                    switch (type) {
                        case "MessageCenter": {//消息中心
                            // The receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK
                            // is set here and on every other context.startActivity call. The
                            // message-center case opens the radio player whether or not the stack
                            // is empty, passing a nested bundle under the key bundle with
                            // isShowMessage false.
                            Intent intent1 = new Intent(context,RadioFreeFMPlayerActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("isShowMessageString","");
                            bundle1.putBoolean("isShowMessage",false);
                            intent1.putExtra("bundle",bundle1);
                            context.startActivity(intent1);
                            break;
                        }
                        case "FM"://电台
                            // The FM type opens the same radio player with no extras.
                            Intent it = new Intent(context, RadioFreeFMPlayerActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(it);
                            break;
                        case "专题":
                            // key holds the special id as an integer; a missing or non-numeric key
                            // throws JSONException and nothing opens.
                            int specialId = jsonObject.getInt("key");
                            if (activityStack.size() > 0) {
                                Activity activity = activityStack.get(activityStack.size() - 1);
                                Bundle bundle2 = new Bundle();
                                // Passed on as a string in this branch but as an int extra on the
                                // launcher-style path.
                                bundle2.putString("specialId", specialId + "");
                                SubjectActivity.start(activity, bundle2);
                            } else {
                                Intent intent2 = new Intent();
                                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent2.setComponent(new ComponentName(context, StartPageActivity.class));
                                // The launcher category and RESET_TASK_IF_NEEDED make this start
                                // behave like opening the app from its icon, bringing up the start
                                // page in a new or reset task.
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                intent2.putExtra("PUSH_ACTIVITY", "FROM_JPUSH_MESSAGE_SUB");
                                intent2.putExtra("specialId", specialId);
                                context.startActivity(intent2);
                            }
                            break;
                        case "专辑":
                            int key = jsonObject.getInt("key");
                            // isFinished is read as a string; only the exact value 是 maps to true,
                            // any other value to false, and a missing field throws before either
                            // branch runs.
                            String isFinished = jsonObject.getString("isFinished");
                            // Example: with activities open, a payload with type 专辑, key 7 and
                            // isFinished 是 starts AlbumCourseListActivity with albumId 7 and
                            // albumIsFinish true.
                            if (activityStack.size() > 0) {
                                Activity activity = activityStack.get(activityStack.size() - 1);
                                Bundle bundle1 = new Bundle();
                                try{
                                    if(isFinished.equals("是")){
                                        bundle1.putBoolean("albumIsFinish",true);
                                    }else{
                                        bundle1.putBoolean("albumIsFinish",false);
                                    }
                                }catch(Exception e){
                                    bundle1.putBoolean("albumIsFinish",false);
                                }
                                bundle1.putInt("albumId", key);
                                AlbumCourseListActivity.start(activity, bundle1);
                            } else {
                                Intent intent1 = new Intent();
                                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                                // Same launch as for 专题, marked FROM_JPUSH_MESSAGE_ALBUM, with
                                // albumId and isFinished as a boolean extra.
                                intent1.setComponent(new ComponentName(context, StartPageActivity.class));
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                intent1.putExtra("PUSH_ACTIVITY", "FROM_JPUSH_MESSAGE_ALBUM");

                                try{
                                    if(isFinished.equals("是")){
                                        intent1.putExtra("isFinished",true);
                                    }else{
                                        intent1.putExtra("isFinished",false);
                                    }
                                }catch(Exception e){
                                    intent1.putExtra("isFinished",false);
                                }

                                intent1.putExtra("albumId", key);
                                context.startActivity(intent1);
                            }
                            break;
                        case "课程":
                            // Both albumType and key are required; the album type name decides
                            // both the numeric type code and which player opens.
                            String albumTypeName = jsonObject.getString("albumType");
                            int courseId = jsonObject.getInt("key");

                            if (activityStack.size() > 0) {
                                Activity activity = activityStack.get(activityStack.size() - 1);
                                // A one-item course list is built in place from the pushed id,
                                // with a fixed display name, and passed as the player's course
                                // data starting at position 0.
                                AlbumCourseListBean.AlbumBean albumBean = new AlbumCourseListBean.AlbumBean();
                                ArrayList<AlbumCourseListBean.CourseListBean> list = new ArrayList<>();
                                AlbumCourseListBean.CourseListBean courseListBean = new AlbumCourseListBean.CourseListBean();
                                courseListBean.setCourse_id(courseId + "");
                                courseListBean.setName("东学西读推送");
                                list.add(courseListBean);
                                String albumType = "";
                                // Example: 暴虐 gives type id 2, 普通 gives 1, and any other name
                                // gives -1.
                                switch (albumTypeName) {
                                    case "暴虐":
                                        albumType = "2";
                                        break;
                                    case "普通":
                                        albumType = "1";
                                        break;
                                    default:
                                        albumType = "-1";
                                        break;
                                }
                                albumBean.setType_id(albumType);
                                AlbumCourseListBean albumCourseListBean = new AlbumCourseListBean();
                                albumCourseListBean.setCourse_list(list);
                                albumCourseListBean.setAlbum(albumBean);
                                // Only the two known names start a player; for any other name this
                                // branch opens nothing.
                                switch (albumTypeName) {
                                    case "暴虐":
                                        Intent intent2 = new Intent(activity,ReadAudioActivity.class);
                                        intent2.putExtra("courseDetailsBean",albumCourseListBean);
                                        intent2.putExtra("position",0);
                                        activity.startActivity(intent2);
                                        break;
                                    case "普通":
                                        Intent intent3 = new Intent(activity,AudioActivity.class);
                                        intent3.putExtra("courseDetailsBean",albumCourseListBean);
                                        intent3.putExtra("position",0);
                                        activity.startActivity(intent3);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                Intent intent2 = new Intent();
                                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent2.setComponent(new ComponentName(context, StartPageActivity.class));
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                intent2.putExtra("PUSH_ACTIVITY", "FROM_JPUSH_MESSAGE_COURSE");
                                intent2.putExtra("courseId", courseId);
                                intent2.putExtra("courseName", "东学西读推送");
                                // Here the code is an int: 暴虐 gives 1, 普通 gives 2, anything else
                                // -1.
                                intent2.putExtra("albumType",
                                        "暴虐".equals(albumTypeName) ? 1 : "普通".equals(albumTypeName) ? 2 : -1);
                                context.startActivity(intent2);
                            }
                            break;
                        case "链接":
                            // key holds the link URL here; title is optional and stays empty when
                            // absent.
                            String url = jsonObject.getString("key");
                            String linkTitle = "";
                            try {
                                 linkTitle = jsonObject.getString("title");
                            } catch (Exception e) {
                            }
                            if (activityStack.size() > 0) {
                                Activity activity = activityStack.get(activityStack.size() - 1);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("url", url);
                                bundle1.putString("title", linkTitle);
                                MoreShowActivity.start(activity, bundle1);
                            } else {
                                Intent intent2 = new Intent();
                                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent2.setComponent(new ComponentName(context, StartPageActivity.class));
                                // Marked FROM_JPUSH_MESSAGE_OTHER, with url and title as extras.
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                intent2.putExtra("PUSH_ACTIVITY", "FROM_JPUSH_MESSAGE_OTHER");
                                intent2.putExtra("url", url);
                                intent2.putExtra("title", linkTitle);
                                context.startActivity(intent2);
                            }
                            break;
                    }

                }
            } catch (JSONException e) {
                // Also reached when a required key is missing, so such a payload leaves the opened
                // notification with no screen started.
                e.printStackTrace();
            }
        }
    }
}
