/*
 * Shows a clickable menu icon that opens a dropdown with one item per forum interaction, and
 * passes the chosen interaction to the caller. The open or closed flag lives only inside this
 * composable, so the caller sees selections but never the menu's visibility.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.interaction.ForumInteractionV2
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumInteractionDropDownMenuV2(
    interactions: List<ForumInteractionV2>,
    onClickInteraction: (ForumInteractionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions, so the menu stays open or closed until a click or
    // dismissal changes it; it starts closed.
    var expanded by remember { mutableStateOf(false) }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Tapping the icon only opens the menu, and the test tag lets UI tests find it.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_menu),
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    expanded = true
                }
                .testTagWithResourceId("more_image_view")
        )
        // Dismissing by tapping outside closes the menu without calling the callback.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // An empty list still lets the menu open, just with no items; each item closes the
            // menu before reporting its interaction.
            interactions.forEach { interaction ->
                DropdownMenuItem(onClick = {
                    expanded = false
                    onClickInteraction(interaction)
                }) {
                    // The text colour is fixed to black and does not follow the theme.
                    Text(text = interaction.text, color = Color.Black)
                }
            }
        }
    }
}

@Preview
@Composable
private fun ForumInteractionDropDownMenuV2Preview() {
    PublicFeatureTheme {
    }
}
