/*
 * Gives typed access to the views of the prescription layout, whose root is a ScrollView. A
 * binding comes either from inflate, which builds the layout and passes its root to bind, or from
 * bind on a view tree that already exists. bind looks up six child views by id in a fixed order
 * and stops at the first one it cannot find, throwing with that id's resource name. If all six are
 * found, each view is kept in a final field that callers read directly.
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

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.view.DoctorView_;
import no.syrorix.helserespons.android.view.MessageView_;
import no.syrorix.helserespons.android.view.RecipientView_;
import no.syrorix.helserespons.android.view.SenderView_;
import no.syrorix.helserespons.android.view.SimpleAppointmentBookView_;

public final class PrescriptionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView bookingScreen;

  @NonNull
  public final DoctorView_ doctorView;

  /**
   * Medication and message are both MessageView_ instances, and each is found under its own id.
   */
  @NonNull
  public final MessageView_ medicationView;

  @NonNull
  public final MessageView_ messageView;

  @NonNull
  public final RecipientView_ recipientView;

  @NonNull
  public final SenderView_ senderView;

  @NonNull
  public final SimpleAppointmentBookView_ simpleAppointmentBookView;

  private PrescriptionBinding(@NonNull ScrollView rootView, @NonNull ScrollView bookingScreen,
      @NonNull DoctorView_ doctorView, @NonNull MessageView_ medicationView,
      @NonNull MessageView_ messageView, @NonNull RecipientView_ recipientView,
      @NonNull SenderView_ senderView,
      @NonNull SimpleAppointmentBookView_ simpleAppointmentBookView) {
    this.rootView = rootView;
    this.bookingScreen = bookingScreen;
    this.doctorView = doctorView;
    this.medicationView = medicationView;
    this.messageView = messageView;
    this.recipientView = recipientView;
    this.senderView = senderView;
    this.simpleAppointmentBookView = simpleAppointmentBookView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater take layout params from parent when parent is
    // non-null, and attaching is done separately below. When attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrescriptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any break out of this labeled block skips the return and falls to the error path, with id
    // still holding the id that was being looked up. For example, if doctor_view is found but
    // medication_view is not, id is R.id.medication_view and the message names that resource. The
    // views found before the break are discarded, so no partial binding is ever built.
    missingId: {
      // The cast throws ClassCastException if the given root is not a ScrollView.
      ScrollView bookingScreen = (ScrollView) rootView;

      id = R.id.doctor_view;
      DoctorView_ doctorView = ViewBindings.findChildViewById(rootView, id);
      if (doctorView == null) {
        break missingId;
      }

      id = R.id.medication_view;
      MessageView_ medicationView = ViewBindings.findChildViewById(rootView, id);
      if (medicationView == null) {
        break missingId;
      }

      id = R.id.message_view;
      MessageView_ messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.recipient_view;
      RecipientView_ recipientView = ViewBindings.findChildViewById(rootView, id);
      if (recipientView == null) {
        break missingId;
      }

      id = R.id.sender_view;
      SenderView_ senderView = ViewBindings.findChildViewById(rootView, id);
      if (senderView == null) {
        break missingId;
      }

      id = R.id.simple_appointment_book_view;
      SimpleAppointmentBookView_ simpleAppointmentBookView = ViewBindings.findChildViewById(rootView, id);
      if (simpleAppointmentBookView == null) {
        break missingId;
      }

      return new PrescriptionBinding((ScrollView) rootView, bookingScreen, doctorView, medicationView,
          messageView, recipientView, senderView, simpleAppointmentBookView);
    }
    // getResourceName turns the int id into its full resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
