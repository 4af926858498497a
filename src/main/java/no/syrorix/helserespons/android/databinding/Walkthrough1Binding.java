/*
 * Wraps the walkthrough_1 layout, exposing its walkthroughNext Button under a LinearLayout root.
 * bind uses the same walkthrough_next id as Walkthrough0Binding but looks only beneath this
 * layout's root. If the button is absent, it throws a NullPointerException naming that id.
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

public final class Walkthrough1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button walkthroughNext;

  private Walkthrough1Binding(@NonNull LinearLayout rootView, @NonNull Button walkthroughNext) {
    this.rootView = rootView;
    this.walkthroughNext = walkthroughNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Walkthrough1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Walkthrough1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only to get layout params. addView below attaches, and throws a
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.walkthrough_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Walkthrough1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path below can report it when the button is
      // absent.
      id = R.id.walkthrough_next;
      Button walkthroughNext = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughNext == null) {
        break missingId;
      }

      // Reached only after the button is found. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new Walkthrough1Binding((LinearLayout) rootView, walkthroughNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
