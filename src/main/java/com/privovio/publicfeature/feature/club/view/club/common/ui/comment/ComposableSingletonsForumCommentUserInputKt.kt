/*
 * Provides preview content for the comment input area: a text field that keeps its own state, a
 * reply row with a fixed sample string, and an image-preview input fed an empty bitmap. Only the
 * text field reacts to input; every other callback is a no-op.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$ForumCommentUserInputKt` {
    /**
     * TextFieldValue.Saver lets the text and selection survive configuration changes. onTextChange
     * writes each new value back, so typing updates the field while send, cancel, media and block
     * events do nothing.
     */
    internal val `lambda$1332532657`: @Composable () -> Unit = {
        var textFieldValue by
            rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
        ForumCommentUserInput(
            value = textFieldValue,
            onTextChange = { newState -> textFieldValue = newState },
            onCancelCommentImage = { },
            onClickSendButton = { },
            onAddMediaContentEvent = { },
            onBlockMemberEvent = { }
        )
    }

    internal val `lambda$-986871898`: @Composable () -> Unit = {
        ForumCommentReplyRow(
            content = "鮭魚丸子",
            onDismissClick = {}
        )
    }

    internal val `lambda$1669947737`: @Composable () -> Unit = {
        val density = LocalDensity.current
        val bitmap = with(density) {
            // Converts 200dp to whole pixels at the current density, so the empty bitmap keeps the
            // same on-screen size on any screen; at density 2 it is 400x400 px.
            ImageBitmap(200.dp.roundToPx(), 200.dp.roundToPx())
        }
        val bitmapPainter = BitmapPainter(bitmap)
        ForumCommentPreviewImageInput(
            commentImage = bitmapPainter,
            onDeleteImageClick = {}
        )
    }
}
