/*
 * Binds pocket_fragment_realtime_trend: a ConstraintLayout root holding one required CombinedChart
 * view from the MPAndroidChart library, exposed as chart. inflate builds the tree and calls bind,
 * which either returns the binding or throws a NullPointerException naming R.id.chart.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;
import com.github.mikephil.charting.charts.CombinedChart;

public final class PocketFragmentRealtimeTrendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CombinedChart chart;

  private PocketFragmentRealtimeTrendBinding(@NonNull ConstraintLayout rootView,
      @NonNull CombinedChart chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PocketFragmentRealtimeTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketFragmentRealtimeTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate gets the new root back. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pocket_fragment_realtime_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PocketFragmentRealtimeTrendBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only hold R.id.chart when the throw below is reached.
    int id;
    missingId: {
      id = R.id.chart;
      CombinedChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PocketFragmentRealtimeTrendBinding((ConstraintLayout) rootView, chart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
