/*
 * Shows a full-height bottom sheet where the user picks which kinds of recent inventory events to
 * include, laid out as titled sections of toggle chips. The chosen events live in one set of
 * InventoryRecentEvent held by the top composable, seeded from the isSelected flags of the
 * incoming items. That set is passed down as a plain value; chips report taps back up through
 * onToggleOption, which adds or removes all of an option's events at once. A chip renders selected
 * only when every event of its option is in the set. Edits stay inside the sheet until Apply hands
 * the current set to onApply, while Close calls onClose without passing any selection.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEvent
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventFilterGroup
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventFilterItem
import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventFilterOption
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.screenSizeHelper
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Subtracted from the screen height so the sheet stops short of the top edge; if screenSizeHelper
 * reports a height of 800.dp, the sheet is 728.dp tall.
 */
private val SHEET_TOP_GAP = 72.dp

/**
 * Owns the working selection; callers never see intermediate toggles, only the set handed to
 * onApply when Apply is tapped.
 */
@Composable
fun InventoryRecentEventFilterBottomSheet(
    items: List<InventoryRecentEventFilterItem>,
    onClose: () -> Unit,
    onApply: (Set<InventoryRecentEvent>) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on items, so a new items list that is not equal to the previous one rebuilds the set
    // and drops any unapplied edits. Example: one item for MonthlyRevenueAnnounce with isSelected
    // = true seeds the set {MonthlyRevenueAnnounce}; items with isSelected = false contribute
    // nothing, and a repeated event collapses to one entry.
    val selectedEvents = remember(items) {
        mutableStateOf(
            items
                .filter { it.isSelected }
                .map { it.event }
                .toSet()
        )
    }
    // The height is fixed rather than wrapping its content, so the weighted groups area below can
    // take whatever is left. Clipping comes before background so the fill follows the rounded top
    // corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(screenSizeHelper().height - SHEET_TOP_GAP)
            .clip(
                RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            )
            .background(LocalExtensionColorScheme.current.surfacePrimary)
    ) {
        InventoryRecentEventFilterTitle(onClose = onClose)
        // weight(1f) gives the scrolling groups the space between title and actions, keeping the
        // action buttons pinned at the bottom however many chips there are.
        InventoryRecentEventFilterGroups(
            selectedEvents = selectedEvents.value,
            onToggleOption = { option ->
                // Deselect the option's events if all are selected, otherwise select them all
                val events = option.events.toSet()
                selectedEvents.value = if (selectedEvents.value.containsAll(events)) {
                    // Reached when every event of the option is already chosen. Example: option
                    // events {A, B}, selection {A, B, C} gives {C}. Events shared with another
                    // option are removed too, so that other chip also turns unselected. An option
                    // with no events always counts as chosen, and a tap leaves the set unchanged.
                    selectedEvents.value - events
                } else {
                    // Reached when the option is unchosen or only partly chosen. Example: option
                    // events {A, B}, selection {A} gives {A, B}, so a partly chosen option is
                    // filled in rather than cleared.
                    selectedEvents.value + events
                }
            },
            modifier = Modifier.weight(1f)
        )
        // Clearing only empties the local set; the caller learns of it only if Apply is tapped
        // afterwards. Apply passes the current set but does not call onClose itself.
        InventoryRecentEventFilterActions(
            onClearAll = {
                selectedEvents.value = emptySet()
            },
            onApply = { onApply(selectedEvents.value) }
        )
    }
}

/**
 * Title row with the heading centred in a fixed 24.dp-high Box and the close icon overlaid at its
 * end, so the heading stays centred regardless of the icon.
 */
@Composable
private fun InventoryRecentEventFilterTitle(
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 8.dp
            )
            .height(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_recent_event_filter_button),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.em,
            maxLines = 1
        )
        // The icon itself is the whole tap target, 24.dp square, and tapping it calls onClose
        // directly with no change to the selection.
        Image(
            imageVector = Icons.Rounded.Close,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(24.dp)
                .clickable(onClick = onClose)
                .testTagWithResourceId("inventory_recent_event_filter_close_button"),
            colorFilter = ColorFilter.tint(
                LocalExtensionColorScheme.current.textAndIconPrimary
            )
        )
    }
}

