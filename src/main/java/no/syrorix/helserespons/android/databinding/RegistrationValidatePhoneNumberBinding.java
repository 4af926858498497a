/*
 * Gives typed access to the registration_validate_phone_number layout: a ScrollView root holding a
 * description TextView, a LinearLayout container, a ProgressBar and an EditText for a PIN. inflate
 * builds the layout and passes its root to bind. bind looks up the four children in field order
 * and stops at the first one missing, throwing with its resource name. A binding is returned only
 * when all four are found.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class RegistrationValidatePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout manualPin;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final EditText validateByPinInput;

  private RegistrationValidatePhoneNumberBinding(@NonNull ScrollView rootView,
      @NonNull TextView description, @NonNull LinearLayout manualPin,
      @NonNull ProgressBar progressbar, @NonNull EditText validateByPinInput) {
    this.rootView = rootView;
    this.description = description;
    this.manualPin = manualPin;
    this.progressbar = progressbar;
    this.validateByPinInput = validateByPinInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationValidatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationValidatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root unattached while still using a non-null parent for layout
    // params. When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.registration_validate_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationValidatePhoneNumberBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The order is description, manual_pin, progressbar, then validate_by_pin_input. For example,
    // if the first three are found but validate_by_pin_input is not, id is
    // R.id.validate_by_pin_input at the break, and the three views already found are dropped.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.manual_pin;
      LinearLayout manualPin = ViewBindings.findChildViewById(rootView, id);
      if (manualPin == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.validate_by_pin_input;
      EditText validateByPinInput = ViewBindings.findChildViewById(rootView, id);
      if (validateByPinInput == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ScrollView.
      return new RegistrationValidatePhoneNumberBinding((ScrollView) rootView, description,
          manualPin, progressbar, validateByPinInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
