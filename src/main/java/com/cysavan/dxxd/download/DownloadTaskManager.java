/*
 * Keeps one shared registry of download beans, loaded from the database on first use, and turns
 * add, pause and remove requests into DownloadTask runs and database changes. A bean is found by
 * course id, or by video id when the course id is 0. Adding reuses an existing bean and starts a
 * new DownloadTask when its state is 0, 3 or 5. Removing pauses the task, detaches the bean,
 * optionally deletes its cached files, removes the okserver sub-downloads and deletes the database
 * row. The DownloadHandler created here is the one each DownloadTask posts to.
 */
package com.cysavan.dxxd.download;

import android.net.Uri;
import android.os.Environment;

import com.cysavan.dxxd.dao.MoreDownloadBean;
import com.cysavan.dxxd.dao.MoreDownloadDaoUtil;
import com.cysavan.dxxd.utils.KeyUtils.AuthEncoder;
import com.cysavan.dxxd.utils.file.FileUtils;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 单例的下载管理类
 */

public class DownloadTaskManager {
    private static DownloadTaskManager instance;
    /**
     * Replaced in the constructor by the list from queryAll, or by a new synchronized list when
     * queryAll returns null.
     */
    private List<MoreDownloadBean> downloadBeans = Collections.synchronizedList(new ArrayList<MoreDownloadBean>());
    /**
     * Ends with a separator, so targetFolder plus a file name forms a path; DownloadTask's rename
     * and removeTask's delete both rely on this.
     */
    public static final String AUDIO_PATH = File.separator + "YLYK" + File.separator
        + "audio" + File.separator;
    private DownloadHandler uiHandler;
    private DownloadManager downloadManager;
    private String targetFolder;

    private DownloadTaskManager() {
        // 把DB中的下载任务取出来放到内存中
        downloadBeans = MoreDownloadDaoUtil.INSTANCE.queryAll();
        if (downloadBeans == null) {
            downloadBeans = Collections.synchronizedList(new ArrayList<MoreDownloadBean>());
        }
        // new Handler() binds to the calling thread's Looper, so the first getInstance call must
        // come from a thread that has one, and callbacks then run on that thread.
        uiHandler = new DownloadHandler();
        downloadManager = DownloadService.getDownloadManager();
        String path = Environment.getExternalStorageDirectory() + AUDIO_PATH;
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }

        targetFolder =  path;

