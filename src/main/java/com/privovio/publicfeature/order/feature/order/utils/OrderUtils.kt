/*
 * Stateless helpers for the order screen that format price text and show choice, info,
 * confirmation and error dialogs. Each single-choice dialog builds its labels in the same order as
 * its options array, so a tapped index maps straight back to an option. The current option is
 * preselected by position, and an absent option gives -1, so nothing is checked. The pick goes to
 * the caller's callback and the dialog closes itself. Cancel buttons have no listener and only
 * dismiss. Confirmation and error dialogs are DialogFragments shown on the given FragmentManager
 * under fixed tags.
 */
package com.privovio.publicfeature.order.feature.order.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.getCompatColor
import com.privovio.publicfeature.order.feature.custom.dialog.PocketSimpleDialog
import com.privovio.publicfeature.order.feature.order.data.MarketOption
import com.privovio.publicfeature.order.feature.order.data.OrderOption
import com.privovio.publicfeature.order.feature.order.data.PriceOption
import com.privovio.publicfeature.order.feature.order.data.PriceOptionItem
import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.delegateconfirm.DelegateConfirmDialog
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.utils.android.extension.appendWithColor
import java.math.BigDecimal
import java.text.DecimalFormat

object OrderUtils {

    /**
     * 產生預估金額文字，金額以顏色標示
     */
    fun getEstimatePriceText(context: Context, price: Long?): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // A null price returns this builder holding only "-", with no color or unit.
        if (price == null) return builder.append("-")
        // append returns the same builder, so prefixBuilder and builder are one object, and every
        // later append lands in the returned text.
        val prefixBuilder = builder.append("約").append(" ")
        // Groups thousands with no decimals, e.g. 1234567 becomes "1,234,567".
        val priceString = DecimalFormat("#,##0").format(price)
        // Only the number string is passed with the color, and the space and unit are appended
        // after it.
        prefixBuilder.appendWithColor(priceString, context.getCompatColor(R.color.order_color_f9a516))
            .append(" ").append("元")
        return builder
    }

    /**
     * 產生價格選項顯示文字，限價固定顯示「限價」
     */
    fun getPriceOptionText(priceOption: PriceOption): String {
        // Every other option shows its own displayValue.
        return if (priceOption is PriceOption.LimitPrice) "限價" else priceOption.displayValue
    }

    /**
     * 顯示掛單類型說明對話框
     */
    fun showOrderStrategyInfoAlertDialog(view: View) {
        AlertDialog.Builder(view.context)
            .setTitle("掛單類型名詞說明")
            .setMessage(
                "●ROD（Rest of Day）：當日有效單，掛單後當日此委託單直至收盤都是有效的委託。\n" +
                "●IOC（Immediate-or-Cancel）：立即成交否則取消，允許部份成交其餘未成交之委託立即取消。\n" +
                "●FOK（Fill-or-Kill）：全部成交否則取消，僅允許全部成交否則委託立即取消。"
            )
            .setPositiveButton(R.string.order_confirm, null)
            .show()
    }

    /**
     * 顯示價格選項單選對話框
     */
    fun showPriceOptionsAlertDialog(
        view: View,
        options: Array<PriceOptionItem>,
        selectedOption: PriceOption,
        onSelectOption: (PriceOption) -> Unit
    ) {
        // Matches by subtype only and ignores any value the selected option carries. Both when
        // blocks here must stay exhaustive, so a new PriceOptionItem needs a branch in each.
        val selectedIndex = options.indexOfFirst { option ->
            when (option) {
                PriceOptionItem.LimitPrice -> selectedOption is PriceOption.LimitPrice
                PriceOptionItem.LimitUp -> selectedOption is PriceOption.LimitUp
                PriceOptionItem.ReferencePrice -> selectedOption is PriceOption.ReferencePrice
                PriceOptionItem.LimitDown -> selectedOption is PriceOption.LimitDown
                PriceOptionItem.MarketPrice -> selectedOption is PriceOption.MarketPrice
                PriceOptionItem.ClosePrice -> selectedOption is PriceOption.ClosePrice
            }
        }
        val memberNames = options.map { it.displayValue }.toTypedArray()
        AlertDialog.Builder(view.context)
            .setSingleChoiceItems(memberNames, selectedIndex) { dialog, index ->
                options.getOrNull(index)?.let { item ->
                    onSelectOption(
                        when (item) {
                            // A fresh option is built on every pick, even when the current one is
                            // picked again, so a limit price always starts empty here.
                            PriceOptionItem.LimitPrice -> PriceOption.LimitPrice("")
                            PriceOptionItem.LimitUp -> PriceOption.LimitUp()
                            PriceOptionItem.ReferencePrice -> PriceOption.ReferencePrice()
                            PriceOptionItem.LimitDown -> PriceOption.LimitDown()
                            PriceOptionItem.MarketPrice -> PriceOption.MarketPrice()
                            PriceOptionItem.ClosePrice -> PriceOption.ClosePrice()
                        }
                    )
                }
                // Dismisses after any tap, including an out-of-range index that triggers no
                // callback.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.order_cancel, null)
            .show()
    }

    /**
     * 顯示交易選項單選對話框
     */
    fun showTradeOptionsAlertDialog(
        view: View,
        options: Array<TradeOption>,
        selectedOption: TradeOption,
        onSelectOption: (TradeOption) -> Unit
    ) {
        // indexOf relies on equals, so selectedOption must equal an array element to be
        // preselected.
        AlertDialog.Builder(view.context)
            .setSingleChoiceItems(
                options.map { view.context.getString(it.nameId) }.toTypedArray(),
                options.indexOf(selectedOption)
            ) { dialog, index ->
                options.getOrNull(index)?.let(onSelectOption)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.order_cancel, null)
            .show()
    }

    /**
     * 顯示委託條件單選對話框
     */
    fun showOrderOptionsAlertDialog(
        view: View,
        selectedOption: OrderOption,
        onSelectOption: (OrderOption) -> Unit
    ) {
        // Lists every OrderOption entry in declaration order, so adding an entry also adds it to
        // this dialog.
        val options = OrderOption.entries.toTypedArray()
        AlertDialog.Builder(view.context)
            .setSingleChoiceItems(
                options.map { it.displayValue }.toTypedArray(),
                options.indexOf(selectedOption)
            ) { dialog, index ->
                options.getOrNull(index)?.let(onSelectOption)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.order_cancel, null)
            .show()
    }

    /**
     * 顯示市場選項單選對話框
     */
    fun showMarketOptionsAlertDialog(
        view: View,
        options: Array<MarketOption>,
        selectedOption: MarketOption,
        onSelectOption: (MarketOption) -> Unit
    ) {
        // Labels come from displayValue rather than from string resources as in the trade dialog.
        AlertDialog.Builder(view.context)
            .setSingleChoiceItems(
                options.map { it.displayValue }.toTypedArray(),
                options.indexOf(selectedOption)
            ) { dialog, index ->
                options.getOrNull(index)?.let(onSelectOption)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.order_cancel, null)
            .show()
    }

    /**
     * 格式化價格，無價格時顯示「-」
     */
    fun formatPrice(price: BigDecimal?): String {
        // Always shows two decimals with thousands grouping and DecimalFormat's default half-even
        // rounding, e.g. 1234.5 becomes "1,234.50".
        return price?.let { DecimalFormat("#,##0.00").format(it) } ?: "-"
    }

    /**
     * 直接顯示下單確認 DialogFragment。
     */
    fun showDelegateConfirmDialog(
        fragmentManager: FragmentManager,
        bundle: DelegateConfirmBundle,
        onDelegateSuccessListener: () -> Unit
    ) {
        // The success listener is set on the new instance, so it is in place before the dialog is
        // shown.
        val dialog = DelegateConfirmDialog.newInstance(bundle).apply {
            this.onDelegateSuccessListener = onDelegateSuccessListener
        }
        // The fixed tag lets other code look this dialog up through the same FragmentManager.
        dialog.show(fragmentManager, "orderConfirmDialog")
    }

    /**
     * 顯示輸入錯誤提示對話框。
     */
    fun showInputErrorDialog(context: Context, fragmentManager: FragmentManager, message: String) {
        // Title and button text are resolved from the caller's context before the dialog is
        // created.
        val hintDialog = PocketSimpleDialog.newInstance(
            title = context.getString(R.string.pocket_hint_message),
            message = message,
            positiveText = context.getString(R.string.order_confirm),
        ).apply {
            // Confirming only closes the dialog, and no result reaches the caller.
            onPositiveClick = {
                dismiss()
            }
        }
        hintDialog.show(fragmentManager, "hintDialog")
    }
}
