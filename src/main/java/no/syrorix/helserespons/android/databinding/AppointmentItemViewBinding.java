package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public final class AppointmentItemViewBinding implements ViewBinding {
  /**
   * Exposes the five child views of one appointment row. bind fails unless every one of them is
   * present.
   */
  private final LinearLayout rootView;

  public final TextView person;

  public final TextView state;

  public final ImageView stateIcon;

  public final TextView subTitle;

  public final TextView title;

  private AppointmentItemViewBinding(LinearLayout rootView, TextView person, TextView state,
      ImageView stateIcon, TextView subTitle, TextView title) {
    this.rootView = rootView;
    this.person = person;
    this.state = state;
    this.stateIcon = stateIcon;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppointmentItemViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppointmentItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is attached explicitly below, not by the inflater. When attachToParent is true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.appointment_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppointmentItemViewBinding bind(View rootView) {
    // The first required child that cannot be found is reported by its resource name.
    int id;
    // Before each lookup, id holds the ID being searched for. After a break it therefore names the
    // view that was missing.
    missingId: {
      // The order of the lookups decides which ID is reported when several are missing: person,
      // state, state_icon, sub_title, title.
      id = R.id.person;
      TextView person = ViewBindings.findChildViewById(rootView, id);
      if (person == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_icon;
      // A child with this ID but of another type fails with ClassCastException, not with the
      // missing-view error.
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new AppointmentItemViewBinding((LinearLayout) rootView, person, state, stateIcon,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: no.syrorix.helserespons.android:id/state".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
