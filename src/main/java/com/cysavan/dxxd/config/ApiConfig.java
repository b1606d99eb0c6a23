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
            baseUrl = "https://dev-api.edu-app.example/";

        } else {
            baseUrl = "https://dev-api.edu-app.example/";
        }
    }
}
