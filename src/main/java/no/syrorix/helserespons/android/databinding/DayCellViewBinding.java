package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

/**
 * A view binding for the {@link View} root view.
 *
 * <p>This class provides direct access to the views that are identified
 * by an android:id attribute, which can eliminate the need for findViewById calls.
 *
 * @see <a href="https://developer.android.com/topic/libraries/view-binding/#fragments">View binding's fragment guide</a>
 * @see <a href="https://developer.android.com/reference/android/view/View">View</a>
 */
public final class DayCellViewBinding implements ViewBinding {
  /**
   * The root here is the caller's parent, not a view created from the layout.
   */
  private final View rootView;

  public final TextView textView;

  private DayCellViewBinding(View rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload that takes only an inflater, because the layout's children cannot exist
   * without a parent to hold them.
   */
  public static DayCellViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are attached directly to the parent, which becomes the root.
    inflater.inflate(R.layout.day_cell_view, parent);
    // Each call adds another set of children to the same parent. A repeated call can then bind the
    // first text_view found rather than the newest one.
    return bind(parent);
  }

  public static DayCellViewBinding bind(View rootView) {
    // Unlike the other bindings, there is no null check here. The only required child is
    // text_view.
    int id;
    missingId: {
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new DayCellViewBinding(rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
