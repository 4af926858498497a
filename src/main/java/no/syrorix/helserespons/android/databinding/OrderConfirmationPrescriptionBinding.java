/*
 * Binds the order_confirmation_prescription layout to typed fields. These match the other
 * order-confirmation bindings except for an extra confirmationDrug view. inflate builds the tree
 * from the layout and passes its root to bind. bind looks up six views below that root and throws,
 * naming the id, at the first missing one. The private constructor sets each final field once, so
 * an instance only exists with every view present and a ScrollView root.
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

public final class OrderConfirmationPrescriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot as ScrollView; bind's cast is what guarantees that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView confirmationDoctor;

  /**
   * Looked up second in bind, right after confirmationDoctor.
   */
  @NonNull
  public final TextView confirmationDrug;

  @NonNull
  public final TextView confirmationMobileNumber;

  @NonNull
  public final TextView confirmationRecipient;

  @NonNull
  public final TextView confirmationRegarding;

  @NonNull
  public final LinearLayout doctorField;

  private OrderConfirmationPrescriptionBinding(@NonNull ScrollView rootView,
      @NonNull TextView confirmationDoctor, @NonNull TextView confirmationDrug,
      @NonNull TextView confirmationMobileNumber, @NonNull TextView confirmationRecipient,
      @NonNull TextView confirmationRegarding, @NonNull LinearLayout doctorField) {
    this.rootView = rootView;
    this.confirmationDoctor = confirmationDoctor;
    this.confirmationDrug = confirmationDrug;
    this.confirmationMobileNumber = confirmationMobileNumber;
    this.confirmationRecipient = confirmationRecipient;
    this.confirmationRegarding = confirmationRegarding;
    this.doctorField = doctorField;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationPrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root has no layout params from a container and must be added
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmationPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the layout's root is what gets bound; a parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.order_confirmation_prescription, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmationPrescriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path with id
    // still set to that view's id.
    missingId: {
      id = R.id.confirmation_doctor;
      TextView confirmationDoctor = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDoctor == null) {
        break missingId;
      }

      // If this view is missing, the lookups for the four views after it never run.
      id = R.id.confirmation_drug;
      TextView confirmationDrug = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDrug == null) {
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

      id = R.id.doctor_field;
      LinearLayout doctorField = ViewBindings.findChildViewById(rootView, id);
      if (doctorField == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a wrong root type gives ClassCastException only when
      // all six views were found.
      return new OrderConfirmationPrescriptionBinding((ScrollView) rootView, confirmationDoctor,
          confirmationDrug, confirmationMobileNumber, confirmationRecipient, confirmationRegarding,
          doctorField);
    }
    // For example, a missing confirmation_drug produces a message ending in
    // ":id/confirmation_drug".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
