/*
 * Draws a tappable dark pill with rounded corners that holds a photo icon and a title string, and
 * passes taps to the caller's onClick callback. The caller's modifier is applied first, so the
 * caller's placement and sizing come before the fixed height, background, click handling, test tag
 * and inner padding that the button adds itself. A preview shows it inside the feature theme.
 */
package com.privovio.publicfeature.feature.customgroup.view.imagerecognition.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@Composable
fun CustomGroupImageRecognitionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Order matters here: background and clickable come before padding, so the fill and the tap
    // area cover the whole 40dp pill while the padding only insets the content. The 6dp vertical
    // padding leaves 28dp for the 24dp icon.
    Row(
        modifier = modifier
            .height(40.dp)
            .background(
                color = ColorFF333333,
                shape = RoundedCornerShape(size = 8.dp),
            )
            .clickable(onClick = { onClick() })
            .testTagWithResourceId("edit_custom_group_image_recognition_button")
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(
            space = 8.dp,
            alignment = Alignment.Start,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The content description is null because the icon is decorative, and the Text beside it
        // carries the label.
        Icon(
            modifier = Modifier.size(size = 24.dp),
            painter = painterResource(id = R.drawable.public_feature_feature_custom_group_image_recognition_photo),
            contentDescription = null,
            tint = ColorFFFFFFFF,
        )
        // A lineHeight of 1.2em is 1.2 times the font size of 17.
        Text(
            text = stringResource(id = R.string.public_feature_feature_custom_group_image_recognition_title),
            color = ColorFFD9D9D9,
            fontSize = 17.textDp,
            fontWeight = FontWeight.Normal,
            lineHeight = 1.2.em,
        )
    }
}

@Preview
@Composable
private fun CustomGroupImageRecognitionButtonPreview() {
    // This is for preview only, with a click that does nothing and a fixed theme type.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        CustomGroupImageRecognitionButton(onClick = {})
    }
}
