package com.cysavan.dxxd.config;

import com.cysavan.dxxd.app.YLApp;

public class ApiConfig {
    /**
     * Assigned once in the static block below; StoragePaths copies this value when it initializes.
     */
    public static final String baseUrl;

    static {
        // Both build types currently use the development server
        if (YLApp.isDebug) {
            baseUrl = System.getProperty("dxxd.api.base", "https://dev-api.edu-app.example/");

        } else {
            baseUrl = System.getProperty("dxxd.api.base", "https://dev-api.edu-app.example/");
        }
    }

    /** Qiniu upload settings: with dxxd.api.base set, uploads go to that host (plain http); else the SDK's defaults. */
    public static com.qiniu.android.storage.Configuration qiniuConfig() {
        com.qiniu.android.storage.Configuration.Builder builder = new com.qiniu.android.storage.Configuration.Builder();
        String base = System.getProperty("dxxd.api.base");
        if (base != null) {
            builder.zone(new com.qiniu.android.common.FixedZone(new String[]{java.net.URI.create(base).getRawAuthority()})).useHttps(false);
        }
        return builder.build();
    }
}
