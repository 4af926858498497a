/*
 * Binds the message_view tree, a LinearLayout root with a title, an editable message field and a
 * character-limit text. inflate creates the tree and goes through bind. bind checks the three
 * children in order and builds the instance.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class MessageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView maxChars;

  /**
   * An EditText here. message_item_view also uses R.id.message but binds it as a TextView.
   */
  @NonNull
  public final EditText message;

  @NonNull
  public final TextView title;

  private MessageViewBinding(@NonNull LinearLayout rootView, @NonNull TextView maxChars,
      @NonNull EditText message, @NonNull TextView title) {
    this.rootView = rootView;
    this.maxChars = maxChars;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand, so bind receives the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // First lookup. If the limit text is missing, the message and title are never checked.
      id = R.id.max_chars;
      TextView maxChars = ViewBindings.findChildViewById(rootView, id);
      if (maxChars == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs only after every child is found.
      return new MessageViewBinding((LinearLayout) rootView, maxChars, message, title);
    }
    // Example: no max_chars view gives Missing required view with ID: <package>:id/max_chars.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
