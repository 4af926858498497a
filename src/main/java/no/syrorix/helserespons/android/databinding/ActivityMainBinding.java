package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.viewbinding.ViewBinding;

import no.syrorix.helserespons.android.R;

/**
 * A view binding for the {@link SlidingPaneLayout} root view.
 *
 * <p>This class provides direct access to the views that are identified
 * by an android:id attribute, which can eliminate the need for findViewById calls.
 *
 * @see <a href="https://developer.android.com/topic/libraries/view-binding/#fragments">View binding's fragment guide</a>
 * @see <a href="https://developer.android.com/reference/androidx/slidingpanelayout/widget/SlidingPaneLayout">SlidingPaneLayout</a>
 */
public final class ActivityMainBinding implements ViewBinding {
  private final SlidingPaneLayout rootView;

  public final SlidingPaneLayout slidingpaneView;

  /**
   * In this binding rootView and slidingpaneView are always the same object.
   */
  private ActivityMainBinding(SlidingPaneLayout rootView, SlidingPaneLayout slidingpaneView) {
    this.rootView = rootView;
    this.slidingpaneView = slidingpaneView;
  }

  @Override
  public SlidingPaneLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is never attached during inflation; the parent only supplies layout params. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the sliding pane, so no child lookup is needed. A layout root of any
    // other type fails here with ClassCastException.
    SlidingPaneLayout slidingpaneView = (SlidingPaneLayout) rootView;
    return new ActivityMainBinding(slidingpaneView, slidingpaneView);
  }
}
