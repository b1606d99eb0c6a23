/*
 * Persists app state in preferences through PrefsUtils. Course album lists and radio program and
 * song lists are stored as Gson JSON strings, while the course position and the audio learn type
 * are stored directly. Each save/get pair shares one key constant. The getters read with a
 * default, so a missing entry yields null for objects and lists, 0 for the position, and an empty
 * string for the type. Setting the audio learn type also posts a media-player Event on EventBus
 * for known types before storing the type.
 */
package com.cysavan.dxxd.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysavan.dxxd.app.YLApp;
import com.cysavan.dxxd.bean.AlbumCourseListBean;
import com.cysavan.dxxd.bean.AudioListSongBean;
import com.cysavan.dxxd.bean.DeepLearnLocalBean;
import com.cysavan.dxxd.bean.Event;
import com.cysavan.dxxd.bean.RadioFreeFMBean;
import com.cysavan.dxxd.utils.PrefsUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据缓存类
 */
public class CacheHelper {

    /**
     * Preference keys. Each one is used by exactly one save/get pair in this class.
     */
    public static final String CacheCourseIdPosition = "CacheCourseIdPosition";
    public static final String ALBUM_LIST_CACHE = "ALBUM_LIST_CACHE";
    public static final String DEEP_ALBUM_LIST_CACHE = "DEEP_ALBUM_LIST_CACHE";
    public static final String AUDIO_LEARN_TYPE = "AUDIO_LEARN_TYPE";
    public static final String RADIO_STATION_PROGRAM_LIST = "RADIO_STATION_PROGRAM_LIST";
    public static final String RADIO_STATION_SONG_LIST = "RADIO_STATION_SONG_LIST";

    public static void saveAlbumCourseList(AlbumCourseListBean albumCourseListBeen) {
        // Null input is ignored, so the previously cached value stays in place rather than being
        // cleared.
        if (albumCourseListBeen != null) {
            Gson gson = new Gson();
            String json = gson.toJson(albumCourseListBeen);
            // Stored as a JSON string under ALBUM_LIST_CACHE, which getAlbumCourseList reads back.
            PrefsUtils.put(YLApp.getAppContext(), ALBUM_LIST_CACHE, json);
        }
    }

    public static void saveDeepAlbumList(DeepLearnLocalBean deepAlbumListBeen) {
        if (deepAlbumListBeen != null) {
            Gson gson = new Gson();
            String json = gson.toJson(deepAlbumListBeen);
            PrefsUtils.put(YLApp.getAppContext(), DEEP_ALBUM_LIST_CACHE, json);
        }
    }

    public static AlbumCourseListBean getAlbumCourseList() {
        AlbumCourseListBean albumCourseListBeen = null;
        String string = (String) PrefsUtils.get(YLApp.getAppContext(), ALBUM_LIST_CACHE, "");
        Gson gson = new Gson();
        // An absent entry returns the empty default, which is skipped, so the method returns null.
        if (!TextUtils.isEmpty(string) && string.length() > 0) {
            albumCourseListBeen = gson.fromJson(string, AlbumCourseListBean.class);
        }
        return albumCourseListBeen;
    }

    public static DeepLearnLocalBean getDeepAlbumList() {
        DeepLearnLocalBean deepAlbumListBeen = null;
        // Same pattern as getAlbumCourseList: null when nothing is stored, otherwise the parsed
        // object.
        String string = (String) PrefsUtils.get(YLApp.getAppContext(), DEEP_ALBUM_LIST_CACHE, "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(string) && string.length() > 0) {
            deepAlbumListBeen = gson.fromJson(string, DeepLearnLocalBean.class);
        }
        return deepAlbumListBeen;
    }

    public static void saveRadioProgramList(List<RadioFreeFMBean.ProgramListBean> program_list) {
        // A null list leaves the stored list unchanged. An empty list is saved as [].
        if (program_list != null) {
            Gson gson = new Gson();
            String json = gson.toJson(program_list);
            PrefsUtils.put(YLApp.getAppContext(), RADIO_STATION_PROGRAM_LIST, json);
        }
    }

    public static List<RadioFreeFMBean.ProgramListBean> getRadioProgramList() {
        Gson gson = new Gson();
        String string = (String) PrefsUtils.get(YLApp.getAppContext(), RADIO_STATION_PROGRAM_LIST, "");

        // There is no empty check here. With nothing stored, the empty default is parsed, and Gson
        // returns null for empty input. The anonymous TypeToken keeps the element type, so Gson
        // builds ProgramListBean items rather than maps.
        return gson.fromJson(string, new TypeToken<List<RadioFreeFMBean.ProgramListBean>>() {
        }.getType());
    }

    public static void saveRadioSongList(List<AudioListSongBean> songList) {
        if (songList != null) {
            Gson gson = new Gson();
            String json = gson.toJson(songList);
            PrefsUtils.put(YLApp.getAppContext(), RADIO_STATION_SONG_LIST, json);
        }
    }

    public static List<AudioListSongBean> getRadioSongList() {
        Gson gson = new Gson();
        String string = (String) PrefsUtils.get(YLApp.getAppContext(), RADIO_STATION_SONG_LIST, "");

        // Same as getRadioProgramList: null when nothing is stored, otherwise a typed list of
        // AudioListSongBean.
        return gson.fromJson(string, new TypeToken<List<AudioListSongBean>>() {
        }.getType());
    }

    public static void saveCourseIdPosition(int position) {
        // Stored as an int, which getCourseIdPosition unboxes.
        PrefsUtils.put(YLApp.getAppContext(), CacheCourseIdPosition, position);
    }

    public static void setAudioLearnType(String type) {
        // Each known type posts Event code 24577 with a player-data string, and RadioStationLive
        // posts the same string as RadioStation. Matching is exact and case-sensitive, so an
        // unknown or null type posts nothing.
        if ("Course".equals(type)) {
            EventBus.getDefault().post(new Event<>(24577, "DATA_MEDIA_PLAYER_COURSE"));

        } else if ("FreeCourse".equals(type)) {
            EventBus.getDefault().post(new Event<>(24577, "DATA_MEDIA_PLAYER_FREE_COURSE"));

        } else if ("DeepCourse".equals(type)) {
            EventBus.getDefault().post(new Event<>(24577, "DATA_MEDIA_PLAYER_DEEP_COURSE"));

        } else if ("RadioStation".equals(type)) {
            EventBus.getDefault().post(new Event<>(24577, "DATA_MEDIA_PLAYER_RADIO_STATION"));

        } else if ("RadioStationSong".equals(type)) {
            EventBus.getDefault().post(new Event<>(24577, "DATA_MEDIA_PLAYER_RADIO_STATION_SONG"));

        } else if ("RadioStationLive".equals(type)) {
            EventBus.getDefault().post(new Event<>(24577, "DATA_MEDIA_PLAYER_RADIO_STATION"));
        }

        // The type is written after any event is posted, whether or not it matched a known type.
        PrefsUtils.put(YLApp.getAppContext(), AUDIO_LEARN_TYPE, type);
    }

    public static int getCourseIdPosition() {
        // Falls back to 0 when no position was saved. The cast needs the stored value to be an
        // Integer, which is what saveCourseIdPosition writes.
        return (int) PrefsUtils.get(YLApp.getAppContext(), CacheCourseIdPosition, 0);
    }

    public static String getAudioLearnType() {
        // Returns an empty string when no type has been set.
        return (String) PrefsUtils.get(YLApp.getAppContext(), AUDIO_LEARN_TYPE, "");
    }
}
