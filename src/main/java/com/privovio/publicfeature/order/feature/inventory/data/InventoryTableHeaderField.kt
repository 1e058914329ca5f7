/*
 * Defines the inventory table's header columns and the helpers that render them. Each enum entry
 * carries a layout weight and a horizontal arrangement. Extension functions map an entry to its
 * title text, text alignment, sortability, sort option and sort icon. Only Type and Stock take
 * part in sorting. The icon lookup compares the active InventorySortStrategy with the entry, so
 * only the sorted column shows an up or down arrow.
 */
package com.privovio.publicfeature.order.feature.inventory.data

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import com.privovio.publicfeature.order.R

/**
 * Weights are relative: the six sum to 356, so Stock's 76 would get 76/356, about 21% of the
 * width, if each is used as a layout weight.
 */
internal enum class InventoryTableHeaderField(
    val weight: Float,
    val horizontalArrangement: Arrangement.Horizontal
    ) {
    /**
     * 功能
     */
    Function(
        weight = 36f,
        horizontalArrangement = Arrangement.Start
    ),

    /**
     * 類別
     */
    Type(
        weight = 44f,
        horizontalArrangement = Arrangement.Start
    ),

    /**
     * 股票
     */
    Stock(
        weight = 76f,
        horizontalArrangement = Arrangement.Start
    ),

    /**
     * 均價/市價
     */
    Price(
        weight = 55f,
        horizontalArrangement = Arrangement.End
    ),

    /**
     * 即時庫存/可賣庫存
     */
    Inventory(
        weight = 70f,
        horizontalArrangement = Arrangement.End
    ),

    /**
     * 損益/報酬率
     */
    Profit(
        weight = 75f,
        horizontalArrangement = Arrangement.End
    )
}

/**
 * Composable because it reads string and color resources through stringResource and colorResource.
 */
@Composable
internal fun InventoryTableHeaderField.getTitle(): AnnotatedString = when(this) {
    // The Function column has an empty title.
    InventoryTableHeaderField.Function -> buildAnnotatedString { append("") }
    InventoryTableHeaderField.Type -> buildAnnotatedString { append(stringResource(R.string.order_type)) }
    InventoryTableHeaderField.Stock -> buildAnnotatedString { append(stringResource(R.string.order_stock)) }
    InventoryTableHeaderField.Price -> buildAnnotatedString { append(stringResource(R.string.order_average_deal_price_and_market_price)) }
    // Two-line title: the first line is tinted with order_color_ffd98a, and the newline separates
    // it from the second, unstyled line.
    InventoryTableHeaderField.Inventory -> buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = colorResource(R.color.order_color_ffd98a)
            )
        ) {
            append(stringResource(R.string.order_realtime_inventory))
        }
        append("\n")
        append(stringResource(R.string.order_available_inventory))
    }
    InventoryTableHeaderField.Profit -> buildAnnotatedString { append(stringResource(R.string.order_profit_and_roi)) }
}

internal fun InventoryTableHeaderField.getTextAlign() = when(this) {
    InventoryTableHeaderField.Function,
    InventoryTableHeaderField.Type,
    InventoryTableHeaderField.Stock -> TextAlign.Start
    InventoryTableHeaderField.Price,
    InventoryTableHeaderField.Inventory,
    InventoryTableHeaderField.Profit -> TextAlign.End
}

/**
 * Matches getSortOption: the two entries that return true here are the only ones mapped to a
 * non-null option.
 */
internal fun InventoryTableHeaderField.isSortable() = when (this) {
    InventoryTableHeaderField.Type,
    InventoryTableHeaderField.Stock -> true
    else -> false
}

/**
 * Returns null for every column that cannot be sorted, so the result is a nullable
 * InventorySortOption.
 */
internal fun InventoryTableHeaderField.getSortOption() = when(this) {
    InventoryTableHeaderField.Type -> InventorySortOption.Type
    InventoryTableHeaderField.Stock -> InventorySortOption.StockId
    else -> null
}

@Composable
internal fun InventoryTableHeaderField.getSortPainter(sortStrategy: InventorySortStrategy): Painter {
    // Used as an expression over the sealed hierarchy, so the when must cover every strategy
    // object. Default shows the neutral icon on every column.
    val drawableRes = when (sortStrategy) {
        InventorySortStrategy.Default -> R.drawable.order_ic_sort_default
        // A stock-id sort shows an arrow only on the Stock header, and every other header gets the
        // neutral icon. For example, StockId.Descend gives order_ic_sort_down on Stock and
        // order_ic_sort_default on Type.
        InventorySortStrategy.StockId.Ascend -> if (this == InventoryTableHeaderField.Stock)
            R.drawable.order_ic_sort_up else
            R.drawable.order_ic_sort_default
        InventorySortStrategy.StockId.Descend -> if (this == InventoryTableHeaderField.Stock)
            R.drawable.order_ic_sort_down else
            R.drawable.order_ic_sort_default
        // Same rule for a type sort, with the arrow shown only on the Type header.
        InventorySortStrategy.Type.Ascend -> if (this == InventoryTableHeaderField.Type)
            R.drawable.order_ic_sort_up else
            R.drawable.order_ic_sort_default
        InventorySortStrategy.Type.Descend -> if (this == InventoryTableHeaderField.Type)
            R.drawable.order_ic_sort_down else
            R.drawable.order_ic_sort_default
    }

    return painterResource(id = drawableRes)
}
