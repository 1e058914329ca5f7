/*
 * Maps numeric push-setting ids to a closed set of singleton notification-setting types, with
 * Unknown (-1) as the fallback. Conversion runs through the companion's lookup, which scans a
 * lazily built list of known types and returns the first whose id matches. Callers therefore
 * always get a non-null type, even for ids the client does not recognise.
 */
package com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data

/**
 * The ids are not contiguous and not in numeric order in the source: 5 to 7 and 12 to 38 are
 * absent, and 52 follows 134.
 */
sealed class RepoBranchPushType(val pushSettingId: Int) {

    //投資筆記通知
    object InvestmentNote : RepoBranchPushType(1)

    //直播開播通知
    object LiveBroadcast : RepoBranchPushType(2)

    //後市籌碼
    object AfterMarketChips : RepoBranchPushType(3)

    //論壇追蹤貼文通知
    object ForumFollowerPost : RepoBranchPushType(4)

    //持股每日庫存市值變化
    object DailyInventory : RepoBranchPushType(8)

    //登入獎勵
    object LoginReward : RepoBranchPushType(11)

    /**
     * These stock alert types carry no comments of their own; their ids run 39 to 42, then 105 to
     * 114.
     */
    object StockPriceUnusual : RepoBranchPushType(39)
    object StockAnnouncement : RepoBranchPushType(40)
    object StockRevenue : RepoBranchPushType(41)
    object StockChipUnusual : RepoBranchPushType(42)
    object StockHitLimit : RepoBranchPushType(105)
    object StockChangeUnusual : RepoBranchPushType(106)
    object StockVolumeUnusual : RepoBranchPushType(107)
    object BreakWeekAverage : RepoBranchPushType(108)
    object BreakMonthAverage : RepoBranchPushType(109)
    object BreakQuarterAverage : RepoBranchPushType(110)
    object LegalPersonUnusual : RepoBranchPushType(111)
    object MainForceUnusual : RepoBranchPushType(112)
    object DaytradeBrokerStepIn : RepoBranchPushType(113)
    object ClosePriceUnusual : RepoBranchPushType(114)
    object StockPurchaseApplication : RepoBranchPushType(134)

    //邀請成為 VIP 活動
    object InviteToBeVipCampaign : RepoBranchPushType(52)

    //會員每日庫存市值變化
    object MemberBrokerStockRoi : RepoBranchPushType(119)
    //進出員工/券商每日變化
    object MemberBrokerAccountDaily : RepoBranchPushType(120)
    //進出員工/券商每週報告
    object MemberBrokerAccountWeeklyReport : RepoBranchPushType(121)

    //無法辨識的推播設定 (server id not listed above)
    object Unknown : RepoBranchPushType(-1)

    companion object {
        /**
         * The list is built on first access and contains every object except Unknown, so a new
         * object left out of it resolves to Unknown. If two objects shared an id, the one listed
         * first would win.
         */
        private val knownTypes: List<RepoBranchPushType> by lazy {
            // toRepoBranchPushType(8) finds DailyInventory here. Both 5 and -1 find nothing and
            // fall back to Unknown.
            listOf(
                InvestmentNote,
                LiveBroadcast,
                AfterMarketChips,
                ForumFollowerPost,
                DailyInventory,
                LoginReward,
                StockPriceUnusual,
                StockAnnouncement,
                StockRevenue,
                StockChipUnusual,
                StockHitLimit,
                StockChangeUnusual,
                StockVolumeUnusual,
                BreakWeekAverage,
                BreakMonthAverage,
                BreakQuarterAverage,
                LegalPersonUnusual,
                MainForceUnusual,
                DaytradeBrokerStepIn,
                ClosePriceUnusual,
                StockPurchaseApplication,
                InviteToBeVipCampaign,
                MemberBrokerStockRoi,
                MemberBrokerAccountDaily,
                MemberBrokerAccountWeeklyReport
            )
        }

        /**
         * The type whose pushSettingId matches, or Unknown for an id not listed here.
         */
        fun toRepoBranchPushType(pushSettingId: Int): RepoBranchPushType =
            knownTypes.firstOrNull { it.pushSettingId == pushSettingId } ?: Unknown
    }
}
