/*
 * Wraps a list of Local entries, each holding a courseId string and an albumId string.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

//专辑详情清单单课内容播放（用于区分单课和专辑）
public class LocalTipsBeanAlbum {
    private List<Local> localTipsBeanAlba;

    public List<Local> getLocalTipsBeanAlba() {
        return localTipsBeanAlba;
    }

    public void setLocalTipsBeanAlba(List<Local> localTipsBeanAlba) {
        this.localTipsBeanAlba = localTipsBeanAlba;
    }

    /**
     * A non-static, package-private inner class: each Local needs an enclosing LocalTipsBeanAlbum
     * instance, and code outside this package cannot name its type.
     */
    class Local{
        private String courseId;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        private String albumId;
    }

}
