/*
 * Gives typed access to the registration_birthdate layout, a LinearLayout root holding one
 * DatePicker. inflate builds the layout and calls bind, which finds the picker by id and throws
 * with its resource name if it is absent.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class RegistrationBirthdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker birthDate;

  private RegistrationBirthdateBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker birthDate) {
    this.rootView = rootView;
    this.birthDate = birthDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationBirthdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationBirthdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when given, and attaching is a separate step below. That step
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.registration_birthdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationBirthdateBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, its id is reported below.
    int id;
    // There is only one lookup, so a break from this block always leaves id as R.id.birth_date.
    missingId: {
      id = R.id.birth_date;
      DatePicker birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new RegistrationBirthdateBinding((LinearLayout) rootView, birthDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
