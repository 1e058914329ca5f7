/*
 * Renders the confirmation dialog shown before a flash order is sent, built with Jetpack Compose.
 * The public PocketFlashOrderDelegateConfirmDialog unpacks a
 * PocketFlashOrderDelegateConfirmDialogData into a title bar, a divider coloured by trade type, a
 * column of labelled order details and a cancel/send button row. The detail texts come from small
 * pure helpers that pick a title resource and turn nullable BigDecimal values into display
 * strings, and the market-price flag overrides both price rows. The dialog keeps no state of its
 * own: the checkbox value and every click are passed in and reported back through parameters and
 * callbacks.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate

import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate.data.PocketFlashOrderDelegateConfirmDialogData
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.feature.order.data.getOptionName
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.getColor
import com.privovio.publicfeature.order.model.getTypeName
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toNumberFormat

import java.math.BigDecimal

/**
 * Fixed title bar whose text is always the same string resource. White text on the dialog's dark
 * background, and centred by the Box, so it does not depend on trade type.
 */
@Composable
private fun PocketFlashOrderDelegateConfirmDialogTitle(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = 12.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.order_delegate_confirm_dialog_delegate_confirm),
            color = Color.White,
            fontSize = 17.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Lays out the detail rows in a fixed order. It only forwards values to the row helpers and does
 * no formatting itself. The caller supplies the horizontal padding so these rows line up with the
 * button row below.
 */
@Composable
private fun PocketFlashOrderDelegateConfirmDialogContent(
    commodity: Commodity,
    tradeOption: TradeOption,
    tradeType: TradeType,
    volumeOption: VolumeOption,
    price: BigDecimal?,
    estimatePrice: BigDecimal?,
    isMarketPrice: Boolean,
    isNeverShowDialogToday: Boolean,
    onNeverShowDialogTodayChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy puts 8dp between consecutive children only, so hiding or adding a region changes
    // the total height without leaving a gap at either end.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // region 買進 現買
        TradeOptionWithType(
            tradeOption = tradeOption,
            tradeType = tradeType,
            isMarketPrice = isMarketPrice
        )
        // endregion

        // region 股票：台積電 2330
        TradeInformationText(
            titleResId = R.string.order_stock,
            content = "${commodity.name} ${commodity.id}"
        )
        // endregion

        // region 委託數量
        TradeInformationText(
            titleResId = R.string.order_delegate_confirm_dialog_amount,
            content = "${volumeOption.value}${volumeOption.unit}"
        )
        // endregion

        // region 委買價 580.5
        TradeInformationText(
            titleResId = getPriceTypeTitleResId(tradeType),
            content = getPriceText(
                price = price,
                isMarketPrice = isMarketPrice
            )
        )
        // endregion

        // region 委託金額
        TradeInformationText(
            titleResId = R.string.order_estimate_amount,
            content = getEstimatePriceText(
                estimatePrice = estimatePrice,
                isMarketPrice = isMarketPrice
            )
        )
        // endregion

        // region 委託單呈現 當日有效
        OrderOption()
        // endregion

        // region 今日不再提醒
        NeverShowDialogTodayCheckBox(
            checked = isNeverShowDialogToday,
            onCheckedChange = onNeverShowDialogTodayChange
        )
        // endregion
    }
}

/**
 * Headline row joining option name, an optional market-price literal and trade type name with no
 * separators. For example, a market-price buy shows the option name, then the literal, then the
 * type name as one run of text, all in the trade type's colour.
 */
@Composable
private fun TradeOptionWithType(
    tradeOption: TradeOption,
    tradeType: TradeType,
    isMarketPrice: Boolean,
    modifier: Modifier = Modifier
) {
    val text = buildAnnotatedString {
        append(tradeOption.getOptionName())
        if (isMarketPrice) {
            append("市價")
        }
        append(tradeType.getTypeName())
    }
    Text(
        text = text,
        fontSize = 28.textDp,
        color = tradeType.getColor(),
        fontWeight = FontWeight.SemiBold,
        modifier = modifier
    )
}

/**
 * Renders one "title：content" line. The title span is grey and the content takes the Text's white
 * colour. The colon is the full-width character, so a new title resource should not contain its
 * own colon.
 */
@Composable
private fun TradeInformationText(
    @StringRes
    titleResId: Int,
    content: String,
    modifier: Modifier = Modifier
) {
    // stringResource must run here in composition rather than inside buildAnnotatedString's
    // builder, which is not a composable scope.
    val title = stringResource(id = titleResId)
    val text = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = ColorFF999999
            )
        ) {
            append("$title：")
        }
        append(content)
    }
    Text(
        text = text,
        color = Color.White,
        fontSize = 18.textDp,
        modifier = modifier
    )
}

