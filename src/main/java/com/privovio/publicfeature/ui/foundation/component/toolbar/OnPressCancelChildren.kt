/*
 * On a press, cancels every child coroutine of the given scope, stopping work launched there
 * without cancelling the scope itself.
 */
package com.privovio.publicfeature.ui.foundation.component.toolbar

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren

suspend fun PressGestureScope.onPressCancelChildren(
    scope: CoroutineScope,
    offset: Offset
) {
    scope.coroutineContext.cancelChildren()
}