/**
 * Lays out every filter section in one scrolling column. verticalScroll is applied before padding,
 * so the padding scrolls along with the content.
 */
@Composable
private fun InventoryRecentEventFilterGroups(
    selectedEvents: Set<InventoryRecentEvent>,
    onToggleOption: (InventoryRecentEventFilterOption) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // Sections come from InventoryRecentEventFilterGroup.all rather than from items, so they
        // appear in that list's order even when items holds none of their events.
        InventoryRecentEventFilterGroup.all.forEach { group ->
            InventoryRecentEventFilterGroupSection(
                group = group,
                selectedEvents = selectedEvents,
                onToggleOption = onToggleOption
            )
        }
    }
}

/**
 * One section: a heading resolved through getTitleResId, then the group's options as chips that
 * wrap onto new lines, 8.dp apart horizontally and 12.dp vertically.
 */
@Composable
private fun InventoryRecentEventFilterGroupSection(
    group: InventoryRecentEventFilterGroup,
    selectedEvents: Set<InventoryRecentEvent>,
    onToggleOption: (InventoryRecentEventFilterOption) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = stringResource(getTitleResId(group)),
            color = LocalExtensionColorScheme.current.textAndIconPrimary,
            fontSize = 16.sp,
            lineHeight = 1.em
        )
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Selection is recomputed from the shared set on each recomposition rather than stored
            // per chip, so a toggle on one option that shares events with another updates both
            // chips.
            group.options.forEach { option ->
                InventoryRecentEventFilterChip(
                    text = stringResource(getTextResId(option)),
                    isSelected = selectedEvents.containsAll(option.events),
                    onClick = {
                        onToggleOption(option)
                    }
                )
            }
        }
    }
}

/**
 * Stateless chip whose look depends only on isSelected: selected gives a buttonPrimary fill and
 * border with medium-weight active text; unselected gives a transparent fill, a borderSecondary
 * border and normal-weight secondary text.
 */
@Composable
private fun InventoryRecentEventFilterChip(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One shape is used for clip and border so the outline matches the clipped corners.
    val shape = RoundedCornerShape(8.dp)
    // Modifier order matters here: clip precedes background and clickable so both the fill and the
    // touch feedback stay inside the rounded shape. Padding comes last, so the padded area is part
    // of the tap target.
    Box(
        modifier = modifier
            .clip(shape)
            .background(
                if (isSelected) {
                    LocalExtensionColorScheme.current.buttonPrimary
                } else {
                    Color.Transparent
                }
            )
            .border(
                width = 1.dp,
                color = if (isSelected) {
                    LocalExtensionColorScheme.current.buttonPrimary
                } else {
                    LocalExtensionColorScheme.current.borderSecondary
                },
                shape = shape
            )
            .clickable(onClick = onClick)
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (isSelected) {
                LocalExtensionColorScheme.current.textAndIconButtonActive
            } else {
                LocalExtensionColorScheme.current.textAndIconSecondary
            },
            fontSize = 16.sp,
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            lineHeight = 1.em
        )
    }
}

/**
 * Bottom bar under a full-width divider: a fixed 104.dp Clear all button beside an Apply button
 * that takes the remaining width, both 48.dp tall.
 */
