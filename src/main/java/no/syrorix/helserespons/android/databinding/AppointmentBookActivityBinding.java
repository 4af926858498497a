package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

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
public final class AppointmentBookActivityBinding implements ViewBinding {
  /**
   * The layout has no child with an ID, so only the root is exposed.
   */
  private final LinearLayout rootView;

  private AppointmentBookActivityBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppointmentBookActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppointmentBookActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is attached explicitly below, not by the inflater. When attachToParent is true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.appointment_book_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppointmentBookActivityBinding bind(View rootView) {
    // This check is the only guard against null, because there are no child lookups that would
    // fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout root is not a LinearLayout, the cast throws ClassCastException.
    return new AppointmentBookActivityBinding((LinearLayout) rootView);
  }
}
