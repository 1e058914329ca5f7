/*
 * Builds a price-volume distribution for one commodity. It fetches rows from the repository on the
 * compute dispatcher and keeps only the most recent dayCount distinct dates. It then sums the
 * volume for each parsed price and folds those prices into at most 20 buckets. Each bucket's
 * volume is expressed as a fraction of the largest bucket, the list is returned highest price
 * first, and a bar width is derived from the buckets' price spread. Any exception thrown while
 * transforming the rows becomes a failed Result through mapCatching.
 */
package com.privovio.publicfeature.domain.usecase.kchart.splitpricevolume

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.Dtno8786343Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.data.Dtno8786343Request
import com.privovio.publicfeature.domain.usecase.kchart.splitpricevolume.data.StockSplitPriceVolume
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode

/**
 *  取得 個股分價量分佈
 */
class GetStockSplitPriceVolumeUseCase(
    private val dtno8786343Repository: Dtno8786343Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    companion object {

        /**
         * 預設的天數
         */
        const val DEFAULT_DAY_COUNT = 20

        /**
         * Row count asked from the repository; the date filter in invoke narrows these rows to the
         * newest dayCount dates.
         */
        private const val FETCH_COUNT = 240

        /**
         * Number of equal-width price intervals.
         */
        private const val SPLIT_GAP = 20

        /**
         * 柱狀體的粗細
         */
        private const val BAR_WIDTH_RATIO = 0.7

        /**
         * 無法計算時的預設粗細
         */
        const val FALLBACK_BAR_WIDTH = 0.5f

        /**
         * Decimal places kept by roundToTick for every displayed bucket price.
         */
        private const val PRICE_SCALE = 2
    }

    /**
     * A negative dayCount makes take throw, which mapCatching returns as a failure; zero yields an
     * empty distribution.
     */
    data class Request(
        val commodityId: String,
        val dayCount: Int = DEFAULT_DAY_COUNT
    )

    /**
     * barWidth keeps FALLBACK_BAR_WIDTH whenever toBarWidth cannot derive a positive span.
     */
    data class Response(
        val priceVolumes: List<StockSplitPriceVolume>,
        val barWidth: Float = FALLBACK_BAR_WIDTH
    )

    /**
     * Internal bucket that keeps the price range [minPrice, maxPrice] together with
     * the representative price shown in UI and the accumulated volume.
     */
    private data class Bucket(
        val minPrice: Double,
        val maxPrice: Double,
        val volume: Long,
        val price: Double
    )

    /**
     * 取得 個股分價量分佈
     */
    suspend operator fun invoke(request: Request): Result<Response> {
        return withContext(dispatcherProvider.compute()) {
            dtno8786343Repository.getData(
                Dtno8786343Request(
                    stockId = request.commodityId,
                    fetchCount = FETCH_COUNT
                )
            ).mapCatching { responses ->
                val limitedDates = responses
                    .map { it.date }
                    .distinct()
                    .sortedDescending()
                    .take(request.dayCount)
                    .toSet()

                // Rows whose price or volume text does not parse are dropped rather than failing
                // the whole request.
                val entries = responses
                    .filter { it.date in limitedDates }
                    .mapNotNull { item ->
                        val price = item.splitPrice.toDoubleOrNull() ?: return@mapNotNull null
                        val volume = item.splitVolume.toLongOrNull() ?: return@mapNotNull null
                        price to volume
                    }

                // Rows with an identical price, across all kept dates, merge into one pair with
                // their summed volume.
                val groupedVolume = entries
                    .groupBy({ it.first }, { it.second })
                    .mapValues { (_, volumes) -> volumes.sum() }

                // 依價格由低到高排序，並裁切成最多 20 桶
                val sortedPairs = groupedVolume.toList().sortedBy { it.first }
                // toBuckets relies on ascending order; its interval walk only ever moves forward.
                val buckets = toBuckets(sortedPairs)

                // Zero when there are no buckets, which makes ratioOf return 0 for every entry.
                val maxVolume = buckets.maxOfOrNull { it.volume } ?: 0L
                val stockSplitPriceVolumes = buckets
                    .map { bucket ->
                        StockSplitPriceVolume(
                            price = bucket.price,
                            volume = bucket.volume,
                            volumeRatioOfMax = ratioOf(bucket.volume, maxVolume)
                        )
                    }
                    .sortedByDescending { it.price }

                // Width is computed from the ascending buckets, before the display list was
                // reversed.
                val barWidth = toBarWidth(buckets)

                Response(
                    priceVolumes = stockSplitPriceVolumes,
                    barWidth = barWidth
                )
            }
        }
    }

    /**
     * Splits the sorted (price -> volume) pairs into 20 equal-width intervals and
     * returns at most 20 buckets, each carrying the aggregated volume of its interval.
     *
     * The first bucket covers [gap[0], gap[1]]; every later bucket covers
     * (gap[N], gap[N + 1]].
     */
    private fun toBuckets(sortedPairs: List<Pair<Double, Long>>): List<Bucket> {
        // With 20 or fewer distinct prices, each price becomes its own zero-width bucket and no
        // intervals are built.
        if (sortedPairs.size <= SPLIT_GAP) {
            return sortedPairs.map { (price, volume) ->
                Bucket(
                    minPrice = price,
                    maxPrice = price,
                    volume = volume,
                    price = price.roundToTick()
                )
            }
        }

        val minPrice = sortedPairs.first().first
        val maxPrice = sortedPairs.last().first
        // Example: prices from 10 to 30 give step 1, so the boundaries are 10, 11, …, 30.
        val step = (maxPrice - minPrice) / SPLIT_GAP

        // The final boundary is set to maxPrice exactly, so floating error in step * 20 cannot
        // leave the top price outside every interval.
        val gaps = (0..SPLIT_GAP).map { i -> if (i == SPLIT_GAP) maxPrice else minPrice + step * i }

        val buckets = mutableListOf<Bucket>()
        var currentVolume = 0L
        var currentIndex = 0

        // Each pair either adds to the open interval or closes it and jumps past empty intervals;
        // empty intervals emit nothing, so the result can hold fewer than 20 buckets.
        sortedPairs.forEachIndexed { index, (price, volume) ->
            val isLast = index == sortedPairs.lastIndex
            if (currentIndex == 0) {
                // The first interval is closed on both ends, so minPrice, which equals gaps[0],
                // always lands here.
                val shouldInclude = price <= gaps[currentIndex + 1] && gaps[currentIndex] <= price
                if (shouldInclude) {
                    currentVolume += volume
                } else {
                    buckets.add(bucketOf(gaps, currentIndex, currentVolume))
                    currentIndex++
                    while (price > gaps[currentIndex + 1]) currentIndex++
                    currentVolume = volume
                }
            } else {
                // Later intervals are open below, so with step 1 a price of 11 stays in [10, 11]
                // and 11.2 falls into (11, 12].
                if (price > gaps[currentIndex] && price <= gaps[currentIndex+1]) {
                    currentVolume += volume
                } else {
                    buckets.add(bucketOf(gaps, currentIndex, currentVolume))
                    currentIndex++
                    while (price > gaps[currentIndex + 1]) currentIndex++
                    currentVolume = volume
                }
            }
            // 將最後一筆資料加進去
            if (isLast && currentIndex < gaps.lastIndex) {
                // currentIndex never passes 19, because no price exceeds the last boundary, so the
                // open bucket is always flushed here.
                buckets.add(bucketOf(gaps, currentIndex, currentVolume))
            }
        }

        return buckets
    }

    /**
     * Display price is the interval midpoint, for example (10 + 11) / 2 = 10.5.
     */
    private fun bucketOf(gaps: List<Double>, index: Int, volume: Long): Bucket {
        val minPrice = gaps[index]
        val maxPrice = gaps[index + 1]
        return Bucket(
            minPrice = minPrice,
            maxPrice = maxPrice,
            volume = volume,
            price = ((minPrice + maxPrice) / 2).roundToTick()
        )
    }

    /**
     * Bar width is the average per-bucket price span scaled by [BAR_WIDTH_RATIO];
     * falls back to [FALLBACK_BAR_WIDTH] when it is not positive.
     */
    private fun toBarWidth(buckets: List<Bucket>): Float {
        if (buckets.isEmpty()) return FALLBACK_BAR_WIDTH
        // Example: maxPrices 10, 10.5 and 11 give (11 - 10) / 3 × 0.7 ≈ 0.233. A single bucket
        // gives 0 and falls back.
        val averageStep = (buckets.last().maxPrice - buckets.first().maxPrice) / buckets.size
        val width = averageStep * BAR_WIDTH_RATIO
        return if (width > 0) width.toFloat() else FALLBACK_BAR_WIDTH
    }

    /**
     * BigDecimal(this) takes the double's exact binary value before it is rounded half-up to
     * PRICE_SCALE places.
     */
    private fun Double.roundToTick(): Double {
        return BigDecimal(this)
            .setScale(PRICE_SCALE, RoundingMode.HALF_UP)
            .toDouble()
    }

    /**
     * Returns volume relative to the largest bucket, so that bucket gets 1.0.
     */
    private fun ratioOf(volume: Long, total: Long): Float {
        if (total <= 0L) return 0f
        return (volume.toDouble() / total.toDouble()).toFloat()
    }
}
