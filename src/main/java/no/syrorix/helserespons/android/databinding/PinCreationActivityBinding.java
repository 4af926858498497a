/*
 * Binds the pin_creation_activity layout, a ScrollView holding two PinEditText fields. inflate
 * builds the tree from the layout and passes its root to bind. bind looks up pin_code1 and then
 * pin_code2, and throws naming the first one missing. A successful bind always yields both fields
 * and the ScrollView root.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.androidpinedittext.view.PinEditText;
import no.syrorix.helserespons.android.R;

public final class PinCreationActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Looked up under pin_code1, before pinCode2.
   */
  @NonNull
  public final PinEditText pinCode1;

  @NonNull
  public final PinEditText pinCode2;

  private PinCreationActivityBinding(@NonNull ScrollView rootView, @NonNull PinEditText pinCode1,
      @NonNull PinEditText pinCode2) {
    this.rootView = rootView;
    this.pinCode1 = pinCode1;
    this.pinCode2 = pinCode2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCreationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCreationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the layout's own root is bound; a parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.pin_creation_activity, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCreationActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // id is set before each lookup so the error path can name whichever of the two ids was
      // missing.
      id = R.id.pin_code1;
      PinEditText pinCode1 = ViewBindings.findChildViewById(rootView, id);
      if (pinCode1 == null) {
        break missingId;
      }

      id = R.id.pin_code2;
      PinEditText pinCode2 = ViewBindings.findChildViewById(rootView, id);
      if (pinCode2 == null) {
        break missingId;
      }

      // The ScrollView cast happens only after both fields were found.
      return new PinCreationActivityBinding((ScrollView) rootView, pinCode1, pinCode2);
    }
    // For example, a missing pin_code2 gives a message ending in ":id/pin_code2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
