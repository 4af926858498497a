/*
 * Binds the message_list tree: a FrameLayout root holding an empty-state text, a RefreshListView
 * and a SwipeRefreshLayout. bind finds the three children in order and builds the instance.
 * inflate inflates the layout detached, attaches it if asked, and then calls bind.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.view.RefreshListView;

public final class MessageListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RefreshListView messageList;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private MessageListBinding(@NonNull FrameLayout rootView, @NonNull TextView empty,
      @NonNull RefreshListView messageList, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.messageList = messageList;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Uses the app's own R.id.empty, unlike the medical centre list, so a layout that declares
      // @android:id/empty would not satisfy this lookup.
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.message_list;
      // The view at this id must be a RefreshListView or a subclass, or the assignment throws
      // ClassCastException.
      RefreshListView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // Searched at any depth below the root's children, so the container need not be a direct
      // child.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is cast last. A non-FrameLayout root throws ClassCastException only after all
      // three views are found.
      return new MessageListBinding((FrameLayout) rootView, empty, messageList, swipeContainer);
    }
    // Example: with no swipe_container, the text ends with <package>:id/swipe_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
