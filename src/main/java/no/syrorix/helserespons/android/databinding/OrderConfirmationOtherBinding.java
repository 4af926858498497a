/*
 * Binds the order_confirmation_other layout to typed fields for its recipient, regarding, mobile
 * number and doctor views. inflate builds the tree from the layout and passes its root to bind.
 * bind looks up five views below that root in a fixed order and throws at the first missing one.
 * Every field is final and set once, so a constructed instance always holds all five views and a
 * ScrollView root.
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

public final class OrderConfirmationOtherBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView confirmationDoctor;

  @NonNull
  public final TextView confirmationMobileNumber;

  @NonNull
  public final TextView confirmationRecipient;

  @NonNull
  public final TextView confirmationRegarding;

  /**
   * A container distinct from confirmationDoctor, so it can be handled as a whole apart from the
   * text inside.
   */
  @NonNull
  public final LinearLayout doctorField;

  private OrderConfirmationOtherBinding(@NonNull ScrollView rootView,
      @NonNull TextView confirmationDoctor, @NonNull TextView confirmationMobileNumber,
      @NonNull TextView confirmationRecipient, @NonNull TextView confirmationRegarding,
      @NonNull LinearLayout doctorField) {
    this.rootView = rootView;
    this.confirmationDoctor = confirmationDoctor;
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
  public static OrderConfirmationOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderConfirmationOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root view is returned and bound; attaching, if asked for,
    // is done separately below.
    View root = inflater.inflate(R.layout.order_confirmation_other, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmationOtherBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the missing view.
    missingId: {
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

      id = R.id.doctor_field;
      LinearLayout doctorField = ViewBindings.findChildViewById(rootView, id);
      if (doctorField == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all five lookups succeed.
      return new OrderConfirmationOtherBinding((ScrollView) rootView, confirmationDoctor,
          confirmationMobileNumber, confirmationRecipient, confirmationRegarding, doctorField);
    }
    // For example, if doctor_field is absent, id still holds R.id.doctor_field and the message
    // ends in ":id/doctor_field".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
