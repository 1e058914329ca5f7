/*
 * Binds the map screen, whose only required child is a RecyclerView under a LinearLayout root.
 * Both inflate methods funnel into bind, which either finds that list or throws an exception
 * naming its id.
 */
package com.privovio.integration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.integration.R;

/**
 * Holds the views of fragment_map_littleschoollibrary: the learning map list.
 */
public final class FragmentMapLittleschoollibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mapRecyclerView;

  private FragmentMapLittleschoollibraryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView mapRecyclerView) {
    this.rootView = rootView;
    this.mapRecyclerView = mapRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapLittleschoollibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapLittleschoollibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached to it, so layout params come from the parent
    // while adding stays under the attachToParent check below. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_map_littleschoollibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapLittleschoollibraryBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block can only break with id set to map_recyclerView.
    missingId: {
      id = R.id.map_recyclerView;
      RecyclerView mapRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mapRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type would throw
      // ClassCastException here.
      return new FragmentMapLittleschoollibraryBinding((LinearLayout) rootView, mapRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
