/*
 * Gives typed access to the registration_complete layout, whose ScrollView root holds a
 * RelativeLayout that bind requires. inflate builds the layout and hands it to bind. bind throws
 * with the id's resource name when that child cannot be found under the root.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class RegistrationCompleteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout completeView;

  private RegistrationCompleteBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout completeView) {
    this.rootView = rootView;
    this.completeView = completeView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still taking layout params
    // from a non-null parent. attachToParent set with a null parent fails at addView.
    View root = inflater.inflate(R.layout.registration_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationCompleteBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, its id is reported below.
    int id;
    // With a single lookup, reaching the error path always means R.id.complete_view was not found
    // under the root.
    missingId: {
      id = R.id.complete_view;
      RelativeLayout completeView = ViewBindings.findChildViewById(rootView, id);
      if (completeView == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView, and any other type throws
      // ClassCastException.
      return new RegistrationCompleteBinding((ScrollView) rootView, completeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
