/*
 * Renders a stock's name and then its id in one row, 8 dp apart and centred vertically. Each is
 * single-line text that shrinks to fit. The caller's modifier sets the row's size, and that size
 * decides how far autoSize steps the font down. Both texts take their color from the extension
 * color scheme in the current theme.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.property

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.component.stockinformation.property.data.StockProperty
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

@Composable
fun StockPropertyRow(
    stockProperty: StockProperty,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // remember keyed on scheme rebuilds each ColorProducer only when the scheme changes, and
        // the color itself is read when the text is drawn.
        val scheme = LocalExtensionColorScheme.current
        // With maxLines = 1, autoSize tries font sizes from 18 down to 6 text units until the name
        // fits on one line.
        BasicText(
            text = stockProperty.stockName,
            maxLines = 1,
            color = remember(scheme) { ColorProducer { scheme.textAndIconPrimary } },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 18.textDp,
            ),
        )
        // The id has its own autoSize, so a long name may end up in a smaller font than the id.
        BasicText(
            text = stockProperty.stockId,
            maxLines = 1,
            color = remember(scheme) { ColorProducer { scheme.textAndIconPrimary } },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.textDp,
                maxFontSize = 18.textDp,
            ),
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun StockPropertyRowPreview() {
    StockPropertyRow(
        stockProperty = StockProperty(
            stockId = "0050",
            stockName = "元大台灣50"
        ),
        modifier = Modifier
            .height(50.dp)
    )
}
