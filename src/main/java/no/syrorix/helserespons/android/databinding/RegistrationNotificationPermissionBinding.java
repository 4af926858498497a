/*
 * Gives typed access to the registration_notification_permission layout: a LinearLayout root
 * holding a Button and a TextView. inflate builds the layout and passes the root to bind. bind
 * requires both views and checks the button first, throwing with the resource name of whichever
 * lookup fails first.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class RegistrationNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button grantPermissionButton;

  @NonNull
  public final TextView permissionOkText;

  private RegistrationNotificationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button grantPermissionButton, @NonNull TextView permissionOkText) {
    this.rootView = rootView;
    this.grantPermissionButton = grantPermissionButton;
    this.permissionOkText = permissionOkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and adding the view happens below. That step
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.registration_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationNotificationPermissionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // If grant_permission_button is missing, the break leaves id as R.id.grant_permission_button,
    // and permission_ok_text is never searched. If only the text view is missing, id is
    // R.id.permission_ok_text instead.
    missingId: {
      id = R.id.grant_permission_button;
      Button grantPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (grantPermissionButton == null) {
        break missingId;
      }

      id = R.id.permission_ok_text;
      TextView permissionOkText = ViewBindings.findChildViewById(rootView, id);
      if (permissionOkText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RegistrationNotificationPermissionBinding((LinearLayout) rootView,
          grantPermissionButton, permissionOkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
