// Stand-in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout): the plain AppCompatActivity.
// The app's layouts here give their sizes in dp, so no view needs swapping for a scaling one.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
