/*
 * Forwards a platform fragment's start, stop, view-destroy and destroy callbacks to a
 * FragmentLifecycle, calling super first and logging start and destroy under the tag "guide".
 */
package com.app.hubert.library;

import android.app.Fragment;
import android.util.Log;

public class ListenerFragment extends Fragment {

    /**
     * Must be assigned before the fragment starts, since every callback uses it without a null
     * check.
     */
    FragmentLifecycle lifecycleHelper;

    @Override
    public void onStart() {
        super.onStart();
        Log.d("guide", "onStart: ");
        lifecycleHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleHelper.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleHelper.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("guide", "onDestroy: ");
        lifecycleHelper.onDestroy();
    }
}
