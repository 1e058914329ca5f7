/*
 * Binds a LinearLayout that holds a RecyclerView and a ConstraintLayout container with an add
 * button. Both inflate overloads lead to bind, which finds the list, then the container, then the
 * button, and builds the binding only when all three are found. The container and the button are
 * separate fields, so callers can change the container's visibility or the button's listener
 * independently.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of fragment_edit_custom_group_group: the list of groups and the add-group button.
 */
public final class FragmentEditCustomGroupGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView editGroupRecyclerView;

  /**
   * Looked up by its own id, not as the button's parent, so bind does not check that the button
   * actually sits inside it.
   */
  @NonNull
  public final ConstraintLayout addGroupButtonContainerConstraintLayout;

  @NonNull
  public final Button addGroupButton;

  private FragmentEditCustomGroupGroupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView editGroupRecyclerView, @NonNull ConstraintLayout addGroupButtonContainerConstraintLayout, @NonNull Button addGroupButton) {
    this.rootView = rootView;
    this.editGroupRecyclerView = editGroupRecyclerView;
    this.addGroupButtonContainerConstraintLayout = addGroupButtonContainerConstraintLayout;
    this.addGroupButton = addGroupButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomGroupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves out the parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCustomGroupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_edit_custom_group_group, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomGroupGroupBinding bind(@NonNull View rootView) {
    // Holds the id in progress. Example: if the list and the container are found but
    // addGroup_button is not, id equals R.id.addGroup_button when the block is left.
    int id;
    missingId: {
      id = R.id.edit_group_recyclerView;
      RecyclerView editGroupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editGroupRecyclerView == null) {
        break missingId;
      }

      id = R.id.addGroupButton_container_constraintLayout;
      ConstraintLayout addGroupButtonContainerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (addGroupButtonContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.addGroup_button;
      Button addGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addGroupButton == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentEditCustomGroupGroupBinding((LinearLayout) rootView, editGroupRecyclerView, addGroupButtonContainerConstraintLayout, addGroupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
