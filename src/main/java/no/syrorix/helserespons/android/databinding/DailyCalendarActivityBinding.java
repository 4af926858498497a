/*
 * Binds the daily calendar screen's FrameLayout root and its four required children: an
 * empty-state text, a progress overlay, the slots RecyclerView and a toolbar. Both inflate methods
 * inflate the layout detached, attach it only on request and then defer to bind. bind checks the
 * children in a fixed order and throws on the first absent one.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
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
public final class DailyCalendarActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated layout root, never the optional parent.
   */
  private final FrameLayout rootView;

  public final TextView emptyView;

  public final ProgressOverlayView progressOverlay;

  public final RecyclerView slotsList;

  public final Toolbar toolbar;

  private DailyCalendarActivityBinding(FrameLayout rootView, TextView emptyView,
      ProgressOverlayView progressOverlay, RecyclerView slotsList, Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressOverlay = progressOverlay;
    this.slotsList = slotsList;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  public static DailyCalendarActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DailyCalendarActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.daily_calendar_activity, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DailyCalendarActivityBinding bind(View rootView) {
    // The first required child that cannot be found is reported by its resource name.
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.slots_list;
      RecyclerView slotsList = ViewBindings.findChildViewById(rootView, id);
      if (slotsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed; a root of another type
      // would throw ClassCastException here.
      return new DailyCalendarActivityBinding((FrameLayout) rootView, emptyView, progressOverlay,
          slotsList, toolbar);
    }
    // For example, when only the toolbar is missing, the first three lookups succeed and id equals
    // R.id.toolbar, whose resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
