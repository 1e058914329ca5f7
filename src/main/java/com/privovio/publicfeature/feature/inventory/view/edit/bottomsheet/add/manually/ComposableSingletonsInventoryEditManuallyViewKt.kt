/*
 * Holds ready-made composables that draw the manual inventory edit column in two states, plus the
 * label for its confirm button. Both column lambdas pass empty callbacks and zero content padding,
 * so they only show layout. They differ in the item, the quantity and price field texts, and
 * whether submit is enabled. In the filled state the field texts match the item, so quantity 100
 * shows "100" and price 1000.0 shows "1000.0", which is how a Kotlin Double prints. The label
 * lambda extends RowScope so it can sit inside a button's row content.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.manually

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * Keeping the lambdas as vals of an object builds each one once, and every later access reuses it.
 * In the label, the line height of 1.2em is relative to the font size, so 18 gives 21.6 in the
 * same unit. Limiting it to one line stops the label from wrapping.
 */
object `ComposableSingletons$InventoryEditManuallyViewKt` {
    /**
     * Manual edit column with an empty default item and the submit button disabled.
     */
    internal val `lambda$870094443`: @Composable () -> Unit = {
        InventoryEditManuallyColumn(
            onBack = {},
            inventoryEditItem = InventoryEditItem.default(),
            onHoldingTypeChange = {},
            onQuantityClick = {},
            quantity = TextFieldValue(),
            onQuantityChange = {},
            onPriceClick = {},
            price = TextFieldValue(),
            onPriceChange = {},
            onSubmit = {},
            submitButtonEnable = false,
            contentPadding = 0.dp
        )
    }

    /**
     * Manual edit column filled with a sample stock holding and the submit button enabled.
     */
    internal val `lambda$_1309011764`: @Composable () -> Unit = {
        InventoryEditManuallyColumn(
            onBack = {},
            inventoryEditItem = InventoryEditItem.default().copy(
                companyCode = "2330",
                companyName = "台積電",
                holdingType = InventoryHoldingType.Stock,
                stockPrice = 1000.0,
                stockQuantity = 100
            ),
            onHoldingTypeChange = {},
            onQuantityClick = {},
            quantity = TextFieldValue("100"),
            onQuantityChange = {},
            onPriceClick = {},
            price = TextFieldValue("1000.0"),
            onPriceChange = {},
            onSubmit = {},
            submitButtonEnable = true,
            contentPadding = 0.dp
        )
    }

    /**
     * Label of the confirm button.
     */
    internal val `lambda$588673753`: @Composable RowScope.() -> Unit = {
        val text = stringResource(id = R.string.public_feature_feature_inventory_confirm)
        val fontSize: TextUnit = 18.textDp
        val fontWeight: FontWeight? = FontWeight.Medium
        val emSize: TextUnit = 1.2.em
        val maxLines: Int = 1
        Text(text, fontSize = fontSize, fontWeight = fontWeight, lineHeight = emSize, maxLines = maxLines)
    }
}
