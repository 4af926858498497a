/*
 * Binds the people_list layout. This layout's root is a RelativeLayout holding a list, an
 * empty-state text, a progress bar and an add button. inflate builds the tree from the layout and
 * passes its root to bind. bind looks up four views below the root and throws at the first missing
 * one. Two of those ids are platform ids from android.R rather than app ids. The root itself also
 * serves as peopleListLayout, so that field is set by a cast rather than a lookup.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import no.syrorix.helserespons.android.R;

public final class PeopleListBinding implements ViewBinding {
  /**
   * Same object as peopleListLayout; both are set from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addPersonButton;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView peopleList;

  @NonNull
  public final RelativeLayout peopleListLayout;

  @NonNull
  public final ProgressBar progress;

  private PeopleListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addPersonButton, @NonNull TextView empty,
      @NonNull ListView peopleList, @NonNull RelativeLayout peopleListLayout,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.addPersonButton = addPersonButton;
    this.empty = empty;
    this.peopleList = peopleList;
    this.peopleListLayout = peopleListLayout;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the RelativeLayout root is what gets bound; attaching happens
    // below.
    View root = inflater.inflate(R.layout.people_list, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.add_person_button;
      FloatingActionButton addPersonButton = ViewBindings.findChildViewById(rootView, id);
      if (addPersonButton == null) {
        break missingId;
      }

      // Platform ids are looked up like app ids, and if one is missing getResourceName reports it
      // in the android package.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.people_list;
      ListView peopleList = ViewBindings.findChildViewById(rootView, id);
      if (peopleList == null) {
        break missingId;
      }

      // The root is this view, so it is cast instead of looked up; this step cannot break, and id
      // keeps the previous value.
      RelativeLayout peopleListLayout = (RelativeLayout) rootView;

      // Another platform id, looked up below the root like the others.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as peopleListLayout.
      return new PeopleListBinding((RelativeLayout) rootView, addPersonButton, empty, peopleList,
          peopleListLayout, progress);
    }
    // For example, a missing progress view reports "android:id/progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
