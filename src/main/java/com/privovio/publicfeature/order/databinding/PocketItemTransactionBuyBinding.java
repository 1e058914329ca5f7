/*
 * Gives typed access to the pocket_item_transaction_buy layout: a ConstraintLayout root holding a
 * flash view, a price TextView, a Material LinearProgressIndicator for volume and a volume
 * TextView. Both inflate overloads end in bind, which resolves the four children by id in that
 * order. It throws a NullPointerException naming the first one not found, and otherwise builds the
 * instance from them.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class PocketItemTransactionBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View flashView;

  @NonNull
  public final TextView priceTextView;

  /**
   * If the view with this id is of another class, the assignment in bind throws ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final LinearProgressIndicator volumeProgressBar;

  @NonNull
  public final TextView volumeTextView;

  private PocketItemTransactionBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View flashView, @NonNull TextView priceTextView,
      @NonNull LinearProgressIndicator volumeProgressBar, @NonNull TextView volumeTextView) {
    this.rootView = rootView;
    this.flashView = flashView;
    this.priceTextView = priceTextView;
    this.volumeProgressBar = volumeProgressBar;
    this.volumeTextView = volumeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PocketItemTransactionBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PocketItemTransactionBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params; addView then attaches, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pocket_item_transaction_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PocketItemTransactionBuyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error below.
    int id;
    // With flash_view missing, the message names flash_view even if later views are missing too.
    missingId: {
      id = R.id.flash_view;
      View flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.volume_progressBar;
      LinearProgressIndicator volumeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeProgressBar == null) {
        break missingId;
      }

      id = R.id.volume_textView;
      TextView volumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (volumeTextView == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; otherwise this cast throws ClassCastException.
      return new PocketItemTransactionBuyBinding((ConstraintLayout) rootView, flashView,
          priceTextView, volumeProgressBar, volumeTextView);
    }
    // Resolves the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
