/*
 * Keeps course notes as JSON through PrefsUtils and uploads note images to Qiniu. A course's draft
 * is stored under its course id plus "WRITE_TIPS_CACHE"; saveNote also adds the course id to one
 * global list, while saveNoteWithImages adds the album (id, name, cover) to an album list and the
 * course id to a per-album list, read back by getAlbums and getCourseNotes. restoreDraft fills an
 * editor from a draft, mergeDrafts lays drafts over server notes, and uploadImages fetches
 * per-image tokens from the user API, uploads every image and reports the joined keys.
 */
package com.cysavan.dxxd.note;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cysavan.dxxd.api.UserApi;
import com.cysavan.dxxd.bean.ImageUrlBean;
import com.cysavan.dxxd.bean.PersonalTipsForTimeBean;
import com.cysavan.dxxd.bean.QiNiuUploadTokenBean;
import com.cysavan.dxxd.network.TeachingClient;
import com.cysavan.dxxd.utils.KeyUtils;
import com.cysavan.dxxd.utils.PrefsUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于提供笔记数据仓库
 */
public class NoteStore {
    /**
     * Used only as the handle every PrefsUtils call needs.
     */
    private Context context;
    /**
     * Built once from the TeachingClient singleton; uploadImages uses it to request upload tokens.
     */
    private UserApi userApi;

    public NoteStore(Context context) {
        userApi = TeachingClient.getInstance().createService(UserApi.class);
        this.context = context;
    }

    /**
     * 从本地缓存中提取一个笔记，如果笔记不存在返回null
     *
     * @param courseId 笔记所属的课程
     */
    public PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean getNote(String courseId) {
        // Same key pattern as saveNote, saveNoteWithImages and clearDraft, e.g. course "42" gives
        // "42WRITE_TIPS_CACHE".
        String key = courseId + "WRITE_TIPS_CACHE";
        String cacheJson = (String) PrefsUtils.get(context, key, "");
        Gson gson = new Gson();
        return gson.fromJson(cacheJson, PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean.class);
    }

