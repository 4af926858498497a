/*
 * Wraps the walkthrough_0 layout, exposing its walkthroughNext Button under a LinearLayout root.
 * inflate builds the tree, and bind finds the button by the walkthrough_next id. If the button is
 * absent, bind throws a NullPointerException that names that id.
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

public final class Walkthrough0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button walkthroughNext;

  private Walkthrough0Binding(@NonNull LinearLayout rootView, @NonNull Button walkthroughNext) {
    this.rootView = rootView;
    this.walkthroughNext = walkthroughNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Walkthrough0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Walkthrough0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView below does the attaching, and throws
    // there if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.walkthrough_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Walkthrough0Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search covers only views beneath rootView, so a walkthrough_next button elsewhere in
      // the window is not matched.
      id = R.id.walkthrough_next;
      Button walkthroughNext = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughNext == null) {
        break missingId;
      }

      // Reached only if the button was found. A root that is not a LinearLayout makes this cast
      // throw ClassCastException.
      return new Walkthrough0Binding((LinearLayout) rootView, walkthroughNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
