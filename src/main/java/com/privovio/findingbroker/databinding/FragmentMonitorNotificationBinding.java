/*
 * Binds the fragment_monitor_notification layout to its ConstraintLayout root and three
 * descendants: a nested IncludeLoadingBinding built from loading_include, a no-data TextView and a
 * RecyclerView. inflate builds the tree unattached, adds it to the given parent if asked, and
 * passes it to bind. bind looks the three ids up in that order and returns an instance only when
 * all of them exist. Otherwise it throws a NullPointerException naming the first one that is
 * absent.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.findingbroker.R;

public final class FragmentMonitorNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeLoadingBinding loadingInclude;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMonitorNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeLoadingBinding loadingInclude, @NonNull TextView noDataTextView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingInclude = loadingInclude;
    this.noDataTextView = noDataTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitorNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root's XML layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitorNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.fragment_monitor_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitorNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.loading_include;
      View loadingInclude = ViewBindings.findChildViewById(rootView, id);
      if (loadingInclude == null) {
        break missingId;
      }
      // The wrapped binding, not the raw view, is what the field and constructor receive.
      IncludeLoadingBinding binding_loadingInclude = IncludeLoadingBinding.bind(loadingInclude);

      id = R.id.no_data_textView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout fails
      // the cast with a ClassCastException.
      return new FragmentMonitorNotificationBinding((ConstraintLayout) rootView,
          binding_loadingInclude, noDataTextView, recyclerView);
    }
    // The message carries the full resource name, such as
    // "com.privovio.findingbroker:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
