/*
 * Wraps the views of the external payment web view layout. inflate builds the layout detached and
 * adds it to a parent if asked. bind then finds the web view and the progress overlay by ID and
 * keeps them, with the root, in final fields. A binding is only created once both children have
 * been found, so callers can use its public fields without null checks.
 */
package no.syrorix.android.architectureutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.R;
import no.syrorix.android.architectureutils.view.ProgressOverlayView;

public final class ExternalPaymentWebViewActivityBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final WebView externalPaymentWebView;

    public final ProgressOverlayView progressOverlay;

    private ExternalPaymentWebViewActivityBinding(FrameLayout rootView,
            WebView externalPaymentWebView, ProgressOverlayView progressOverlay) {
        this.rootView = rootView;
        this.externalPaymentWebView = externalPaymentWebView;
        this.progressOverlay = progressOverlay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExternalPaymentWebViewActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExternalPaymentWebViewActivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false so inflate returns the layout root itself. Attaching is done
        // by hand below, so bind always receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.external_payment_web_view_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExternalPaymentWebViewActivityBinding bind(@NonNull View rootView) {
        
        int id;
        // Each lookup stores its resource ID in id before searching, so breaking out of this block
        // leaves the ID of the first missing view for the error message. The web view is checked
        // before the overlay.
        missingId: {
            id = R.id.external_payment_web_view;
            WebView externalPaymentWebView = ViewBindings.findChildViewById(rootView, id);
            if (externalPaymentWebView == null) {
                break missingId;
            }

            id = R.id.progress_overlay;
            ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
            if (progressOverlay == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a FrameLayout.
            return new ExternalPaymentWebViewActivityBinding((FrameLayout) rootView,
                    externalPaymentWebView, progressOverlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
