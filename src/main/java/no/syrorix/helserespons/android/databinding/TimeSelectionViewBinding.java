/*
 * Wraps the time_selection_view layout, which has nine views under a LinearLayout root. They are
 * an appointment book progress bar, radio button, Spinner and wrapper; an appointment form radio
 * button; a date selection Button; emptyView; a RadioGroup named featureSelectionWrapper; and a
 * selected date TextView. inflate creates the tree, and bind looks up each of the nine ids in
 * field order, building the binding only when all are present. The first absent id ends the search
 * and is named in a thrown NullPointerException.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class TimeSelectionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar appointmentBookProgressbar;

  @NonNull
  public final RadioButton appointmentBookRadioButton;

  @NonNull
  public final Spinner appointmentBookSelector;

  @NonNull
  public final LinearLayout appointmentBookWrapper;

  @NonNull
  public final RadioButton appointmentFormRadioButton;

  @NonNull
  public final Button dateSelectionButton;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RadioGroup featureSelectionWrapper;

  @NonNull
  public final TextView selectedDateView;

  /**
   * Takes the root plus all nine child views, in the same order that bind finds them. Fields are
   * final and are never reassigned after this.
   */
  private TimeSelectionViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar appointmentBookProgressbar,
      @NonNull RadioButton appointmentBookRadioButton, @NonNull Spinner appointmentBookSelector,
      @NonNull LinearLayout appointmentBookWrapper,
      @NonNull RadioButton appointmentFormRadioButton, @NonNull Button dateSelectionButton,
      @NonNull TextView emptyView, @NonNull RadioGroup featureSelectionWrapper,
      @NonNull TextView selectedDateView) {
    this.rootView = rootView;
    this.appointmentBookProgressbar = appointmentBookProgressbar;
    this.appointmentBookRadioButton = appointmentBookRadioButton;
    this.appointmentBookSelector = appointmentBookSelector;
    this.appointmentBookWrapper = appointmentBookWrapper;
    this.appointmentFormRadioButton = appointmentFormRadioButton;
    this.dateSelectionButton = dateSelectionButton;
    this.emptyView = emptyView;
    this.featureSelectionWrapper = featureSelectionWrapper;
    this.selectedDateView = selectedDateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call. Attaching happens in addView below, which throws a
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.time_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSelectionViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and then breaks on a null result, so on exit from the block id names
    // the failing view. Order matters for the message. If both the date selection button and
    // featureSelectionWrapper are absent, date_selection_button is reported, because it is checked
    // sixth and feature_selection_wrapper eighth.
    missingId: {
      id = R.id.appointment_book_progressbar;
      ProgressBar appointmentBookProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBookProgressbar == null) {
        break missingId;
      }

      id = R.id.appointment_book_radio_button;
      RadioButton appointmentBookRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (appointmentBookRadioButton == null) {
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

      id = R.id.appointment_form_radio_button;
      RadioButton appointmentFormRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (appointmentFormRadioButton == null) {
        break missingId;
      }

      id = R.id.date_selection_button;
      Button dateSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.feature_selection_wrapper;
      RadioGroup featureSelectionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (featureSelectionWrapper == null) {
        break missingId;
      }

      id = R.id.selected_date_view;
      TextView selectedDateView = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new TimeSelectionViewBinding((LinearLayout) rootView, appointmentBookProgressbar,
          appointmentBookRadioButton, appointmentBookSelector, appointmentBookWrapper,
          appointmentFormRadioButton, dateSelectionButton, emptyView, featureSelectionWrapper,
          selectedDateView);
    }
    // Only reached by a break. getResourceName turns the int id into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
