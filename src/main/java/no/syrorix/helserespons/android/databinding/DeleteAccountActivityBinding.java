/*
 * Binds the delete-account screen's FrameLayout root with its cancel and delete buttons, general
 * warning text, warning image and progress overlay. The two inflate methods differ only in whether
 * a parent is given and the new root is added to it, and both finish in bind. bind requires all
 * five child IDs and throws NullPointerException naming the first missing one, checked in the
 * order cancel, delete, warning text, overlay, image.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.helserespons.android.R;

/**
 * A view binding for the {@link FrameLayout} root view.
 *
 * <p>This class provides direct access to the views that are identified
 * by an android:id attribute, which can eliminate the need for findViewById calls.
 *
 * @see <a href="https://developer.android.com/topic/libraries/view-binding/#fragments">View binding's fragment guide</a>
 * @see <a href="https://developer.android.com/reference/android/widget/FrameLayout">FrameLayout</a>
 */
public final class DeleteAccountActivityBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button cancelButton;

  public final Button deleteAccountButton;

  public final TextView generalWarning;

  public final ProgressOverlayView progressOverlay;

  public final ImageView warningImage;

  private DeleteAccountActivityBinding(FrameLayout rootView, Button cancelButton,
      Button deleteAccountButton, TextView generalWarning, ProgressOverlayView progressOverlay,
      ImageView warningImage) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteAccountButton = deleteAccountButton;
    this.generalWarning = generalWarning;
    this.progressOverlay = progressOverlay;
    this.warningImage = warningImage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation; the result is not attached anywhere until the caller adds getRoot.
   */
  public static DeleteAccountActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeleteAccountActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself; attaching then happens
    // separately below.
    View root = inflater.inflate(R.layout.delete_account_activity, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeleteAccountActivityBinding bind(View rootView) {
    // The first required child that cannot be found is reported by its resource name.
    int id;
    // Each lookup sets id first, so a break leaves id pointing at the view that failed.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_account_button;
      Button deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.general_warning;
      TextView generalWarning = ViewBindings.findChildViewById(rootView, id);
      if (generalWarning == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.warning_image;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root cast assumes the layout's top
      // element is a FrameLayout.
      return new DeleteAccountActivityBinding((FrameLayout) rootView, cancelButton,
          deleteAccountButton, generalWarning, progressOverlay, warningImage);
    }
    // For example, if only warning_image is missing, the first four lookups succeed, id is
    // R.id.warning_image, and getResourceName supplies its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
