/*
 * Draws a one-line, underlined label taken from a string resource and makes it a tap target for
 * feedback on image recognition. A themed preview with a no-op click shows the label.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Composable function to display a clickable text for providing feedback on image recognition.
 *
 * @param onClick Callback invoked when the text is clicked.
 * @param modifier Modifier to be applied to the composable.
 */
@Composable
fun ImageRecognitionFeedbackText(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the tap area includes the 8dp horizontal and 4dp vertical
    // padding around the text. Reversing the order would shrink the tap area to the bounds of the
    // text.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The lineHeight of 1.2.em scales with the font size, so 16-unit text gets a line height
        // of about 19.2. maxLines = 1 cuts off a longer translation instead of letting it wrap.
        // The colour is read from textAndIconDisable in the current extension scheme.
        Text(
            text = stringResource(id = R.string.public_feature_feature_inventory_image_recognition_feed_back),
            fontSize = 16.textDp,
            textDecoration = TextDecoration.Underline,
            lineHeight = 1.2.em,
            maxLines = 1,
            color = LocalExtensionColorScheme.current.textAndIconDisable,
        )
    }
}

/**
 * showBackground draws a plain backdrop behind the label.
 */
@Preview(showBackground = true)
@Composable
private fun ImageRecognitionFeedbackTextPreview() {
    PublicFeatureTheme {
        ImageRecognitionFeedbackText(onClick = {})
    }
}
