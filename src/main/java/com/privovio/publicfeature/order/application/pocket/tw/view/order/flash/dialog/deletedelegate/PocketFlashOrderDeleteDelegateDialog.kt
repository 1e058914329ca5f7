/*
 * Shows a Compose dialog that asks the user to confirm deleting or changing one or more delegate
 * orders for one commodity. The top composable reads a PocketFlashOrderDeleteDelegateDialogData
 * and stacks, in order, a title, a red divider, a scrollable list, an optional total row and a
 * cancel/confirm button pair. The list starts with a commodity and trade-type header, then has one
 * card per delegate item, each built from small private rows. The only state is the list's scroll
 * position. Both button callbacks are passed straight through from the caller, and onCancel also
 * handles dismissal, so the caller decides when the dialog leaves composition.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data.PocketFlashOrderDeleteDelegateDialogData
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data.PocketFlashOrderDeleteDelegateItem
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.getColor
import com.privovio.publicfeature.order.model.getTypeName
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.getUnitText
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.utils.extension.orDefault

import java.math.BigDecimal

/**
 * 智能極速下單-刪單刪改對話視窗
 *
 * 內容: 商品資訊 + 交易類型，再以列表顯示各筆委託單資訊
 * 如果有兩種以上委託才會顯示總計可刪張數
 * 下方按鈕: 取消跟確定
 */
@Composable
fun PocketFlashOrderDeleteDelegateDialog(
    data: PocketFlashOrderDeleteDelegateDialogData,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Dialog stays on screen while it is composed, so the caller must stop composing it inside
    // onCancel or onConfirm. A back press or outside tap goes to the same onCancel as the cancel
    // button, so those actions cannot be told apart.
    Dialog(onDismissRequest = onCancel) {
        // The caller's modifier is applied first, then width, clip and background. Clipping before
        // the background is what rounds the dark corners, and the previews use this to put a black
        // backdrop behind the clipped card.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(ColorFF252525),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PocketFlashOrderDeleteDelegateDialogTitle()
            Divider(color = ColorFFF95868, thickness = 2.dp)
            // weight(1f, false) makes the Column measure the list after its unweighted siblings.
            // The total row and buttons get their height first, and the list shrinks and scrolls
            // when there are many items. Without it, a long list could push the buttons out of the
            // dialog. Because fill is false, a short list only takes the height it needs.
            PocketFlashOrderDeleteDelegateDialogContent(
                data.commodity,
                data.tradeType,
                data.delegateItems,
                Modifier.weight(1f, false)
            )
            Spacer(Modifier.height(16.dp))

            //超過一種委託才需要顯示總計可刪單股數
            if (data.delegateItems.size > 1) {
                // The row is shown only when there are two or more items. With zero or one item,
                // both the row and its 20dp spacer are skipped. The total comes from
                // data.totalCanDeleteVolume as given and is not summed from the items here; the
                // multi preview passes 4 for four items.
                TotalCanDeleteVolume(
                    data.totalCanDeleteVolume,
                    data.tradeType,
                    Modifier.padding(horizontal = 16.dp)
                )
                // This spacer belongs to the total row, so with a single item the gap before the
                // buttons is just the 16dp spacer above.
                Spacer(Modifier.height(20.dp))
            }
            PocketFlashOrderDeleteDelegateDialogButtons(
                onConfirm,
                onCancel,
                Modifier.padding(horizontal = 16.dp)
            )
            // The 28dp bottom spacer is the only space below the buttons, because the Column
            // itself has no padding.
            Spacer(Modifier.height(28.dp))
        }
    }
}

/**
 * 刪單刪改對話視窗標題
 */
