/*
 * Binds the order_confirmation_appointment layout to typed fields so callers can use its views
 * without looking them up again. inflate builds the view tree from the layout and hands its root
 * to bind. bind finds nine views below that root by id and stops at the first one it cannot find.
 * bind can also be called on its own for a tree inflated elsewhere. An instance exists only once
 * every lookup has succeeded, because every field is final and set once in the private
 * constructor.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class OrderConfirmationAppointmentBinding implements ViewBinding {
  /**
   * Held as ScrollView rather than View so getRoot can return the narrower type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appointmentBook;

  @NonNull
  public final LinearLayout appointmentBookField;

  @NonNull
  public final TextView confirmationDoctor;

  @NonNull
  public final TextView confirmationMobileNumber;

  @NonNull
  public final TextView confirmationRecipient;

  @NonNull
  public final TextView confirmationRegarding;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateField;

  @NonNull
  public final LinearLayout doctorField;

  private OrderConfirmationAppointmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView appointmentBook, @NonNull LinearLayout appointmentBookField,
      @NonNull TextView confirmationDoctor, @NonNull TextView confirmationMobileNumber,
      @NonNull TextView confirmationRecipient, @NonNull TextView confirmationRegarding,
      @NonNull TextView date, @NonNull LinearLayout dateField, @NonNull LinearLayout doctorField) {
    this.rootView = rootView;
    this.appointmentBook = appointmentBook;
    this.appointmentBookField = appointmentBookField;
    this.confirmationDoctor = confirmationDoctor;
    this.confirmationMobileNumber = confirmationMobileNumber;
    this.confirmationRecipient = confirmationRecipient;
    this.confirmationRegarding = confirmationRegarding;
    this.date = date;
    this.dateField = dateField;
    this.doctorField = doctorField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and is not attached, so the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmationAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true, so the layout's own root
    // comes back and bind runs on it; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.order_confirmation_appointment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmationAppointmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    missingId: {
      id = R.id.appointment_book;
      TextView appointmentBook = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBook == null) {
        break missingId;
      }

      id = R.id.appointment_book_field;
      LinearLayout appointmentBookField = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBookField == null) {
        break missingId;
      }

      id = R.id.confirmation_doctor;
      TextView confirmationDoctor = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDoctor == null) {
        break missingId;
      }

      id = R.id.confirmation_mobile_number;
      TextView confirmationMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmationMobileNumber == null) {
        break missingId;
      }

      id = R.id.confirmation_recipient;
      TextView confirmationRecipient = ViewBindings.findChildViewById(rootView, id);
      if (confirmationRecipient == null) {
        break missingId;
      }

      id = R.id.confirmation_regarding;
      TextView confirmationRegarding = ViewBindings.findChildViewById(rootView, id);
      if (confirmationRegarding == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so when several views are missing only the first one
      // reached, here from appointment_book onward, is reported.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_field;
      LinearLayout dateField = ViewBindings.findChildViewById(rootView, id);
      if (dateField == null) {
        break missingId;
      }

      id = R.id.doctor_field;
      LinearLayout doctorField = ViewBindings.findChildViewById(rootView, id);
      if (doctorField == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass; a root that is not a ScrollView throws
      // ClassCastException instead of the missing-view exception.
      return new OrderConfirmationAppointmentBinding((ScrollView) rootView, appointmentBook,
          appointmentBookField, confirmationDoctor, confirmationMobileNumber, confirmationRecipient,
          confirmationRegarding, date, dateField, doctorField);
    }
    // getResourceName turns the int id into package:type/name form. For example, a missing
    // date_field gives a message ending in ":id/date_field".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
