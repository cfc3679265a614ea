/*
 * Binds ChatRecordActivity's toolbar and data-container fields to views found under a root view,
 * which defaults to the window's decor view, and sets them back to null on unbind.
 */
package com.veldavio.lanlinghui.ui.message.chat;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class ChatRecordActivity_ViewBinding implements Unbinder {
  private ChatRecordActivity target;

  public ChatRecordActivity_ViewBinding(ChatRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatRecordActivity_ViewBinding(ChatRecordActivity target, View source) {
    this.target = target;

    // Both lookups are required: a layout missing either id fails here, with the quoted field name
    // in the error.
    target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'titleToolBar'", TitleToolBar.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatRecordActivity target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleToolBar = null;
    target.dataView = null;
  }
}
