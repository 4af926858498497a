/*
 * Binds the person_details layout, a ScrollView holding a birth-date picker and two text fields
 * for first and last name. inflate builds the tree from the layout and passes its root to bind.
 * bind looks up the three views in a fixed order and throws at the first one missing. A successful
 * bind always yields all three views plus the ScrollView root.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.view.DatePicker;

/**
 * birthDate is the app's own DatePicker from no.syrorix.helserespons.android.view, not
 * android.widget.DatePicker. Code that takes the widget type will not accept it.
 */
public final class PersonDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot as ScrollView; the cast in bind fixes that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DatePicker birthDate;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  private PersonDetailsBinding(@NonNull ScrollView rootView, @NonNull DatePicker birthDate,
      @NonNull EditText firstName, @NonNull EditText lastName) {
    this.rootView = rootView;
    this.birthDate = birthDate;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the layout's root is what gets bound; a parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.person_details, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.birth_date;
      // The result of the generic lookup is cast to the app's DatePicker, so a view of another
      // class under birth_date throws ClassCastException.
      DatePicker birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.first_name;
      // Assigned as EditText, so the view under first_name must be an EditText or a subclass of
      // it.
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all three lookups succeed.
      return new PersonDetailsBinding((ScrollView) rootView, birthDate, firstName, lastName);
    }
    // For example, a missing last_name gives a message ending in ":id/last_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
