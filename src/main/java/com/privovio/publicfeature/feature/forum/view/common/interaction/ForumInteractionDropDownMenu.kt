/*
 * Shows a menu icon that opens a dropdown listing each forum interaction by its text, and passes
 * the one the user picks to the caller. Whether the menu is open is local state. Tapping the icon
 * opens it. Dismissing the menu closes it, and so does choosing an item, which closes the menu
 * before the callback runs.
 */
package com.privovio.publicfeature.feature.forum.view.common.interaction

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
import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.model.interaction.ForumInteraction
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 論壇貼文選單
 * @param modifier Modifier
 */
@Composable
fun ForumInteractionDropDownMenu(
  interactions: List<ForumInteraction>,
  onClickInteraction: (ForumInteraction) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Held with remember, so it survives recomposition but not a configuration change; the menu
  // starts closed.
  var expanded by remember { mutableStateOf(false) }

  // The DropdownMenu places itself relative to this Box, so the Box's bounds anchor the menu.
  Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
  ) {
    // This icon is the only way to open the menu; its test tag lets UI tests find it.
    Image(
      modifier = Modifier
        .clickable { expanded = true }
        .testTagWithResourceId("more_image_view"),
      imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forum_menu),
      contentDescription = null,
    )

    DropdownMenu(
      expanded = expanded,
      onDismissRequest = {
        expanded = false
      },
    ) {
      // Items appear in list order; an empty list still opens a menu with no entries.
      interactions.forEach { interaction ->
        DropdownMenuItem(onClick = {
          expanded = false
          onClickInteraction.invoke(interaction)
        }) {
          // The text color is fixed to black rather than taken from the theme.
          Text(text = interaction.text, color = Color.Black)
        }
      }
    }
  }
}

@Preview
@Composable
private fun ForumDropDownMenuPreview() {
  PublicFeatureTheme {
  }
}
