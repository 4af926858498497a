/*
 * Inflates the slot_view layout straight into a given parent, then finds its slot TextView beneath
 * that parent. The binding's root is whatever view is passed to bind; after inflate, that is the
 * parent itself rather than a new view.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class SlotViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView slot;

  private SlotViewBinding(@NonNull View rootView, @NonNull TextView slot) {
    this.rootView = rootView;
    this.slot = slot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check fails fast, before anything is inflated, even though the parameter is annotated
    // non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind then
    // searches the parent.
    inflater.inflate(R.layout.slot_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SlotViewBinding bind(@NonNull View rootView) {
    TextView slot = ViewBindings.findChildViewById(rootView, R.id.slot);
    if (slot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.slot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SlotViewBinding(rootView, slot);
  }
}
