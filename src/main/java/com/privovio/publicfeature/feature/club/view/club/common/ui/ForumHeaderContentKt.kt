/*
 * Three suspend helpers pass a string or Uri unchanged to a caller-supplied loader and return its
 * Drawable. A pointer-input extension turns taps on annotated text into a callback: for each
 * gesture it reads the current layout, maps the press to a character offset and acts only when an
 * annotation with the given tag covers that offset.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult

internal suspend fun forumProfileImageDrawable(
    loadImage: suspend (String) -> Drawable,
    profileUrl: String
) = loadImage(profileUrl)

internal suspend fun forumImageDrawable(
    loadImage: suspend (String) -> Drawable,
    photo: String
) = loadImage(photo)

internal suspend fun forumImageUriDrawable(
    loadImage: suspend (Uri) -> Drawable,
    photo: Uri
) = loadImage(photo)

// Reports the text offset of a tap that lands on an annotation tagged with linkTag.
internal suspend fun PointerInputScope.linkTapGestures(
    layoutResult: MutableState<TextLayoutResult?>,
    linkTag: String,
    onClickState: State<(Int) -> Unit>
) = forEachGesture {
    awaitPointerEventScope {
        val down = awaitFirstDown()
        val value = layoutResult.value
        // With no layout yet, the offset is -1, the lookup below yields null and the gesture is
        // ignored.
        val offset = value?.getOffsetForPosition(down.position) ?: -1
        val annotation = value?.layoutInput?.text?.getStringAnnotations(
            tag = linkTag,
            start = offset,
            end = offset
        )?.firstOrNull() ?: return@awaitPointerEventScope
        // The press is consumed only after a link is found, so taps on plain text stay available
        // to other handlers.
        down.consume()
        val up = waitForUpOrCancellation()
        // Null means the gesture was cancelled, so no click fires.
        if (up != null) {
            up.consume()
            onClickState.value(offset)
        }
    }
}
