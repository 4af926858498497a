/*
 * Binds the name_edit_dialog tree, a LinearLayout root with first- and last-name edit fields.
 * inflate inflates the layout detached, attaches it if asked, and passes the root to bind. bind
 * finds both fields in order and builds the instance.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class NameEditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an EditText at first_name. The same applies to last_name below.
   */
  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  private NameEditDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText firstName,
      @NonNull EditText lastName) {
    this.rootView = rootView;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the layout is inflated detached, bind always sees the dialog's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.name_edit_dialog, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameEditDialogBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // First name is checked first. If both fields are missing, only first_name is named.
      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // The root is cast only after both fields are found.
      return new NameEditDialogBinding((LinearLayout) rootView, firstName, lastName);
    }
    // Example: a missing last_name gives Missing required view with ID: <package>:id/last_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
