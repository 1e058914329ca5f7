/*
 * Models a stock feature as a pair: a tag and the tag type it is grouped under. Each part comes
 * from a closed set of data-class variants, and each variant has a fixed string id. Each sealed
 * hierarchy has two lookups. getAll builds one default instance of every variant in ascending id
 * order. valueOf scans that list for a matching id and returns a copy of the match that carries
 * the given name and order. Within one variant, only name and order can differ between instances,
 * because the id is fixed by the variant.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.data

/**
 * The generated equals and hashCode compare both fields, and through them each variant's class,
 * name and order. So two records with the same tag but different display names are not equal.
 * Every tag id shown begins with one tag type id, but the constructor accepts any combination, so
 * the caller must keep tag and tagType consistent.
 */
data class Dtno90341311(
    val tag: StockFeatureTag,
    val tagType: StockFeatureTagType
) {

    /**
     * Each subclass fixes id in its supertype call, so copy can never change it. id is declared on
     * the sealed parent, not in a data class constructor, so it is left out of every variant's
     * equals, hashCode and toString. Those see only the concrete class, name and order.
     */
    sealed class StockFeatureTagType(val id: String) {

        /**
         * name and order are nullable in every variant and null by default. Instances from getAll
         * therefore carry no display data until valueOf or copy supplies it.
         */
        abstract val name: String?

        abstract val order: Int?

        companion object {

            // Builds a new list of five default variants, one per subclass, in ascending id order
            // from S001 to S005. Each call allocates new objects, so callers can compare results
            // by data-class equality but not by identity. A new variant has to be added here by
            // hand, or valueOf will never find it.
            fun getAll(): List<StockFeatureTagType> {
                return listOf(
                    News(),
                    Chip(),
                    PriceVolume(),
                    Fundamental(),
                    Technical()
                )
            }

            // Resolves a variant from its id and attaches the given name and order. Every id here
            // is non-null, so a null id, or one that matches none of the five, gives null.
            // Example: valueOf("S003", "x", 2) finds PriceVolume() in the list and returns
            // PriceVolume(name = "x", order = 2), whose id is still S003. A null name or order is
            // passed through as null.
            fun valueOf(id: String?, name: String?, order: Int?): StockFeatureTagType? {
                // firstOrNull stops at the first match, so if two variants ever shared an id, the
                // one earlier in getAll would win. The lookup is a linear scan over a freshly
                // built list on every call.
                return getAll().firstOrNull { type -> type.id == id }?.let {
                    // The sealed parent has no copy method, so the when smart-casts to each data
                    // class to reach its generated copy. The when is the value of the let, so it
                    // must be exhaustive, and the compiler rejects a new subclass until it has a
                    // branch here.
                    when (it) {
                        is Chip -> it.copy(name = name, order = order)
                        is Fundamental -> it.copy(name = name, order = order)
                        is News -> it.copy(name = name, order = order)
                        is PriceVolume -> it.copy(name = name, order = order)
                        is Technical -> it.copy(name = name, order = order)
                    }
                }
            }
        }

        /**
         * The default arguments let getAll build each variant with no arguments. Equality between
         * two values of the same variant then depends only on name and order.
         */
        data class News(override val name: String? = null,override val order: Int? = null) : StockFeatureTagType("S001") //消息與分析
        data class Chip(override val name: String? = null,override val order: Int? = null) : StockFeatureTagType("S002") //籌碼籌碼面
        data class PriceVolume(override val name: String? = null,override val order: Int? = null) : StockFeatureTagType("S003") //價量技術面
        data class Fundamental(override val name: String? = null,override val order: Int? = null) : StockFeatureTagType("S004") //基本面
        data class Technical(override val name: String? = null,override val order: Int? = null) : StockFeatureTagType("S005") //技術面
    }

    /**
     * Has the same shape as StockFeatureTagType, with 56 variants. Each id is a tag type id
     * followed by three digits. That link exists only in the strings: no property of a tag refers
     * to its type.
     */
    sealed class StockFeatureTag(val id: String) {

        /**
         * As with the tag types, name and order stay null until valueOf or copy fills them in.
         */
        abstract val name: String?

        abstract val order: Int?

        companion object {

            // Returns 56 new default instances in ascending id order: S001001 first, then S002001
            // to S002023, S003001 to S003012, S004001 to S004018, and S005001 to S005002. This
            // order decides the order callers iterate in, and how far valueOf scans before it
            // finds a match.
            fun getAll(): List<StockFeatureTag> {
                return listOf(
                    InstitutionResearchReport(),
                    MainForceAbnormalBuy(),
                    MainForceAbnormalSell(),
                    MainForcePopularBuy(),
                    MainForcePopularSell(),
                    InvestmentTrustPopularBuy(),
                    InvestmentTrustPopularSell(),
                    ForeignInvestorPopularBuy(),
                    ForeignInvestorPopularSell(),
                    DealerPopularBuy(),
                    DealerPopularSell(),
                    PopularDayTrade(),
                    HighDayTradeRatio(),
                    PopularMarginPurchase(),
                    PopularShortSale(),
                    HighShortSellMarginPurchaseRatio(),
                    HighMarginPurchase(),
                    HighShortSell(),
                    LargeInvestorBuy(),
                    LargeInvestorSell(),
                    RetailInvestorBuy(),
                    RetailInvestorSell(),
                    InvestmentTrustHighShareholding(),
                    ForeignInvestorHighShareholding(),
                    PopularStock(),
                    HistoryPriceHigh(),
                    HistoryPriceLow(),
                    PriceNewHigh(),
                    PriceNewLow(),
                    ExplosiveVolumeStock(),
                    VolumeNewHigh(),
                    VolumeNewLow(),
                    WeeklyStrong(),
                    WeeklyWeak(),
                    MonthlyStrong(),
                    MonthlyWeak(),
                    RevenueNewLow(),
                    RevenueNewHigh(),
                    RevenueHighGrowth(),
                    RevenueDrop(),
                    TurnAroundStock(),
                    TurnProfitIntoLoss(),
                    StockInTheRed(),
                    ProfitGrowth(),
                    ProfitDecline(),
                    HighPriceEarningRatio(),
                    LowPriceEarningRatio(),
                    HighDividend(),
                    HighYield(),
                    ContinuousDividend(),
                    HighGrossProfit(),
                    ProfitEveryYear(),
                    SmallCapitalStock(),
                    LargeCapitalStock(),
                    AboveWeeklyAverage(),
                    UnderWeeklyAverage(),
                )
            }

            // Performs the same lookup as the tag type version: a null or unknown id gives null,
            // and any other id gives a copy with the given name and order. Example:
            // valueOf("S004013", "n", 7) passes 48 entries, matches the 49th, and returns
            // HighYield(name = "n", order = 7).
            fun valueOf(id: String?, name: String?, order: Int?): StockFeatureTag? {
                // Every call builds all 56 objects before scanning, so converting many records
                // repeats that cost once per record.
                return getAll().firstOrNull { type -> type.id == id }?.let {
                    // The branches are listed alphabetically rather than in getAll order. That
                    // causes no problem, because each branch matches exactly one class.
                    // Exhaustiveness again forces a branch for every subclass, but getAll gets no
                    // such compile check.
                    when (it) {
                        is AboveWeeklyAverage -> it.copy(name = name, order = order)
                        is ContinuousDividend -> it.copy(name = name, order = order)
                        is DealerPopularBuy -> it.copy(name = name, order = order)
                        is DealerPopularSell -> it.copy(name = name, order = order)
                        is ExplosiveVolumeStock -> it.copy(name = name, order = order)
                        is ForeignInvestorHighShareholding -> it.copy(name = name, order = order)
                        is ForeignInvestorPopularBuy -> it.copy(name = name, order = order)
                        is ForeignInvestorPopularSell -> it.copy(name = name, order = order)
                        is HighDayTradeRatio -> it.copy(name = name, order = order)
                        is HighDividend -> it.copy(name = name, order = order)
                        is HighGrossProfit -> it.copy(name = name, order = order)
                        is HighMarginPurchase -> it.copy(name = name, order = order)
                        is HighPriceEarningRatio -> it.copy(name = name, order = order)
                        is HighShortSell -> it.copy(name = name, order = order)
                        is HighShortSellMarginPurchaseRatio -> it.copy(name = name, order = order)
                        is HighYield -> it.copy(name = name, order = order)
                        is HistoryPriceHigh -> it.copy(name = name, order = order)
                        is HistoryPriceLow -> it.copy(name = name, order = order)
                        is InstitutionResearchReport -> it.copy(name = name, order = order)
                        is InvestmentTrustHighShareholding -> it.copy(name = name, order = order)
                        is InvestmentTrustPopularBuy -> it.copy(name = name, order = order)
                        is InvestmentTrustPopularSell -> it.copy(name = name, order = order)
                        is LargeCapitalStock -> it.copy(name = name, order = order)
                        is LargeInvestorBuy -> it.copy(name = name, order = order)
                        is LargeInvestorSell -> it.copy(name = name, order = order)
                        is LowPriceEarningRatio -> it.copy(name = name, order = order)
                        is MainForceAbnormalBuy -> it.copy(name = name, order = order)
                        is MainForceAbnormalSell -> it.copy(name = name, order = order)
                        is MainForcePopularBuy -> it.copy(name = name, order = order)
                        is MainForcePopularSell -> it.copy(name = name, order = order)
                        is MonthlyStrong -> it.copy(name = name, order = order)
                        is MonthlyWeak -> it.copy(name = name, order = order)
                        is PopularDayTrade -> it.copy(name = name, order = order)
                        is PopularMarginPurchase -> it.copy(name = name, order = order)
                        is PopularShortSale -> it.copy(name = name, order = order)
                        is PopularStock -> it.copy(name = name, order = order)
                        is PriceNewHigh -> it.copy(name = name, order = order)
                        is PriceNewLow -> it.copy(name = name, order = order)
                        is ProfitDecline -> it.copy(name = name, order = order)
                        is ProfitEveryYear -> it.copy(name = name, order = order)
                        is ProfitGrowth -> it.copy(name = name, order = order)
                        is RetailInvestorBuy -> it.copy(name = name, order = order)
                        is RetailInvestorSell -> it.copy(name = name, order = order)
                        is RevenueDrop -> it.copy(name = name, order = order)
                        is RevenueHighGrowth -> it.copy(name = name, order = order)
                        is RevenueNewHigh -> it.copy(name = name, order = order)
                        is RevenueNewLow -> it.copy(name = name, order = order)
                        is SmallCapitalStock -> it.copy(name = name, order = order)
                        is StockInTheRed -> it.copy(name = name, order = order)
                        is TurnAroundStock -> it.copy(name = name, order = order)
                        is TurnProfitIntoLoss -> it.copy(name = name, order = order)
                        is UnderWeeklyAverage -> it.copy(name = name, order = order)
                        is VolumeNewHigh -> it.copy(name = name, order = order)
                        is VolumeNewLow -> it.copy(name = name, order = order)
                        is WeeklyStrong -> it.copy(name = name, order = order)
                        is WeeklyWeak -> it.copy(name = name, order = order)
                    }
                }
            }
        }

        /**
         * valueOf compares ids with exact string equality. A code that differs in case, padding or
         * length returns null rather than a near match.
         */
        data class InstitutionResearchReport(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S001001") //法人研究報告
        /**
         * The S002 group starts here. It has 23 variants, from S002001 to S002023, and they sit at
         * positions 2 through 24 of getAll.
         */
        data class MainForceAbnormalBuy(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002001") //主力異常買超
        data class MainForceAbnormalSell(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002002") //主力異常賣超
        data class MainForcePopularBuy(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002003") //主力熱門買超
        data class MainForcePopularSell(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002004") //主力熱門賣超
        data class InvestmentTrustPopularBuy(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002005") //投信熱門買超
        data class InvestmentTrustPopularSell(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002006") //投信熱門賣超
        data class ForeignInvestorPopularBuy(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002007") //外資熱門買超
        data class ForeignInvestorPopularSell(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002008") //外資熱門賣超
        data class DealerPopularBuy(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002009") //自營商熱門買超
        data class DealerPopularSell(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002010") //自營商熱門賣超
        data class PopularDayTrade(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002011") //熱門當沖
        /**
         * Each variant differs from its neighbours only in class and id, so moving a line here
         * changes nothing unless the getAll list is edited to match.
         */
        data class HighDayTradeRatio(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002012") //當沖比率過高
        data class PopularMarginPurchase(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002013") //熱門融資
        data class PopularShortSale(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002014") //熱門融券
        data class HighShortSellMarginPurchaseRatio(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002015") //券資比過高
        data class HighMarginPurchase(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002016") //融資使用率過高
        data class HighShortSell(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002017") //借券賣出使用率過高
        data class LargeInvestorBuy(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002018") //大戶買超
        data class LargeInvestorSell(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002019") //大戶賣超
        data class RetailInvestorBuy(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002020") //散戶買超
        data class RetailInvestorSell(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002021") //散戶賣超
        data class InvestmentTrustHighShareholding(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002022") //投信持股比率過高
        /**
         * This variant closes the S002 group. At 23 entries, that group is the largest of the
         * five.
         */
        data class ForeignInvestorHighShareholding(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S002023") //外資持持股比率過高
        /**
         * PopularStock opens the S003 group, which matches the PriceVolume type id. It is the 25th
         * entry in getAll.
         */
        data class PopularStock(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003001") //熱門股票
        data class HistoryPriceHigh(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003002") //歷史價格創高
        data class HistoryPriceLow(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003003") //歷史價格創低
        data class PriceNewHigh(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003004") //股價創近期新高
        data class PriceNewLow(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003005") //股價創近期新低
        data class ExplosiveVolumeStock(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003006") //爆量股
        data class VolumeNewHigh(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003007") //量創近期新高
        data class VolumeNewLow(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003008") //量創近期新低
        data class WeeklyStrong(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003009") //週強勢股
        data class WeeklyWeak(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003010") //週弱勢股
        data class MonthlyStrong(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003011") //月轉強股
        data class MonthlyWeak(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S003012") //月轉弱股
        /**
         * The S004 group opens with RevenueNewLow before RevenueNewHigh because it follows id
         * order, not name pairing. getAll keeps the same order.
         */
        data class RevenueNewLow(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004001") //營收創新低
        data class RevenueNewHigh(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004002") //營收創新高
        data class RevenueHighGrowth(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004003") //營收高成長
        data class RevenueDrop(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004004") //單月營收衰退
        data class TurnAroundStock(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004005") //轉盈股
        data class TurnProfitIntoLoss(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004006") //轉虧
        data class StockInTheRed(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004007") //虧損股
        data class ProfitGrowth(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004008") //獲利成長股
        data class ProfitDecline(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004009") //獲利衰退股
        data class HighPriceEarningRatio(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004010") //高本益比
        /**
         * This group runs to S004018, so its 18 entries occupy positions 37 through 54 of getAll.
         */
        data class LowPriceEarningRatio(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004011") //低本益比
        data class HighDividend(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004012") //高股利
        data class HighYield(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004013") //高殖利率
        data class ContinuousDividend(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004014") //連續配息
        data class HighGrossProfit(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004015") //高毛利
        data class ProfitEveryYear(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004016") //連年獲利
        data class SmallCapitalStock(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004017") //小資股
        data class LargeCapitalStock(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S004018") //大資股
        /**
         * AboveWeeklyAverage and UnderWeeklyAverage are the only tags under S005, which matches
         * the Technical type id. They are the 55th and 56th entries, so valueOf scans almost the
         * whole list before it reaches them.
         */
        data class AboveWeeklyAverage(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S005001") //收在週線之上
        /**
         * This is the final variant. Adding one after it needs an entry in getAll, a branch in
         * valueOf's when, and an id that no other variant uses, or firstOrNull would return the
         * earlier match.
         */
        data class UnderWeeklyAverage(override val name: String? = null, override val order: Int? = null) : StockFeatureTag("S005002") //收在週線之下
    }
}
