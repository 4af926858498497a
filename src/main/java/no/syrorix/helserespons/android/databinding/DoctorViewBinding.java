package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

/**
 * A view binding for the {@link LinearLayout} root view.
 *
 * <p>This class provides direct access to the views that are identified
 * by an android:id attribute, which can eliminate the need for findViewById calls.
 *
 * @see <a href="https://developer.android.com/topic/libraries/view-binding/#fragments">View binding's fragment guide</a>
 * @see <a href="https://developer.android.com/reference/android/widget/LinearLayout">LinearLayout</a>
 */
public final class DoctorViewBinding implements ViewBinding {
  /**
   * Exposes the doctor spinner and its label. Both must be present for bind to succeed.
   */
  private final LinearLayout rootView;

  public final Spinner doctorSelector;

  public final TextView doctorSelectorLabel;

  private DoctorViewBinding(LinearLayout rootView, Spinner doctorSelector,
      TextView doctorSelectorLabel) {
    this.rootView = rootView;
    this.doctorSelector = doctorSelector;
    this.doctorSelectorLabel = doctorSelectorLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DoctorViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DoctorViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is attached explicitly below, not by the inflater. When attachToParent is true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.doctor_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DoctorViewBinding bind(View rootView) {
    // The first required child that cannot be found is reported by its resource name.
    int id;
    // The spinner is looked up before its label, so if both are missing, doctor_selector is the ID
    // reported.
    missingId: {
      id = R.id.doctor_selector;
      // A view with this ID that is not a Spinner fails with ClassCastException instead of the
      // missing-view error.
      Spinner doctorSelector = ViewBindings.findChildViewById(rootView, id);
      if (doctorSelector == null) {
        break missingId;
      }

      id = R.id.doctor_selector_label;
      TextView doctorSelectorLabel = ViewBindings.findChildViewById(rootView, id);
      if (doctorSelectorLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new DoctorViewBinding((LinearLayout) rootView, doctorSelector, doctorSelectorLabel);
    }
    // Before each lookup, id holds the ID being searched for, so this names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
