/*
 * Binds the pin_login_activity layout, a ScrollView holding one PinEditText. inflate builds the
 * tree from the layout and passes its root to bind. bind looks that view up under pin_code and
 * throws naming the id if it is absent.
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

public final class PinLoginActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PinEditText pinCode;

  private PinLoginActivityBinding(@NonNull ScrollView rootView, @NonNull PinEditText pinCode) {
    this.rootView = rootView;
    this.pinCode = pinCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the root returned here is the one bound; attaching is done below.
    View root = inflater.inflate(R.layout.pin_login_activity, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinLoginActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // With a single lookup, a break here always reports pin_code.
      id = R.id.pin_code;
      PinEditText pinCode = ViewBindings.findChildViewById(rootView, id);
      if (pinCode == null) {
        break missingId;
      }

      // The root is cast to ScrollView only once pin_code was found.
      return new PinLoginActivityBinding((ScrollView) rootView, pinCode);
    }
    // Produces a message ending in ":id/pin_code", in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
