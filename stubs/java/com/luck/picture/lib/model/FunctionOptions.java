// Stand-in for PictureSelector 1.x's FunctionOptions (com.luck.picture.lib.model): how a pick is done.
// Type 1 is images; select mode 1 is multiple, 2 single; crop mode 11 is 1:1 (other modes keep the
// image's own shape); compress writes a smaller JPEG copy.
package com.luck.picture.lib.model;

public class FunctionOptions {
    public static final int TYPE_IMAGE = 1;
    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;
    public static final int CROP_MODEL_1_1 = 11;

    int type = TYPE_IMAGE;
    int cropMode;
    boolean compress;
    int selectMode = MODE_MULTIPLE;
    boolean enableCrop;

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder setType(int type) {
            options.type = type;
            return this;
        }

        public Builder setCropMode(int cropMode) {
            options.cropMode = cropMode;
            return this;
        }

        public Builder setCompress(boolean compress) {
            options.compress = compress;
            return this;
        }

        public Builder setSelectMode(int selectMode) {
            options.selectMode = selectMode;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            options.enableCrop = enableCrop;
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