/**
 * Picks the price row's title from the trade type. The when has no else branch, so a new TradeType
 * value will not compile until it is handled here. Unknown falls back to the dash resource instead
 * of a buy or sell label.
 */
@StringRes
private fun getPriceTypeTitleResId(tradeType: TradeType): Int {
    return when (tradeType) {
        TradeType.Buy -> R.string.order_delegate_confirm_dialog_buy_price
        TradeType.Sell -> R.string.order_delegate_confirm_dialog_sell_price
        TradeType.Unknown -> R.string.order_dash
    }
}

/**
 * Branch order matters: isMarketPrice is checked first, so a non-null price is hidden in market
 * mode. Otherwise a null price shows "-", and 580.5 shows "580.5". toPlainString avoids exponent
 * notation, so a BigDecimal of 1E+3 prints as "1000".
 */
private fun getPriceText(
    price: BigDecimal?,
    isMarketPrice: Boolean
): String {
    return when {
        isMarketPrice -> "市價"
        price == null -> "-"
        else -> price.toPlainString()
    }
}

/**
 * Same precedence as getPriceText: the market flag wins, then null becomes "-". Only a real
 * estimate gets formatted and suffixed with the currency character, so that suffix never appears
 * beside a dash or the market literal.
 */
private fun getEstimatePriceText(
    estimatePrice: BigDecimal?,
    isMarketPrice: Boolean
): String {
    return when {
        // 如果在市價的狀態下，委託金額不顯示
        isMarketPrice -> "市價"
        estimatePrice == null -> "-"
        else -> formatEstimatePrice(estimatePrice = estimatePrice) + "元"
    }
}

/**
 * Asks toNumberFormat for zero decimal places with RoundingMode.DOWN, which truncates toward zero.
 * An estimate of 580500.9 therefore does not round up to 580501. The let wrapper only forwards the
 * receiver.
 */
private fun formatEstimatePrice(estimatePrice: BigDecimal): String {
    return estimatePrice.let {
        it.toNumberFormat(
            decimalPointPlaceholderCount = 0,
            roundingMode = java.math.RoundingMode.DOWN,
        )
    }
}

/**
 * Static grey note read from one string resource. It takes no order data, so it shows the same
 * text for every trade.
 */
@Composable
private fun OrderOption(
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(id = R.string.order_pocket_order_order_option_rod),
        fontSize = 14.textDp,
        color = ColorFF999999,
        modifier = modifier
    )
}

/**
 * Turning off LocalMinimumInteractiveComponentEnforcement stops the Checkbox from padding itself
 * to the minimum touch size, so it sits tight beside its label. This composition local is
 * experimental in Material, which is why the opt-in annotation is needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun NeverShowDialogTodayCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The checkbox is fully controlled: it draws the caller's checked value and only
            // reports taps through onCheckedChange. If the caller does not feed the new value
            // back, the box will not appear to toggle.
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(
                    checkedColor = ColorFFF95868,
                    uncheckedColor = ColorFF999999,
                    checkmarkColor = Color.White
                )
            )
            Text(
                text = stringResource(id = R.string.order_delegate_confirm_dialog_not_show_dialog_today),
                color = Color.White,
                fontSize = 18.textDp
            )
        }
    }
}

/**
 * Two equal-width buttons, each with weight(1f), cancel on the left and send on the right. Both
 * take their colour from tradeType.getColor(): cancel is outlined in that colour and send is
 * filled with it, so the row matches the divider and headline.
 */
@Composable
private fun PocketFlashOrderDelegateConfirmDialogButtons(
    tradeType: TradeType,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextButton(
            onClick = onCancel,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(
                width = 1.dp,
                color = tradeType.getColor()
            ),
            colors = ButtonDefaults.textButtonColors(
                contentColor = tradeType.getColor()
            ),
            content = {
                Text(
                    text = "取消"
                )
            }
        )
        TextButton(
            onClick = onConfirm,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = tradeType.getColor(),
                contentColor = Color.White
            ),
            content = {
                Text(
                    text = "送出"
                )
            }
        )
    }
}

/**
 * 閃電下單二次確認Dialog
 *
 * @param data 二次確認的內容
 * @param isNeverShowDialogToday 今日不再提醒是否勾選
 * @param onNeverShowDialogTodayChange 當點擊按鈕狀態改變時
 * @param onCancel 點擊取消
 * @param onConfirm 點擊確認
 */