    /**
     * 存储文字笔记到缓存
     *
     * @param courseId 笔记所属的课程
     */
    public void saveNote(String content, String courseId, String albumId) {
        // A save always stamps the current time in milliseconds as in_time, even when an older
        // draft exists.
        long currentTime = new Date().getTime();
        PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean oldNote = getNote(courseId);
        PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean note;
        // Only the image list carries over from an older draft; content, album and time are
        // replaced, and is_publish is always 1.
        if (oldNote != null) {
            note = new PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean();
            note.setIs_publish(1);
            note.setContent(content);
            note.setCourse_id(courseId);
            note.setAlbum_id(albumId);
            note.setImages_url(oldNote.getImages_url());
            note.setIn_time(String.valueOf(currentTime));
        } else {
            note = new PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean();
            note.setIs_publish(1);
            note.setContent(content);
            note.setCourse_id(courseId);
            note.setAlbum_id(albumId);
            note.setImages_url(null);
            note.setIn_time(String.valueOf(currentTime));
        }
        String key = courseId + "WRITE_TIPS_CACHE";
        Gson gson = new Gson();
        String noteValue = gson.toJson(note);
        PrefsUtils.put(context, key, noteValue);

        // The global list is a JSON array of course ids, "[]" when never written.
        String allCacheJson = (String) PrefsUtils.get(context, "JSON_WRITE_TIPS_CACHE", "[]");
        JSONArray jsonAllCourse = null;
        try {
            jsonAllCourse = new JSONArray(allCacheJson);
            //课程ID未记录过时才存入
            boolean isCourseIdHasSave = false;
            for (int i = 0; i < jsonAllCourse.length(); i++) {
                if (jsonAllCourse.getString(i).equals(courseId)) {
                    isCourseIdHasSave = true;
                    break;
                }
            }
            // Written back only when the id is new, so saving the same course twice leaves the
            // list as it was, e.g. ["3"] stays ["3"].
            if (!isCourseIdHasSave) {
                jsonAllCourse.put(courseId);
                PrefsUtils.put(context, "JSON_WRITE_TIPS_CACHE", jsonAllCourse.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把courseId对应的笔记草稿设置到editText，如果没有则清空
     *
     * @param courseId 笔记所属的课程
     * @param imgPaths 图片集合
     * @param imgCount 显示图片数量
     * @param editText 显示笔记内容
     */
    public void restoreDraft(String courseId, final ArrayList<String> imgPaths, TextView imgCount, EditText editText) {
        //提取草稿
        PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean answerListBean = getNote(courseId);
        //设置集合回显
        if (answerListBean != null && answerListBean.getIs_publish() == 1 && Integer.parseInt((answerListBean.getCourse_id())) == Integer.parseInt(courseId)) {
            // Reached only for a published draft whose course id parses to the same int as
            // courseId, e.g. stored "007" matches "7"; a non-numeric id makes Integer.parseInt
            // throw NumberFormatException.
            imgPaths.clear();
            if (answerListBean.getImages_url() != null) {
                // The draft's keys are the picked photos' local paths (saveNoteWithImages), which
                // the editor shows and uploads as they are.
                for (ImageUrlBean url : answerListBean.getImages_url()) {
                    imgPaths.add(url.getFile_key());
                }
            }

            // The badge shows the image count, e.g. 3 keys shows "3", and is hidden when the draft
            // has none.
            if (imgPaths.size() > 0) {
                imgCount.setVisibility(View.VISIBLE);
                imgCount.setText(imgPaths.size() + "");
            } else {
                imgCount.setVisibility(View.GONE);
            }
            editText.setText(answerListBean.getContent());
            // Puts the cursor after the restored text so typing continues at the end.
            editText.setSelection(editText.getText().length());
        } else {
            // This branch leaves imgPaths as the caller passed it; only the text and badge are
            // reset.
            editText.setText("");
            imgCount.setVisibility(View.GONE);
        }
    }

    /**
     * 删除课程对应的笔记草稿
     */
    public void clearDraft(String courseId) {
        String key = courseId + "WRITE_TIPS_CACHE";
        // Removes only the draft; the course and album lists written by the save methods keep
        // their entries.
        PrefsUtils.remove(context, key);
    }

    /**
     * 存储带图片key的笔记到缓存，并记录笔记所属的专辑和课程
     *
     * @param content  笔记内容
     * @param courseId 笔记所属的课程
     */
    public void saveNoteWithImages(String content, String courseId, String albumId, ArrayList<String> keys, String albumName, String albumCoverUrl) {

        // Drops any older draft first, so nothing of it, not even its images, survives into the
        // new note.
        if (getNote(courseId) != null) {
            clearDraft(courseId);
        }

        long currentTime = new Date().getTime();
        PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean note = new PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean();
        note.setIs_publish(1);
        note.setContent(content);
        note.setCourse_id(courseId);
        note.setAlbum_id(albumId);
        // Each key becomes an ImageUrlBean with bucket_sid 0, in the order of keys; an empty keys
        // list stores an empty image list rather than null.
        ArrayList<ImageUrlBean> imageUrlBeen = new ArrayList();
        for (String key : keys) {
            ImageUrlBean imageUrlBean = new ImageUrlBean();
            imageUrlBean.setBucket_sid(0);
            imageUrlBean.setFile_key(key);
            imageUrlBeen.add(imageUrlBean);
        }
        note.setImages_url(imageUrlBeen);
        note.setIn_time(String.valueOf(currentTime));
        String key = courseId + "WRITE_TIPS_CACHE";
        Gson gson = new Gson();
        String noteValue = gson.toJson(note);
        PrefsUtils.put(context, key, noteValue);

        // The album list holds objects with albumId, albumName and cover_url, one per album.
        String albumCacheJson = (String) PrefsUtils.get(context, "JSON_ALBUMWRITE_TIPS_CACHE", "[]");
        //然后遍历albumJson
        try {
            JSONArray jsonAlbumNote = new JSONArray(albumCacheJson);
            boolean isAlbumIdHasSave = false;
            for (int i = 0; i < jsonAlbumNote.length(); i++) {
                // getJSONObject and getString throw JSONException on an entry that is not an
                // object or lacks albumId, which sends control to the catch below.
                if (jsonAlbumNote.getJSONObject(i).getString("albumId").equals(albumId)) {
                    isAlbumIdHasSave = true;
                }
            }
            // Name and cover are kept from the first save for an album; later saves with a new
            // name do not update them.
            if (!isAlbumIdHasSave) {
                JSONObject album = new JSONObject();
                album.put("albumId", albumId);
                album.put("albumName", albumName);
                album.put("cover_url", albumCoverUrl);
                jsonAlbumNote.put(album);
                PrefsUtils.put(context, "JSON_ALBUMWRITE_TIPS_CACHE", jsonAlbumNote.toString());
            }
        } catch (JSONException e) {
            // On any JSON error the whole album list is replaced with an empty array, dropping
            // every album recorded so far.
            PrefsUtils.put(context, "JSON_ALBUMWRITE_TIPS_CACHE", "[]");
            e.printStackTrace();
        }
        //将笔记对应的课程ID存入到JSONArray数组
        String oldAllCourseJson = (String) PrefsUtils.get(context, "JSON_COURSE" + albumId + "WRITE_TIPS_CACHE", "[]");
        JSONArray jsonAllCourse = null;
        try {
            jsonAllCourse = new JSONArray(oldAllCourseJson);
            boolean isHasSave = false;
            for (int i = 0; i < jsonAllCourse.length(); i++) {
                if (jsonAllCourse.getString(i).equals(courseId)) {
                    isHasSave = true;
                }
            }
            if (!isHasSave) {
                jsonAllCourse.put(courseId);
                PrefsUtils.put(context, "JSON_COURSE" + albumId + "WRITE_TIPS_CACHE", jsonAllCourse.toString());
            }
        } catch (JSONException e) {
            // Same reset rule as the album list: a corrupt course list for this album is cleared
            // to "[]".
            PrefsUtils.put(context, "JSON_COURSE" + albumId + "WRITE_TIPS_CACHE", "[]");
            e.printStackTrace();
        }
    }

    /**
     * 获取上传token后把图片逐张上传到七牛，全部成功后回调以|连接的key
     */
//所有图片上传
    public void uploadImages(List<String> imgPaths, final ImageUploadCallback callback) {
        //第一步 获取上传token
        Observer<QiNiuUploadTokenBean> observer = new Observer<QiNiuUploadTokenBean>() {

            // The token request is the first step; the uploads start from onNext once the token
            // bean arrives on the main thread.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QiNiuUploadTokenBean value) {
                handleToken(value);
            }

            // Starts one Qiniu put per image, all at once; item i of the token response supplies
            // the token and key for imgPaths element i.
            public void handleToken(final QiNiuUploadTokenBean tokenBean) {
                //第二步反馈url
                final ArrayList<String> uploadedKeys = new ArrayList<>();

                //第三步上传到七牛
                final UploadManager uploadManager = new UploadManager(com.cysavan.dxxd.config.ApiConfig.qiniuConfig());

                // With an empty imgPaths no put starts, so the callback is never called.
                for (int i = 0; i < imgPaths.size(); i++) {
                    String token = "";
                    String key = "";
                    // If item i is missing, the exception is only logged and the put still runs
                    // with the initial token and key.
                    try {
                        token = tokenBean.getItems().get(i).getUpload_token();
                        key = tokenBean.getItems().get(i).getFile_key();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The final null is the upload options argument, so the library defaults
                    // apply.
                    uploadManager.put(imgPaths.get(i), key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // Uploads finish in any order, so uploadedKeys follows completion order, not
                            // imgPaths order. True is reported once when every image has
                            // succeeded. Each failed image reports false separately.
                            if (info.statusCode == 200) {
                                // The key added is the one Qiniu passes to complete, which shadows
                                // the loop's local key.
                                uploadedKeys.add(key);
                                // Example: with 3 images, true fires on the third success with a
                                // string such as "k2|k1|k3"; after any failure the count can never
                                // reach 3.
                                if (uploadedKeys.size() == imgPaths.size()) {
                                    String joinedKeys = joinWithSeparator(uploadedKeys);
                                    callback.onResult(true, joinedKeys);

                                }
                            } else {
                                callback.onResult(false, null);
                            }
                        }
                    }, null);

                }

            }

            // A failed token request reports false to callback.
            @Override
            public void onError(Throwable e) {
                callback.onResult(false, null);
            }

            @Override
            public void onComplete() {

            }
        };

        // The token request asks for count tokens for jpg files in folder "image/" under a fixed
        // bucket id.
        JSONObject json = new JSONObject();
        try {
            json.put("bucket_sid", "102938");
            json.put("folder_dir", "image/");
            json.put("ext", "jpg");
            json.put("count", imgPaths.size());

            // Math.random() is below 1, so the length runs from 10 + 0 = 10 to 10 + 20 = 30
            // characters.
            String sign_hash = randomString(10 + (int) (Math.random() * 21));
            String endcode_str = sign_hash;
            // The value signed is sign_hash followed by the local time as "yyyy-MM-dd HH:mm:ss",
            // while sign_time sends epoch seconds, both read from the clock at nearly the same
            // moment.
            String time_str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            endcode_str += time_str;

            json.put("sign_time", System.currentTimeMillis() / 1000);
            json.put("sign_hash", sign_hash);

            // Only the encoded string is sent as sign; the plain time string itself is not sent.
            endcode_str = KeyUtils.AuthEncoder.encode(endcode_str);

            json.put("sign", endcode_str);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        // The request runs on the io scheduler and the observer's callbacks run on the main
        // thread.
        userApi.getUploadToken(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    //生成随机字符串
    public static String randomString(int length) {
        // 62 symbols: digits, lowercase and uppercase letters; each position is drawn
        // independently, and a length of 0 yields an empty result.
        String str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        int strlength = str.length();
        StringBuffer result = new StringBuffer();
        Random random = new Random();
        int i = 0;
        while (i < length) {
            result.append(str.charAt(random.nextInt(strlength)));
            i++;
        }
        return result.toString();
    }


    /**
     * Puts "|" between keys only, e.g. ["a","b","c"] gives "a|b|c" and a single key comes back
     * with no separator.
     */
    private String joinWithSeparator(ArrayList<String> keys) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            sb.append(keys.get(i));
            if (i != keys.size() - 1) {
                sb.append("|");
            }

        }
        return sb.toString();
    }

    /**
     * 为特定的最近的笔记集合附着上一部分本地缓存笔记
     *
     * @param tipsQueryList 最近的笔记集合
     */
    public List<PersonalTipsForTimeBean.InfoListBean> mergeDrafts(List<PersonalTipsForTimeBean.InfoListBean> tipsQueryList) {
        // Changes the given list in place and returns it. Once one published server note of a
        // course has been overwritten, the method moves on to the next course.
        courses:
        for (PersonalTipsForTimeBean.InfoListBean infoListBean : tipsQueryList) {
            //找到本地存储，如果有，立刻覆盖服务器数据
            String key = infoListBean.getCourse_id() + "WRITE_TIPS_CACHE";
            // A course without a stored draft gets the default, and the check below leaves its
            // notes untouched.
            String cacheJson = (String) PrefsUtils.get(context, key, "");
            Gson gson = new Gson();
            PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean localNote = gson.fromJson(cacheJson, PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean.class);
            if (!TextUtils.isEmpty(cacheJson) && cacheJson.length() != 0) {
                List<PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean> networkNotes = infoListBean.getNote_answer_list();
                PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean note = new PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean();
                for (int i = 0; i < networkNotes.size(); i++) {
                    PersonalTipsForTimeBean.InfoListBean.NoteAnswerListBean answerListBean = networkNotes.get(i);
                    // Only a published server note is overwritten; its fields come from the draft,
                    // with course_id finally set from the draft's own value.
                    if (answerListBean.getIs_publish() == 1) {
                        answerListBean.setType("note");
                        answerListBean.setCourse_id(infoListBean.getCourse_id());
                        answerListBean.setAlbum_id(localNote.getAlbum_id());
                        answerListBean.setContent(localNote.getContent());
                        answerListBean.setIs_publish(localNote.getIs_publish());
                        answerListBean.setIn_time(localNote.getIn_time());
                        answerListBean.setImages_url(localNote.getImages_url());
                        answerListBean.setCourse_id(localNote.getCourse_id());
                        continue courses;
                    }
                }
                //如果程序没有跳到下一课程，则说明列表中不含本地笔记记录
                note.setType("note");
                note.setCourse_id(infoListBean.getCourse_id());
                note.setAlbum_id(localNote.getAlbum_id());
                note.setContent(localNote.getContent());
                note.setIs_publish(localNote.getIs_publish());
                note.setIn_time(localNote.getIn_time());
                note.setImages_url(localNote.getImages_url());
                note.setCourse_id(localNote.getCourse_id());
                // When no published server note exists, the draft goes to the front of that
                // course's list, e.g. [n1, n2] becomes [draft, n1, n2].
                networkNotes.add(0, note);
            }


        }
        return tipsQueryList;
    }

    /**
     * 获得专辑笔记缓存
     */
    public JSONArray getAlbums() {
        // Returns null, not an empty array, when the stored text fails to parse, after resetting
        // it to "[]" so the next read succeeds.
        String oldJsonAlbum = (String) PrefsUtils.get(context, "JSON_ALBUMWRITE_TIPS_CACHE", "[]");
        JSONArray cachedAlbums = null;
        try {
            cachedAlbums = new JSONArray(oldJsonAlbum);
        } catch (JSONException e) {
            PrefsUtils.put(context, "JSON_ALBUMWRITE_TIPS_CACHE", "[]");
            e.printStackTrace();
        }
        return cachedAlbums;
    }

    /**
     * 获得课程笔记缓存
     */
    public JSONArray getCourseNotes(String albumId) {
        // Reads the list saveNoteWithImages keeps for albumId; the same parse-failure rule as
        // getAlbums applies.
        String oldJson = (String) PrefsUtils.get(context, "JSON_COURSE" + albumId + "WRITE_TIPS_CACHE", "[]");
        JSONArray cachedCourses = null;
        try {
            cachedCourses = new JSONArray(oldJson);
        } catch (JSONException e) {
            PrefsUtils.put(context, "JSON_COURSE" + albumId + "WRITE_TIPS_CACHE", "[]");
            e.printStackTrace();
        }
        return cachedCourses;
    }


}
