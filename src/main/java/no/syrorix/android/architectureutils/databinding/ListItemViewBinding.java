/*
 * Binds the list item layout. inflate creates the layout detached and optionally adds it to the
 * given parent, and bind resolves the four child views by ID before building the binding. The root
 * RelativeLayout is exposed twice: as the private root returned by getRoot and as the public
 * clickableRoot field, so the whole row can take click handling. Construction fails with a
 * NullPointerException that names the first child ID which cannot be found.
 */
package no.syrorix.android.architectureutils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.android.architectureutils.R;

public final class ListItemViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout clickableRoot;

    @NonNull
    public final ImageButton extraButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private ListItemViewBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout clickableRoot, @NonNull ImageButton extraButton,
            @NonNull ImageView icon, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.clickableRoot = clickableRoot;
        this.extraButton = extraButton;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the item root itself. Attaching, if asked, happens on
        // the next line, so bind always receives the row and not the parent.
        View root = inflater.inflate(R.layout.list_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemViewBinding bind(@NonNull View rootView) {
        
        int id;
        // Lookups run in the order extra button, icon, subtitle, title. id is updated before each
        // one, so on a break it holds the resource ID of the first view that was missing.
        missingId: {
            // The root needs no lookup because the clickable view is the root itself. The cast
            // requires the layout root to be a RelativeLayout.
            RelativeLayout clickableRoot = (RelativeLayout) rootView;

            id = R.id.extra_button;
            ImageButton extraButton = ViewBindings.findChildViewById(rootView, id);
            if (extraButton == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ListItemViewBinding((RelativeLayout) rootView, clickableRoot, extraButton,
                    icon, subtitle, title);
        }
        // getResourceName turns the numeric ID into its full resource name, so the exception says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