@Composable
fun PocketFlashOrderDelegateConfirmDialog(
    data: PocketFlashOrderDelegateConfirmDialogData,
    isNeverShowDialogToday: Boolean,
    onNeverShowDialogTodayChange: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onDismissRequest is wired to onCancel, so a back press or a tap outside the dialog is
    // reported to the caller exactly like pressing the cancel button. The modifier parameter is
    // applied to the inner Column, not to the Dialog window.
    Dialog(onDismissRequest = onCancel) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(
                    shape = RoundedCornerShape(8.dp)
                )
                .background(color = ColorFF252525),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // region 委託確認
            PocketFlashOrderDelegateConfirmDialogTitle()
            // endregion

            // region has color divider
            Divider(
                thickness = 2.dp,
                color = data.tradeType.getColor()
            )
            // endregion

            Spacer(modifier = Modifier.height(height = 28.dp))

            // Both this block and the button row use 40dp horizontal padding. Changing one without
            // the other would misalign the detail text and the buttons.
            PocketFlashOrderDelegateConfirmDialogContent(
                commodity = data.commodity,
                tradeOption = data.tradeOption,
                tradeType = data.tradeType,
                volumeOption = data.volumeOption,
                price = data.price,
                estimatePrice = data.estimatePrice,
                isMarketPrice = data.isMarketPrice,
                isNeverShowDialogToday = isNeverShowDialogToday,
                onNeverShowDialogTodayChange = onNeverShowDialogTodayChange,
                modifier = Modifier.padding(
                    horizontal = 40.dp
                )
            )

            PocketFlashOrderDelegateConfirmDialogButtons(
                tradeType = data.tradeType,
                onCancel = onCancel,
                onConfirm = onConfirm,
                modifier = Modifier.padding(
                    horizontal = 40.dp,
                    vertical = 28.dp
                )
            )
        }
    }
}

/**
 * Previews render the dialog in dark mode inside the app theme with no-op callbacks. The three
 * variants differ only in the fields overridden on getPreviewData, covering buy, sell and
 * market-price buy.
 */
@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
    backgroundColor = 0xFF121212
)
@Composable
private fun PocketFlashOrderDelegateConfirmDialogBuyPreview() {
    PublicFeatureTheme {
        PocketFlashOrderDelegateConfirmDialog(
            data = getPreviewData(),
            isNeverShowDialogToday = false,
            onNeverShowDialogTodayChange = { },
            onCancel = { },
            onConfirm = { }
        )
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
    backgroundColor = 0xFF121212
)
@Composable
private fun PocketFlashOrderDelegateConfirmDialogSellPreview() {
    PublicFeatureTheme {
        PocketFlashOrderDelegateConfirmDialog(
            data = getPreviewData().copy(
                tradeOption = TradeOption.Stock,
                tradeType = TradeType.Sell
            ),
            isNeverShowDialogToday = false,
            onNeverShowDialogTodayChange = { },
            onCancel = { },
            onConfirm = { }
        )
    }
}

@Preview(
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
    backgroundColor = 0xFF121212
)
@Composable
private fun PocketFlashOrderDelegateConfirmDialogMarketPriceBuyPreview() {
    PublicFeatureTheme {
        // In the market-price variant the sample price and estimate are still set, which shows
        // that the market flag alone replaces both price rows.
        PocketFlashOrderDelegateConfirmDialog(
            data = getPreviewData().copy(
                tradeOption = TradeOption.Stock,
                tradeType = TradeType.Buy,
                isMarketPrice = true
            ),
            isNeverShowDialogToday = false,
            onNeverShowDialogTodayChange = { },
            onCancel = { },
            onConfirm = { }
        )
    }
}

/**
 * Shared sample data for the previews. It is internal, so other files in this module can reuse it.
 * The estimate equals price times 580.5 × 1000, and copy() in the previews relies on the data
 * class being able to override single fields.
 */
internal fun getPreviewData() = PocketFlashOrderDelegateConfirmDialogData(
    commodity = Commodity(
        id = "2330",
        name = "台積電",
        marketType = Commodity.MarketType.Tse.Stock
    ),
    tradeOption = TradeOption.Stock,
    tradeType = TradeType.Buy,
    volumeOption = VolumeOption.BoardLot(
        value = 1
    ),
    price = "580.5".toBigDecimal(),
    estimatePrice = "580500.0".toBigDecimal(),
    isMarketPrice = false
)
