/*
 * Packages the link-tap gesture loop as a PointerInputEventHandler. The layout state, tag and
 * callback state are kept as fields and passed unchanged to linkTapGestures when the handler is
 * invoked.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult

internal class LinkTapHandler(
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val linkTag: String,
    private val onClickState: State<(Int) -> Unit>
) : PointerInputEventHandler {
    /**
     * Suspends for as long as the gesture loop runs.
     */
    override suspend fun PointerInputScope.invoke() {
        linkTapGestures(
            layoutResult = layoutResult,
            linkTag = linkTag,
            onClickState = onClickState
        )
    }
}
