/*
 * Previews the trend-alert group title row twice, stacked in a Column under the ChipK theme, so a
 * clicked and an unclicked title can be compared. showBackground gives the preview a background
 * behind the two rows.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Shows the unclicked and clicked states one above the other for comparison.
 */
@Preview(showBackground = true)
@Composable
private fun TrendAlertTableGroupTitleViewPreview() {
    // The theme wraps the whole Column, so both rows read the same ChipK values.
    PublicFeatureTheme(
        themeType = ThemeType.ChipK
    ) {
        Column {
            // The first row is the unclicked sample: type Surge, hasClicked false and a
            // three-digit count of 123.
            TrendAlertTableGroupTitleView(
                type = StockTrendAlertGroup.Type.Surge,
                count = 123,
                hasClicked = false,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 16.dp
                )
            )
            // This row changes type, count and click state at once (Drop, 456, true) but keeps the
            // same 20dp horizontal and 16dp vertical padding. That way only those three inputs
            // account for any difference from the row above.
            TrendAlertTableGroupTitleView(
                type = StockTrendAlertGroup.Type.Drop,
                count = 456,
                hasClicked = true,
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = 16.dp
                )
            )
        }
    }
}