@Composable
private fun InventoryRecentEventFilterActions(
    onClearAll: () -> Unit,
    onApply: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Divider(
            color = LocalExtensionColorScheme.current.borderPrimary,
            thickness = 1.dp
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Outlined only, with no background, to set it apart from the filled Apply button.
            Box(
                modifier = Modifier
                    .width(104.dp)
                    .height(48.dp)
                    .clip(shape)
                    .border(
                        width = 1.dp,
                        color = LocalExtensionColorScheme.current.borderSecondary,
                        shape = shape
                    )
                    .clickable(onClick = onClearAll)
                    .testTagWithResourceId("inventory_recent_event_filter_clear_all_button"),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.public_feature_feature_inventory_recent_event_filter_clear_all),
                    color = LocalExtensionColorScheme.current.textAndIconPrimary,
                    fontSize = 16.textDp,
                    lineHeight = 1.em,
                    maxLines = 1
                )
            }
            // weight(1f) lets Apply absorb whatever width the Row has after the 104.dp button and
            // the 16.dp spacing.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(shape)
                    .background(LocalExtensionColorScheme.current.buttonPrimary)
                    .clickable(onClick = onApply)
                    .testTagWithResourceId("inventory_recent_event_filter_apply_button"),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.public_feature_feature_inventory_recent_event_filter_apply),
                    color = LocalExtensionColorScheme.current.textAndIconButtonActive,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.em,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Maps a group to its heading string. As a when expression with no else branch, it must cover
 * every group, so any new group needs its own branch here before the code compiles.
 */
private fun getTitleResId(group: InventoryRecentEventFilterGroup): Int {
    return when (group) {
        InventoryRecentEventFilterGroup.RevenueAndFinancialReport -> {
            R.string.public_feature_feature_inventory_recent_event_filter_group_revenue_and_financial_report
        }

        InventoryRecentEventFilterGroup.Dividend -> {
            R.string.public_feature_feature_inventory_recent_event_filter_group_dividend
        }

        InventoryRecentEventFilterGroup.CompanyMajorEvent -> {
            R.string.public_feature_feature_inventory_recent_event_filter_group_company_major_event
        }

        InventoryRecentEventFilterGroup.Disposal -> {
            R.string.public_feature_feature_inventory_recent_event_filter_group_disposal
        }
    }
}

/**
 * Maps an option to its chip label. Like getTitleResId, it lists every option with no fallback, so
 * each added option needs a branch and a matching string resource.
 */
private fun getTextResId(option: InventoryRecentEventFilterOption): Int {
    return when (option) {
        InventoryRecentEventFilterOption.MonthlyRevenueAnnounce -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_monthly_revenue_announce
        }

        InventoryRecentEventFilterOption.QuarterlyReportAnnounce -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_quarterly_report_announce
        }

        InventoryRecentEventFilterOption.AnnualReportAnnounce -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_annual_report_announce
        }

        InventoryRecentEventFilterOption.DividendAnnounce -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_dividend_announce
        }

        InventoryRecentEventFilterOption.ExRightOrDividendDate -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_ex_right_or_dividend_date
        }

        InventoryRecentEventFilterOption.PaymentDate -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_payment_date
        }

        InventoryRecentEventFilterOption.InvestorConference -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_investor_conference
        }

        InventoryRecentEventFilterOption.ShareholdersMeeting -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_shareholders_meeting
        }

        InventoryRecentEventFilterOption.ShareTransfer -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_share_transfer
        }

        InventoryRecentEventFilterOption.CapitalIncrease -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_capital_increase
        }

        InventoryRecentEventFilterOption.TreasuryStock -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_treasury_stock
        }

        InventoryRecentEventFilterOption.DisposalStart -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_disposal_start
        }

        InventoryRecentEventFilterOption.DisposalEnd -> {
            R.string.public_feature_feature_inventory_recent_event_filter_option_disposal_end
        }
    }
}

/**
 * Renders the sheet with a single preselected MonthlyRevenueAnnounce item, so the starting set
 * holds just that event; any chip whose option's events are all in that set shows as selected, and
 * the empty callbacks make Close and Apply do nothing.
 */
@Preview
@Composable
private fun InventoryRecentEventFilterBottomSheetPreview() {
    PublicFeatureTheme(
        themeType = ThemeType.ChipK,
        content = {
            InventoryRecentEventFilterBottomSheet(
                items = listOf(
                    InventoryRecentEventFilterItem(
                        event = InventoryRecentEvent.MonthlyRevenueAnnounce,
                        isSelected = true
                    )
                ),
                onClose = {},
                onApply = {}
            )
        }
    )
}
