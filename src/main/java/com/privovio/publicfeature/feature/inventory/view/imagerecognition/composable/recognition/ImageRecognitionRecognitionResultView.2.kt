/*
 * Builds the screen that lists image recognition results and lets the user save them. The
 * top-level view stacks a reminder, a scrolling list and a save button, and the button is enabled
 * only when some result item still needs storing. The list shows up to three sections: new stocks
 * as Add, share additions or updates as Update, and share reductions as Sell. Row callbacks take
 * only the item, field and value, so each section wraps them and adds its own state before passing
 * them to the caller's handlers.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common.ImageRecognitionCommonButton
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.common.ImageRecognitionReminder
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionRecognitionResultField
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResult
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Each callback is forwarded unchanged to the content list, except onStoreResultClicked, which
 * belongs to the bottom save button; a null recognitionResult shows the reminder, an empty list
 * and a disabled button.
 */
@Composable
internal fun ImageRecognitionRecognitionResultView(
    recognitionResult: ImageRecognitionResult?,
    onSellDescriptionClicked: () -> Unit,
    onItemValueChanged: (ImageRecognitionResultItem, ImageRecognitionRecognitionResultField, String, ImageRecognitionResultState) -> Unit,
    onItemStoreClicked: (ImageRecognitionResultItem, ImageRecognitionResultState) -> Unit,
    onStoreResultClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(LocalExtensionColorScheme.current.surfaceBackground1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val reminderText = stringResource(R.string.public_feature_feature_inventory_image_recognition_recognition_result_reminder)
        ImageRecognitionReminder(
            text = reminderText,
            textColor = LocalExtensionColorScheme.current.textAndIconTheme3
        )

        Spacer(
            modifier = Modifier.height(8.dp)
        )

        // The weight of 1 gives the list all height the reminder, spacers and button do not use,
        // so the button stays at the bottom and long lists scroll instead of pushing it off
        // screen.
        ImageRecognitionRecognitionResultContent(
            recognitionResult = recognitionResult,
            onSellDescriptionClicked = onSellDescriptionClicked,
            onItemStoreClicked = onItemStoreClicked,
            onItemValueChanged = onItemValueChanged,
            modifier = Modifier.weight(1f)
        )

        Spacer(
            modifier = Modifier.height(16.dp)
        )

        val saveStockText = stringResource(R.string.public_feature_feature_inventory_image_recognition_save_result)
        // The enabled state is recomputed on each recomposition from recognitionResult, so a new
        // result object with changed isNeedStore flags can switch the button on or off.
        ImageRecognitionCommonButton(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
            text = saveStockText,
            onClick = onStoreResultClicked,
            enabled = recognitionResult.getIsCanStore()
        )
    }
}

/**
 * Returns true as soon as any item in newStocks, then addShareOrUpdateStocks, then
 * reduceShareStocks has isNeedStore set, and false for a null receiver or when no item in the
 * three lists is flagged; for example, an empty newStocks and one flagged update item gives true
 * at the second check.
 */
private fun ImageRecognitionResult?.getIsCanStore(): Boolean {
    this?.run {
        val isAddNeedStore = newStocks.any { it.isNeedStore }
        if (isAddNeedStore) return true
        val isUpdateNeedStore = addShareOrUpdateStocks.any { it.isNeedStore }
        if (isUpdateNeedStore) return true
        val isSellNeedStore = reduceShareStocks.any { it.isNeedStore }
        if (isSellNeedStore) return true
    } ?: run {
        return false
    }
    return false
}

/**
 * The three sections are emitted in fixed order Add, Update, Sell, and each appears only when its
 * list has at least one item.
 */
@Composable
private fun ImageRecognitionRecognitionResultContent(
    recognitionResult: ImageRecognitionResult?,
    onSellDescriptionClicked: () -> Unit,
    onItemValueChanged: (ImageRecognitionResultItem, ImageRecognitionRecognitionResultField, String, ImageRecognitionResultState) -> Unit,
    onItemStoreClicked: (ImageRecognitionResultItem, ImageRecognitionResultState) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
    ) {
        // orEmpty turns both a null result and a null list into an empty list, so the isNotEmpty
        // check skips the whole section, title included.
        recognitionResult?.newStocks.orEmpty().run {
            if (isNotEmpty()) {
                // The wrapper lambdas fix the state to Add here, so the caller can tell which list
                // an edited or stored item came from even when the same item type is used in every
                // section.
                imageRecognitionRecognitionResultContentItem(
                    state = ImageRecognitionResultState.Add,
                    items = this,
                    onItemValueChanged = { item, field, value ->
                        onItemValueChanged(item, field, value, ImageRecognitionResultState.Add)
                    },
                    onItemStoreClicked = { item ->
                        onItemStoreClicked(item, ImageRecognitionResultState.Add)
                    },
                )
            }
        }
        recognitionResult?.addShareOrUpdateStocks.orEmpty().run {
            if (isNotEmpty()) {
                imageRecognitionRecognitionResultContentItem(
                    state = ImageRecognitionResultState.Update,
                    items = this,
                    onItemValueChanged = { item, field, value ->
                        onItemValueChanged(item, field, value, ImageRecognitionResultState.Update)
                    },
                    onItemStoreClicked = { item ->
                        onItemStoreClicked(item, ImageRecognitionResultState.Update)
                    },
                )
            }
        }

        recognitionResult?.reduceShareStocks.orEmpty().run {
            if (isNotEmpty()) {
                // The Sell section goes through its own list builder, which also takes
                // onSellDescriptionClicked, while its value and store callbacks are still tagged
                // with the Sell state.
                imageRecognitionRecognitionSellResultItem(
                    items = this,
                    onDescriptionClicked = onSellDescriptionClicked,
                    onItemValueChanged = { item, field, value ->
                        onItemValueChanged(item, field, value, ImageRecognitionResultState.Sell)
                    },
                    onItemStoreClicked = { item ->
                        onItemStoreClicked(item, ImageRecognitionResultState.Sell)
                    },

                    )
            }
        }
    }
}

/**
 * Adds a title with the item count, a header for the state, then one row per item to the enclosing
 * LazyColumn, so it must be called inside a LazyListScope builder.
 */
private fun LazyListScope.imageRecognitionRecognitionResultContentItem(
    state: ImageRecognitionResultState,
    items: List<ImageRecognitionResultItem>,
    onItemValueChanged: (ImageRecognitionResultItem, ImageRecognitionRecognitionResultField, String) -> Unit,
    onItemStoreClicked: (ImageRecognitionResultItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    item {
        ImageRecognitionRecognitionResultCommonTitle(state, count = items.size)
    }
    item {
        ImageRecognitionRecognitionResultHeader(resultState = state)
    }
    // Each row forwards its value change and store click together with its own item, so the caller
    // does not need to track row indexes.
    itemsIndexed(items) { index, item ->
        ImageRecognitionRecognitionResultRowItem(
            item = item,
            editable = state != ImageRecognitionResultState.Sell,
            onValueChange = { value, field ->
                onItemValueChanged(item, field, value)
            },
            modifier = modifier,
            onStoreClicked = {
                onItemStoreClicked(item)
            }
        )

        // Dividers are drawn only between rows: three items give two dividers and a single item
        // gives none.
        if (index != items.lastIndex) {
            Divider(color = LocalExtensionColorScheme.current.borderPrimary)
        }
    }
    item {//最後加一列
    }
}


@Composable
@Preview
private fun ImageRecognitionRecognitionResultViewPreview() {
    PublicFeatureTheme {
    }
}
