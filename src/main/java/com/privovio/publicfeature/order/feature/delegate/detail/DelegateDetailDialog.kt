/*
 * The dialog is stateless: every value is read from item on each composition, and the caller shows
 * or hides it by composing it or not. It is laid out top to bottom as a header row, a divider,
 * label and value rows, an optional error line, and a close button. Both the close button and the
 * dialog's own dismiss request call onDismiss.
 */
package com.privovio.publicfeature.order.feature.delegate.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.ext.toVolumeFormat
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.getPriceDisplayText
import com.privovio.publicfeature.order.model.getTypeNameId
import com.privovio.publicfeature.order.model.getUnitTextId
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.ui.foundation.extension.textDp

/**
 * 委託書明細對話框: the delegate list's detail of one delegate (the delegate and quick-order lists
 * open it on a row tap), laid out like the deal detail dialog.
 */
@Composable
fun DelegateDetailDialog(
    item: DelegateItem,
    onDismiss: () -> Unit
) {
    // A tap outside or the back key triggers onDismissRequest. The dialog only closes once the
    // caller stops composing it.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.order_color_252525),
                    shape = RoundedCornerShape(8.dp)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 20.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight with fill = false lets a long name shrink into the leftover width, so the
                // id and the trade label stay visible. maxLines = 1 keeps the header on one line
                // within its 50 dp height.
                Text(
                    text = item.commodity.name,
                    modifier = Modifier.weight(weight = 1f, fill = false),
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 20.textDp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = item.commodity.id,
                    color = colorResource(id = R.color.order_color_ffffff),
                    fontSize = 20.textDp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.width(12.dp))
                // Buy and Sell each get their own colour, and any other trade type falls back to
                // order_color_ffffff.
                val tradeColor = when (item.tradeType) {
                    TradeType.Buy -> R.color.order_color_ea272d
                    TradeType.Sell -> R.color.order_color_39b54a
                    else -> R.color.order_color_ffffff
                }
                // The label is two string resources joined with no separator: the transaction type
                // name followed by the trade type name.
                Text(
                    text = stringResource(id = item.transactionType.getTypeNameId()) +
                            stringResource(id = item.tradeType.getTypeNameId()),
                    color = colorResource(id = tradeColor),
                    fontSize = 18.textDp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Divider(color = colorResource(id = R.color.order_color_f95868), thickness = 2.dp)
            Spacer(modifier = Modifier.height(16.dp))
            // The unit string is looked up once and appended straight after each volume, with no
            // space.
            val unit = stringResource(id = item.transactionUnit.getUnitTextId())
            // The dash replaces any value that is null or empty below.
            val dash = stringResource(id = R.string.order_dash)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                DetailRow(
                    stringResource(id = R.string.order_delegate_price),
                    item.priceType.getPriceDisplayText(price = item.delegatePrice)
                )
                DetailRow(
                    stringResource(id = R.string.order_delegate_volume),
                    item.originalDelegateVolume.toVolumeFormat() + unit
                )
                DetailRow(
                    stringResource(id = R.string.pocket_deal_volume),
                    item.hasDealVolume.toVolumeFormat() + unit
                )
                // A null average deal price, as when nothing has been dealt, shows the dash.
                DetailRow(
                    stringResource(id = R.string.pocket_average_deal_price),
                    item.dealAveragePrice?.toPlainString() ?: dash
                )
                DetailRow(
                    stringResource(id = R.string.pocket_brief_cancel_volume),
                    item.hasCanceledVolume.toVolumeFormat() + unit
                )
                // An empty delegate id shows the dash instead of a blank.
                DetailRow(stringResource(id = R.string.order_delegate_id), item.delegateId.ifEmpty { dash })
                // A null date shows the dash. Otherwise the formatter is built on each composition
                // and prints 24-hour time down to the second, such as 2024/01/05 13:04:09.
                DetailRow(
                    stringResource(id = R.string.pocket_delegate_time),
                    item.delegateDate?.let { getDateFormatter("yyyy/MM/dd HH:mm:ss").format(it) } ?: dash
                )
                // A failed delegate carries the depository's message.
                if (item.errorMsgTDCC.isNotEmpty()) {
                    // This line appears only when the message is not empty, so a normal delegate
                    // has no error line.
                    Text(
                        text = item.errorMsgTDCC,
                        color = colorResource(id = R.color.order_color_ec0b43),
                        fontSize = 16.textDp
                    )
                }
            }
            // Modifier order matters here. The outer 40/28 dp padding sits outside the border and
            // the clickable area, while the inner 6 dp padding sits inside them, so the bordered
            // tap target is the text plus 6 dp above and below.
            Text(
                text = stringResource(id = R.string.pocket_close),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp, vertical = 28.dp)
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.order_color_f95868),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable(onClick = onDismiss)
                    .padding(vertical = 6.dp),
                color = colorResource(id = R.color.order_color_f95868),
                fontSize = 18.textDp,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun DetailRow(title: String, value: String) {
    // SpaceBetween pins the title to the start and the value to the end. Neither text is limited
    // to one line, so a long value wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(text = title, color = colorResource(id = R.color.order_color_999999), fontSize = 16.textDp)
        Text(text = value, color = colorResource(id = R.color.order_color_ffffff), fontSize = 16.textDp)
    }
}