@Composable
private fun PocketFlashOrderDeleteDelegateDialogTitle(
    modifier: Modifier = Modifier
) {
    // The title is centred across the full dialog width, with 20dp side and 12dp vertical padding
    // around the string resource.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(id = R.string.order_delete_delegate),
            color = Color.White,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Builds the scrolling body. One header item comes first, then one DeleteDelegateItem per list
 * element. The zero-based itemsIndexed index is passed as index + 1, so the first card shows 1,
 * and totalSize is always the full list size. Each card also receives the dialog-wide tradeType
 * rather than a per-item value. The modifier from the caller carries the weight that bounds this
 * list's height.
 */
@Composable
private fun PocketFlashOrderDeleteDelegateDialogContent(
    commodity: Commodity,
    tradeType: TradeType,
    delegateItems: List<PocketFlashOrderDeleteDelegateItem>,
    modifier: Modifier = Modifier
) {
    // The remembered state keeps the scroll position across recompositions while the dialog stays
    // composed. It is not passed out, so callers cannot scroll the list.
    val state = rememberLazyListState()
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // spacedBy(8.dp) also separates the header from the first card. The padding is 20dp at the
        // top but 12dp at the bottom, because the parent adds a 16dp spacer after the list.
        LazyColumn(
            state = state,
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 20.dp,
                end = 16.dp,
                bottom = 12.dp
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            //內容一開始就要顯示股票資訊(代碼+現股多)
            item { CommodityAndTradeInformation(commodity, tradeType) }

            //對話視窗的內容在這裡開始
            itemsIndexed(
                delegateItems,
                itemContent = { index, item ->
                    DeleteDelegateItem(
                        delegateId = item.delegateId,
                        index = index + 1,
                        totalSize = delegateItems.size,
                        delegatePrice = item.delegatePrice,
                        delegateVolume = item.delegateVolume,
                        hasDealVolume = item.hasDealVolume,
                        transactionUnit = item.transactionUnit,
                        canDeleteVolume = item.canDeleteVolume,
                        tradeType = tradeType,
                        transactionType = item.transactionType
                    )
                }
            )
        }
    }
}

/**
 * 股票資訊
 *
 * @param commodity 填入的股票名稱跟股票代號
 * @param tradeType 現股多/現股空
 * @param modifier Modifier
 */
@Composable
private fun CommodityAndTradeInformation(
    commodity: Commodity,
    tradeType: TradeType,
    modifier: Modifier = Modifier
) {
    // The inner Row has weight(1f), so the trade-type label on the right is measured first at its
    // natural width. The name and id take whatever width remains, so a long commodity name cannot
    // squeeze out the trade type.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //股票資訊
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name and id are joined with one space; the preview commodity renders as "益通
            // 6849".
            Text(
                text = "${commodity.name} ${commodity.id}",
                color = Color.White,
                fontSize = 24.textDp,
                fontWeight = FontWeight.Medium
            )
        }
        Spacer(Modifier.width(8.dp))
        // Both the label and its colour come from tradeType extensions, so a long and a short
        // trade are told apart by text and colour together.
        Text(
            text = tradeType.getTypeName(),
            color = tradeType.getColor(),
            fontSize = 24.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * 刪單刪改委託單內容
 *
 * @param delegateId 委託單號
 * @param index 第幾筆
 * @param totalSize 共幾筆
 * @param delegatePrice 委託價格
 * @param delegateVolume 委託張數
 * @param hasDealVolume 成交張數
 * @param transactionUnit 交易單位
 * @param canDeleteVolume 可刪(改)張數
 * @param tradeType 現股多還是現股空
 * @param transactionType 交易類別
 * @param modifier Modifier
 */
@Composable
private fun DeleteDelegateItem(
    delegateId: String,
    index: Int,
    totalSize: Int,
    delegatePrice: BigDecimal?,
    delegateVolume: Long,
    hasDealVolume: Long,
    transactionUnit: TransactionUnit,
    canDeleteVolume: Long,
    tradeType: TradeType,
    transactionType: TransactionType,
    modifier: Modifier = Modifier
) {
    // The card clips, then fills the background, then adds padding, so the 12dp padding sits
    // inside the grey area. A null delegatePrice is replaced by orDefault()'s fallback text.
    // Volumes are joined to getUnitText() with no space, so the preview's BoardLot unit follows
    // each number directly.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF333333)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        //交易類型、委託單號、第幾筆
        TransactionTypeWithDelegateIdAndIndex(tradeType, transactionType, delegateId, index, totalSize)

        //委託價格
        DelegateItemInformation(R.string.order_delegate_price, delegatePrice?.toPlainString().orDefault())

        //委託張數
        DelegateItemInformation(
            R.string.order_delegate_volume,
            delegateVolume.toString() + transactionUnit.getUnitText()
        )

        //成交張數
        DelegateItemInformation(
            R.string.order_already_deal,
            hasDealVolume.toString() + transactionUnit.getUnitText()
        )

        // The divider sets the per-item can-delete row apart from the three information rows above
        // it.
        Divider(color = ColorFF414141)

        //可刪股數
        CanDeleteVolume(canDeleteVolume, tradeType)
    }
}

