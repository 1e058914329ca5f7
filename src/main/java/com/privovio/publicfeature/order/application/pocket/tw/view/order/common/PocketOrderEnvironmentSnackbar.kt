/*
 * Shows a white, full-width banner telling the user which order environment is active, with a
 * close icon on the right. The public composable hands the caller's SnackbarHostState to a
 * SnackbarHost, and the host's content lambda always draws the same fixed content. Tapping the
 * icon only invokes onClose; nothing here dismisses the current snackbar.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 當前下單環境提示，Pocket版本
 *
 * @param hostState SnackbarHostState
 * @param onClose 通知Host關閉
 */
@Composable
fun PocketOrderEnvironmentSnackbar(
    hostState: SnackbarHostState,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // SnackbarHost draws its content only while hostState holds a current snackbar, so the banner
    // appears once something calls showSnackbar on that state.
    SnackbarHost(
        hostState = hostState,
        modifier = modifier
    ) {

        // The snackbar data passed to this lambda is ignored, so any message or action given to
        // showSnackbar is never displayed.
        PocketOrderEnvironmentSnackbarContent(
            onClose = onClose
        )
    }
}

/**
 * Snackbar內容
 */
@Composable
internal fun PocketOrderEnvironmentSnackbarContent(
    onClose: () -> Unit,
    modifier: Modifier = Modifier

) {

    // fillMaxWidth is chained onto the caller's modifier, so the banner always spans the host's
    // width, whatever the caller passes.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = Color.White
    ) {

        // SpaceBetween keeps the labels at the start and pushes the close icon to the far end of
        // the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            PocketOrderEnvironmentText()

            // With a null contentDescription, accessibility services announce no label for this
            // close control; its tap area is the 24dp icon itself.
            Image(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        onClose()
                    },
                colorFilter = ColorFilter.tint(
                    color = ColorFF808080
                )
            )
        }
    }
}


/**
 * 顯示目前所在的實體下單環境
 */
@Composable
private fun PocketOrderEnvironmentText(
    modifier: Modifier = Modifier
) {

    // spacedBy puts a 4dp gap between each of the three labels.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = "目前正在",
            color = ColorFF333333,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium
        )

        // Clip comes before background so the fill gets rounded corners, and padding comes after
        // background so the colored badge extends 8dp and 4dp beyond the text.
        Text(
            text = "口袋證券",
            modifier = Modifier
                .clip(shape = RoundedCornerShape(8.dp))
                .background(color = ColorFFF95868)
                .padding(
                    horizontal = 8.dp,
                    vertical = 4.dp
                ),
            color = Color.White,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium
        )

        Text(
            text = "實體下單環境",
            color = ColorFF333333,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}


@Composable
private fun PocketOrderEnvironmentSnackBarPreview() {

    // Only the text row is rendered here, without the surface or the close icon.
    PublicFeatureTheme() {

        PocketOrderEnvironmentText()
    }
}
