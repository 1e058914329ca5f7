/*
 * Renders one ask row of unexecuted orders: volume, a price label coloured against the reference
 * price, a bar sized by the row's share, and a flash on volume change. bind redraws everything and
 * stops any flash. bindChanged redraws only what each ChangePayload names, and only a Volume
 * payload starts the flash. bindVolume and bindPrice branch on the same Price variants, so a None
 * price shows "-" in both columns.
 */
package com.privovio.findingbroker.view.stock.subpage.realtime.unexecutedorder

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.privovio.findingbroker.databinding.ItemUnexecutedAskBinding
import com.privovio.findingbroker.stuff.numberformat.StockCategoryPriceFormatter
import com.privovio.tools_android.extension.updateConstraintSet
import java.text.DecimalFormat

class UnexecutedAskViewHolder(
    private val binding: ItemUnexecutedAskBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Full redraw for a new or reused row. cancelFlash runs last so a flash left from the row's
     * previous item stops.
     */
    fun bind(item: UnexecutedOrder) {
        bindVolume(item)
        bindPrice(item)
        bindBar(item)
        cancelFlash()
    }

    /**
     * Payloads are applied in list order, and a null list changes nothing. Volume rewrites the
     * number and flashes the signed delta, while BarPercent and Price only redraw.
     */
    fun bindChanged(
        item: UnexecutedOrder,
        payloads: List<ChangePayload>?
    ) {
        payloads?.forEach {
            when (it) {
                is ChangePayload.Volume -> {
                    bindVolume(item)
                    bindVolumeChanged(it)
                }
                ChangePayload.BarPercent -> bindBar(item)
                ChangePayload.Price -> bindPrice(item)
            }
        }
    }

    private fun bindVolume(item: UnexecutedOrder) {
        // A None price hides the volume even when one is set, and a null volume also shows "-".
        binding.volumeTextView.text = when (item.price) {
            UnexecutedOrder.Price.None -> "-"
            else -> item.volume?.toString() ?: "-"
        }
    }

    private fun bindPrice(item: UnexecutedOrder) {
        // Cleared first because the limit-up/limit-down branch paints a background that a reused
        // view would keep.
        binding.priceTextView.setBackgroundColor(Color.TRANSPARENT)
        when (val price = item.price) {
            UnexecutedOrder.Price.None -> {
                binding.priceTextView.text = "-"
                binding.priceTextView.setTextColor(Color.WHITE)
            }
            UnexecutedOrder.Price.Market -> {
                binding.priceTextView.text = "市價"
                binding.priceTextView.setTextColor(Color.parseColor("#f9a516"))
            }
            is UnexecutedOrder.Price.Limit -> {
                val limitPrice = price.price
                binding.priceTextView.text = StockCategoryPriceFormatter(item.category).format(limitPrice)

                val priceColor = getRelativePriceColor(limitPrice, item.referencePrice)
                // Matched with ==, not StockUtils.isPriceEqual, so only an exact limitUp or
                // limitDown value gets the filled background.
                when (limitPrice) {
                    item.limitUp,
                    item.limitDown -> {
                        binding.priceTextView.setBackgroundColor(priceColor)
                        binding.priceTextView.setTextColor(Color.WHITE)
                    }
                    else -> {
                        binding.priceTextView.setTextColor(priceColor)
                    }
                }
            }
        }
    }

    private fun bindBar(item: UnexecutedOrder) {
        binding.barContainer.updateConstraintSet {
            // A non-zero share keeps at least a 1% wide bar visible
            val barPercentage = if (item.barPercentage != 0f) {
                item.barPercentage.coerceAtLeast(0.01f)
            } else {
                0f
            }
            // For example, 0.004 becomes 0.01, 0.35 stays 0.35 and 0 stays 0. A negative share is
            // also non-zero, so it becomes 0.01.
            constrainPercentWidth(binding.barView.id, barPercentage)
        }
    }

    private fun bindVolumeChanged(payload: ChangePayload.Volume) {
        // "+0;-0" forces a sign with no decimals: 3 shows "+3", -2 shows "-2" and 0 shows "+0".
        binding.volumeChangedTextView.text = DecimalFormat("+0;-0").format(payload.delta)
        FlashUtils.animateViewAlpha(binding.volumeChangedTextView)
        FlashUtils.animateViewAlpha(binding.flashView)
    }

    private fun cancelFlash() {
        FlashUtils.cancelAlphaAnimation(binding.volumeChangedTextView)
        FlashUtils.cancelAlphaAnimation(binding.flashView)
    }

    private fun getRelativePriceColor(price: Double, referencePrice: Double): Int {
        // A zero price counts as unchanged and stays white. With reference 100, 101 gets
        // 0xFFFB4E43 and 99 gets 0xFF7FC23B.
        val isEqual = StockUtils.isPriceEqual(price, referencePrice) || StockUtils.isPriceEqual(price, 0.0)
        return if (isEqual) {
            Color.WHITE
        } else if (price > referencePrice) {
            0xFFFB4E43.toInt()
        } else {
            0xFF7FC23B.toInt()
        }
    }

    sealed class ChangePayload {
        data class Volume(val delta: Long) : ChangePayload()

        object BarPercent : ChangePayload()

        object Price : ChangePayload()
    }
}
