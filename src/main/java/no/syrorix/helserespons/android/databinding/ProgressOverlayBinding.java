/*
 * Binds the progress_overlay layout by inflating it straight into a required parent and using that
 * parent as the binding's root.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.syrorix.helserespons.android.R;

public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ProgressOverlayBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent itself, so no separate
    // addView is needed.
    inflater.inflate(R.layout.progress_overlay, parent);
    // The root is parent, not a view taken from the inflated layout, so getRoot returns the
    // container that was passed in.
    return bind(parent);
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProgressOverlayBinding(rootView);
  }
}
