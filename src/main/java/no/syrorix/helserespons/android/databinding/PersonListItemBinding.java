/*
 * Binds the person_list_item layout, a FrameLayout row with a delete button and an embedded
 * two-line text part. inflate builds the tree from the layout and passes its root to bind. bind
 * finds the button, then finds the view under includedText and binds it with
 * TwolineListItemBinding. The nested binding is stored instead of a plain view, so callers reach
 * its views through includedText.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class PersonListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  /**
   * A whole binding rather than a view, built in bind from the view found under includedText.
   */
  @NonNull
  public final TwolineListItemBinding includedText;

  private PersonListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageButton deleteButton,
      @NonNull TwolineListItemBinding includedText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.includedText = includedText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the FrameLayout root is returned and bound; attaching is done
    // below when asked.
    View root = inflater.inflate(R.layout.person_list_item, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.includedText;
      // Looked up as plain View because only the nested binding needs its concrete type.
      View includedText = ViewBindings.findChildViewById(rootView, id);
      if (includedText == null) {
        break missingId;
      }
      // Runs only after both lookups succeed. Anything this nested bind throws passes straight
      // out, not through this method's missing-view message.
      TwolineListItemBinding binding_includedText = TwolineListItemBinding.bind(includedText);

      return new PersonListItemBinding((FrameLayout) rootView, deleteButton, binding_includedText);
    }
    // Reports delete_button or includedText, whichever was looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
