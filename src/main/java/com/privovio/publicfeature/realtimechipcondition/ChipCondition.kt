/*
 * Defines chip-based stock signal conditions, each with a full title, a short title, a Buy, Sell
 * or Normal category and its own single-bit flag. The companion converts between an Int bitmask
 * and a list of conditions, so a set of monitored conditions can be stored as one Int and decoded
 * back. It also builds the buy-side and sell-side masks, where Normal conditions count toward both
 * sides, and the default monitored masks.
 */
package com.privovio.publicfeature.realtimechipcondition

/**
 * Every bitFlag is a distinct single bit, and fromBitFlag relies on this: if two entries shared a
 * flag, both would decode from the same mask.
 */
enum class ChipCondition(
    override val title: String,
    override val shortTitle: String,
    override val category: ConditionCategory,
    override val bitFlag: Int
) : Condition {
    /**
     * The default buy monitor mask is ChipConcentrated 0x2 or MajorBoughtRetailSold 0x10, giving
     * 0x12, and fromBitFlag(0x12) returns exactly those two.
     */
    BrokerShowHand("單一券商重壓", "券商重壓", ConditionCategory.Buy, 0x1),
    ChipConcentrated("短線籌碼集中", "籌碼集中", ConditionCategory.Buy, 0x2),
    TopBrokerAbnormalBought("Top1券商買超異常", "券商買異常", ConditionCategory.Buy, 0x4),
    MainForceKeepBuying("主力連買", "主力連買", ConditionCategory.Buy, 0x8),
    MajorBoughtRetailSold("大戶買散戶賣", "大買散賣", ConditionCategory.Buy, 0x10),
    ForeignKeepBuying("外資連買", "外資連買", ConditionCategory.Buy, 0x20),
    EntrustKeepBuying("投信連買", "投信連買", ConditionCategory.Buy, 0x40),
    /**
     * Bits do not follow declaration order, but fromBitFlag follows declaration order, so
     * fromBitFlag(0x100001) yields BrokerShowHand before MarginTradingRapidlyGrowing.
     */
    MarginTradingRapidlyGrowing("融資暴增", "融資暴增", ConditionCategory.Buy, 0x100000),
    ShortSellingRapidlyFalling("融券暴減", "融券暴減", ConditionCategory.Buy, 0x800000),

    ChipScattered("短線籌碼渙散", "籌碼渙散", ConditionCategory.Sell, 0x80),
    TopBrokerAbnormalSold("Top1券商賣超異常", "券商賣異常", ConditionCategory.Sell, 0x100),
    MainForceKeepSelling("主力連賣", "主力連賣", ConditionCategory.Sell, 0x200),
    RetailBoughtMajorSold("大戶賣散戶買", "大賣散買", ConditionCategory.Sell, 0x400),
    ForeignKeepSelling("外資連賣", "外資連賣", ConditionCategory.Sell, 0x800),
    EntrustKeepSelling("投信連賣", "投信連賣", ConditionCategory.Sell, 0x1000),
    MarginTradingRapidlyFalling("融資暴減", "融資暴減", ConditionCategory.Sell, 0x200000),
    ShortSellingRapidlyGrowing("融券暴增", "融券暴增", ConditionCategory.Sell, 0x400000),

    /**
     * Normal entries pass both the buy() and sell() filters, so their bits appear in both
     * buyFlag() and sellFlag().
     */
    TradingBrokerRapidlyGrowing("交易家數暴增", "家數暴增", ConditionCategory.Normal, 0x2000),
    WinningBrokerLargeBought("贏家券商大買", "贏家大買", ConditionCategory.Normal, 0x8000),
    WinningBrokerLargeSold("贏家券商大賣", "贏家大賣", ConditionCategory.Normal, 0x10000),
    LosingBrokerLargeBought("輸家券商大買", "輸家大買", ConditionCategory.Normal, 0x20000),
    LosingBrokerLargeSold("輸家券商大賣", "輸家大賣", ConditionCategory.Normal, 0x40000),
    TwiceVolume("爆量兩倍", "爆量兩倍", ConditionCategory.Normal, 0x80000);

    /**
     * toInt uses reduce, so it needs a non-empty list, and an empty one throws instead of
     * returning 0. fromBitFlag(0) returns an empty list.
     */
    companion object {
        /**
         * 將條件位元轉成條件陣列
         */
        fun fromBitFlag(conditionFlag: Int): List<ChipCondition> =
            values().filter { target ->
                target.bitFlag and conditionFlag != 0
            }

        /**
         * 將條件陣列轉成條件位元值
         */
        fun toInt(conditions: List<ChipCondition>): Int =
            conditions
                .map { it.bitFlag }
                .reduce { acc, bit ->
                    acc or bit
                }

        /**
         * 買超訊號
         *
         * @see ConditionCategory.Buy
         */
        fun buy(): List<ChipCondition> =
            values().filter { it.category != ConditionCategory.Sell }

        /**
         * 賣超訊號
         *
         * @see ConditionCategory.Sell
         */
        fun sell(): List<ChipCondition> =
            values().filter { it.category != ConditionCategory.Buy }

        /**
         * 看買超預設監控項目
         */
        @JvmStatic
        fun buyMonitorDefault(): Int =
            toInt(
                listOf(
                    ChipConcentrated,
                    MajorBoughtRetailSold
                )
            )

        /**
         * 看賣超預設監控項目
         */
        @JvmStatic
        fun sellMonitorDefault(): Int =
            toInt(
                listOf(
                    ChipScattered
                )
            )

        /**
         * 買超訊號 bit 值
         */
        @JvmStatic
        fun buyFlag(): Int =
            toInt(buy())

        /**
         * 賣超訊號 bit 值
         */
        @JvmStatic
        fun sellFlag(): Int =
            toInt(sell())
    }
}
