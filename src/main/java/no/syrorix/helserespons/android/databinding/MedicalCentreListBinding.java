/*
 * Binds the medical_centre_list tree: a RelativeLayout root with an empty-state text, a list and a
 * progress bar. bind looks up the children in order, takes the layout field from the root itself,
 * and builds the instance. inflate goes through bind as well. The empty and progress views are
 * found by the platform ids android.R.id.empty and android.R.id.progress, while the list uses an
 * app id.
 */
package no.syrorix.helserespons.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.syrorix.helserespons.android.R;

public final class MedicalCentreListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView medicalCentreList;

  @NonNull
  public final RelativeLayout medicalCentreListLayout;

  @NonNull
  public final ProgressBar progress;

  private MedicalCentreListBinding(@NonNull RelativeLayout rootView, @NonNull TextView empty,
      @NonNull ListView medicalCentreList, @NonNull RelativeLayout medicalCentreListLayout,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.empty = empty;
    this.medicalCentreList = medicalCentreList;
    this.medicalCentreListLayout = medicalCentreListLayout;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalCentreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalCentreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Whether or not it is attached, bind gets the new
    // root.
    View root = inflater.inflate(R.layout.medical_centre_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalCentreListBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Platform id, so the layout must declare @android:id/empty. If it is absent, the error
      // names android:id/empty and not an app id.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.medical_centre_list;
      ListView medicalCentreList = ViewBindings.findChildViewById(rootView, id);
      if (medicalCentreList == null) {
        break missingId;
      }

      // This field is the root, so it is cast, not searched among the children. The cast sits
      // between lookups, so a root that is not a RelativeLayout fails only after empty and the
      // list are found.
      RelativeLayout medicalCentreListLayout = (RelativeLayout) rootView;

      // Also a platform id, reported as android:id/progress when absent.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView and medicalCentreListLayout end up as the same object.
      return new MedicalCentreListBinding((RelativeLayout) rootView, empty, medicalCentreList,
          medicalCentreListLayout, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
