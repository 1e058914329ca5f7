/*
 * Layout callback that writes the node's measured pixel height into the shared state each time it
 * is globally positioned.
 */
package com.privovio.publicfeature.feature.aichat.view.chatroom

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates

internal class ContentHeightTracker(
    private val lastContentHeight: MutableIntState
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        lastContentHeight.intValue = layoutCoordinates.size.height
    }
}
