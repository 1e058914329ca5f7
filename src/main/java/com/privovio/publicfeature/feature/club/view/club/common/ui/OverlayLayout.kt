/*
 * Hosts Compose content in a separate ComposeView that sits over the activity's content. The view
 * stays linked to the caller's composition, and it is added and removed along with the effect's
 * lifecycle.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext

/**
 * Adds the content as a view on top of the activity's content and removes it again on dispose.
 */
@Composable
internal fun OverlayLayout(
    content: @Composable () -> Unit,
) {
    val context: Context = LocalContext.current

    // Captured so that the overlay view inherits CompositionLocals and recomposes together with
    // the caller.
    val parentComposition = rememberCompositionContext()
    // Keyed on context, so a new context disposes the old view before a new one is attached.
    DisposableEffect(context) {
        val activity: ComponentActivity? = when (context) {
            is ComponentActivity -> context
            else -> null
        }
        // If the context is not itself a ComponentActivity, for example a wrapped context, nothing
        // is shown.
        if (activity != null) {
            val view = ComposeView(context).apply {
                setParentCompositionContext(parentComposition)
                setContent(content)
            }
            // Passing -1 for both dimensions means MATCH_PARENT, so the overlay covers the whole
            // content area.
            activity.addContentView(view, ViewGroup.LayoutParams(-1, -1))
            onDispose {
                (view.parent as? ViewGroup)?.removeView(view)
            }
        } else {
            // DisposableEffect must end with onDispose, so an empty one is returned here.
            onDispose { }
        }
    }
}
