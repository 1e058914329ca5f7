/*
 * Sealed set of four singleton positions, so a when over CommonBubbleHintTrianglePosition can be
 * exhaustive without an else branch.
 */
package com.privovio.publicfeature.ui.foundation.component.popup.data

sealed class CommonBubbleHintTrianglePosition {

    data object BottomStart : CommonBubbleHintTrianglePosition()

    data object BottomEnd : CommonBubbleHintTrianglePosition()

    data object TopStart : CommonBubbleHintTrianglePosition()

    data object TopEnd : CommonBubbleHintTrianglePosition()
}
