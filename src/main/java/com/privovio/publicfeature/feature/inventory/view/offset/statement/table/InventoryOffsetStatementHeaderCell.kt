/*
 * Draws one header cell of the inventory offset statement table from an
 * InventoryOffsetStatementColumn. The column supplies the label resource, horizontal padding, row
 * arrangement and text alignment, while this file fixes the vertical padding, font size, line
 * height, colour and two-line ellipsis limit.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.table

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementColumn
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.headerArrangement
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.headerTextAlign
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999

/**
 * Top-level and public, unlike the two private values below, so code outside this file can read
 * it.
 */
val INVENTORY_OFFSET_STATEMENT_HEADER_MIN_HEIGHT = 34.dp
val INVENTORY_OFFSET_STATEMENT_HEADER_BACKGROUND_COLOR = ColorFF252525
private val INVENTORY_OFFSET_STATEMENT_HEADER_VERTICAL_PADDING = 4.dp
/**
 * Relative to the 12 textDp font below, each line is 1.2 × 12 = 14.4 of that unit, so two lines
 * take about 28.8 before the 4.dp padding above and below.
 */
private val INVENTORY_OFFSET_STATEMENT_HEADER_LINE_HEIGHT = 1.2.em

/**
 * Header cell
 *
 * @param column [InventoryOffsetStatementColumn] 欄位資訊
 */
@Composable
internal fun InventoryOffsetStatementHeaderCell(
    column: InventoryOffsetStatementColumn,
    modifier: Modifier = Modifier
) {
    // Padding modifiers stack, so the fixed vertical padding is added on top of the column's own
    // header padding rather than replacing it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(column.headerHorizontalPadding)
            .padding(vertical = INVENTORY_OFFSET_STATEMENT_HEADER_VERTICAL_PADDING),
        horizontalArrangement = column.headerArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Alignment is set twice: the row arrangement places the text box, and textAlign places
        // the lines inside it once the label wraps.
        BasicText(
            text = stringResource(id = column.text),
            style = TextStyle(
                fontSize = 12.textDp,
                lineHeight = INVENTORY_OFFSET_STATEMENT_HEADER_LINE_HEIGHT,
                textAlign = column.headerTextAlign,
            ),
            color = { ColorFF999999 },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Preview
@Composable
private fun InventoryOffsetStatementHeaderCellPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}
