// Stand-in for NewbieGuide's FragmentLifecycle (com.app.hubert.library): the callbacks that the copied
// ListenerFragment/V4ListenerFragment forward from their host fragment.
package com.app.hubert.library;

public interface FragmentLifecycle {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
