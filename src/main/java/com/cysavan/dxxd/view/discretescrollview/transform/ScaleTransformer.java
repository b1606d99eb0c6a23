package com.cysavan.dxxd.view.discretescrollview.transform;

import android.view.View;

/**
 * Scales the items of a DiscreteScrollView by their distance from the centre: the centred item
 * has scale 1, items a whole item away or further have minScale, and items in between are
 * interpolated.
 */
public class ScaleTransformer {

    private float minScale = 0.8f;

    /**
     * position is the item's offset from the centre in item widths (0 = centred, -1 = one item
     * to the left).
     */
    public void transformItem(View item, float position) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float closeness = 1 - Math.min(1, Math.abs(position));
        float scale = minScale + (1 - minScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
