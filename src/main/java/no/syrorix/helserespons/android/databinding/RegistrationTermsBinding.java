/*
 * Gives typed access to the registration_terms layout: a FrameLayout root holding a
 * ProgressOverlayView and a RecyclerView. inflate builds the layout and passes its root to bind.
 * bind looks up the overlay and then the list, and throws with the resource name of the first one
 * it cannot find. Both views are exposed as final fields for callers to drive.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.helserespons.android.R;

public final class RegistrationTermsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressOverlayView progressOverlay;

  @NonNull
  public final RecyclerView termsList;

  private RegistrationTermsBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressOverlayView progressOverlay, @NonNull RecyclerView termsList) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
    this.termsList = termsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if it is non-null, and the root is attached below, only on
    // request. That requires a non-null parent.
    View root = inflater.inflate(R.layout.registration_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationTermsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The overlay is looked up before the list. If progress_overlay is present but terms_list is
    // not, id holds R.id.terms_list when the error path builds its message.
    missingId: {
      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.terms_list;
      RecyclerView termsList = ViewBindings.findChildViewById(rootView, id);
      if (termsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new RegistrationTermsBinding((FrameLayout) rootView, progressOverlay, termsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
