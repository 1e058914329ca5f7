/*
 * Renders a bottom sheet that lists broker options, marks the currently selected one and can offer
 * an add-broker row. The public composable stacks a title bar with a close icon above a lazy list
 * of options. The sheet keeps no state of its own: the caller passes the selected option and the
 * options list, and every tap only invokes a callback, so the marked row changes only when the
 * caller recomposes with a new selectedOption. The private helpers each draw one row type or
 * divider with shared theme colours.
 */
package com.privovio.publicfeature.feature.inventory.view.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBrokerOption
import com.privovio.publicfeature.feature.inventory.view.data.getOptionText
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * Entry point of the sheet; the three callbacks are passed straight through to the title and list
 * and are never called here directly.
 */
@Composable
fun InventorySelectBrokerBottomSheet(
    canAddBroker: Boolean,
    selectedOption: InventoryBrokerOption,
    options: List<InventoryBrokerOption>,
    onClose: () -> Unit,
    onAddBroker: () -> Unit,
    onSelectOption: (option: InventoryBrokerOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the surface colour takes the rounded 12dp top corners, and
    // the bottom padding comes after the background so the 12dp gap is filled with that colour
    // too.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            )
            .background(LocalExtensionColorScheme.current.surfaceBackground1)
            .padding(bottom = 12.dp)
    ) {
        InventorySelectBrokerTitle(
            onClose = onClose
        )
        InventorySelectBrokerOptions(
            canAddBroker = canAddBroker,
            selectedOption = selectedOption,
            options = options,
            onAddBroker = onAddBroker,
            onSelectOption = onSelectOption
        )
    }
}

@Composable
private fun InventorySelectBrokerTitle(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A Box centres the title across the full width while the close icon sits at CenterEnd, so the
    // title stays centred no matter how wide the icon is.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 20.dp)
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_edit_select_broker_bottom_sheet_title),
            fontSize = 18.textDp,
            lineHeight = 1.2.em,
            maxLines = 1,
            color = LocalExtensionColorScheme.current.textAndIconPrimary
        )
        // The close icon has no content description, and only the icon itself, 24dp, is clickable;
        // tapping the title text does nothing.
        Image(
            imageVector = Icons.Rounded.Close,
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconTertiary),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(24.dp)
                .clickable {
                    onClose()
                }
        )
    }
}

@Composable
private fun InventorySelectBrokerOptions(
    canAddBroker: Boolean,
    selectedOption: InventoryBrokerOption,
    options: List<InventoryBrokerOption>,
    onAddBroker: () -> Unit,
    onSelectOption: (option: InventoryBrokerOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // Horizontal padding here insets every row and divider by 16dp, so the dividers do not span
    // the full sheet width.
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // When canAddBroker is true, the add-broker row and its divider become the first lazy
        // item, so they scroll away with the options rather than staying pinned.
        if (canAddBroker) {
            item {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    InventorySelectBrokerAddBroker(
                        onAddBroker = onAddBroker
                    )
                    InventorySelectBrokerDivider()
                }
            }
        }
        // Each option is followed by its own divider, including the last one, so an empty options
        // list shows no rows at all, or only the add-broker row when it is enabled.
        items(options) { option ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                val optionText = option.getOptionText()
                // Selection is decided by equals, so which rows get the mark depends on how
                // InventoryBrokerOption defines equality; if several options compare equal to
                // selectedOption, each of them is marked.
                val isSelected = selectedOption == option
                InventorySelectBrokerBrokerOption(
                    optionName = optionText,
                    isSelected = isSelected,
                    onSelect = {
                        onSelectOption(option)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                InventorySelectBrokerDivider()
            }
        }
    }
}

@Composable
private fun InventorySelectBrokerAddBroker(
    onAddBroker: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable is applied before padding, so the tap target covers the 16dp vertical padding as
    // well as the icon and text.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clickable {
                onAddBroker()
            }
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_inventory_edit_add_broker),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconTheme1),
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_edit_select_broker_bottom_sheet_add_broker),
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            maxLines = 1,
            color = LocalExtensionColorScheme.current.textAndIconTheme1
        )
    }
}

@Composable
private fun InventorySelectBrokerBrokerOption(
    optionName: String,
    isSelected: Boolean,
    onSelect: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .clickable {
                onSelect()
            }
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        // The 24dp Spacer has the same size as the check icon, so option names line up in one
        // column whether or not a row is selected.
        if (isSelected) {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.public_feature_feature_inventory_edit_select_broker),
                contentDescription = null,
                colorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconTheme1),
                modifier = Modifier.size(24.dp)
            )
        } else {
            Spacer(modifier = Modifier.size(24.dp))
        }
        // A selected row uses the theme colour for both the icon and the text, while the other
        // rows use the primary text colour.
        val textColor =
            if (isSelected) LocalExtensionColorScheme.current.textAndIconTheme1 else LocalExtensionColorScheme.current.textAndIconPrimary
        // Long broker names are cut to one line with an ellipsis; the add-broker and title texts
        // also use maxLines = 1 but keep the default clip overflow.
        Text(
            text = optionName,
            fontSize = 16.textDp,
            lineHeight = 1.2.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = textColor
        )
    }
}

/**
 * The default Modifier is passed through so callers can size or pad a divider, but every call in
 * this file uses the default.
 */
@Composable
private fun InventorySelectBrokerDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = LocalExtensionColorScheme.current.borderPrimary
    )
}

@Preview
@Composable
private fun InventorySelectBrokerBottomSheetPreview() {
    // The sample list pairs All with two brokers, and All is selected, so the preview shows the
    // check mark on the first option row below the add-broker row.
    val list: List<InventoryBrokerOption> = listOf(
        InventoryBrokerOption.All,
        InventoryBrokerOption.Broker("CM01", "我的庫存股 1", "", ""),
        InventoryBrokerOption.Broker("CM02", "我的庫存股 2", "", "")
    )
    PublicFeatureTheme {
        val option = InventoryBrokerOption.All

        InventorySelectBrokerBottomSheet(
            canAddBroker = true,
            selectedOption = option,
            options = list,
            onClose = { },
            onAddBroker = { },
            onSelectOption = { }
        )
    }
}
