/*
 * Shows a realtime price line chart for one commodity, driven by `RealtimeTrendViewModel`. A
 * caller builds a request with `createRequest`; the result listener registered in `onCreate`
 * unpacks the `Commodity` and `TransactionUnit` from it and passes them to `setRequest`. Each
 * emission of the view model's `content` goes to `updateChart`, which rebuilds the data, pads the
 * y range by 5% and redraws the upper, lower and reference limit lines. The view model is marked
 * active from `onResume` and inactive in `onDestroyView`.
 */
package com.privovio.publicfeature.order.feature.order.realtimetrend

import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.chart.component.LimitLineV2
import com.privovio.publicfeature.order.chart.dataset.LineDataSetV2
import com.privovio.publicfeature.order.chart.renderer.CombineChartRendererV2
import com.privovio.publicfeature.order.chart.renderer.YAxisRendererV2
import com.privovio.publicfeature.order.databinding.PocketFragmentRealtimeTrendBinding
import com.privovio.publicfeature.order.ext.getCompatColor
import com.privovio.publicfeature.order.ext.toCommodityPriceFormat
import com.privovio.publicfeature.order.feature.order.data.FragmentRequest
import com.privovio.publicfeature.order.feature.order.realtimetrend.data.RealtimeLineData
import com.privovio.publicfeature.order.feature.order.realtimetrend.data.RealtimeTrendContent
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TransactionUnit
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RealtimeTrendFragment : Fragment() {
    /**
     * Non-null only between `onCreateView` and `onDestroyView`; `binding` throws if read outside
     * that window, for example after the view is destroyed.
     */
    private var _binding: PocketFragmentRealtimeTrendBinding? = null
    private val binding: PocketFragmentRealtimeTrendBinding
        get() = _binding!!

    private val realtimeTrendViewModel by viewModel<RealtimeTrendViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment result listeners are lifecycle-aware, so a request posted under `REQUEST_KEY`
        // is delivered once this fragment is at least started, even if it was sent earlier.
        setFragmentResultListener(REQUEST_KEY) { _, bundle ->
            val commodity = try {
                BundleCompat.getParcelable(bundle, REQUEST_COMMODITY, Commodity::class.java)
            } catch (e: BadParcelableException) {
                null
            } ?: throw IllegalArgumentException("請使用createRequest")

            // API 33 and later offer the typed `getSerializable`; older versions use the untyped
            // call with a safe cast, so a value of the wrong type becomes null and then throws.
            val transactionUnit = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(REQUEST_TRANSACTION_UNIT, TransactionUnit::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(REQUEST_TRANSACTION_UNIT) as? TransactionUnit
            }) ?: throw IllegalArgumentException("請使用createRequest")

            realtimeTrendViewModel.setRequest(
                commodity = commodity,
                transactionUnit = transactionUnit
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PocketFragmentRealtimeTrendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        realtimeTrendViewModel.isActive(isActive = true)
    }

    override fun onDestroyView() {
        // Marks the view model inactive before the view and binding are torn down; it is marked
        // active again in `onResume`.
        realtimeTrendViewModel.isActive(isActive = false)
        super.onDestroyView()
        _binding = null
    }

    private fun initView() {
        initLineChart(combinedChart = binding.chart)
    }

    private fun observeViewModel() {
        realtimeTrendViewModel.content.observe(viewLifecycleOwner) {
            updateChart(content = it)
        }
    }

    private fun initLineChart(combinedChart: CombinedChart) {
        combinedChart.apply {
            // An empty no-data text keeps the chart blank until the first content arrives.
            setNoDataText("")
            legend.isEnabled = false
            setTouchEnabled(false)
            setMinOffset(0f)
            // The y-axis labels are turned off and the limit-line labels are placed on the left,
            // so this extra left offset leaves room for those price labels.
            setExtraLeftOffset(36f)
            setExtraTopOffset(12f)
            setExtraRightOffset(12f)
            setExtraBottomOffset(12f)
            description.isEnabled = false
            xAxis.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setDrawLabels(false)
            }
            axisLeft.apply {
                isEnabled = true
                setDrawAxisLine(true)
                axisLineColor = requireContext().getCompatColor(R.color.order_color_414141)
                setDrawGridLines(false)
                setDrawLabels(false)
                // Keeps the limit lines drawn under the price line, so the line stays visible
                // where they overlap.
                setDrawLimitLinesBehindData(true)
            }
            axisRight.isEnabled = false

            renderer = CombineChartRendererV2(
                chart = this,
                animator = animator,
                viewPortHandler = viewPortHandler
            )
            // The left-axis renderer uses the left transformer, which matches the price data set's
            // `AxisDependency.LEFT`, so the limit lines map onto the same scale as the data.
            setRendererLeftYAxis(
                YAxisRendererV2(
                    viewPortHandler = binding.chart.viewPortHandler,
                    yAxis = binding.chart.axisLeft,
                    transformer = binding.chart.getTransformer(YAxis.AxisDependency.LEFT)
                )
            )
        }
    }

    private fun updateChart(
        content: RealtimeTrendContent
    ) {
        binding.chart.apply {
            // A null reference price falls back to 0f. That value feeds both the data set's
            // reference coloring and the reference limit line.
            val referencePrice = content.referencePrice?.toFloat() ?: 0f

            val priceDataSet = createPriceDataSet(
                realtimeData = content.realtimeLineData,
                referencePrice = referencePrice
            )
            // The old data is cleared before the new `CombinedData` is set, so each update
            // replaces the previous line instead of merging into it.
            setData(null)
            val combinedData = CombinedData()
            combinedData.setData(LineData(listOf(priceDataSet)))
            setData(combinedData)

            // The range comes from the price entries alone and is padded by 5% on each side. For
            // example, yMax 100 and yMin 80 give an axis from 76 to 105. The same values become
            // the upper and lower limit lines.
            val priceMax = (data.yMax) * 1.05f
            val priceMin = (data.yMin) * 0.95f
            axisLeft.axisMinimum = priceMin
            axisLeft.axisMaximum = priceMax
            // The x range is fixed to 0..`timelineCount` rather than fitted to the entries, so the
            // scale stays the same as the data grows.
            xAxis.axisMaximum = content.timelineCount.toFloat()
            xAxis.axisMinimum = 0f

            addPriceLimitLine(
                max = priceMax,
                min = priceMin,
                referencePrice = referencePrice
            )
        }
        // Forces a redraw after the data, axis bounds and limit lines have changed.
        binding.chart.invalidate()
    }

    private fun createPriceDataSet(
        realtimeData: RealtimeLineData,
        referencePrice: Float
    ): LineDataSet {
        // `referenceValue` and the three colors give separate colors for prices above, below and
        // equal to the reference price. These same colors are used for the upper, lower and
        // reference limit-line labels.
        return LineDataSetV2(
            yVals = realtimeData.priceEntries,
            label = PRICE_LINE_DATA_SET_LABEL
        ).apply {
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawValues(false)
            setDrawHighlightIndicators(false)
            axisDependency = YAxis.AxisDependency.LEFT
            lineWidth = 1f
            isDrawReferenceValue = true
            referenceValue = referencePrice
            referenceValueMoreThenColor = requireContext().getCompatColor(R.color.order_color_ec0b43)
            referenceValueLessThenColor = requireContext().getCompatColor(R.color.order_color_39b54a)
            referenceValueEqualsColor = requireContext().getCompatColor(R.color.order_color_ffffff)
            setDrawFilled(false)
        }
    }

    private fun addPriceLimitLine(max: Float, min: Float, referencePrice: Float) {
        binding.chart.apply {
            // `updateChart` runs on every content emission, so without clearing first the limit
            // lines would pile up on the axis.
            axisLeft.removeAllLimitLines()

            // Each label shows the line's own value in the commodity price format. The lines are
            // placed at the padded bounds, not at the real high and low.
            val upperLimitLine = LimitLineV2(
                max,
                max.toDouble().toCommodityPriceFormat()
            ).apply {
                yAxisLabelPosition = LimitLineV2.LimitLabelPosition.LEFT
                textColor = requireContext().getCompatColor(R.color.order_color_ec0b43)
                textSize = 11f
                lineWidth = 1f
                lineColor = requireContext().getCompatColor(R.color.order_color_414141)
            }
            val lowerLimitLine = LimitLineV2(
                min,
                min.toDouble().toCommodityPriceFormat()
            ).apply {
                yAxisLabelPosition = LimitLineV2.LimitLabelPosition.LEFT
                textColor = requireContext().getCompatColor(R.color.order_color_39b54a)
                textSize = 11f
                lineWidth = 1f
                lineColor = requireContext().getCompatColor(R.color.order_color_414141)
            }
            // A reference price of 0 from the null fallback still gets a line, but it lies below
            // the padded range whenever all prices are positive.
            val referenceLimitLine = LimitLineV2(
                referencePrice,
                referencePrice.toDouble().toCommodityPriceFormat()
            ).apply {
                yAxisLabelPosition = LimitLineV2.LimitLabelPosition.LEFT
                textColor = requireContext().getCompatColor(R.color.order_color_ffffff)
                textSize = 11f
                lineWidth = 1f
                lineColor = requireContext().getCompatColor(R.color.order_color_414141)
            }

            axisLeft.addLimitLine(upperLimitLine)
            axisLeft.addLimitLine(lowerLimitLine)
            axisLeft.addLimitLine(referenceLimitLine)
        }
    }

    companion object {
        /**
         * Only `createRequest` pairs `REQUEST_KEY` with these bundle keys. A request built any
         * other way throws `IllegalArgumentException` in the listener.
         */
        private const val REQUEST_KEY = "realtime_trend_request_key"

        private const val REQUEST_COMMODITY = "realtime_trend_commodity"

        private const val REQUEST_TRANSACTION_UNIT = "realtime_trend_transaction_unit"

        private const val PRICE_LINE_DATA_SET_LABEL = "price_line_data_set_label"

        /**
         * Public so that callers can use it as a fragment tag.
         */
        val TAG: String = RealtimeTrendFragment::class.java.simpleName

        /**
         * Takes no arguments. The commodity and transaction unit arrive later through the request
         * from `createRequest`.
         */
        fun newInstance(): RealtimeTrendFragment {
            return RealtimeTrendFragment()
        }

        /**
         * Bundles both values under the keys the `onCreate` listener reads and wraps them with
         * `REQUEST_KEY` in a `FragmentRequest`.
         */
        fun createRequest(
            commodity: Commodity,
            transactionUnit: TransactionUnit
        ): FragmentRequest {
            val bundle = bundleOf(
                REQUEST_COMMODITY to commodity,
                REQUEST_TRANSACTION_UNIT to transactionUnit
            )
            return FragmentRequest(REQUEST_KEY, bundle)
        }
    }
}
