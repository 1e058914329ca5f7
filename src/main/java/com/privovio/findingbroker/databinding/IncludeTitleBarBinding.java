/*
 * Turns the include_title_bar layout into a typed holder of a back ImageView and a title TextView
 * under a LinearLayout root. inflate builds the tree unattached, adds it to the parent only on
 * request, and passes it to bind. bind looks up both views by id and returns them with the root,
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.privovio.findingbroker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.findingbroker.R;

/**
 * View binding of include_title_bar, written the way the build's other bindings are (the layout's views by id).
 */
public final class IncludeTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView titleTextView;

  private IncludeTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView below rather than by the inflater, so the returned view is
    // always the layout's root.
    View root = inflater.inflate(R.layout.include_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // back_imageView is checked first, so if both views are missing the error names
      // back_imageView.
      id = R.id.back_imageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }
      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new IncludeTitleBarBinding((LinearLayout) rootView, backImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
