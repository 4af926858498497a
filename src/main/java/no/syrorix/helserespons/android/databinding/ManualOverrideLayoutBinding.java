/*
 * Binds the manual_override_layout tree, a LinearLayout root that holds one required button, to
 * typed fields. inflate creates the tree, attaches it if asked, and passes it to bind. bind checks
 * for the button and builds the instance, in which the wrapper field is the root.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class ManualOverrideLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final Button manualOverride;

  private ManualOverrideLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonWrapper, @NonNull Button manualOverride) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.manualOverride = manualOverride;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualOverrideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualOverrideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, so bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.manual_override_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualOverrideLayoutBinding bind(@NonNull View rootView) {
    // The wrapper is the root itself, taken by cast before any lookup. A root of another type
    // therefore fails with ClassCastException before the button is checked.
    LinearLayout buttonWrapper = (LinearLayout) rootView;

    int id;
    // id holds the id being sought so that, on a miss, the code after the block can name it. Here
    // only manual_override can be missing.
    missingId: {
      id = R.id.manual_override;
      Button manualOverride = ViewBindings.findChildViewById(rootView, id);
      if (manualOverride == null) {
        break missingId;
      }

      return new ManualOverrideLayoutBinding((LinearLayout) rootView, buttonWrapper,
          manualOverride);
    }
    // Turns the numeric id into its resource name, such as <package>:id/manual_override, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
