/*
 * Turns the course layout into a typed holder for a Toolbar and a RecyclerView, either by
 * inflating it or by wrapping a tree that already exists. Both inflate overloads end in bind. bind
 * looks the two views up by id, toolbar first. It then either passes them with the root to the
 * private constructor or throws a NullPointerException that names the first id it could not
 * resolve.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of activity_course_littleschoollibrary: the toolbar and the course's unit list.
 */
public final class ActivityCourseLittleschoollibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar courseToolbar;

  @NonNull
  public final RecyclerView unitRecyclerView;

  private ActivityCourseLittleschoollibraryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar courseToolbar, @NonNull RecyclerView unitRecyclerView) {
    this.rootView = rootView;
    this.courseToolbar = courseToolbar;
    this.unitRecyclerView = unitRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseLittleschoollibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, so the root
    // has none until someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseLittleschoollibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without attaching
    // the view. The attach happens below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_course_littleschoollibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseLittleschoollibraryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id just tried, so the
    // message names that exact view. For example, toolbar found and list missing gives a name
    // ending in id/unit_recyclerView.
    missingId: {
      id = R.id.course_toolbar;
      Toolbar courseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (courseToolbar == null) {
        break missingId;
      }

      id = R.id.unit_recyclerView;
      RecyclerView unitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (unitRecyclerView == null) {
        break missingId;
      }

      return new ActivityCourseLittleschoollibraryBinding((LinearLayout) rootView, courseToolbar, unitRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
