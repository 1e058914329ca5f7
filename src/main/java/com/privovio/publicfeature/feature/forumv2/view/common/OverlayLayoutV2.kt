/*
 * Renders content in a separate full-screen ComposeView added on top of the activity's content
 * view, outside the normal layout tree. The view is linked to the caller's composition and removed
 * when the effect is disposed.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext

/**
 * [ComposeView] 用於將內容添加到最上層，並使用提供的[ComposeView]渲染
 * [content] 可組合參數，指示要渲染到最頂層的內容
 */
@Composable
internal fun OverlayLayoutV2(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Parent context lets the detached ComposeView inherit the caller's composition locals.
    val parentComposition = rememberCompositionContext()
    DisposableEffect(context) {
        // A context that is not a ComponentActivity adds nothing and returns an empty disposal.
        val activity = context as? ComponentActivity ?: return@DisposableEffect onDispose { }
        val view = ComposeView(context).apply {
            setParentCompositionContext(parentComposition)
            setContent(content)
        }
        activity.addContentView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Detaching on dispose, including when the context changes, keeps the overlay from
        // outliving the composable.
        onDispose { (view.parent as? ViewGroup)?.removeView(view) }
    }
}
