/*
 * Renders a modal dialog that explains the balance after an order: a header with the signed
 * balance and a formula note, a ruled column with the bank balance and one line per settlement,
 * and a confirm button. Every figure comes from AfterSettlementDetail as given; nothing here adds
 * the settlements up, so the header shows afterSettlementBalance even if the list sums to
 * something else. The public function only wraps the private content in a Dialog window, which
 * lets the previews render the content without a window. The dialog closes only through the
 * confirm button's onDismiss, so the caller must stop composing it from that callback.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.AfterSettlementDetail
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.PocketSettlement
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.utils.extension.toNumberFormat

import java.math.BigDecimal
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * 「下單後餘額」說明 dialog
 *
 * 純 UI 版本：所有資料由呼叫端以 [detail] 注入。
 * 返回鍵與點擊外部皆不會關閉，僅能透過確認按鈕關閉。
 *
 * @param detail 餘額計算明細
 * @param onDismiss 確認按鈕事件
 *
 * @see AfterSettlementDetail
 */
@Composable
fun PocketAfterSettlementDetailDialog(
    detail: AfterSettlementDetail,
    onDismiss: () -> Unit
) {
    // The empty onDismissRequest ignores any dismiss request, and back press and outside taps are
    // also turned off, so the caller alone decides when the dialog disappears.
    // usePlatformDefaultWidth = false lets the content span the window width, and the 28dp
    // horizontal padding in the content then supplies the side margins.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // onDismiss is passed through unchanged and ends up as the confirm button's click handler.
        PocketAfterSettlementDetailDialogContent(
            detail = detail,
            onDismiss = onDismiss
        )
    }
}

/**
 * Dialog 內容：header + 明細清單 + 確認按鈕。
 *
 * 高度由內部內容決定。
 */
@Composable
private fun PocketAfterSettlementDetailDialogContent(
    detail: AfterSettlementDetail,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The first padding makes a transparent outer margin, clip comes
    // before background so the dark fill gets rounded corners, and the last padding is the inner
    // spacing. Moving background before the first padding would paint the margin too.
    Column(
        modifier = modifier
            .padding(horizontal = 28.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(ColorFF252525)
            .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the balance is passed to the header; the formula line below it is static text.
        DetailHeader(afterSettlementBalance = detail.afterSettlementBalance)

        Spacer(modifier = Modifier.height(16.dp))

        DetailBreakdown(detail = detail)

        Spacer(modifier = Modifier.height(16.dp))

        // This is the only user action wired to onDismiss.
        ConfirmButton(
            onClick = onDismiss
        )
    }
}

/**
 * 標題區塊：
 * - 第一行：「下單後餘額」標籤 + 帶正負號的餘額，白色 Medium 字重
 * - 第二行：灰色的餘額計算公式說明
 */
@Composable
private fun DetailHeader(
    afterSettlementBalance: BigDecimal,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label and the number are joined directly, so any separator must already be in the
        // label resource. For a negative balance such as -158,580, formatSignedBalance passes a
        // full-width minus as negativePrefix.
        Text(
            text = stringResource(R.string.pocket_order_after_settlement_balance_label) +
                    formatSignedBalance(afterSettlementBalance),
            color = Color.White,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.2.em
        )
        Spacer(modifier = Modifier.height(4.dp))
        // This is a fixed explanation from resources. The code never checks that the listed
        // amounts actually produce the header figure.
        Text(
            text = stringResource(R.string.pocket_order_after_settlement_balance_formula),
            color = ColorFF808080,
            fontSize = 14.textDp,
            lineHeight = 1.2.em
        )
    }
}

/**
 * 中段明細：左欄豎線 + 右欄銀行餘額與各筆交割明細。
 *
 * 日期以 `getDateFormatter("M/d")` 格式化為 `5/30` 等短格式。
 */
