/*
 * Binds the my_appointments_view tree, a LinearLayout root holding one RecyclerView for the
 * appointment list. inflate creates the tree and calls bind, which checks for the list and builds
 * the instance.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class MyAppointmentsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a RecyclerView or a subclass at appointment_list, or bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView appointmentList;

  private MyAppointmentsViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appointmentList) {
    this.rootView = rootView;
    this.appointmentList = appointmentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAppointmentsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAppointmentsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with the parent used only for layout params. The optional attach follows.
    View root = inflater.inflate(R.layout.my_appointments_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAppointmentsViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: breaking out skips the return and reaches the exception with id still set to
    // the missing view's id.
    missingId: {
      id = R.id.appointment_list;
      RecyclerView appointmentList = ViewBindings.findChildViewById(rootView, id);
      if (appointmentList == null) {
        break missingId;
      }

      // The root is cast after the lookup. A non-LinearLayout root throws ClassCastException here.
      return new MyAppointmentsViewBinding((LinearLayout) rootView, appointmentList);
    }
    // Example: an absent list gives Missing required view with ID: <package>:id/appointment_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
