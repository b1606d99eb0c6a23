// Stand-in for ImmersionBar's BarHide (com.gyf.barlibrary): which system bars ImmersionBar#hideBar
// hides. The app asks only for both bars hidden.
package com.gyf.barlibrary;

public enum BarHide {
    /** Hide the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
