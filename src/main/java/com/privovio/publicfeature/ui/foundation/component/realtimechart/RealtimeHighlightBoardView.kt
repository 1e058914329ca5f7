/*
 * Draws a bordered card listing the values at a user-selected point of a realtime chart: time,
 * close price, average price, volume, and point change with its percentage. Each row is emitted
 * only when its value is non-null, so the card grows or shrinks with the data it gets. The volume
 * row relies on RealtimeChartVolumeType both to format the number and to supply an optional unit
 * suffix. Text colours come from LocalExtensionColorScheme, except the change row, whose colour
 * comes from getPriceChangeColor on the point change. A preview renders the card with fixed sample
 * values.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimechart

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartVolumeType
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.RoundingMode

/**
 * 呈現用戶選取片段的數值。卻如果所選取索引"沒有數值"，不顯示。
 *
 * @param highlightBoardTime 呈現時間用
 * @param highlightBoardClosePrice 呈現收盤價用
 * @param highlightBoardAveragePrice 呈現均價用
 * @param highlightBoardVolume 呈現現量用
 * @param highlightBoardPriceChanged 呈現漲跌點用
 * @param highlightBoardPriceQuoteChanged 呈現止平均漲跌百分比率用
 */
@Composable
fun RealtimeHighlightBoardView(
    highlightBoardTime: String?,
    highlightBoardClosePrice: Float?,
    highlightBoardAveragePrice: Float?,
    highlightBoardVolume: Float?,
    volumeType: RealtimeChartVolumeType,
    highlightBoardPriceChanged: Float?,
    highlightBoardPriceQuoteChanged: Float?,
    modifier: Modifier = Modifier,
) {
    // Both colours are read from the composition local, so the card follows whatever extension
    // colour scheme is provided above it.
    val backgroundColor = LocalExtensionColorScheme.current.surfaceBackground1
    val boardBorderColor = LocalExtensionColorScheme.current.borderPrimary
    val boardBorderShape = RoundedCornerShape(4.dp)

    // Modifier order matters here: the outer 12dp padding comes before background and border, so
    // it acts as a margin outside the card. The 8dp by 4dp padding after the border insets the
    // text inside the frame.
    Column(
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .background(
                color = backgroundColor,
                shape = boardBorderShape
            )
            .border(width = 1.dp, color = boardBorderColor, shape = boardBorderShape)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 時間
        highlightBoardTime?.let {
            // The time string is passed as the format argument of the time resource, so the label
            // text comes from that resource.
            Text(
                text = stringResource(id = R.string.public_feature_ui_time, highlightBoardTime),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400
            )
        }
        // 價格
        highlightBoardClosePrice?.let {
            // The close price goes to the resource as a raw Float, so its decimal display depends
            // on the format specifier in the string resource.
            Text(
                text = stringResource(
                    id = R.string.public_feature_ui_price,
                    highlightBoardClosePrice
                ),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400
            )
        }
        // 均價
        highlightBoardAveragePrice?.let {
            // Unlike the close price, the average is pre-formatted with toNumberFormat and at most
            // two decimal places before it is inserted into the resource.
            Text(
                text = stringResource(
                    id = R.string.public_feature_ui_average,
                    highlightBoardAveragePrice.toNumberFormat(decimalPointPlaceholderCount = 2)
                ),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400
            )
        }
        // 量
        highlightBoardVolume?.let {
            // The unit suffix resource is optional. When the volume type has none, the suffix is
            // an empty string and only the formatted number is shown.
            val volumeUnit = volumeType.highlightUnitSuffixResId?.let {
                stringResource(id = it)
            } ?: ""
            // The suffix is appended straight after the formatted value, with no separator, before
            // both are passed into the volume resource.
            Text(
                text = stringResource(
                    id = R.string.public_feature_ui_volume_value,
                    "${volumeType.formatHighlightValue(value = highlightBoardVolume)}$volumeUnit"
                ),
                color = LocalExtensionColorScheme.current.textAndIconPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400
            )
        }
        // 漲跌
        if (highlightBoardPriceChanged != null && highlightBoardPriceQuoteChanged != null) {
            // This row renders only when both changes are present, for example "▲123.45(123.45%)".
            // RoundingMode.DOWN truncates toward zero, so with two decimals kept, -1.239 shows as
            // -1.23, not -1.24. Only the point change gets the arrow prefix.
            Text(
                text = "${
                    highlightBoardPriceChanged.toNumberFormat(
                        decimalPointFillZeroCount = 2,
                        decimalPointPlaceholderCount = 2,
                        roundingMode = RoundingMode.DOWN,
                        negativePrefix = "▼",
                        positivePrefix = "▲"
                    )
                }(${
                    highlightBoardPriceQuoteChanged.toNumberFormat(
                        decimalPointFillZeroCount = 2,
                        decimalPointPlaceholderCount = 2,
                        roundingMode = RoundingMode.DOWN
                    )
                }%)",
                color = highlightBoardPriceChanged.getPriceChangeColor(),
                fontSize = 12.sp,
                fontWeight = FontWeight.W400
            )
        }
    }
}

@Composable
@Preview
private fun RealtimeHighlightBoardPreview(
    modifier: Modifier = Modifier,
) {
    // Every nullable argument is non-null here, so the preview shows all five rows, including the
    // volume row formatted by the Stock type.
    RealtimeHighlightBoardView(
        highlightBoardTime = "12:34",
        highlightBoardClosePrice = 123.45f,
        highlightBoardAveragePrice = 123.45f,
        highlightBoardVolume = 12345f,
        volumeType = RealtimeChartVolumeType.Stock,
        highlightBoardPriceChanged = 123.45f,
        highlightBoardPriceQuoteChanged = 123.45f,
    )
}
