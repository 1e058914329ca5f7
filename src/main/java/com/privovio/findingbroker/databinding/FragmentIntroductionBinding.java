/*
 * Binds a layout whose root is itself the only view, an ImageView, so bind looks nothing up by id
 * and only wraps the root.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.privovio.findingbroker.R;

/**
 * View binding of fragment_introduction: the layout is one ImageView.
 */
public final class FragmentIntroductionBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private FragmentIntroductionBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false makes inflate return the ImageView itself; attaching, if asked, is done
    // below.
    View root = inflater.inflate(R.layout.fragment_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroductionBinding bind(@NonNull View rootView) {
    // With no child lookups, the null check is the only failure path besides the cast, which
    // throws ClassCastException if the root is not an ImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentIntroductionBinding((ImageView) rootView);
  }
}
