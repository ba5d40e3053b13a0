/*
 * Posted by EmojiPanel to rebind every emoji cell later. It does nothing if the adapter is null or
 * the panel's container exists but has no parent.
 */
package com.selvirel.emojitips.views;

final class NotifyRunnable
  implements Runnable
{
  final EmojiPanel panel;

  NotifyRunnable(EmojiPanel emojiPanel)
  {
    this.panel = emojiPanel;
  }

  @Override
  public final void run()
  {
    // Skip the refresh while the container is detached.
    if (((this.panel.container != null) && (this.panel.container.getParent() == null)) || (this.panel.adapter == null)) {
      return;
    }

    panel.adapter.notifyDataSetChanged();
  }
}
