/*
 * Renders a read-only dropdown for picking a custom group, with two previews. The caller owns the
 * expanded state and the selection; this view only reports changes through onExpandedChange and
 * onSelectedItem. The field's text and colour come from the selection, the expanded flag and the
 * default-only flag. Menu rows are coloured by each item's own isSelected flag and summary status.
 * Clicking a row either shows the switch hint or logs analytics, collapses the menu and reports
 * the item, in that order.
 */
package com.privovio.publicfeature.feature.stockguru.screen.customgroup.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.stockguru.R
import com.privovio.publicfeature.feature.stockguru.extenstion.logCustomGroupStockGuruChangeGroup
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.stockguru.screen.customgroup.data.CustomGroupSummaryStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

//region Drop down menu
@Composable
fun CustomGroupStockGuruDropDownView(
    selectedItem: CustomGroupItem?,
    items: List<CustomGroupItem>,
    expanded: Boolean,
    isOnlyDefaultConversation: Boolean,
    onExpandedChange: (expanded: Boolean) -> Unit,
    onSelectedItem: (CustomGroupItem) -> Unit,
    //除了預設對話聊天室，無法切換聊天群組
    onShowSwitchItemHint: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Runs on first composition and again whenever either key changes. It only asks the caller to
    // open the menu, and nothing opens unless the caller feeds true back through expanded. After
    // the user collapses the menu, it is not reopened until one of the keys changes.
    LaunchedEffect(isOnlyDefaultConversation, selectedItem) {
        if (isOnlyDefaultConversation && selectedItem?.summaryStatus == CustomGroupSummaryStatus.Empty) {
            onExpandedChange(true)
        }
    }
    // The box toggles nothing itself: taps on the anchor go straight to onExpandedChange, and
    // expanded must come back from the caller for the UI to change.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange,
        modifier = modifier
    ) {
        // This is read here, not inside remember, because remember's calculation block cannot make
        // composable calls such as stringResource.
        val emptyDropDownText = stringResource(id = R.string.public_feature_feature_stock_guru_custom_group_drop_down_empty_text)
        // Recomputed only when the selection, the expanded state or the default-only flag changes.
        // It yields the text and a colour that is shared by the text and the trailing icon.
        val (dropdownText, dropdownTextColor) = remember(selectedItem, expanded, isOnlyDefaultConversation) {
            // The null check comes first so the later branches can use selectedItem as non-null.
            when {
                // With no selection the field shows the empty-text resource: grey while expanded,
                // white while collapsed.
                selectedItem == null -> {
                    val color: Color =
                        if (expanded) ColorFF808080 else ColorFFFFFFFF
                    TextFieldValue(emptyDropDownText) to color
                }
                // For example, a collapsed menu shows the item's name in white, while an expanded
                // one shows the empty text in grey instead of highlighting the item in orange.
                isOnlyDefaultConversation && selectedItem.summaryStatus == CustomGroupSummaryStatus.Empty -> {
                    val disPlayName = if (expanded) {
                        emptyDropDownText
                    } else {
                        selectedItem.name
                    }
                    val color = if (expanded) {
                        ColorFF808080
                    } else {
                        ColorFFFFFFFF
                    }
                    TextFieldValue(disPlayName) to color
                }
                else -> {
                    // Only a normal selection is highlighted orange while the menu is open.
                    val color = if (expanded) {
                        ColorFFFF7800
                    } else {
                        ColorFFFFFFFF
                    }
                    TextFieldValue(selectedItem.name) to color
                }
            }
        }
        // The field is readOnly and ignores edits, so its text changes only through the remembered
        // value. Text and trailing icon share dropdownTextColor, and the indicator lines are
        // transparent so the 8dp rounded background shows alone.
        TextField(
            value = dropdownText,
            onValueChange = {},
            modifier = Modifier
                .fillMaxSize()
                .clip(shape = RoundedCornerShape(8.dp))
                .background(
                    color = ColorFF414141,
                    shape = RoundedCornerShape(8.dp)
                ),
            readOnly = true,
            textStyle = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.2.em
            ),
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = expanded
                )
            },
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                textColor = dropdownTextColor,
                disabledTextColor = ColorFFFFFFFF,
                backgroundColor = ColorFF414141,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                trailingIconColor = dropdownTextColor,
                disabledTrailingIconColor = ColorFFFFFFFF,
                placeholderColor = ColorFF414141,
                disabledPlaceholderColor = ColorFF414141
            )
        )
        // The theme is overridden only around the popup, so the menu drawn inside uses the dark
        // surface, white content and 8dp corners without changing the rest of the screen.
        PublicFeatureTheme(
            colors = MaterialTheme.colors.copy(
                surface = ColorFF414141,
                onSurface = ColorFFFFFFFF
            ),
            shapes = MaterialTheme.shapes.copy(
                small = RoundedCornerShape(8.dp),
                medium = RoundedCornerShape(8.dp),
            )
        ) {
            // Dismissal, such as a tap outside the menu, only reports false; the caller decides
            // whether to close it.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = {
                    onExpandedChange(false)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = RoundedCornerShape(8.dp))
                    .background(
                        color = ColorFF414141,
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                // The blocked state is decided per row from the row's own isSelected flag and
                // status, not by comparing the row with selectedItem.
                items.forEach { item ->
                    val isEmptySelected = item.summaryStatus == CustomGroupSummaryStatus.Empty && item.isSelected
                    DropdownMenuItem(
                        onClick = {
                            if (isEmptySelected && isOnlyDefaultConversation) {
                                // In the blocked case the menu stays open, nothing is logged and
                                // no selection is reported.
                                onShowSwitchItemHint()
                            } else {
                                // Every accepted click is logged, including a click on the row
                                // that is already selected.
                                analyticsAdapter.logCustomGroupStockGuruChangeGroup()
                                onExpandedChange(false)
                                onSelectedItem(item)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // The order sets priority: the blocked grey wins over the selected orange.
                        // The same Empty, selected row is grey when isOnlyDefaultConversation is
                        // true and orange when it is false.
                        val itemTextColor = when {
                            isEmptySelected && isOnlyDefaultConversation -> {
                                ColorFF808080
                            }
                            item.isSelected -> {
                                ColorFFFF7800
                            }
                            else -> {
                                ColorFFFFFFFF
                            }
                        }
                        Text(
                            text = item.name,
                            color = itemTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 1.2.em,
                        )
                    }
                }
            }
        }
    }
}
//endregion

