/*
 * Binds the order_confirmation_common_footer layout, whose views are inflated straight into a
 * container the caller supplies rather than under a root of their own. inflate adds the views to
 * parent and then binds parent itself, so getRoot returns that container. The four views are then
 * found among the container's descendants. bind accepts any view under which all four ids can be
 * found.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class OrderConfirmationCommonFooterBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the container passed in, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView confirmationMessage;

  @NonNull
  public final TextView priceMessage;

  @NonNull
  public final TextView termsLink;

  @NonNull
  public final ProgressBar termsProgressbar;

  private OrderConfirmationCommonFooterBinding(@NonNull View rootView,
      @NonNull TextView confirmationMessage, @NonNull TextView priceMessage,
      @NonNull TextView termsLink, @NonNull ProgressBar termsProgressbar) {
    this.rootView = rootView;
    this.confirmationMessage = confirmationMessage;
    this.priceMessage = priceMessage;
    this.termsLink = termsLink;
    this.termsProgressbar = termsProgressbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationCommonFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because this layout has no root of its own to return without a container;
    // the message names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's views to it, so the
    // return value is not needed.
    inflater.inflate(R.layout.order_confirmation_common_footer, parent);
    // Lookups then search all of parent's descendants, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static OrderConfirmationCommonFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.confirmation_message;
      TextView confirmationMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationMessage == null) {
        break missingId;
      }

      id = R.id.price_message;
      TextView priceMessage = ViewBindings.findChildViewById(rootView, id);
      if (priceMessage == null) {
        break missingId;
      }

      id = R.id.terms_link;
      TextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      id = R.id.terms_progressbar;
      ProgressBar termsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (termsProgressbar == null) {
        break missingId;
      }

      // The root is stored as given, with no cast, unlike bindings whose root has a fixed type.
      return new OrderConfirmationCommonFooterBinding(rootView, confirmationMessage, priceMessage,
          termsLink, termsProgressbar);
    }
    // Reports the id of the first of the four views that was not found, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
