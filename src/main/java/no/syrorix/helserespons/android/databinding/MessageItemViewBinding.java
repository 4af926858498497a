/*
 * Binds one message_item_view row: a FrameLayout root holding a title, a message text, a timestamp
 * and a selection overlay. inflate creates the row, attaches it if asked, and calls bind. bind
 * resolves each child and exposes the root twice, as getRoot and as messageView.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class MessageItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * Plain View type, so any widget at this id is accepted.
   */
  @NonNull
  public final View messageSelectionOverlay;

  /**
   * Not a child: this is the root itself, assigned in bind by cast.
   */
  @NonNull
  public final FrameLayout messageView;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView title;

  private MessageItemViewBinding(@NonNull FrameLayout rootView, @NonNull TextView message,
      @NonNull View messageSelectionOverlay, @NonNull FrameLayout messageView,
      @NonNull TextView timestamp, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.messageSelectionOverlay = messageSelectionOverlay;
    this.messageView = messageView;
    this.timestamp = timestamp;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind always receives the row's own root, with layout params from
    // the parent if one is given.
    View root = inflater.inflate(R.layout.message_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups go message, overlay, timestamp, title. A layout missing both message and title
      // reports only message.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_selection_overlay;
      View messageSelectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (messageSelectionOverlay == null) {
        break missingId;
      }

      // Taken by cast between lookups, so a root of another type fails only after message and the
      // overlay are found.
      FrameLayout messageView = (FrameLayout) rootView;

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // messageView and the root passed here are the same FrameLayout.
      return new MessageItemViewBinding((FrameLayout) rootView, message, messageSelectionOverlay,
          messageView, timestamp, title);
    }
    // Example: with the title absent, id holds R.id.title, giving Missing required view with ID:
    // <package>:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
