package com.cysavan.dxxd.utils;

import android.content.Context;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * @desc「图片加载工具类」(Glide): an image is named either by a full URL or by a file key inside a
 * storage bucket; a file key is first turned into a URL by {@link FileUrlResolver} (a private
 * bucket asks the server for a signed download URL), and the Glide request for that URL is then
 * handed to the caller's {@link ImageLoadCallback}, which sets placeholders and the target.
 */
public class ImageLoadUtils {

    /** The Glide request for a full URL. */
    public static DrawableTypeRequest<String> getImageRequest(Context context, String url) {
        return Glide.with(context).load(url);
    }

    public static DrawableTypeRequest<String> loadImage(Context context, String url) {
        return getImageRequest(context, url);
    }

    public static DrawableTypeRequest<String> load(Context context, String url) {
        return getImageRequest(context, url);
    }

    /**
     * Resolves url (a full URL, or a file key in the bucket bucketSid[0]) and gives the request
     * to callback once the URL is known. A key whose URL cannot be resolved loads nothing.
     */
    public static void loadImage(final Context context, String url, final ImageLoadCallback callback,
                                 int... bucketSid) {
        FileUrlResolver resolver = new FileUrlResolver(new FileUrlResolver.UrlCallback() {
            @Override
            public void onUrlResolved(String resolvedUrl) {
                callback.onImageRequest(getImageRequest(context, resolvedUrl));
            }
        });
        try {
            resolver.loadDownloadUrl(url, bucketSid.length > 0 ? bucketSid[0] : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Receives the Glide request of the resolved image URL. */
    public interface ImageLoadCallback {
        void onImageRequest(DrawableTypeRequest<String> request);
    }
}
