/*
 * Gives typed access to the registration_phone layout, a LinearLayout root with one EditText for
 * the cellphone. inflate builds the layout and calls bind, which finds that field by id and throws
 * with its resource name if it is absent.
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

public final class RegistrationPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cellphone;

  private RegistrationPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText cellphone) {
    this.rootView = rootView;
    this.cellphone = cellphone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent when it is non-null, and attaching is done
    // below. attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.registration_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPhoneBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, its id is reported below.
    int id;
    // With just one lookup, the error path is reached only when R.id.cellphone is missing, so the
    // message always names that id.
    missingId: {
      id = R.id.cellphone;
      EditText cellphone = ViewBindings.findChildViewById(rootView, id);
      if (cellphone == null) {
        break missingId;
      }

      // Casting throws ClassCastException unless the root is a LinearLayout.
      return new RegistrationPhoneBinding((LinearLayout) rootView, cellphone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
