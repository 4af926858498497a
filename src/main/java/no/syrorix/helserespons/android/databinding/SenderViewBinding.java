/*
 * Wraps the sender_view layout. It holds the birth date and ssn text fields, the sender spinner
 * and the ssn wrapper. Both inflate overloads end in bind, which looks up each child by id and
 * builds the binding, or throws a NullPointerException naming the first id it could not find.
 * Fields are final and set once in the private constructor.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import no.syrorix.helserespons.android.R;

public final class SenderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText birthDate;

  @NonNull
  public final Spinner senderSelector;

  @NonNull
  public final TextInputEditText ssn;

  @NonNull
  public final LinearLayout ssnWrapper;

  private SenderViewBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText birthDate,
      @NonNull Spinner senderSelector, @NonNull TextInputEditText ssn,
      @NonNull LinearLayout ssnWrapper) {
    this.rootView = rootView;
    this.birthDate = birthDate;
    this.senderSelector = senderSelector;
    this.ssn = ssn;
    this.ssnWrapper = ssnWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SenderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SenderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater take layout params from it, while the
    // attaching stays with the check below. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.sender_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SenderViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the one that failed. Lookups run in
    // field order, so if both ssn and ssn_wrapper are absent the message names ssn.
    missingId: {
      id = R.id.birth_date;
      TextInputEditText birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.sender_selector;
      Spinner senderSelector = ViewBindings.findChildViewById(rootView, id);
      if (senderSelector == null) {
        break missingId;
      }

      id = R.id.ssn;
      TextInputEditText ssn = ViewBindings.findChildViewById(rootView, id);
      if (ssn == null) {
        break missingId;
      }

      id = R.id.ssn_wrapper;
      LinearLayout ssnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ssnWrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SenderViewBinding((LinearLayout) rootView, birthDate, senderSelector, ssn,
          ssnWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
