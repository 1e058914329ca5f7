/*
 * Draws one clickable card for a recent event on a held stock, with the stock's name and code on
 * the left and lines specific to the event type on the right. InventoryRecentEventCard lays out
 * the row, and StockInformation and EventContent fill its two weighted columns. EventContent picks
 * a composable for each event type, and that composable emits one or more right-aligned EventText
 * lines. Numbers and dates go through the private helpers at the end, which show "--" for missing
 * or invalid values and add thousands separators, fixed decimals or a yyyy/MM/dd date. Colors are
 * read from LocalExtensionColorScheme during composition.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.inventory.view.recentevent.data.InventoryRecentEventItem
import com.privovio.publicfeature.ui.foundation.extension.getPriceChangeColor
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.extension.isNotValid
import com.privovio.publicfeature.utils.extension.orDefault
import com.privovio.publicfeature.utils.extension.toNumberFormat

import java.util.Calendar

private val ColumnSpacing = 16.dp
private val CardPrimaryFontSize = 16.sp
/**
 * An em line height scales with the font size, so at 16sp this gives 16 × 1.2 = 19.2sp per line.
 */
private val CardPrimaryLineHeight = 1.2.em
private val CardSecondaryFontSize = 14.sp
private val CardSecondaryLineHeight = 1.2.em
/**
 * Placeholder shown by the to*Text helpers when a number is null or fails isNotValid.
 */
private const val INVALID_VALUE_TEXT = "--"

/**
 * The two weights add up to 1, so the Row splits the width left after padding and the fixed spacer
 * 27/73. For example, 300dp of content width minus the 16dp spacer leaves 284dp, giving about
 * 76.7dp for the stock column and 207.3dp for the event column.
 */
private const val STOCK_COLUMN_WEIGHT = 0.27f
private const val EVENT_COLUMN_WEIGHT = 0.73f

/**
 * Inventory 近期公告內容。
 *
 * @param content 近期公告內容。
 * @param onClick 點擊整卡時的行為。
 * @param modifier 套用在卡片最外層的 [Modifier]。
 */
@Composable
fun InventoryRecentEventCard(
    content: InventoryRecentEventItem.Content,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once here and used for the card's background color.
    val colorScheme = LocalExtensionColorScheme.current

    // Modifier order matters here: clip comes before background and clickable, so both the fill
    // and the press ripple keep the 4dp rounded corners. Padding comes after clickable, so the
    // 12dp inset still responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(colorScheme.surfaceSecondary)
            .clickable(onClick = onClick)
            .padding(12.dp)
            .testTagWithResourceId("inventory_recent_event_card_view"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        StockInformation(
            stockName = content.stockName,
            stockId = content.stockId,
            modifier = Modifier.weight(STOCK_COLUMN_WEIGHT)
        )

        // This spacer is unweighted, so it is measured first, and the weighted columns share only
        // what is left.
        Spacer(modifier = Modifier.width(ColumnSpacing))

        EventContent(
            content = content,
            modifier = Modifier.weight(EVENT_COLUMN_WEIGHT)
        )
    }
}

/**
 * 股票名稱與股票代號。
 */
@Composable
private fun StockInformation(
    stockName: String,
    stockId: String,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        Text(
            text = stockName,
            color = colorScheme.textAndIconTheme4,
            fontSize = CardPrimaryFontSize,
            lineHeight = CardPrimaryLineHeight
        )
        Text(
            text = stockId,
            color = colorScheme.textAndIconTertiary,
            fontSize = CardSecondaryFontSize,
            lineHeight = CardSecondaryLineHeight
        )
    }
}

/**
 * 公告事件內容，會依 [InventoryRecentEventItem.Content] 的類型產生不同畫面。
 */
