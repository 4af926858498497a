/*
 * Binds the progress overlay layout, which exposes no child views, so the binding holds only a
 * root view.
 */
package no.syrorix.android.architectureutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.syrorix.android.architectureutils.R;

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
        // The layout is inflated straight into parent, and the parent, not the inflated view,
        // becomes the binding root. That is why parent is required and checked for null first.
        inflater.inflate(R.layout.progress_overlay, parent);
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