/**
 * 交易類型跟位於第幾筆委託
 *
 * @param tradeType 現股多、現股空
 * @param transactionType 交易類別
 * @param delegateId 委託ID
 * @param index 第幾筆
 * @param totalSize 共幾筆
 * @param modifier Modifier
 */
@Composable
private fun TransactionTypeWithDelegateIdAndIndex(
    tradeType: TradeType,
    transactionType: TransactionType,
    delegateId: String,
    index: Int,
    totalSize: Int,
    modifier: Modifier = Modifier
) {
    // The left group and the optional index label are pushed to opposite ends by SpaceBetween.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, false) measures the index label first, and this group then shrinks into the
        // remaining width. Because fill is false, a short group does not stretch. This is what
        // lets the id text below get smaller or be cut off instead of crowding out "第n筆".
        Row(
            modifier = Modifier.weight(1f, false),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //裝飾點
            Box(
                modifier = Modifier
                    .size(width = 4.dp, height = 16.dp)
                    .background(tradeType.getColor())
            )
            //現股多、期貨空單...
            Text(
                text = transactionType.getTypeName(),
                color = tradeType.getColor(),
                fontSize = 18.textDp,
                fontWeight = FontWeight.SemiBold
            )
            // The text wraps the localised delegate-id label and the id in parentheses, with a
            // full-width colon. For the preview id it reads "(<label>：6849001111)".
            val text = "(" + "${stringResource(id = R.string.order_delegate_id)}：$delegateId" + ")"
            // Step-based auto-size first tries font sizes from 14 down to 6 to fit one line.
            // Ellipsis only applies if the text still overflows at 6. The colour is passed as a
            // lambda, which is the form BasicText's color parameter takes.
            BasicText(
                text = text,
                color = { Color(0xFF999999) },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.textDp,
                    maxFontSize = 14.textDp
                )
            )
        }
        // The position label is shown only for multi-item dialogs. The second of four cards reads
        // "第2筆/共4筆", using the 1-based index from the list builder.
        if (totalSize > 1) {
            Text(
                text = "第${index}筆/共${totalSize}筆",
                color = ColorFF999999,
                fontSize = 12.textDp
            )
        }
    }
}

/**
 * 委託單內容
 * 委托價格
 * 委託張數
 * 成交張數
 *
 * @param titleResId 標題字串資源
 * @param content 要顯示的內容
 * @param modifier Modifier
 */
@Composable
private fun DelegateItemInformation(
    @StringRes titleResId: Int,
    content: String,
    modifier: Modifier = Modifier
) {
    // Each row puts a resource title on the left and free text on the right, both in the same grey
    // at 18. It is used for price, delegated volume and dealt volume.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = titleResId),
            color = ColorFF999999,
            fontSize = 18.textDp
        )
        Text(
            text = content,
            color = ColorFF999999,
            fontSize = 18.textDp
        )
    }
}

/**
 * 該次可刪(改)張數
 *
 * @param volume = 可刪(改)張數
 * @param tradeType = 現股多還是現股空
 * @param modifier Modifier
 */
@Composable
private fun CanDeleteVolume(volume: Long, tradeType: TradeType, modifier: Modifier = Modifier) {
    // The per-card can-delete row has the same layout as the total row but uses normal font
    // weight.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is white, which makes this row stand out from the grey information rows above
        // the divider.
        Text(
            text = stringResource(R.string.order_pocket_flash_order_delete_delegate_dialog_can_delete_volume),
            color = Color.White,
            fontSize = 18.textDp
        )
        // The count is followed by the literal 張 and not by the item's unit text, so a volume of 1
        // shows as "1張". The trade-type colour links it to the header.
        Text(
            text = "$volume" + "張",
            color = tradeType.getColor(),
            fontSize = 18.textDp
        )
    }
}

/**
 * 總計可刪(改)張數
 *
 * @param volume 該商品可刪(改)張數
 * @param tradeType 現股多/空
 * @param modifier Modifier
 */
