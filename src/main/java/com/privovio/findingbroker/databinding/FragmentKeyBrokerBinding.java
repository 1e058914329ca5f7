/*
 * Binds the key-broker layout's two text views. inflate passes the root to bind, which finds the
 * title first and then the marquee text, and a NullPointerException names the first one missing.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.findingbroker.R;

/**
 * View binding of fragment_key_broker, written the way the build's other bindings are (the layout's views by id).
 */
public final class FragmentKeyBrokerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView marqueeTextView;

  /**
   * Private, so a holder only comes from bind with both text views found.
   */
  private FragmentKeyBrokerBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTextView, @NonNull TextView marqueeTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.marqueeTextView = marqueeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyBrokerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyBrokerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false returns the layout's root for bind. With attachToParent true, the parent
    // must be non-null, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.fragment_key_broker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyBrokerBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup. If both views are absent, the title's id is
    // reported, since it is looked up first.
    missingId: {
      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      id = R.id.marquee_textView;
      TextView marqueeTextView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeTextView == null) {
        break missingId;
      }
      // The root must be a LinearLayout, else the cast throws ClassCastException.
      return new FragmentKeyBrokerBinding((LinearLayout) rootView, titleTextView, marqueeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
