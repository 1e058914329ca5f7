/*
 * Draws the image editor's top bar: a close icon on the left, undo and redo icons centred in the
 * middle, and a confirm label on the right. The bar holds no state of its own. The caller supplies
 * whether undo and redo are available and gets each tap back through a callback, so the enabled
 * state and tint follow the caller's values on every recomposition.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Redo
import androidx.compose.material.icons.automirrored.filled.Undo
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * canUndo and canRedo only gate the undo and redo icons. The cancel and confirm taps always reach
 * their callbacks.
 */
@Composable
fun AiChatImageEditorTopBar(
    canUndo: Boolean,
    canRedo: Boolean,
    onCancel: () -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background comes before the padding, so the dark colour fills the whole width, including
    // the 16dp side insets. heightIn sets only a minimum, so taller content can make the bar grow
    // past 44dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(ColorFF1E1E1E)
            .heightIn(min = 44.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // clickable is applied before padding, so the tappable area includes the 8dp inset: 8 + 24
        // + 8 = a 40dp square around the 24dp glyph.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.public_feature_feature_ai_chat_image_editor_cancel),
            modifier = Modifier
                .clickable { onCancel() }
                .testTagWithResourceId("image_editor_cancel_button")
                .padding(8.dp)
                .size(24.dp),
            tint = ColorFFFFFFFF
        )

        // weight(1f) gives this inner row all the width left after the close icon and the confirm
        // text. The undo and redo pair is centred within that space, not across the full bar, so
        // it moves off-centre if the confirm label is wider than the icon.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When canUndo is false, the click is disabled and the grey tint is the only visual
            // sign of it. The two must stay driven by the same flag.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Undo,
                contentDescription = stringResource(R.string.public_feature_feature_ai_chat_image_editor_undo),
                modifier = Modifier
                    .clickable(enabled = canUndo) { onUndo() }
                    .testTagWithResourceId("image_editor_undo_button")
                    .padding(8.dp)
                    .size(24.dp),
                tint = if (canUndo) ColorFFFFFFFF else ColorFF808080
            )

            // Same as undo, but driven by canRedo.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Redo,
                contentDescription = stringResource(R.string.public_feature_feature_ai_chat_image_editor_redo),
                modifier = Modifier
                    .clickable(enabled = canRedo) { onRedo() }
                    .testTagWithResourceId("image_editor_redo_button")
                    .padding(8.dp)
                    .size(24.dp),
                tint = if (canRedo) ColorFFFFFFFF else ColorFF808080
            )
        }

        // The confirm label is always enabled and always orange. Its padding follows clickable, so
        // the 8dp margin around the text is tappable too.
        Text(
            text = stringResource(R.string.public_feature_feature_ai_chat_image_editor_confirm),
            modifier = Modifier
                .clickable { onDone() }
                .testTagWithResourceId("image_editor_done_button")
                .padding(8.dp),
            color = ColorFFFF7800,
            fontSize = 16.textDp,
            lineHeight = 1.2.em
        )
    }
}

@Composable
@Preview
private fun AiChatImageEditorTopBarPreview() {
    // The preview sets both flags to true, so it shows only the enabled white tints and never the
    // grey disabled state.
    PublicFeatureTheme(ThemeType.ChipK) {
        AiChatImageEditorTopBar(
            canUndo = true,
            canRedo = true,
            onCancel = {},
            onUndo = {},
            onRedo = {},
            onDone = {}
        )
    }
}
