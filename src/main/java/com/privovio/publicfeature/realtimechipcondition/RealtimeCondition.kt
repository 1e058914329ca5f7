/*
 * Defines the realtime stock conditions as an enum where each entry carries a display title, a
 * short title, a buy, sell or normal category and a single-bit flag. The companion object converts
 * between lists of conditions and one packed Int: it ORs flags together to build masks and tests
 * bits with `and` to unpack them. It also supplies default monitoring masks and the buy-side and
 * sell-side condition lists.
 */
package com.privovio.publicfeature.realtimechipcondition

import kotlin.jvm.JvmStatic

/**
 * Each shown bitFlag is one distinct bit between 0 and 26, so any set of conditions fits in a
 * positive Int without collisions; a new entry needs a bit no other entry uses.
 */
enum class RealtimeCondition(
    override val title: String,
    override val shortTitle: String,
    override val category: ConditionCategory,
    override val bitFlag: Int
) : Condition {
    /**
     * Buy conditions take bits 0–6 here and continue at bits 15–20 below, because bits 7–14 belong
     * to the sell and normal entries.
     */
    StrongOpening(
        title = "開盤強勢",
        shortTitle = "開盤強勢",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 0
    ),
    HitsLimitUpInOpening(
        title = "開盤就漲停",
        shortTitle = "開盤漲停",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 1
    ),
    LimitUpInQuotation(
        title = "五檔內漲停",
        shortTitle = "五檔漲停",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 2
    ),
    PullbackFromLow(
        title = "開低走高拉過平盤",
        shortTitle = "開低走高",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 3

    ),
    RapidlyGrowing(
        title = "短線急拉",
        shortTitle = "短線急拉",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 4
    ),
    ReboundFromLow(
        title = "低點反彈",
        shortTitle = "低點反彈",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 5
    ),
    FirstLimitUp(
        title = "第一次漲停",
        shortTitle = "首次漲停",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 6
    ),

    /**
     * Declaration order does not follow bit order, and `entries`-based lists such as fromBitFlag's
     * result come out in declaration order.
     */
    LongRedCandle(
        title = "長紅棒5%",
        shortTitle = "長紅棒5%",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 15
    ),
    LongLowerShadowCandle(
        title = "長下影線3%",
        shortTitle = "長下影線3%",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 16
    ),
    TenDayHigh(
        title = "創10日高價",
        shortTitle = "創10日高",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 17
    ),
    TwentyDayHigh(
        title = "創20日高價",
        shortTitle = "創20日高",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 18
    ),
    SixtyDayHigh(
        title = "創60日高價",
        shortTitle = "創60日高",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 19
    ),
    OneHundredTwentyDayHigh(
        title = "創120日高價",
        shortTitle = "創120日高",
        category = ConditionCategory.Buy,
        bitFlag = 1 shl 20
    ),
    /**
     * Sell conditions take bits 7–13 here and 21–26 further down.
     */
    WeakOpening(
        title = "開盤弱勢",
        shortTitle = "開盤弱勢",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 7
    ),
    HitsLimitDownInOpening(
        title = "開盤就跌停",
        shortTitle = "開盤跌停",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 8
    ),
    LimitDownInQuotation(
        title = "五檔內跌停",
        shortTitle = "五檔跌停",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 9
    ),
    PullbackFromHigh(
        title = "開高走低跌破平盤",
        shortTitle = "開高走低",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 10
    ),
    RapidlyFalling(
        title = "短線急殺",
        shortTitle = "短線急殺",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 11
    ),
    ReboundFromHigh(
        title = "高點拉回",
        shortTitle = "高點拉回",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 12
    ),
    FirstLimitDown(
        title = "第一次跌停",
        shortTitle = "首次跌停",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 13
    ),
    LongBlackCandle(
        title = "長黑棒5%",
        shortTitle = "長黑棒5%",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 21
    ),
    LongUpperShadowCandle(
        title = "長上影線3%",
        shortTitle = "長上影線3%",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 22
    ),
    TenDayLow(
        title = "創10日低價",
        shortTitle = "創10日低",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 23
    ),
    TwentyDayLow(
        title = "創20日低價",
        shortTitle = "創20日低",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 24
    ),
    SixtyDayLow(
        title = "創60日低價",
        shortTitle = "創60日低",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 25
    ),
    OneHundredTwentyDayLow(
        title = "創120日低價",
        shortTitle = "創120日低",
        category = ConditionCategory.Sell,
        bitFlag = 1 shl 26
    ),

    /**
     * This is the only Normal entry, at bit 14 (16384); both buy() and sell() include it, because
     * they exclude only the opposite category.
     */
    BreakthroughYesterdayVolume(
        title = "盤中突破昨量",
        shortTitle = "突破昨量",
        category = ConditionCategory.Normal,
        bitFlag = 1 shl 14
    );

    companion object {

        /**
         * Returns only TwentyDayHigh's bit: 1 shl 18 = 262144.
         */
        @JvmStatic
        fun buyMonitorDefault(): Int {
            return listOf(TwentyDayHigh).map { it.bitFlag }.reduce { acc, i -> acc or i }
        }

        /**
         * TwentyDayLow (1 shl 24 = 16777216) OR RapidlyFalling (1 shl 11 = 2048) gives 16779264.
         */
        @JvmStatic
        fun sellMonitorDefault(): Int {
            return listOf(TwentyDayLow, RapidlyFalling).map { it.bitFlag }.reduce { acc, i -> acc or i }
        }

        /**
         * The result covers bits 0–6 and 14–20, so it includes the Normal bit: 127 + 2080768 =
         * 2080895.
         */
        @JvmStatic
        fun buyFlag(): Int = buy().map { it.bitFlag }.reduce { acc, i -> acc or i }

        /**
         * The result covers bits 7–14 and 21–26, so it also includes the Normal bit: 32640 +
         * 132120576 = 132153216.
         */
        @JvmStatic
        fun sellFlag(): Int = sell().map { it.bitFlag }.reduce { acc, i -> acc or i }

        /**
         * Keeps each entry whose bit is set in the mask. A mask of 0 yields an empty list, and set
         * bits that match no entry are ignored. For example, 16779264 gives [TwentyDayLow,
         * RapidlyFalling], in declaration order.
         */
        fun fromBitFlag(conditionFlag: Int): List<RealtimeCondition> {
            return RealtimeCondition.entries.filter { value ->
                conditionFlag and value.bitFlag != 0
            }
        }

        /**
         * The list must be non-empty, because reduce throws on an empty collection. Duplicate
         * conditions collapse, since ORing the same bit twice changes nothing.
         */
        fun toInt(conditions: List<RealtimeCondition>): Int {
            return conditions.map { it.bitFlag }.reduce { acc, i -> acc or i }
        }

        /**
         * Excludes only Sell, so the Normal entry is counted as buy.
         */
        fun buy(): List<RealtimeCondition> = entries.filter { it.category != ConditionCategory.Sell }

        /**
         * Excludes only Buy, so the Normal entry is also counted as sell.
         */
        fun sell(): List<RealtimeCondition> = entries.filter { it.category != ConditionCategory.Buy }

    }
}