@Composable
private fun EventContent(
    content: InventoryRecentEventItem.Content,
    modifier: Modifier = Modifier
) {
    // End alignment works together with EventText, which fills the width and sets TextAlign.End,
    // so wrapped lines also stay flush right.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.End
    ) {
        // Each event subtype listed here maps to its own composable, and each one emits its lines
        // straight into this Column.
        when (content) {
            is InventoryRecentEventItem.Content.AnnualReport -> {
                AnnualReportContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.CapitalIncrease -> {
                CapitalIncreaseContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.ShareTransfer -> {
                ShareTransferContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.Disposal -> {
                DisposalContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.DividendDeclaration -> {
                DividendDeclarationContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.InvestorConference -> {
                InvestorConferenceContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.ExDividend -> {
                ExDividendContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.ExRight -> {
                ExRightContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.CashPayment -> {
                CashPaymentContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.SharePayment -> {
                SharePaymentContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.MonthlyRevenueAnnouncement -> {
                MonthlyRevenueAnnouncementContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.QuarterlyReport -> {
                QuarterlyReportContent(
                    quarterlyReport = content
                )
            }

            is InventoryRecentEventItem.Content.ShareholdersMeeting -> {
                ShareholdersMeetingContent(
                    content = content
                )
            }

            is InventoryRecentEventItem.Content.TreasuryStock -> {
                TreasuryStockContent(
                    content = content
                )
            }
        }
    }
}

/**
 * Shared line renderer. Its default color expression reads the composition local at each call, so
 * callers only pass a color for label or highlight lines.
 */
@Composable
private fun EventText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = CardPrimaryFontSize,
    lineHeight: TextUnit = CardPrimaryLineHeight
) {
    Text(
        modifier = modifier.fillMaxWidth(),
        text = text,
        color = color,
        fontSize = fontSize,
        lineHeight = lineHeight,
        textAlign = TextAlign.End,
    )
}

/**
 * String overload that wraps the text in an AnnotatedString and delegates, so both plain and
 * styled lines get the same layout.
 */
@Composable
private fun EventText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = LocalExtensionColorScheme.current.textAndIconPrimary,
    fontSize: TextUnit = CardPrimaryFontSize,
    lineHeight: TextUnit = CardPrimaryLineHeight
) {
    EventText(
        text = AnnotatedString(text),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        lineHeight = lineHeight
    )
}

@Composable
private fun AnnualReportContent(
    content: InventoryRecentEventItem.Content.AnnualReport
) {
    EventText(
        text = buildEpsText(
            prefix = "年-每股盈餘 ",
            eps = content.annualReportEps
        )
    )
}

@Composable
private fun QuarterlyReportContent(
    quarterlyReport: InventoryRecentEventItem.Content.QuarterlyReport
) {
    EventText(
        text = buildEpsText(
            prefix = "季-每股盈餘 ",
            eps = quarterlyReport.quarterlyReportEps
        )
    )
}

@Composable
private fun buildEpsText(
    prefix: String,
    eps: Double
): AnnotatedString {
    return buildAnnotatedString {
        append(prefix)
        withStyle(
            SpanStyle(eps.getPriceChangeColor())
        ) {
            append(eps.toValueText())
        }
        append(" 元")
    }
}

@Composable
private fun CapitalIncreaseContent(
    content: InventoryRecentEventItem.Content.CapitalIncrease
) {
    EventText(content.capitalIncreaseCategory)

    // When the new-share count is null, the safe call gives null and orDefault supplies the
    // fallback, and " 張" is appended either way.
    EventText(content.capitalIncreaseNewShares?.formatShare().orDefault() + " 張")
}

@Composable
private fun ShareTransferContent(
    content: InventoryRecentEventItem.Content.ShareTransfer
) {
    val colorScheme = LocalExtensionColorScheme.current
    EventText(content.shareTransferIdentity)

    // Shows the transfer method in the tertiary color, followed by the number of sheets with a
    // thousands separator, or "--".
    EventText(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = colorScheme.textAndIconTertiary)) {
                append(content.shareTransferMethod)
            }
            append(" 轉讓 ${content.shareTransferSheets.toSheetText()} 張")
        }
    )
}

@Composable
private fun DisposalContent(
    content: InventoryRecentEventItem.Content.Disposal
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Both ends go through the same yyyy/MM/dd pattern and are joined by "-" on one line, under a
    // tertiary label.
    val startDate = content.disposalStartDate.formatEventDate()
    val endDate = content.disposalEndDate.formatEventDate()

    EventText("處置期間", color = colorScheme.textAndIconTertiary)

    EventText("$startDate-$endDate")
}

@Composable
private fun DividendDeclarationContent(
    content: InventoryRecentEventItem.Content.DividendDeclaration
) {
    val colorScheme = LocalExtensionColorScheme.current
    // The properties are copied into locals so that the null checks below smart-cast them to
    // non-null types.
    val exRightDate = content.exRightDate
    val stockDividend = content.stockDividend
    val exDividendDate = content.exDividendDate
    val cashDividend = content.cashDividend

    // The ex-right pair is shown only when both the date and the stock dividend exist. If both
    // pairs are missing, the event column stays empty.
    if (exRightDate != null && stockDividend != null) {
        val date = exRightDate.formatEventDate()
        EventText(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = colorScheme.textAndIconTertiary)) {
                    append("除權日")
                }
                append(" $date")
            }
        )
        EventText("配股 ${stockDividend.toValueText()} 股")
    }

    // The ex-dividend pair follows the same rule, independently, so the card can show zero, two or
    // four lines.
    if (exDividendDate != null && cashDividend != null) {
        val date = exDividendDate.formatEventDate()
        EventText(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = colorScheme.textAndIconTertiary)) {
                    append("除息日")
                }
                append(" $date")
            }
        )
        EventText("配息 ${cashDividend.toValueText()} 元")
    }
}

