/*
 * Binds the monthly_calendar_activity tree: a LinearLayout root holding a CalendarPickerView from
 * the times-square library, a calendar wrapper, next and previous month buttons and a
 * ProgressOverlayView. bind looks up the five children in a fixed order and builds the instance.
 * inflate inflates the layout detached, optionally attaches it to a parent, and then calls bind.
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

import com.squareup.timessquare.CalendarPickerView;

import no.syrorix.android.architectureutils.view.ProgressOverlayView;
import no.syrorix.helserespons.android.R;

public final class MonthlyCalendarActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a CalendarPickerView or a subclass at calendar_view. A view of another type fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final CalendarPickerView calendarView;

  @NonNull
  public final LinearLayout calendarWrapper;

  @NonNull
  public final Button nextMonth;

  @NonNull
  public final Button prevMonth;

  /**
   * Typed as the ProgressOverlayView from architectureutils. The same type rule applies.
   */
  @NonNull
  public final ProgressOverlayView progressOverlay;

  private MonthlyCalendarActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarPickerView calendarView, @NonNull LinearLayout calendarWrapper,
      @NonNull Button nextMonth, @NonNull Button prevMonth,
      @NonNull ProgressOverlayView progressOverlay) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.calendarWrapper = calendarWrapper;
    this.nextMonth = nextMonth;
    this.prevMonth = prevMonth;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlyCalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlyCalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params resolve against it. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.monthly_calendar_activity, parent, false);
    // Only with a non-null parent. A true flag with a null parent throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthlyCalendarActivityBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Searched below the root, so the calendar may sit inside calendar_wrapper or anywhere else
      // in the tree.
      id = R.id.calendar_view;
      CalendarPickerView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.calendar_wrapper;
      LinearLayout calendarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (calendarWrapper == null) {
        break missingId;
      }

      // The next and previous buttons are checked in that order. Missing both reports next_month.
      id = R.id.next_month;
      Button nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.prev_month;
      Button prevMonth = ViewBindings.findChildViewById(rootView, id);
      if (prevMonth == null) {
        break missingId;
      }

      // Last lookup. If only the overlay is missing, every earlier view was found, and the error
      // names progress_overlay.
      id = R.id.progress_overlay;
      ProgressOverlayView progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-LinearLayout root throws ClassCastException
      // here.
      return new MonthlyCalendarActivityBinding((LinearLayout) rootView, calendarView,
          calendarWrapper, nextMonth, prevMonth, progressOverlay);
    }
    // Converts the id to text such as <package>:id/calendar_view for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
