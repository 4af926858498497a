/*
 * Holds typed references to the ten views of the main_menu layout, whose root is a ScrollView.
 * Callers get an instance in one of two ways: inflate the layout through inflate, or wrap a tree
 * that is already inflated through bind. Both paths end in bind. bind looks up each child by id in
 * a fixed order and hands them all to the private constructor. The fields are final, so an
 * instance always points at the views found at bind time. A layout that lacks any listed id makes
 * construction fail with a NullPointerException that names the first id found missing.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.view.MyAppointmentsView_;

/**
 * Each child is a public final field. The root stays private and is reached through getRoot, which
 * the ViewBinding contract requires.
 */
public final class MainMenuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fixNotificationPermissionsButton;

  @NonNull
  public final TextView heading;

  @NonNull
  public final MaterialButton mainButtonAppointmentBook;

  @NonNull
  public final MaterialButton mainButtonOther;

  @NonNull
  public final MaterialButton mainButtonPasientpost;

  @NonNull
  public final MaterialButton mainButtonPrescription;

  @NonNull
  public final ProgressBar myAppointmentsProgressbar;

  /**
   * Typed as MyAppointmentsView_. The view at this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyAppointmentsView_ myAppointmentsView;

  @NonNull
  public final LinearLayout notificationsErrorWrapper;

  @NonNull
  public final TextView welcomeMessage;

  /**
   * Private, so instances come only from bind, which has already rejected a null result for every
   * child.
   */
  private MainMenuBinding(@NonNull ScrollView rootView,
      @NonNull Button fixNotificationPermissionsButton, @NonNull TextView heading,
      @NonNull MaterialButton mainButtonAppointmentBook, @NonNull MaterialButton mainButtonOther,
      @NonNull MaterialButton mainButtonPasientpost, @NonNull MaterialButton mainButtonPrescription,
      @NonNull ProgressBar myAppointmentsProgressbar, @NonNull MyAppointmentsView_ myAppointmentsView,
      @NonNull LinearLayout notificationsErrorWrapper, @NonNull TextView welcomeMessage) {
    this.rootView = rootView;
    this.fixNotificationPermissionsButton = fixNotificationPermissionsButton;
    this.heading = heading;
    this.mainButtonAppointmentBook = mainButtonAppointmentBook;
    this.mainButtonOther = mainButtonOther;
    this.mainButtonPasientpost = mainButtonPasientpost;
    this.mainButtonPrescription = mainButtonPrescription;
    this.myAppointmentsProgressbar = myAppointmentsProgressbar;
    this.myAppointmentsView = myAppointmentsView;
    this.notificationsErrorWrapper = notificationsErrorWrapper;
    this.welcomeMessage = welcomeMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ params have no parent to resolve against and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. This way bind receives
    // the inflated root and not the parent. The parent is still passed so that the root's layout
    // params are built for it.
    View root = inflater.inflate(R.layout.main_menu, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The first missing view ends the search. Only that one id is reported, even if several are
      // absent.
      id = R.id.fix_notification_permissions_button;
      Button fixNotificationPermissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (fixNotificationPermissionsButton == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.main_button_appointment_book;
      MaterialButton mainButtonAppointmentBook = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonAppointmentBook == null) {
        break missingId;
      }

      id = R.id.main_button_other;
      MaterialButton mainButtonOther = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonOther == null) {
        break missingId;
      }

      id = R.id.main_button_pasientpost;
      MaterialButton mainButtonPasientpost = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonPasientpost == null) {
        break missingId;
      }

      id = R.id.main_button_prescription;
      MaterialButton mainButtonPrescription = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonPrescription == null) {
        break missingId;
      }

      id = R.id.my_appointments_progressbar;
      ProgressBar myAppointmentsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (myAppointmentsProgressbar == null) {
        break missingId;
      }

      id = R.id.my_appointments_view;
      MyAppointmentsView_ myAppointmentsView = ViewBindings.findChildViewById(rootView, id);
      if (myAppointmentsView == null) {
        break missingId;
      }

      id = R.id.notifications_error_wrapper;
      LinearLayout notificationsErrorWrapper = ViewBindings.findChildViewById(rootView, id);
      if (notificationsErrorWrapper == null) {
        break missingId;
      }

      id = R.id.welcome_message;
      TextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      // The root is cast, not searched. A root that is not a ScrollView throws ClassCastException
      // here, after every lookup has succeeded.
      return new MainMenuBinding((ScrollView) rootView, fixNotificationPermissionsButton, heading,
          mainButtonAppointmentBook, mainButtonOther, mainButtonPasientpost,
          mainButtonPrescription, myAppointmentsProgressbar, myAppointmentsView,
          notificationsErrorWrapper, welcomeMessage);
    }
    // Example: with heading absent, id still holds R.id.heading, and the message reads Missing
    // required view with ID: <package>:id/heading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
