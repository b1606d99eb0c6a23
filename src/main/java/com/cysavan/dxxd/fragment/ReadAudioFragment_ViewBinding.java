/*
 * Binds the fragment's RecyclerView field from its layout and clears it again on unbind.
 */
package com.cysavan.dxxd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysavan.dxxd.R;

public class ReadAudioFragment_ViewBinding implements Unbinder {
  private ReadAudioFragment target;

  @UiThread
  public ReadAudioFragment_ViewBinding(ReadAudioFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * A second call throws because the first call nulls target.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReadAudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
