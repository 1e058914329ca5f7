/*
 * Draws the action bar of the inventory edit screen: a column holding an optional full-width save
 * button above a row of outlined edit buttons. InventoryEditButtons picks which buttons to show
 * from canSave and the type of editMethod, then passes each click straight to the caller's lambda.
 * The two private composables only style the buttons from LocalExtensionColorScheme. The previews
 * render three configurations in light and dark mode.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditMethod
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Holds no state of its own, so each recomposition rebuilds the layout from the arguments. The
 * optional callbacks default to no-ops, so a button shown without its lambda does nothing when
 * tapped.
 */
@Composable
fun InventoryEditButtons(
    canSave: Boolean,
    editMethod: InventoryEditMethod,
    onSaveClicked: () -> Unit,
    onAddManuallyClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onSyncByImageClicked: () -> Unit = {},
    onAutoSync: () -> Unit = {}
) {
    // background comes before padding so the surface colour also fills the 20dp and 16dp padding.
    // In the other order, the padding would stay uncoloured around the buttons.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = LocalExtensionColorScheme.current.surfaceBackground1)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // When canSave is false no save button is placed at all, and spacedBy adds gaps only
        // between placed children, so no empty 16dp gap is left above the row.
        if (canSave) {
            InventoryEditSaveButton(
                onClick = onSaveClicked,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Each visible button gets weight 1f, so they share the row equally after the 16dp gaps.
        // For example, on a 360dp wide column, the content is 320dp after 40dp of padding; two
        // buttons then take (320 - 16) / 2 = 152dp each.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The add-manually button is always shown, whatever editMethod is.
            InventoryEditEditButton(
                onClick = onAddManuallyClicked,
                text = stringResource(id = R.string.public_feature_feature_inventory_edit_add_manually),
                modifier = Modifier.weight(1f)
            )

            //If can support image recognition, show.
            if (editMethod is InventoryEditMethod.CanImageRecognition) {
                // A tap calls onSyncByImageClicked, which must be passed for this button to do
                // anything.
                InventoryEditEditButton(
                    onClick = onSyncByImageClicked,
                    text = stringResource(id = R.string.public_feature_feature_inventory_edit_sync_by_image),
                    modifier = Modifier.weight(1f)
                )
            }

            //If need to support auto sync, show.
            if (editMethod is InventoryEditMethod.CanAutoSync) {
                // A tap calls onAutoSync; with the default empty lambda the button is inert.
                InventoryEditEditButton(
                    onClick = onAutoSync,
                    text = stringResource(R.string.public_feature_feature_inventory_edit_auto_sync),
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
private fun InventoryEditSaveButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once here so that both colours below come from the same theme lookup.
    val colorScheme = LocalExtensionColorScheme.current
    Button(
        modifier = modifier,
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorScheme.buttonPrimary,
            contentColor = colorScheme.textAndIconButtonActive
        )
    ) {
        // lineHeight 1em equals the font size, 16 text units.
        Text(
            text = "儲存變更",
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1f.em
        )
    }
}

@Composable
private fun InventoryEditEditButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    // The border and the content share buttonPrimary, and the transparent background lets the
    // column's surfaceBackground1 show through.
    OutlinedButton(
        modifier = modifier,
        onClick = onClick,
        border = BorderStroke(ButtonDefaults.OutlinedBorderSize, color = colorScheme.buttonPrimary),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent,
            contentColor = colorScheme.buttonPrimary,
        )
    ) {
        // A lineHeight of 1.2em gives 16 × 1.2 = 19.2 units of line height.
        Text(
            text = text,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
    }
}

/**
 * Each preview is drawn twice, in light mode and in night mode, under the same group.
 */
@Preview(name = "Light", group = "InventoryEditButtons")
@Preview(name = "Dark", group = "InventoryEditButtons", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun InventoryEditButtonsOnlyManuallyPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // With OnlyManually and canSave false, the add-manually button alone fills the row.
        InventoryEditButtons(
            canSave = false,
            editMethod = InventoryEditMethod.OnlyManually,
            onSaveClicked = { },
            onAddManuallyClicked = { }
        )
    }
}

@Preview(name = "Light", group = "InventoryEditButtons")
@Preview(name = "Dark", group = "InventoryEditButtons", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun InventoryEditButtonsCanImageRecognitionPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // With CanImageRecognition, the add-manually and sync-by-image buttons split the row in
        // half.
        InventoryEditButtons(
            canSave = false,
            editMethod = InventoryEditMethod.CanImageRecognition,
            onSaveClicked = { },
            onAddManuallyClicked = { },
            onSyncByImageClicked = {}
        )
    }
}

@Preview(name = "Light", group = "InventoryEditButtons")
@Preview(name = "Dark", group = "InventoryEditButtons", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun InventoryEditButtonsCanAutoSyncPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        // With canSave true, the save button sits above a row whose buttons are chosen by the type
        // checks on CanAutoSync.
        InventoryEditButtons(
            canSave = true,
            editMethod = InventoryEditMethod.CanAutoSync,
            onSaveClicked = { },
            onAddManuallyClicked = { },
            onSyncByImageClicked = {},
            onAutoSync = {}
        )
    }
}
