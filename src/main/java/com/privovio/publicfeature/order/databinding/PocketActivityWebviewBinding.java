/*
 * Binds the webview layout, whose ConstraintLayout root must contain a WebView under webView, and
 * offers that WebView as a field once inflate or bind has confirmed it exists.
 */
package com.privovio.publicfeature.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.publicfeature.order.R;

/**
 * A class that implements the [<code>androidx.viewbinding.ViewBinding</code>]{@link androidx.viewbinding.ViewBinding} interface to be used to access views inside the R.layout.pocket_activity_webview.xml
 */
public final class PocketActivityWebviewBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A view representing R.id.webView.
     */
    @NonNull
    public final WebView webView;

    /**
     * Only bind calls this, after confirming the WebView exists.
     */
    private PocketActivityWebviewBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    /**
     * Returns the ConstraintLayout root stored by the constructor.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PocketActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PocketActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, not parent; parent,
        // if any, still provides layout parameters.
        View root = inflater.inflate(R.layout.pocket_activity_webview, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PocketActivityWebviewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // With a single lookup, id can only name webView when the error path is taken.
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so another root type throws
            // ClassCastException.
            return new PocketActivityWebviewBinding((ConstraintLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Fails with NullPointerException naming the resource of the missing WebView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
