// Stand-in for the LocalMedia bundled with PictureSelector 1.x (com.yalantis.ucrop.entity.LocalMedia): a
// picked image, with the path of its compressed copy when compression was asked for.
package com.yalantis.ucrop.entity;

public class LocalMedia {
    private final String path;
    private String compressPath;
    private boolean compressed;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }
}
