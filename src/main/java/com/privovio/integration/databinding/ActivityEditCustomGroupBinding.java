/*
 * Wraps the custom-group editing layout and exposes a Toolbar, a TabLayout and a FrameLayout
 * beside the root LinearLayout. inflate inflates the layout and hands it to bind. bind resolves
 * the three children in a fixed order and throws on the first one it cannot find, so a returned
 * binding never holds a null field.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import com.privovio.integration.R;

/**
 * Holds the views of activity_edit_custom_group: the toolbar, the group/stock tabs and the page container.
 */
public final class ActivityEditCustomGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar editCustomGroupToolbar;

  @NonNull
  public final TabLayout editCustomGroupTabLayout;

  @NonNull
  public final FrameLayout x;

  private ActivityEditCustomGroupBinding(@NonNull LinearLayout rootView, @NonNull Toolbar editCustomGroupToolbar, @NonNull TabLayout editCustomGroupTabLayout, @NonNull FrameLayout x) {
    this.rootView = rootView;
    this.editCustomGroupToolbar = editCustomGroupToolbar;
    this.editCustomGroupTabLayout = editCustomGroupTabLayout;
    this.x = x;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the caller to place getRoot() in a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_custom_group, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException on the next line,
    // because only this step attaches the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCustomGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters. The first null ends the
      // block and leaves id pointing at that view.
      id = R.id.edit_customGroup_toolbar;
      Toolbar editCustomGroupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editCustomGroupToolbar == null) {
        break missingId;
      }

      id = R.id.edit_customGroup_tabLayout;
      // The result of the generic lookup is cast to TabLayout on assignment. A view of another
      // class under this id therefore throws ClassCastException instead of the missing-view error.
      TabLayout editCustomGroupTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (editCustomGroupTabLayout == null) {
        break missingId;
      }

      id = R.id.edit_customGroup_fragment_container_frameLayout;
      FrameLayout x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      // rootView is cast without a check, so bind accepts only a root that is a LinearLayout or a
      // subclass of it.
      return new ActivityEditCustomGroupBinding((LinearLayout) rootView, editCustomGroupToolbar, editCustomGroupTabLayout, x);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
