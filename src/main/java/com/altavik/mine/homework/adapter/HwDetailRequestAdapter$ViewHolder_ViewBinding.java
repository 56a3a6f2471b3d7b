/*
 * The constructor resolves each holder view in the inflated row by id and casts it to the field's
 * type, throwing if an id is absent. unbind drops the holder reference before nulling the fields,
 * so calling it a second time raises IllegalStateException instead of clearing again.
 */
package com.altavik.mine.homework.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altavik.R;

/**
 * Binds the six ViewHolder fields to views in a request_video row.
 */
public class HwDetailRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null in unbind, which is how a repeated call is detected.
   */
  private HwDetailRequestAdapter.ViewHolder target;

  public HwDetailRequestAdapter$ViewHolder_ViewBinding(HwDetailRequestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.requestText = Utils.findRequiredViewAsType(source, R.id.request_text, "field 'requestText'", TextView.class);
    target.screenRecord = Utils.findRequiredViewAsType(source, R.id.screen_record, "field 'screenRecord'", TextView.class);
    target.videoPic = Utils.findRequiredViewAsType(source, R.id.video_pic, "field 'videoPic'", ImageView.class);
    target.videoLL = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'videoLL'", LinearLayout.class);
    target.hwVideo = Utils.findRequiredViewAsType(source, R.id.hw_video, "field 'hwVideo'", TextView.class);
    target.picFL = Utils.findRequiredViewAsType(source, R.id.pic_fl, "field 'picFL'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HwDetailRequestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so even a partly finished unbind cannot be run twice.
    this.target = null;

    target.requestText = null;
    target.screenRecord = null;
    target.videoPic = null;
    target.videoLL = null;
    target.hwVideo = null;
    target.picFL = null;
  }
}