        if (downloadBeans != null && !downloadBeans.isEmpty()) {
            for (MoreDownloadBean bean : downloadBeans) {
                // Beans left in state 1, 2 or 3 by an earlier run have no live task, so they are
                // reset to 0 and saved; the add methods then start them again.
                if (bean.getState() == 1 || bean.getState() == 2 || bean.getState() == 3) {
                    bean.setState(0);
                    MoreDownloadDaoUtil.INSTANCE.update(bean);
                }
            }
        }

    }

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from building another instance.
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 新增课程的下载
     * @param extra 额外信息
     * @param listener 下载监听器
     * @param userId 用户ID
     * @param courserType 课程类型
     * @param downloadType 下载类型
     * @param videoId 视频ID，courseId为0时按videoId查找
     */
    public void addCourseDownload(int courseId, String extra, DownloadCallback listener
            , int userId, String courserType, int downloadType, String... videoId) {

        // 查找是否存在对应课程的下载任务
        MoreDownloadBean bean = findBean(courseId, videoId);

        // A new bean is saved and added to the list before any task starts. An existing bean keeps
        // its stored fields, and only its listener is replaced, through DownloadTask.
        if (bean == null) {
            bean = new MoreDownloadBean();
            bean.setState(0);
            bean.setTargetFolder(targetFolder);
            bean.setCourseId(courseId);
            bean.setUserId(userId);
            bean.setListener(listener);
            bean.setExtra(extra);
            if (videoId.length > 0) {
                bean.setVideoId(videoId[0]);
            }
            // Integer.parseInt throws NumberFormatException for a non-numeric course type, before
            // the bean is saved.
            bean.setCourseType(Integer.parseInt(courserType));
            bean.setDownloadType(downloadType);
            MoreDownloadDaoUtil.INSTANCE.add(bean);
            downloadBeans.add(bean);
        }

        // States 0, 3 and 5 start a fresh DownloadTask, which begins running in its constructor.
        // State 4 only reports onFinish. States 1 and 2 are already running and are left alone.
        switch (bean.getState()) {
            case 0:
            case 3:
            case 5:
                bean.setDownloadListTask(new DownloadTask(bean, targetFolder, listener, userId, courserType));
                break;
            case 4:
                if (listener != null) {
                    listener.onFinish(bean);
                }
                break;
        }
    }

    /**
     * 新增媒体文件的下载
     * @param downloadType 下载类型
     */
    public void addMediaDownload(int courserId, String url, String extra, DownloadCallback listener, int userId, int downloadType, String... videoId) {

        // 查找是否存在对应课程的下载任务
        MoreDownloadBean bean = findBean(courserId, videoId);

        if (bean == null) {
            bean = new MoreDownloadBean();
            bean.setState(0);
            bean.setTargetFolder(targetFolder);
            bean.setCourseId(courserId);
            bean.setUserId(userId);
            // Unlike course downloads, the media URL is known up front and is stored as given.
            bean.setMediaUrl(url);
            if (videoId.length > 0) {
                bean.setVideoId(videoId[0]);
            }
            bean.setListener(listener);
            bean.setExtra(extra);
            bean.setDownloadType(downloadType);
            MoreDownloadDaoUtil.INSTANCE.add(bean);
            downloadBeans.add(bean);
        }

        switch (bean.getState()) {
            case 0:
            case 3:
            case 5:
                // The task always receives course type "0".
                bean.setDownloadListTask(new DownloadTask(bean, targetFolder, listener, userId, "0"));
                break;
            case 4:
                if (listener != null) {
                    listener.onFinish(bean);
                }
                break;
        }
    }

    /**
     * With a non-zero courseId, the first bean with that course id is returned and videoId is
     * ignored. With courseId 0, a bean is matched by video id only when exactly one id is passed;
     * otherwise the result is null.
     */
    public MoreDownloadBean findBean(int courseId, String... videoId) {
        MoreDownloadBean bean;

        if (courseId != 0) {
            for (Iterator<MoreDownloadBean> it = downloadBeans.iterator(); it.hasNext(); ) {
                bean = it.next();
                if (courseId == bean.getCourseId()) {
                    return bean;
                }
            }
        } else {
            if (videoId.length == 1) {
                for (Iterator<MoreDownloadBean> it = downloadBeans.iterator(); it.hasNext(); ) {
                    bean = it.next();
                    if (videoId[0].equals(bean.getVideoId())) {
                        return bean;
                    }
                }
            }
        }

        return null;
    }

    // 移除下载任务及相关的信息
    public void removeTask(int courseId, boolean isDeleteFile, String... videoId) {
        MoreDownloadBean bean = findBean(courseId, videoId);
        if (bean != null) {
            // Pausing before detaching lets pauseTask still find the bean in the list and reach
            // its running task.
            pauseTask(courseId, videoId);
            detachBean(courseId, videoId);

            // mediaUrl is tried first as a JSON array of URLs and, if that fails to parse, as a
            // single URL. Each cached name is built exactly as DownloadTask renames finished
            // files. Other failures are ignored.
            if (isDeleteFile) {
                String url = bean.getMediaUrl();
                try{
                    JSONArray attachs = new JSONArray(url);
                    for (int i = 0; i < attachs.length(); i++) {
                        Uri uri = Uri.parse(attachs.getString(i));
                        String key = AuthEncoder.encode(bean.getUserId() + "." + uri.getPath());
                        String fileName = key + ".cache";
                        FileUtils.deleteFile(bean.getTargetFolder() + fileName, true);
                    }
                }catch (JSONException e){
                    try{
                        Uri uri = Uri.parse(url);
                        String key = AuthEncoder.encode(bean.getUserId() + "." + uri.getPath());
                        String fileName = key + ".cache";
                        FileUtils.deleteFile(bean.getTargetFolder() + fileName, true);
                    }catch (Exception ex){}
                }catch (Exception e){}
            }

            String mediaUrl = bean.getMediaUrl();

            // The okserver sub-downloads are keyed by URL, so the same array-or-single parsing
            // finds them; isDeleteFile is passed on to okserver.
            if (mediaUrl != null) {
                try {
                    JSONArray attachs = new JSONArray(mediaUrl);
                    for (int i = 0; i < attachs.length(); i++) {
                        String attach = attachs.getString(i);
                        downloadManager.removeTask(attach, isDeleteFile);
                    }
                } catch (JSONException e) {
                    downloadManager.removeTask(mediaUrl, isDeleteFile);
                }
            }

            // The database row goes last, after the bean has already left the in-memory list.
            MoreDownloadDaoUtil.INSTANCE.delete(bean);
        }
    }

    // 暂停下载任务
    public void pauseTask(int courseId, String... videoId) {
        MoreDownloadBean bean = findBean(courseId, videoId);
        if (bean != null) {
            int state = bean.getState();
            // Only states 1 and 2 have a running task to pause, and only if a DownloadTask was
            // attached in this process.
            if (state == 2 || state == 1) {
                if (bean.getDownloadListTask() != null) {
                    bean.getDownloadListTask().pause();
                }
            }
        }
    }

    public void pauseAll() {
        for (Iterator<MoreDownloadBean> it = downloadBeans.iterator(); it.hasNext(); ) {
            MoreDownloadBean bean = it.next();
            // The first pass reaches only beans in state 1, since pauseTask ignores every state
            // except 1 and 2; the second pass then pauses those in state 2.
            if (bean.getState() != 2) {
                // 先暂停不在下载中的任务
                pauseTask(bean.getCourseId(), videoIdsOf(bean));
            }
        }

        for (Iterator<MoreDownloadBean> it = downloadBeans.iterator(); it.hasNext(); ) {
            MoreDownloadBean bean = it.next();
            if (bean.getState() == 2) {
                // 再暂停正在下载的下载任务
                pauseTask(bean.getCourseId(), videoIdsOf(bean));
            }
        }
    }

    /**
     * With no video id an empty array is passed, so findBean matches by course id alone, or finds
     * nothing when the course id is 0.
     */
    private static String[] videoIdsOf(MoreDownloadBean bean) {
        return bean.getVideoId() == null ? new String[0] : new String[]{bean.getVideoId()};
    }

    /**
     * Calls onRemove and removeListener on the first matching bean, then drops it from the list.
     */
    private void detachBean(int courseId, String... videoId) {
        MoreDownloadBean bean;
        DownloadCallback listener;
        ListIterator<MoreDownloadBean> iterator = downloadBeans.listIterator();

        loop:
        while (iterator.hasNext()) {
            bean = iterator.next();
            if (courseId != 0) {
                if (courseId == bean.getCourseId()) {
                    listener = bean.getListener();
                    if (listener != null) {
                        listener.onRemove(bean);
                    }
                    bean.removeListener();
                    iterator.remove();
                    break loop;
                }
            } else {
                // With courseId 0 this is reached only from removeTask after findBean matched,
                // which needs exactly one video id, so videoId[0] exists.
                if (videoId[0].equals(bean.getVideoId())) {
                    listener = bean.getListener();
                    if (listener != null) {
                        listener.onRemove(bean);
                    }
                    bean.removeListener();
                    iterator.remove();
                    break loop;
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later additions and removals.
     */
    public List<MoreDownloadBean> getDownloadBeans() {
        return downloadBeans;
    }


    /**
     * The single handler that every DownloadTask uses for its state messages.
     */
    public DownloadHandler getHandler() {
        return uiHandler;
    }
}