//region Preview
@Preview
@Composable
private fun CustomGroupStockGuruDropDownViewNotExpandedPreview() {
    // Collapsed and with a HasSummary selection, this preview takes the last branch, so "123" is
    // shown in white.
    PublicFeatureTheme {
        CustomGroupStockGuruDropDownView(
            selectedItem = CustomGroupItem("1", "123", listOf("Text message message message message"), true, CustomGroupSummaryStatus.HasSummary),
            items = listOf(
                CustomGroupItem("1", "123", listOf("New message from 123 message msage message message"), true, CustomGroupSummaryStatus.HasSummary),
                CustomGroupItem("2", "456", listOf("New message from 456 message msg"), false, CustomGroupSummaryStatus.Empty),
            ),
            expanded = false,
            onExpandedChange = {},
            onSelectedItem = {},
            onShowSwitchItemHint = {},
            isOnlyDefaultConversation = false
        )
    }
}

/**
 * Expanded with the same data, the field shows "123" in orange. In the menu, "123" is orange
 * because it is flagged selected, and "456" is white because it is neither selected nor blocked.
 * The callbacks do nothing, so clicks in the preview change nothing.
 */
@Preview
@Composable
private fun CustomGroupStockGuruDropDownViewExpandedPreview() {
    PublicFeatureTheme {
        CustomGroupStockGuruDropDownView(
            selectedItem = CustomGroupItem("1", "123", listOf("Text message message message message"), true, CustomGroupSummaryStatus.HasSummary),
            items = listOf(
                CustomGroupItem("1", "123", listOf("New message from 123 message msage message message"), true, CustomGroupSummaryStatus.HasSummary),
                CustomGroupItem("2", "456", listOf("New message from 456 message msg"), false, CustomGroupSummaryStatus.Empty)
            ),
            expanded = true,
            onExpandedChange = {},
            onSelectedItem = {},
            onShowSwitchItemHint = {},
            isOnlyDefaultConversation = false
        )
    }
}
//endregion
