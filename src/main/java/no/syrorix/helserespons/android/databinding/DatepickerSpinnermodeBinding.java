package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import no.syrorix.helserespons.android.R;
import no.syrorix.helserespons.android.view.DatePicker;

/**
 * A view binding for the {@link DatePicker} root view.
 *
 * <p>This class provides direct access to the views that are identified
 * by an android:id attribute, which can eliminate the need for findViewById calls.
 *
 * @see <a href="https://developer.android.com/topic/libraries/view-binding/#fragments">View binding's fragment guide</a>
 */
public final class DatepickerSpinnermodeBinding implements ViewBinding {
  /**
   * The root is this app's own DatePicker from its view package, not the platform widget.
   */
  private final DatePicker rootView;

  private DatepickerSpinnermodeBinding(DatePicker rootView) {
    this.rootView = rootView;
  }

  @Override
  public DatePicker getRoot() {
    return rootView;
  }

  public static DatepickerSpinnermodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DatepickerSpinnermodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is attached explicitly below, not by the inflater. When attachToParent is true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.datepicker_spinnermode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DatepickerSpinnermodeBinding bind(View rootView) {
    // This check is the only null guard; nothing else dereferences rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the layout root is not this DatePicker class, the cast throws ClassCastException.
    return new DatepickerSpinnermodeBinding((DatePicker) rootView);
  }
}
