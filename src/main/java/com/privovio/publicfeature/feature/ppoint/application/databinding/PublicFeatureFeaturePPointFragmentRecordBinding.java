/*
 * Wraps the root of the public_feature_feature_p_point_fragment_record layout and its single
 * FragmentContainerView. The inflate overloads load the layout and pass its root to bind. bind
 * either returns the holder or throws with the name of the missing id.
 */
package com.privovio.publicfeature.feature.ppoint.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.feature.ppoint.application.R;

public final class PublicFeatureFeaturePPointFragmentRecordBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; always the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView pPointRecordFragmentContainerView;

  private PublicFeatureFeaturePPointFragmentRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView pPointRecordFragmentContainerView) {
    this.rootView = rootView;
    this.pPointRecordFragmentContainerView = pPointRecordFragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicFeatureFeaturePPointFragmentRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false inflates the layout without parent layout params and without
    // attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicFeatureFeaturePPointFragmentRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the parent supply layout params and still
    // returns the layout root for bind, not the parent.
    View root = inflater.inflate(R.layout.public_feature_feature_p_point_fragment_record, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicFeatureFeaturePPointFragmentRecordBinding bind(@NonNull View rootView) {
    // Only one view is required, so no labelled block is used. A null lookup throws at once with
    // the resource name of this id.
    int id = R.id.p_point_record_fragmentContainerView;
    FragmentContainerView pPointRecordFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
    if (pPointRecordFragmentContainerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return new PublicFeatureFeaturePPointFragmentRecordBinding((ConstraintLayout) rootView,
        pPointRecordFragmentContainerView);
  }
}
