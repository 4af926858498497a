/*
 * Wraps the term_item_view layout under a LinearLayout root. It holds an acceptance text, an
 * accepted CheckBox, a description and a text view. inflate creates the tree, and bind checks all
 * four children by id in that order. A binding is returned only if each one is found.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class TermItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptanceText;

  @NonNull
  public final CheckBox accepted;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView text;

  private TermItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView acceptanceText,
      @NonNull CheckBox accepted, @NonNull TextView description, @NonNull TextView text) {
    this.rootView = rootView;
    this.acceptanceText = acceptanceText;
    this.accepted = accepted;
    this.description = description;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. addView below does the attaching, and throws
    // a NullPointerException if attachToParent is true with no parent.
    View root = inflater.inflate(R.layout.term_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermItemViewBinding bind(@NonNull View rootView) {
    int id;
    // On the first failed lookup, break skips the rest and leaves id on that resource. For
    // instance, a layout that has accepted but lacks description and text reports description.
    missingId: {
      id = R.id.acceptance_text;
      TextView acceptanceText = ViewBindings.findChildViewById(rootView, id);
      if (acceptanceText == null) {
        break missingId;
      }

      id = R.id.accepted;
      CheckBox accepted = ViewBindings.findChildViewById(rootView, id);
      if (accepted == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new TermItemViewBinding((LinearLayout) rootView, acceptanceText, accepted, description,
          text);
    }
    // getResourceName maps the int id to its resource name, so the NullPointerException message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
