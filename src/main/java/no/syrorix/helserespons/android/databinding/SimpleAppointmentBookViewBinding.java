/*
 * Wraps the simple_appointment_book_view layout. It holds a progress bar, an appointment book
 * Spinner, its LinearLayout wrapper and a TextView named emptyView. inflate creates the view tree
 * and passes it to bind. bind finds each child by id in a fixed order and builds the binding only
 * if all four exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class SimpleAppointmentBookViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar appointmentBookProgressbar;

  @NonNull
  public final Spinner appointmentBookSelector;

  @NonNull
  public final LinearLayout appointmentBookWrapper;

  @NonNull
  public final TextView emptyView;

  private SimpleAppointmentBookViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar appointmentBookProgressbar, @NonNull Spinner appointmentBookSelector,
      @NonNull LinearLayout appointmentBookWrapper, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.appointmentBookProgressbar = appointmentBookProgressbar;
    this.appointmentBookSelector = appointmentBookSelector;
    this.appointmentBookWrapper = appointmentBookWrapper;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleAppointmentBookViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without layout params from any container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleAppointmentBookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call. Attaching is done by addView below, which throws a
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.simple_appointment_book_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleAppointmentBookViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the error path, with id still
    // holding the failing resource. For example, a layout lacking both the selector and empty_view
    // reports the selector, because it is checked first.
    missingId: {
      id = R.id.appointment_book_progressbar;
      ProgressBar appointmentBookProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBookProgressbar == null) {
        break missingId;
      }

      id = R.id.appointment_book_selector;
      Spinner appointmentBookSelector = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBookSelector == null) {
        break missingId;
      }

      id = R.id.appointment_book_wrapper;
      LinearLayout appointmentBookWrapper = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBookWrapper == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root must be a LinearLayout or the cast
      // throws.
      return new SimpleAppointmentBookViewBinding((LinearLayout) rootView,
          appointmentBookProgressbar, appointmentBookSelector, appointmentBookWrapper, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