@Composable
private fun DetailBreakdown(
    detail: AfterSettlementDetail,
    modifier: Modifier = Modifier
) {
    // remember keeps one formatter across recompositions instead of building one on every pass.
    // The pattern given has no year field, so settlements on the same month and day of different
    // years would print alike.
    val dateFormatter = remember { getDateFormatter("M/d") }

    // IntrinsicSize.Min gives the Row a height measured from its children before layout. That lets
    // the 1dp Box's fillMaxHeight stretch exactly to the text column; without it the rule would
    // have no bounded height to fill.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 左側豎線 (min(height) 連動 ROW 高度)
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(ColorFF5C5C5C)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // spacedBy puts 8dp between the bank line and each settlement line, and the rule grows
        // with the number of lines.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // formatBankBalance passes no prefix options, so a negative bank balance uses
            // toNumberFormat's defaults, unlike the header's full-width minus.
            Text(
                text = stringResource(
                    R.string.pocket_order_bank_balance_placeholder,
                    formatBankBalance(detail.bankBalance)
                ),
                color = ColorFFD9D9D9,
                fontSize = 16.textDp,
                lineHeight = 1.2.em
            )

            // There is one Text per settlement, in list order with no sorting. An empty list
            // leaves only the bank balance line beside the rule.
            detail.settlements.forEach { item ->
                Text(
                    text = stringResource(
                        R.string.pocket_order_settlement_item_placeholder,
                        dateFormatter.format(item.date),
                        formatSignedAmount(item.amount)
                    ),
                    color = ColorFF999999,
                    fontSize = 16.textDp,
                    lineHeight = 1.2.em
                )
            }
        }
    }
}

/**
 * 「確認」按鈕：滿版寬、紅色背景 + 白字、4dp 圓角。
 */
@Composable
private fun ConfirmButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The red fill comes from the button colors rather than a background modifier, so it follows
    // the 4dp button shape. The Text below sets white again explicitly.
    TextButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = ColorFFF95868,
            contentColor = Color.White
        )
    ) {
        Text(
            text = stringResource(R.string.pocket_confirm),
            color = Color.White,
            fontSize = 16.textDp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.2.em
        )
    }
}

/**
 * 銀行餘額數字格式化。
 */
private fun formatBankBalance(value: BigDecimal): String =
    value.toNumberFormat()

/**
 * 餘額格式化，負數以全形負號「－」表示。
 */
private fun formatSignedBalance(value: BigDecimal): String =
    value.toNumberFormat(
        negativePrefix = "－"
    )

/**
 * 交割金額格式化，正數前綴「+」。
 */
private fun formatSignedAmount(amount: Long): String =
    amount.toNumberFormat(
        positivePrefix = "+",
        isShowThousandsSign = true
    )

/**
 * The header value is passed independently of the list, so it need not equal the bank balance of
 * 1,000,000 plus +877,400 and +9,830. The previous sentence holds because of the dialog's
 * display-as-given behaviour.
 */
@Preview
@Composable
private fun PocketAfterSettlementDetailDialogContentPositivePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketAfterSettlementDetailDialogContent(
            detail = AfterSettlementDetail(
                afterSettlementBalance = BigDecimal(1_000_000),
                bankBalance = BigDecimal(1_000_000),
                settlements = listOf(
                    PocketSettlement(date = GregorianCalendar(2024, Calendar.MAY, 30).time, amount = 877_400),
                    PocketSettlement(date = GregorianCalendar(2024, Calendar.MAY, 31).time, amount = 9_830)
                )
            ),
            onDismiss = {}
        )
    }
}

/**
 * Here the numbers are consistent: -126,970 + (-17,388) + (-14,222) = -158,580, the header value.
 * This preview exercises the full-width minus in the header and negative settlement amounts, for
 * which "+" is the only sign option passed.
 */
@Preview
@Composable
private fun PocketAfterSettlementDetailDialogContentNegativePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PocketAfterSettlementDetailDialogContent(
            detail = AfterSettlementDetail(
                afterSettlementBalance = BigDecimal(-158_580),
                bankBalance = BigDecimal(-126_970),
                settlements = listOf(
                    PocketSettlement(date = GregorianCalendar(2024, Calendar.MAY, 30).time, amount = -17_388),
                    PocketSettlement(date = GregorianCalendar(2024, Calendar.MAY, 31).time, amount = -14_222)
                )
            ),
            onDismiss = {}
        )
    }
}