@Composable
private fun TotalCanDeleteVolume(volume: Long, tradeType: TradeType, modifier: Modifier = Modifier) {
    // The dialog-level total row uses semibold on both texts to set it apart from the per-card
    // rows. Its horizontal padding is supplied by the caller.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.order_pocket_flash_order_delete_delegate_dialog_total_can_delete),
            color = Color.White,
            fontSize = 18.textDp,
            fontWeight = FontWeight.SemiBold
        )
        // The total uses the same "<n>張" format and trade-type colour as each card; the multi
        // preview shows "4張".
        Text(
            text = "$volume" + "張",
            color = tradeType.getColor(),
            fontSize = 18.textDp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * 底部取消與確定按鈕
 *
 * @param onConfirm 委託單確認
 * @param onCancel 對話視窗取消(關閉)
 * @param modifier Modifier
 */
@Composable
private fun PocketFlashOrderDeleteDelegateDialogButtons(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // weight(1f, true) on both buttons splits the width left after the 20dp gap equally, whatever
    // the lengths of the two labels.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Cancel is drawn as an outlined button with red text and no fill, and it calls the same
        // onCancel used for dialog dismissal.
        TextButton(
            onClick = onCancel,
            modifier = Modifier.weight(1f, true),
            shape = RoundedCornerShape(4.dp),
            border = BorderStroke(1.dp, ColorFFF95868),
            colors = ButtonDefaults.textButtonColors(
                contentColor = ColorFFF95868
            )
        ) {
            Text(
                text = stringResource(id = R.string.order_cancel),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium
            )
        }
        // Confirm is a filled red button with white text. It is the only control that calls
        // onConfirm.
        TextButton(
            onClick = onConfirm,
            modifier = Modifier.weight(1f, true),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = ColorFFF95868,
                contentColor = Color.White
            )
        ) {
            Text(
                text = stringResource(id = R.string.order_ok),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * The single-item preview shows the one-card layout, with no "第n筆" label and no total row, because
 * the list size is 1.
 */
@Suppress("unused")
@Preview
@Composable
private fun PocketFlashOrderDeleteDelegateDialogSinglePreview() {
    PublicFeatureTheme {
        PocketFlashOrderDeleteDelegateDialog(
            data = PocketFlashOrderDeleteDelegateDialogData(
                commodity = Commodity(id = "6849", name = "益通", marketType = Commodity.MarketType.Tse.Stock),
                tradeType = TradeType.Buy,
                totalCanDeleteVolume = 1,
                delegateItems = listOf(
                    getPreviewDeleteDelegateItem(transactionType = TransactionType.MarginTrade)
                )
            ),
            onConfirm = { },
            onCancel = { },
            modifier = Modifier.background(Color.Black)
        )
    }
}

/**
 * The multi-item preview has four items, so each card shows its position and the total row
 * appears. It mixes default and MarginTrade transaction types to show their different type names.
 */
@Suppress("unused")
@Preview
@Composable
private fun PocketFlashOrderDeleteDelegateDialogMultiPreview() {
    PublicFeatureTheme {
        PocketFlashOrderDeleteDelegateDialog(
            data = PocketFlashOrderDeleteDelegateDialogData(
                commodity = Commodity(id = "6849", name = "益通", marketType = Commodity.MarketType.Tse.Stock),
                tradeType = TradeType.Buy,
                totalCanDeleteVolume = 4,
                delegateItems = listOf(
                    getPreviewDeleteDelegateItem(),
                    getPreviewDeleteDelegateItem(),
                    getPreviewDeleteDelegateItem(transactionType = TransactionType.MarginTrade),
                    getPreviewDeleteDelegateItem(transactionType = TransactionType.MarginTrade)
                )
            ),
            onConfirm = { },
            onCancel = { },
            modifier = Modifier.background(Color.Black)
        )
    }
}

/**
 * Builds one sample item for the previews. Only transactionType can be changed, and every other
 * argument is fixed. The arguments are positional, so the meaning of 2, 1 and 1 follows the
 * constructor's parameter order. The price 942 is passed as a BigDecimal parsed from a string, so
 * it stays exact and prints as "942" through toPlainString.
 */
private fun getPreviewDeleteDelegateItem(
    transactionType: TransactionType = TransactionType.CurrentStock
): PocketFlashOrderDeleteDelegateItem {
    return PocketFlashOrderDeleteDelegateItem(
        "6849001111",
        BigDecimal("942"),
        2,
        1,
        1,
        TransactionUnit.BoardLot,
        DelegateTransactionState.DealNotYet,
        MarketType.Centralized,
        DelegateCondition.Rod,
        PriceType.LimitPrice,
        transactionType,
        null,
        MarketHours.Regular
    )
}