@Composable
private fun InvestorConferenceContent(
    content: InventoryRecentEventItem.Content.InvestorConference
) {
    // Two plain lines: the conference time, then the location, each shown as received.
    EventText(content.investorConferenceTime)

    EventText(content.investorConferenceLocation)
}

@Composable
private fun ExDividendContent(
    content: InventoryRecentEventItem.Content.ExDividend
) {
    // Ex-dividend and cash-payment events render the same layout through CashDividendContent.
    CashDividendContent(
        cashDividend = content.cashDividend,
        shareHoldings = content.shareHoldings,
        totalDividend = content.totalDividend
    )
}

@Composable
private fun CashPaymentContent(
    content: InventoryRecentEventItem.Content.CashPayment
) {
    CashDividendContent(
        cashDividend = content.cashDividend,
        shareHoldings = content.shareHoldings,
        totalDividend = content.totalDividend
    )
}

@Composable
private fun ExRightContent(
    content: InventoryRecentEventItem.Content.ExRight
) {
    // Ex-right and share-payment events share StockDividendContent.
    StockDividendContent(
        stockDividend = content.stockDividend,
        shareHoldings = content.shareHoldings,
        totalDividend = content.totalDividend
    )
}

@Composable
private fun SharePaymentContent(
    content: InventoryRecentEventItem.Content.SharePayment
) {
    StockDividendContent(
        stockDividend = content.stockDividend,
        shareHoldings = content.shareHoldings,
        totalDividend = content.totalDividend
    )
}

@Composable
private fun CashDividendContent(
    cashDividend: Double,
    shareHoldings: Long,
    totalDividend: Double
) {
    val colorScheme = LocalExtensionColorScheme.current
    // The per-share cash amount uses formatDividend, which asks for two decimal places with
    // thousands separators.
    EventText("配息 ${cashDividend.toDividendText()} 元")

    // Summary line in the theme2 color that combines the formatted holding count with the total
    // amount, or "--" when that total is null or invalid.
    EventText(
        text = "持股${shareHoldings.formatShare()}股 約配${
            totalDividend.toShareText()
        }元",
        color = colorScheme.textAndIconTheme2
    )
}

