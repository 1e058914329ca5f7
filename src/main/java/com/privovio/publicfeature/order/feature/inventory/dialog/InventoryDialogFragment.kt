/*
 * Shows one holding's detail in a dialog. newInstance stores an InventoryDetail and a Brokerage in
 * the fragment arguments. onViewCreated reads both back and, if the detail can be read, passes
 * each field to a private setter that formats it into the bound view. The volume rows are hidden
 * when their value is zero, and the amounts go through shared formatting extensions. Tapping
 * outside the content or pressing the close button dismisses the dialog, and only the close button
 * on the Pocket brokerage logs an analytics event.
 */
package com.privovio.publicfeature.order.feature.inventory.dialog

import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.databinding.PocketDialogFragmentInventoryBinding
import com.privovio.publicfeature.order.ext.logPocketInventoryDetailDialogCloseClicked
import com.privovio.publicfeature.order.ext.toNumberFormat
import com.privovio.publicfeature.order.ext.toPriceFormat
import com.privovio.publicfeature.order.ext.toVolumeFormat
import com.privovio.publicfeature.order.feature.inventory.dialog.data.InventoryDetail
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.MarketType
import java.math.BigDecimal
import java.math.RoundingMode

class InventoryDialogFragment : DialogFragment(R.layout.pocket_dialog_fragment_inventory) {

