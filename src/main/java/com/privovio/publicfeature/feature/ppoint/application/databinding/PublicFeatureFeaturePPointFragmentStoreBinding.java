/*
 * Wraps the root of the public_feature_feature_p_point_fragment_store layout and the single
 * ComposeView inside it. The inflate overloads load the layout and pass its root to bind. bind
 * returns the holder or throws with the name of the missing id.
 */
package com.privovio.publicfeature.feature.ppoint.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.feature.ppoint.application.R;

public final class PublicFeatureFeaturePPointFragmentStoreBinding implements ViewBinding {
  /**
   * Private and reached only via getRoot; holds the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView pPointStoreComposeView;

  private PublicFeatureFeaturePPointFragmentStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView pPointStoreComposeView) {
    this.rootView = rootView;
    this.pPointStoreComposeView = pPointStoreComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicFeatureFeaturePPointFragmentStoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false give an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicFeatureFeaturePPointFragmentStoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root for bind while the parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.public_feature_feature_p_point_fragment_store, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicFeatureFeaturePPointFragmentStoreBinding bind(@NonNull View rootView) {
    // The single lookup throws right away if the id is missing. A view of another class under this
    // id fails the assignment with ClassCastException.
    int id = R.id.p_point_store_composeView;
    ComposeView pPointStoreComposeView = ViewBindings.findChildViewById(rootView, id);
    if (pPointStoreComposeView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Casting rootView throws ClassCastException if the layout root is not a ConstraintLayout.
    return new PublicFeatureFeaturePPointFragmentStoreBinding((ConstraintLayout) rootView,
        pPointStoreComposeView);
  }
}
