// Stand-in for the Tingyun (NetworkBench) agent's NBSWebChromeClient: no Tingyun agent runs here, so the
// page-load monitor it would inject into a WebView is left out.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NBSWebChromeClient extends WebChromeClient {

    /** Called from onProgressChanged; the monitoring script is not injected without the agent. */
    public static void initJSMonitor(WebView view, int newProgress) {
    }
}
