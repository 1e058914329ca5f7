/*
 * Describes the statistic cells of a realtime quote panel as plain data, with no formatting logic
 * of its own. Each cell pairs a Label, which names the statistic, with the raw numbers one display
 * style needs. The subclass is the style: Price carries the reference and limit prices, Percent
 * carries its own decimal count, and TickVolume carries a transaction type. Price-like values are
 * nullable Doubles so a missing quote can be stored as null, while volumes and counts are non-null
 * Long or Int.
 */
package com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data

import com.privovio.publicfeature.domain.usecase.realtimestatistic.data.RealtimeStatisticData

/**
 * Sealed, so a `when` over the cell kinds can be exhaustive and must be updated whenever a
 * subclass is added. PriceChange and TickVolume exist both as cell subclasses and as Label
 * objects, so code outside Label should qualify them, for example Label.PriceChange versus
 * RealtimeStatisticCell.PriceChange.
 */
sealed class RealtimeStatisticCell {

    /**
     * Every subclass takes this as its first constructor property. Nothing ties a Label to a
     * particular cell kind, so one label could be shown in any style.
     */
    abstract val label: Label

    /**
     * Each label is a data object, a singleton with value equality and a readable toString.
     * Comparing labels with == therefore works, and a sealed `when` over them is exhaustive.
     */
    sealed class Label {
        /**
         * 參考
         */
        data object Reference : Label()

        /**
         * 振幅
         */
        data object Amplitude : Label()

        /**
         * 漲停
         */
        data object LimitUp : Label()

        /**
         * 跌停
         */
        data object LimitDown : Label()

        /**
         * 開盤
         */
        data object Open : Label()

        /**
         * 最高
         */
        data object Highest : Label()

        /**
         * 最低
         */
        data object Lowest : Label()

        /**
         * 現價
         */
        data object NowPrice : Label()

        /**
         * 內盤
         */
        data object Inner : Label()

        /**
         * 現量 內盤張數
         */
        data object Sell : Label()

        /**
         * 現量 外盤張數
         */
        data object Buy : Label()

        /**
         * 現量 內外比
         */
        data object Neutral : Label()

        /**
         * 外盤
         */
        data object Outer : Label()


        /**
         * 價跌
         */
        data object PriceChange : Label()

        /**
         * 漲跌
         */
        data object PriceDiff : Label()

        /**
         * 量增
         */
        data object VolumeIncrease : Label()

        /**
         * 量縮
         */
        data object VolumeDecrease : Label()

        /**
         * 成交量
         */
        data object TotalVolume : Label()

        /**
         * 估量
         */
        data object EstimateVolume : Label()

        /**
         * 量比
         */
        data object VolumeRatio : Label()

        /**
         * 估量
         */
        data object EstimateVolumeIncrease : Label()

        /**
         * 估量
         */
        data object EstimateVolumeShrink : Label()

        /**
         * Has no comment of its own. It is a different type from the TickVolume cell, which also
         * stores a transaction type.
         */
        data object TickVolume : Label()

        /**
         * 昨量
         */
        data object PreviousTotalVolume : Label()

        /**
         * 商品當日量增
         */
        data object TodayVolumeIncrease : Label()

        /**
         * 商品當日量縮
         */
        data object TodayVolumeShrink : Label()

        /**
         * This label and the next three have no comments. They are separate objects, so they never
         * compare equal to TotalVolume, EstimateVolume or PreviousTotalVolume.
         */
        data object ProductEstimateVolume : Label()

        data object ProductTotalVolume : Label()

        data object ProductTransactionVolume : Label()

        data object ProductPreviousVolume : Label()

        /**
         * The four count labels at the end have no comments.
         */
        data object GrowingCount : Label()
        data object FallingCount : Label()
        data object LimitUpCount : Label()
        /**
         * A new label added here also needs a branch in every exhaustive `when` over Label.
         */
        data object LimitDownCount : Label()
    }

    /**
     * 價格 formatter
     * @param price 現價
     * @param referencePrice 參考價
     * @param limitUp 漲停價
     * @param limitDown 跌停價
     */
    data class Price(
        override val label: Label,
        val price: Double?,
        val referencePrice: Double?,
        val limitUp:Double?,
        val limitDown:Double?,
    ): RealtimeStatisticCell()

    /**
     * 單純數值 formatter
     */
    data class PriceValue(
        override val label: Label,
        val value: Double?,
    ): RealtimeStatisticCell()

    /**
     * 百分比 formatter
     * @param closePrice 現價
     * @param priceChanged 漲跌
     */
    data class PriceChange(
        override val label: Label,
        val closePrice: Double?,
        val priceChanged: Double?,
        val priceQuoteChanged: Double?,
    ): RealtimeStatisticCell()

    /**
     * 張數 formatter
     */
    data class KiloLotVolume(
        override val label: Label,
        val volume: Long,
    ): RealtimeStatisticCell()

    /**
     * 單位為股的 formatter
     */
    data class Volume(
        override val label: Label,
        val volume: Long,
    ): RealtimeStatisticCell()


    /**
     * 張數(有外盤內盤） formatter
     */
    data class TickVolume(
        override val label: Label,
        val volume: Long,
        val transactionType: RealtimeStatisticData.RealtimeTransactionType,
    ): RealtimeStatisticCell()

    /**
     * 數量 formatter
     */
    data class Count(
        override val label: Label,
        val count: Int,
    ): RealtimeStatisticCell()

    /**
     * 單位為千萬的 formatter
     */
    data class DecimalVolume(
        override val label: Label,
        val volume: Double?,
    ): RealtimeStatisticCell()


    /**
     * 單位為x.xx% formatter
     */
    data class Percent(
        override val label: Label,
        val value: Double?,
        val decimalCount: Int,
    ): RealtimeStatisticCell()


    /**
     * 單位為億 formatter
     */
    data class BillionAmount(
        override val label: Label,
        val value: Double?,
    ): RealtimeStatisticCell()

    /**
     * 單位為x.xxx formatter
     */
    data class ThresholdPercent(
        override val label: Label,
        val value: Double?,
    ): RealtimeStatisticCell()

}