    companion object {
        /**
         * Both keys must match between newInstance, which writes the arguments, and onViewCreated,
         * which reads them back.
         */
        private const val ARG_DETAIL = "detail"
        private const val ARG_BROKERAGE = "arg_brokerage"
        /**
         * The parameter named bundle is the detail. It is read back with getParcelable, and the
         * brokerage is read back with getSerializable, so each must keep those types.
         */
        fun newInstance(
            bundle: InventoryDetail,
            brokerage: Brokerage
        ): InventoryDialogFragment {
            return InventoryDialogFragment().apply {
                arguments = bundleOf(
                    ARG_DETAIL to bundle,
                    ARG_BROKERAGE to brokerage
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // goes in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Theme_PocketSecurities_Dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PocketDialogFragmentInventoryBinding.bind(view)

        // The typed getSerializable exists only from API 33. Older devices use the untyped call
        // with a safe cast, so a missing or wrong-typed value gives null. A null brokerage simply
        // skips the analytics call.
        val brokerage: Brokerage? = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(ARG_BROKERAGE, Brokerage::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(ARG_BROKERAGE) as? Brokerage
            }
        }

        // The root fills the whole dialog window, so a tap outside the content dismisses.
        // dismissAllowingStateLoss avoids the exception that dismiss throws once state has been
        // saved.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // consume clicks inside the content so the dialog stays open
        binding.containerLinearLayout.setOnClickListener {

        }
        binding.closeMaterialBtn.setOnClickListener {
            // Only the Pocket brokerage logs this click, and the dialog closes for every
            // brokerage.
            if (brokerage == Brokerage.Pocket) {
                analyticsAdapter.logPocketInventoryDetailDialogCloseClicked()
            }
            dismissAllowingStateLoss()
        }

        arguments?.let {
            // An unreadable parcel is treated like a missing one. In both cases no setter runs and
            // the views keep their layout defaults.
            val bundle: InventoryDetail? = try {
                BundleCompat.getParcelable(it, ARG_DETAIL, InventoryDetail::class.java)
            } catch (e: BadParcelableException) {
                null
            }
            // Each setter writes its own views, so the order of these calls does not matter.
            bundle?.let { detail ->
                setYesterdayShare(binding = binding, volume = detail.yesterdayVolume)
                setBoughtToady(binding = binding, volume = detail.boughtToady)
                setSoldToady(binding = binding, volume = detail.soldToady)
                setBidding(binding = binding, volume = detail.bidding)
                setAsking(binding = binding, volume = detail.asking)
                setCommodity(binding = binding, commodity = detail.commodity)
                setMarketType(binding = binding, marketType = detail.marketType)
                setAveragePrice(binding = binding, average = detail.averagePrice)
                setMarketPrice(binding = binding, marketPrice = detail.marketPrice)
                setMarketValue(binding = binding, marketValue = detail.marketValue)
                setProfit(binding = binding, profit = detail.profit)
                setProfitRate(binding = binding, profitRate = detail.profitRate)
                setBalance(binding = binding, balance = detail.balance)
                setCost(binding = binding, cost = detail.cost)
            }
        }
    }

    /**
     * The fixed tag lets callers look the dialog up with findFragmentByTag.
     */
    fun show(fragmentManager: FragmentManager) {
        val tag = "InventoryDialogFragment"
        show(fragmentManager, tag)
    }

    /**
     * The text is always set, but the row is visible only for a non-zero volume. For example, 0
     * hides the row, while 1000 shows it formatted by toVolumeFormat. Negative values still show.
     */
    private fun setYesterdayShare(binding: PocketDialogFragmentInventoryBinding, volume: Long) {
        binding.yesterdayShareTextView.text = volume.toVolumeFormat()
        binding.yesterdayShareLinearLayout.isVisible = volume != 0L
    }

    /**
     * The same rule as setYesterdayShare applies: a zero volume hides the row.
     */
    private fun setBoughtToady(binding: PocketDialogFragmentInventoryBinding, volume: Long) {
        binding.boughtTodayTextView.text = volume.toVolumeFormat()
        binding.boughtTodayLinearLayout.isVisible = volume != 0L
    }

    /**
     * A zero volume hides the row.
     */
    private fun setSoldToady(binding: PocketDialogFragmentInventoryBinding, volume: Long) {
        binding.soldTodayTextView.text = volume.toVolumeFormat()
        binding.soldTodayLinearLayout.isVisible = volume != 0L
    }

    /**
     * A zero volume hides the row.
     */
    private fun setBidding(binding: PocketDialogFragmentInventoryBinding, volume: Long) {
        binding.biddingTextView.text = volume.toVolumeFormat()
        binding.biddingLinearLayout.isVisible = volume != 0L
    }

    /**
     * A zero volume hides the row.
     */
    private fun setAsking(binding: PocketDialogFragmentInventoryBinding, volume: Long) {
        binding.askingTextView.text = volume.toVolumeFormat()
        binding.askingLinearLayout.isVisible = volume != 0L
    }

    /**
     * The id and the name are shown as they come, with no formatting.
     */
    private fun setCommodity(binding: PocketDialogFragmentInventoryBinding, commodity: Commodity) {
        binding.stockIdTextView.text = commodity.id
        binding.stockNameTextView.text = commodity.name
    }

    private fun setMarketType(binding: PocketDialogFragmentInventoryBinding, marketType: MarketType) {
        // Three market types map to fixed labels, and any other value leaves the label empty.
        binding.marketTypeTextView.text = when (marketType) {
            MarketType.Centralized -> "上市"
            MarketType.Emerging -> "興櫃"
            MarketType.OverTheCounter -> "上櫃"
            else -> ""
        }
    }

    private fun setAveragePrice(binding: PocketDialogFragmentInventoryBinding, average: BigDecimal?) {
        // How a null average is shown depends on toPriceFormat.
        binding.avgPriceTextView.text = average.toPriceFormat()
    }

    private fun setMarketPrice(binding: PocketDialogFragmentInventoryBinding, marketPrice: BigDecimal?) {
        // This uses HALF_UP rounding with thousands separators, and fills at least one whole digit
        // and one decimal digit with zeros. The same options are shared by market value, profit
        // and profit rate.
        binding.marketPriceTextView.text = marketPrice.toNumberFormat(
            isDecimalPointFillZero = true,
            decimalPointFillZeroCount = 1,
            isWholeNumberFillZero = true,
            wholeNumberFillZeroCount = 1,
            roundingMode = RoundingMode.HALF_UP,
            isShowThousandsSign = true
        )
    }

    private fun setMarketValue(binding: PocketDialogFragmentInventoryBinding, marketValue: BigDecimal?) {
        binding.marketValueTextView.text = marketValue.toNumberFormat(
            isDecimalPointFillZero = true,
            decimalPointFillZeroCount = 1,
            isWholeNumberFillZero = true,
            wholeNumberFillZeroCount = 1,
            roundingMode = RoundingMode.HALF_UP,
            isShowThousandsSign = true
        )
    }

    private fun setProfit(binding: PocketDialogFragmentInventoryBinding, profit: BigDecimal?) {
        // The "$ " prefix is added to every result, including whatever the formatter returns for
        // null.
        binding.profitTextView.text =
            "$ " + profit.toNumberFormat(
                isDecimalPointFillZero = true,
                decimalPointFillZeroCount = 1,
                isWholeNumberFillZero = true,
                wholeNumberFillZeroCount = 1,
                roundingMode = RoundingMode.HALF_UP,
                isShowThousandsSign = true
            )
    }

    private fun setProfitRate(binding: PocketDialogFragmentInventoryBinding, profitRate: BigDecimal?) {
        // "%" is appended to the formatted number without scaling it, so 12.5 displays as 12.5
        // followed by %.
        binding.profitRateTextView.text = profitRate.toNumberFormat(
            isDecimalPointFillZero = true,
            decimalPointFillZeroCount = 1,
            isWholeNumberFillZero = true,
            wholeNumberFillZeroCount = 1,
            roundingMode = RoundingMode.HALF_UP,
            isShowThousandsSign = true
        ) + "%"
    }

    private fun setBalance(binding: PocketDialogFragmentInventoryBinding, balance: BigDecimal?) {
        // Unlike the other amounts, this uses plain BigDecimal.toString, with no rounding or
        // separators. It can produce exponent form, so 1000 with scale -3 prints as 1E+3. Null
        // shows "-".
        binding.balanceTextView.text = balance?.toString() ?: "-"
    }

    private fun setCost(binding: PocketDialogFragmentInventoryBinding, cost: BigDecimal?) {
        // The decimals are not zero-filled here, unlike the other amounts, so the formatter's
        // default applies.
        binding.costTextview.text = cost.toNumberFormat(
            isWholeNumberFillZero = true,
            wholeNumberFillZeroCount = 1,
            roundingMode = RoundingMode.HALF_UP,
            isShowThousandsSign = true
        )
    }
}