@Composable
private fun StockDividendContent(
    stockDividend: Double,
    shareHoldings: Long,
    totalDividend: Double
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Same layout as the cash version, except the summary line below ends in 股 instead of 元.
    EventText("配股 ${stockDividend.toDividendText()} 元")

    EventText(
        text = "持股${shareHoldings.formatShare()}股 約配${totalDividend.toShareText()}股",
        color = colorScheme.textAndIconTheme2
    )
}

@Composable
private fun MonthlyRevenueAnnouncementContent(
    content: InventoryRecentEventItem.Content.MonthlyRevenueAnnouncement
) {
    // Revenue goes through toValueText, so it appears as Double.toString output, for example "營收
    // 12.5 億元", or "--".
    EventText("營收 ${content.monthlyConsolidatedRevenue.toValueText()} 億元")

    // Only the YoY number and its % sign take the price-change color, and the "YoY " label keeps
    // the default color.
    EventText(buildAnnotatedString {
        append("YoY ")
        withStyle(
            SpanStyle(content.monthlyConsolidatedRevenueYoyGrowth.getPriceChangeColor())
        ) {
            append("${content.monthlyConsolidatedRevenueYoyGrowth.toValueText()}%")
        }
    })
}

@Composable
private fun ShareholdersMeetingContent(
    content: InventoryRecentEventItem.Content.ShareholdersMeeting
) {
    // A single line holding the meeting text as received.
    EventText(
        text = content.extraordinaryGeneralMeeting
    )
}

@Composable
private fun TreasuryStockContent(
    content: InventoryRecentEventItem.Content.TreasuryStock
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Four lines: a tertiary label, the start–end date range, then the purpose and the category as
    // received.
    val startDate = content.treasuryStockRepurchaseStartDate.formatEventDate()
    val endDate = content.treasuryStockRepurchaseEndDate.formatEventDate()

    EventText("預定買回期間", color = colorScheme.textAndIconTertiary)

    EventText("$startDate-$endDate")

    EventText(content.treasuryStockRepurchasePurpose)

    EventText(content.treasuryStockRepurchaseCategory)
}

/**
 * Returns "--" when isNotValid reports the value as invalid, and otherwise the raw Double.toString
 * result, for example 2.0 gives "2.0". No rounding or separators are applied.
 */
private fun Double?.toValueText(): String {
    return if (isNotValid()) {
        INVALID_VALUE_TEXT
    } else {
        toString()
    }
}

/**
 * The explicit null check smart-casts the value to Double so formatDividend can be called. A null
 * or invalid value gives "--".
 */
private fun Double?.toDividendText(): String {
    return if (this != null && !isNotValid()) {
        formatDividend()
    } else {
        INVALID_VALUE_TEXT
    }
}

/**
 * Same guard as above, but formats with formatShare, so thousands separators are added and no
 * fixed decimals are requested.
 */
private fun Double?.toShareText(): String {
    return if (this != null && !isNotValid()) {
        formatShare()
    } else {
        INVALID_VALUE_TEXT
    }
}

/**
 * Same guard, calling toNumberFormat directly with thousands separators for transfer sheet counts.
 */
private fun Double?.toSheetText(): String {
    return if (this != null && !isNotValid()) {
        toNumberFormat(isShowThousandsSign = true)
    } else {
        INVALID_VALUE_TEXT
    }
}

/**
 * Calendar.time gives a java.util.Date, which is formatted with the fixed pattern yyyy/MM/dd.
 */
private fun Calendar.formatEventDate(): String {
    return time.formatToString("yyyy/MM/dd")
}

private fun Double.formatDividend(): String {
    return toNumberFormat(decimalPointPlaceholderCount = 2, isShowThousandsSign = true)
}

/**
 * Declared on Number so the same formatting serves both the Long holdings and the Double totals.
 */
private fun Number.formatShare(): String {
    return toNumberFormat(isShowThousandsSign = true)
}

@Composable
private fun InventoryRecentEventCardPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
    }
}
