/*
 * Gives typed access to the recipient_view layout: a LinearLayout root holding two TextViews, one
 * for the name and one for its label. inflate builds the layout and passes its root to bind. bind
 * finds both text views by id and fails with the resource name of the first one it cannot find.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class RecipientViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recipientName;

  @NonNull
  public final TextView recipientNameLabel;

  private RecipientViewBinding(@NonNull LinearLayout rootView, @NonNull TextView recipientName,
      @NonNull TextView recipientNameLabel) {
    this.rootView = rootView;
    this.recipientName = recipientName;
    this.recipientNameLabel = recipientNameLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent, if given, only for layout params, and the root is attached below.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.recipient_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in field order. If recipient_name is found but recipient_name_label is not, id
    // is R.id.recipient_name_label at the break, and the exception names that entry.
    missingId: {
      id = R.id.recipient_name;
      TextView recipientName = ViewBindings.findChildViewById(rootView, id);
      if (recipientName == null) {
        break missingId;
      }

      id = R.id.recipient_name_label;
      TextView recipientNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (recipientNameLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new RecipientViewBinding((LinearLayout) rootView, recipientName, recipientNameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
