/*
 * Wraps the slot_hour_view layout, exposing a FlowLayout named slots and a time label TextView.
 * inflate builds the view tree and hands it to bind. bind needs both children present and the root
 * to be a LinearLayout, and throws otherwise.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

import org.apmem.tools.layouts.FlowLayout;

public final class SlotHourViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowLayout slots;

  @NonNull
  public final TextView timeLabel;

  private SlotHourViewBinding(@NonNull LinearLayout rootView, @NonNull FlowLayout slots,
      @NonNull TextView timeLabel) {
    this.rootView = rootView;
    this.slots = slots;
    this.timeLabel = timeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotHourViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlotHourViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from it. addView
    // below does the attaching, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.slot_hour_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotHourViewBinding bind(@NonNull View rootView) {
    int id;
    // slots is looked up before time_label, so if both are absent the exception names slots. When
    // the block is left by break, id holds the resource of the lookup that failed.
    missingId: {
      id = R.id.slots;
      FlowLayout slots = ViewBindings.findChildViewById(rootView, id);
      if (slots == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      return new SlotHourViewBinding((LinearLayout) rootView, slots, timeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
