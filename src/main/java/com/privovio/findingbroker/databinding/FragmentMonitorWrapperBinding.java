/*
 * Binds the fragment_monitor_wrapper layout to its ConstraintLayout root, two ImageViews, a
 * TabLayout and a ViewPager2. inflate builds the tree with attaching disabled, adds it to the
 * parent only on request, and passes it to bind. bind looks the four ids up in that order and
 * constructs the object only when each one is found, so the public fields are never null. When a
 * view is missing, it throws a NullPointerException naming the first absent id.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.findingbroker.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMonitorWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final ImageView deleteImageView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private; bind supplies only views it has already found, so none of these arguments is null.
   */
  private FragmentMonitorWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImageView, @NonNull ImageView deleteImageView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.deleteImageView = deleteImageView;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitorWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root's XML layout parameters go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitorWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent, when present, only shapes layout parameters, and a
    // null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_monitor_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitorWrapperBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_imageView;
      ImageView addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.delete_imageView;
      ImageView deleteImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return new FragmentMonitorWrapperBinding((ConstraintLayout) rootView, addImageView,
          deleteImageView, tabLayout, viewPager2);
    }
    // The message names the first absent view in full, such as
    // "com.privovio.findingbroker:id/delete_imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
