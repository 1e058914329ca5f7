/*
 * Renders the volume area of an index quotation board as a Compose column. A one-line trade time
 * sits on top. For every data type except InternationalIndex, a block twice as tall follows,
 * showing the deal amount and the cumulative volume with a unit picked by data type. The
 * cumulative-volume text reports its laid-out pixel width into remembered state, and that width
 * sizes a FlashingIndicator drawn behind both volume lines, keyed on the two values. Because the
 * width is only known after a first layout, the indicator can appear only on a later composition.
 */
package com.privovio.publicfeature.ui.foundation.component.quotationboard.index

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.flashindicator.FlashingIndicator
import com.privovio.publicfeature.ui.foundation.component.quotationboard.index.data.IndexQuotationBoardDataType
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF4C4C4C
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.android.extension.pxToDp
import com.privovio.publicfeature.utils.extension.getFormattedVolumeText
import java.util.Calendar

/**
 * 指數看板成交量區
 * @param tradeDate 交易日期
 * @param dealAmount 成交金額/口數
 * @param totalVolume 累計成交金額/口數
 * @param dataType 產品類型
 * @param timeColor 時間文字顏色
 * @param dealAmountColor 成交金額/口數文字顏色
 * @param totalVolumeColor 累計成交金額/口數文字顏色
 */
@Composable
fun IndexCommonVolumeView(
    tradeDate: Calendar?,
    dealAmount: Double?,
    totalVolume: Double?,
    dataType: IndexQuotationBoardDataType,
    modifier: Modifier = Modifier,
    timeColor: Color = LocalExtensionColorScheme.current.textAndIconSecondary,
    dealAmountColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    totalVolumeColor: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
) {
    // A null tradeDate gives an empty string, so the time row still exists and keeps its weight
    // share of the height.
    val time = tradeDate?.time?.formatToString("MM/dd(EEEEE) HH:mm") ?: ""
    Column(
        modifier = modifier
            .padding(
                top = 4.dp,
                bottom = 4.dp,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The time Box has weight 1 and the volume Box weight 2, so with both present the time row
        // gets one third of the height left after the 4dp padding. For InternationalIndex only
        // this Box exists, and it takes all of that height.
        Box(
            modifier = Modifier
                .weight(weight = 1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Step-based auto sizing shrinks the time from 12sp toward 6sp so it fits on its
            // single line.
            BasicText(
                text = time,
                style = TextStyle(lineHeight = 1.2.em),
                maxLines = 1,
                color = { timeColor },
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 12.sp
                )
            )
        }
        if (dataType != IndexQuotationBoardDataType.InternationalIndex) {
            // Holds the pixel width of the cumulative-volume text from its last layout, starting
            // at 0. Because it is remembered inside this branch, it is forgotten and reset to 0
            // whenever the branch leaves composition.
            var totalVolumeWidth by remember {
                mutableIntStateOf(0)
            }
            Box(
                modifier = Modifier
                    .weight(weight = 2f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Skips the indicator until a width has been measured. It is emitted before the
                // Column in the same Box, so it is drawn beneath the text.
                if (totalVolumeWidth > 0) {
                    // The indicator fills the volume block's height and matches the cumulative
                    // line's measured width, converted from pixels before being applied as dp.
                    FlashingIndicator(
                        key = arrayOf(dealAmount, totalVolume),
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(totalVolumeWidth.pxToDp().dp)
                            .clip(RoundedCornerShape(4.dp)),
                        color = ColorFF4C4C4C,
                        shape = RoundedCornerShape(4.dp),
                        durationMillis = 600,
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Derived once per dataType: Futures, FuturesNight and InternationalFutures
                    // map to "口", and every other type reaching here maps to "元". For example,
                    // Index gives "元".
                    val amountUnit by remember(dataType) {
                        derivedStateOf {
                            when (dataType) {
                                IndexQuotationBoardDataType.Futures,
                                IndexQuotationBoardDataType.FuturesNight,
                                IndexQuotationBoardDataType.InternationalFutures,
                                -> "口"
                                else -> "元"
                            }
                        }
                    }
                    // Both text rows have weight 1, so they split the volume block evenly.
                    Box(
                        modifier = Modifier
                            .weight(weight = 1f),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        val formatDealAmount = dealAmount.getFormattedVolumeText()
                        // The text is built as the label, a space, the formatted amount and then
                        // the unit. For example, the Index preview's 3000.0 is shown as the deal
                        // label followed by the formatted 3000 and "元".
                        BasicText(
                            text = stringResource(R.string.public_feature_ui_total_price) + " $formatDealAmount$amountUnit",
                            modifier = Modifier.testTagWithResourceId("index_deal_amount_textView"),
                            style = TextStyle(lineHeight = 1.2.em),
                            maxLines = 1,
                            color = { dealAmountColor },
                            autoSize = TextAutoSize.StepBased(
                                minFontSize = 6.sp,
                                maxFontSize = 14.sp
                            )
                        )
                    }
                    Box(
                        modifier = Modifier
                            .weight(weight = 1f),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        val formatVolume = totalVolume.getFormattedVolumeText()

                        // Every layout stores the final width into totalVolumeWidth, which
                        // recomposes the outer Box to resize the indicator. Storing an unchanged
                        // width causes no further recomposition.
                        BasicText(
                            text = stringResource(R.string.public_feature_ui_accumulation_total_price) + " $formatVolume$amountUnit",
                            modifier = Modifier.testTagWithResourceId("index_total_amount_textView"),
                            style = TextStyle(lineHeight = 1.2.em),
                            onTextLayout = { textLayoutResult ->
                                totalVolumeWidth = textLayoutResult.size.width
                            },
                            maxLines = 1,
                            color = { totalVolumeColor },
                            autoSize = TextAutoSize.StepBased(
                                minFontSize = 6.sp,
                                maxFontSize = 14.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Previews the full layout with the Index type, showing the time row and both volume lines with
 * the "元" unit.
 */
@Composable
@Preview
private fun IndexCommonVolumeViewPreview() {
    PublicFeatureTheme {
        IndexCommonVolumeView(
            tradeDate = Calendar.getInstance(),
            dealAmount = 3000.0,
            totalVolume = 64344541.0,
            dataType = IndexQuotationBoardDataType.Index,
        )
    }
}

/**
 * Previews InternationalIndex, where only the time row is composed and it fills the whole height.
 */
@Composable
@Preview
private fun InternationalIndexCommonVolumeViewPreview() {
    PublicFeatureTheme {
        IndexCommonVolumeView(
            tradeDate = Calendar.getInstance(),
            dealAmount = 3000.0,
            totalVolume = 64344541.0,
            dataType = IndexQuotationBoardDataType.InternationalIndex,
        )
    }
}
