/*
 * Shows a confirm-only dialog after a broker inventory sync succeeds. Its body is a header line
 * naming the broker, followed by a summary from buildInventoryChangeSummary. That summary function
 * takes plain collections and has no Compose dependency, so it can be called and tested outside
 * composition. The summary has up to three groups: added stocks, removed stocks and share changes.
 * Each group shows at most STOCK_DIFFERENCE_MAX_COUNT entries plus a total count. Back press and
 * outside taps are turned off, so only onConfirmClicked leads out.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventoryShareChange
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncStock
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toNumberFormat
import kotlin.math.absoluteValue

/**
 * The cap applies to each group on its own. For example, 7 added and 2 removed stocks show 5 added
 * names plus a total of 7, then both removed names.
 */
private const val STOCK_DIFFERENCE_MAX_COUNT = 5

@Composable
fun InventoryEditSyncSuccessDialog(
    brokerName: String,
    addStocks: Set<InventorySyncStock>,
    removeStocks: Set<InventorySyncStock>,
    shareChanges: List<InventoryShareChange>,
    onConfirmClicked: () -> Unit,
) {
    PublicFeatureCommonDialog(
        onDismissRequest = {},
        title = stringResource(id = R.string.public_feature_feature_inventory_sync_success_dialog_title),
        annotatedText = getSyncSuccessContent(
            brokerName = brokerName,
            addStocks = addStocks,
            removeStocks = removeStocks,
            shareChanges = shareChanges,
        ),
        confirmText = stringResource(id = R.string.public_feature_feature_inventory_confirm),
        onConfirmClick = onConfirmClicked,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    )
}

/**
 * Puts the broker header, ending in a newline, in front of the summary so the summary always
 * starts on its own line.
 */
@Composable
private fun getSyncSuccessContent(
    brokerName: String,
    addStocks: Set<InventorySyncStock>,
    removeStocks: Set<InventorySyncStock>,
    shareChanges: List<InventoryShareChange>,
) = buildAnnotatedString {
    append("${brokerName}庫存股同步成功！\n")
    append(
        buildInventoryChangeSummary(
            addStocks = addStocks,
            removeStocks = removeStocks,
            shareChanges = shareChanges
        )
    )
}

/**
 * Added and removed stocks are Sets, so names appear in the set's iteration order.
 */
fun buildInventoryChangeSummary(
    addStocks: Set<InventorySyncStock>,
    removeStocks: Set<InventorySyncStock>,
    shareChanges: List<InventoryShareChange>
): String {
    // Without this early return, joinToString on an empty list would produce only the prefix with
    // nothing after it.
    if (addStocks.isEmpty() && removeStocks.isEmpty() && shareChanges.isEmpty()) {
        return "庫存持股無變化"
    }

    // Each non-empty group becomes one segment. The segments follow one fixed prefix and are
    // separated by "；". For example, added A and B plus removed C gives the prefix, then
    // "新增A、B；移除C".
    return buildList {
        if (addStocks.isNotEmpty()) {
            add("新增${addStocks.map { it.stockName }.formatStockNames()}")
        }
        if (removeStocks.isNotEmpty()) {
            add("移除${removeStocks.map { it.stockName }.formatStockNames()}")
        }
        if (shareChanges.isNotEmpty()) {
            add(shareChanges.formatShareChanges())
        }
    }.joinToString(prefix = "匯入庫存", separator = "；")
}

private fun List<String>.formatStockNames(): String {
    return buildString {
        // The appended count is the full list size, not the number hidden. For example, 8 names
        // show the first 5 and then a total of 8.
        append(this@formatStockNames.take(STOCK_DIFFERENCE_MAX_COUNT).joinToString("、"))
        if (size > STOCK_DIFFERENCE_MAX_COUNT) {
            append("... 共${size}檔")
        }
    }
}

private fun List<InventoryShareChange>.formatShareChanges(): String {
    return buildString {
        append(
            this@formatShareChanges.take(STOCK_DIFFERENCE_MAX_COUNT).joinToString("、") {
                // The verb carries the direction. Any deltaShare that is not positive, zero
                // included, takes the second verb.
                val verb =
                    if (it.deltaShare > 0) "增加"
                    else "減少"
                // The absolute value is formatted because the sign is already expressed by the
                // verb.
                val shareText = it.deltaShare.absoluteValue.toNumberFormat(isShowThousandsSign = true)
                "${it.stockName}$verb${shareText}股"
            }
        )
        // As in formatStockNames, the count here is the total number of changes, not the number
        // left out.
        if (size > STOCK_DIFFERENCE_MAX_COUNT) {
            append("... 共${size}檔")
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun InventoryEditSyncSuccessDialogUnChangedPreview() {
    PublicFeatureTheme {

    }
}

@Composable
@Preview(showBackground = true)
private fun InventoryEditSyncSuccessDialogHasChangedPreview() {
    PublicFeatureTheme {

    }
}
