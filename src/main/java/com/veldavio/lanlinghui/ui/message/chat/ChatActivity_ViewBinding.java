/*
 * Connects ChatActivity's title bar and chat container fields to views found under a root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root, and a missing or wrongly typed view throws while binding.
 */
package com.veldavio.lanlinghui.ui.message.chat;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.widget.TitleToolBar;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;
    target.titleToolBar = Utils.findRequiredViewAsType(source, R.id.titleToolBar, "field 'titleToolBar'", TitleToolBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
      target.titleToolBar = null;
      target.emptyView = null;
  }
}
