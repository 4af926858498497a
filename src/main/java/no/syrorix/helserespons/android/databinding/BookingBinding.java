/*
 * Binds the booking layout, whose ScrollView root holds five custom child views found by ID: the
 * doctor, message, recipient, sender and time-selection views. Both inflate methods end in bind,
 * and a root that is already inflated can also be passed straight to bind. bind looks the children
 * up in a fixed order and stops at the first one that is absent, so a layout missing several IDs
 * only ever reports one.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.view.DoctorView_;
import no.syrorix.helserespons.android.view.MessageView_;
import no.syrorix.helserespons.android.view.RecipientView_;
import no.syrorix.helserespons.android.view.SenderView_;
import no.syrorix.helserespons.android.view.TimeSelectionView_;

/**
 * A view binding for the {@link ScrollView} root view.
 *
 * <p>This class provides direct access to the views that are identified
 * by an android:id attribute, which can eliminate the need for findViewById calls.
 *
 * @see <a href="https://developer.android.com/topic/libraries/view-binding/#fragments">View binding's fragment guide</a>
 * @see <a href="https://developer.android.com/reference/android/widget/ScrollView">ScrollView</a>
 */
public final class BookingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same ScrollView here and in bookingScreen.
   */
  private final ScrollView rootView;

  public final ScrollView bookingScreen;

  public final DoctorView_ doctorView;

  public final MessageView_ messageView;

  public final RecipientView_ recipientView;

  public final SenderView_ senderView;

  public final TimeSelectionView_ timeSelectionView;

  private BookingBinding(ScrollView rootView, ScrollView bookingScreen, DoctorView_ doctorView,
      MessageView_ messageView, RecipientView_ recipientView, SenderView_ senderView,
      TimeSelectionView_ timeSelectionView) {
    this.rootView = rootView;
    this.bookingScreen = bookingScreen;
    this.doctorView = doctorView;
    this.messageView = messageView;
    this.recipientView = recipientView;
    this.senderView = senderView;
    this.timeSelectionView = timeSelectionView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places getRoot itself.
   */
  public static BookingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BookingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root rather than the parent;
    // attaching happens below only on request. With attachToParent true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BookingBinding bind(View rootView) {
    // The root view itself is the booking screen; the first missing child is reported by name.
    ScrollView bookingScreen = (ScrollView) rootView;

    int id;
    // A labelled block: each failed lookup breaks out with id still holding the ID that failed,
    // and the code after the block turns it into a resource name.
    missingId: {
      id = R.id.doctor_view;
      DoctorView_ doctorView = ViewBindings.findChildViewById(rootView, id);
      if (doctorView == null) {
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

      id = R.id.time_selection_view;
      TimeSelectionView_ timeSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectionView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast repeats the earlier one on the same
      // object.
      return new BookingBinding((ScrollView) rootView, bookingScreen, doctorView, messageView,
          recipientView, senderView, timeSelectionView);
    }
    // For example, if message_view is absent, id holds R.id.message_view here and the exception
    // message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
