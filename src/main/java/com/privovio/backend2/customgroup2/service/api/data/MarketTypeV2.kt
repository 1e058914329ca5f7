/*
 * Models the backend's two-number commodity codes as a closed tree. Each nested sealed family sets
 * the market code type, and each data object in it sets subType. The same subType can appear in
 * several families (0x5A is Stock in Tse, Otc and Emerging), so a number names one object only
 * together with its type. The top-level valueOf finds any object by both numbers through Kotlin
 * reflection. Some families also offer a valueOf over subType alone, built on the private
 * entriesOf helper.
 */
package com.privovio.backend2.customgroup2.service.api.data

/**
 * A commodity's market ([type]) and kind within it ([subType]), as the backend codes them.
 */
sealed class MarketTypeV2(val type: Int, val subType: Int) {

    /**
     * Type 2. Each subType appears once within this family, so Tse.valueOf can match at most one
     * object.
     */
    sealed class Tse(subType: Int) : MarketTypeV2(2, subType) {
        data object Stock : Tse(0x5A)
        data object Index : Tse(0x01)
        data object Special : Tse(0x02)
        data object DepositoryReceipt : Tse(0x9E)
        data object DomesticAndForeignIndexStockEtf : Tse(0xA0)
        data object GovernmentBonds : Tse(0x03)
        data object REITs : Tse(0x04)
        data object AddOnIndexStockEtf : Tse(0xC3)
        data object LeveragedIndexStockEtf : Tse(0xC4)
        data object InverseIndexStockEtf : Tse(0xC6)
        data object FuturesIndexStockEtf : Tse(0xC8)
        data object BondIndexStockEtf : Tse(0xCE)
        data object AddOnBondIndexEtf : Tse(0xCF)
        data object BalancedEtf : Tse(0xD8)
        data object ActiveEtf : Tse(0xD9)
        data object ActiveBondEtf : Tse(0xDA)
        data object DomesticEtn : Tse(0x05)
        data object ForeignEtn : Tse(0x06)
        data object LeveragedAndInverseComponentsEtn : Tse(0x07)

        /**
         * Searches Tse's objects by reflection on each call. Tse.valueOf(0xC4) gives
         * LeveragedIndexStockEtf, and a subType not listed gives null.
         */
        companion object {
            fun valueOf(subType: Int): Tse? = entriesOf<Tse>().firstOrNull { it.subType == subType }
        }
    }

    /**
     * Type 3. It shares several subTypes with Tse, such as 0x5A and 0xD8, so the family, not the
     * subType, tells them apart.
     */
    sealed class Otc(subType: Int) : MarketTypeV2(3, subType) {
        data object Stock : Otc(0x5A)
        data object Index : Otc(0x01)
        data object Special : Otc(0x02)
        data object ConvertibleGovernmentBonds : Otc(0x03)
        data object DomesticAndForeignIndexStockEtf : Otc(0xA0)
        data object BalancedEtf : Otc(0xD8)
        data object ActiveEtf : Otc(0xD9)
        data object ActiveBondEtf : Otc(0xDA)
        data object BondIndexStockEtf : Otc(0xCE)
        data object DomesticEtn : Otc(0x05)
        data object ForeignEtn : Otc(0x06)
        data object LeveragedAndInverseComponentsEtn : Otc(0x07)

        companion object {
            fun valueOf(subType: Int): Otc? = entriesOf<Otc>().firstOrNull { it.subType == subType }
        }
    }

    /**
     * Type 6, with only Stock and Index, whose subTypes match Tse's Stock and Index.
     */
    sealed class Emerging(subType: Int) : MarketTypeV2(6, subType) {
        data object Stock : Emerging(0x5A)
        data object Index : Emerging(0x01)

        companion object {
            fun valueOf(subType: Int): Emerging? = entriesOf<Emerging>().firstOrNull { it.subType == subType }
        }
    }

    /**
     * Type 10. This family has no valueOf of its own, so its codes are found through the top-level
     * valueOf.
     */
    sealed class Future(subType: Int) : MarketTypeV2(10, subType) {
        data object Commodity : Future(1)
        data object ExchangeRate : Future(2)
        data object StockPriceIndex : Future(3)
        data object Stock : Future(4)
    }

    /**
     * Type 11. Its subTypes are the same four as Future, so only the type separates, for example,
     * Future.Stock from Option.Stock.
     */
    sealed class Option(subType: Int) : MarketTypeV2(11, subType) {
        data object Commodity : Option(1)
        data object ExchangeRate : Option(2)
        data object StockPriceIndex : Option(3)
        data object Stock : Option(4)
    }

    /**
     * Type 12. It uses the same subTypes 1 to 3 as Future but has no Stock entry.
     */
    sealed class FutureAfterMarket(subType: Int) : MarketTypeV2(12, subType) {
        data object Commodity : FutureAfterMarket(1)
        data object ExchangeRate : FutureAfterMarket(2)
        data object StockPriceIndex : FutureAfterMarket(3)
    }

    sealed class OptionAfterMarket(subType: Int) : MarketTypeV2(13, subType) {
        data object Commodity : OptionAfterMarket(1)
        data object ExchangeRate : OptionAfterMarket(2)
        data object StockPriceIndex : OptionAfterMarket(3)
    }

    /**
     * Type 20, with subTypes 1 to 3.
     */
    sealed class IndexCompilation(subType: Int) : MarketTypeV2(20, subType) {
        data object CmIndustry : IndexCompilation(1)
        data object Concept : IndexCompilation(2)
        data object EnterpriseGroup : IndexCompilation(3)
    }

    /**
     * Type 21, with a single entry.
     */
    sealed class TseInnovation(subType: Int) : MarketTypeV2(21, subType) {
        data object Innovative : TseInnovation(1)
    }

    /**
     * Type 22, with a single entry.
     */
    sealed class OtcStrategy(subType: Int) : MarketTypeV2(22, subType) {
        data object Strategy : OtcStrategy(1)
    }

    /**
     * Type 23. It shares Call 1 and Put 2 with OtcWarrant, so the type decides the exchange
     * family.
     */
    sealed class TseWarrant(subType: Int) : MarketTypeV2(23, subType) {
        data object Call : TseWarrant(1)
        data object Put : TseWarrant(2)
    }

    /**
     * Type 24, the same subTypes as TseWarrant.
     */
    sealed class OtcWarrant(subType: Int) : MarketTypeV2(24, subType) {
        data object Call : OtcWarrant(1)
        data object Put : OtcWarrant(2)
    }

    /**
     * Type 40. Its subTypes run from 0x1 to 0x11 with no gaps.
     */
    sealed class UsaStock(subType: Int) : MarketTypeV2(40, subType) {
        data object CommonStock : UsaStock(0x1)
        data object AmericanDepositaryReceipt : UsaStock(0x2)
        data object EquityWarrants : UsaStock(0x3)
        data object SpecialShares : UsaStock(0x4)
        data object RealEstateInvestmentTrust : UsaStock(0x5)
        data object OwnersLimitedPartnershipShares : UsaStock(0x6)
        data object OrdinarySharesWithWarrants : UsaStock(0x7)
        data object ClosedEndFund : UsaStock(0x8)
        data object StockOption : UsaStock(0x9)
        data object NewYorkRegisteredShares : UsaStock(0xA)
        data object TrackingStock : UsaStock(0xB)
        data object LimitedPartnershipShares : UsaStock(0xC)
        data object RoyaltyTrust : UsaStock(0xD)
        data object Etf : UsaStock(0xE)
        data object Etn : UsaStock(0xF)
        data object Ets : UsaStock(0x10)
        data object Etv : UsaStock(0x11)

        /**
         * all is built once on first use and cached by lazy, so UsaStock.valueOf does the
         * reflective listing only once, unlike the other families' valueOf.
         */
        companion object {
            /** Every kind of US stock. */
            val all: List<UsaStock> by lazy { entriesOf<UsaStock>() }

            /**
             * UsaStock.valueOf(0xE) gives Etf; zero or any subType above 0x11 gives null.
             */
            fun valueOf(subType: Int): UsaStock? = all.firstOrNull { it.subType == subType }
        }
    }

    /**
     * Type 41. Its subTypes run 0 to 18 in declaration order, with 0 as NoDefinition.
     */
    sealed class PocketOverTheCounter(subType: Int) : MarketTypeV2(41, subType) {
        data object NoDefinition : PocketOverTheCounter(0)
        data object CommonStock : PocketOverTheCounter(1)
        data object DepositoryReceipt : PocketOverTheCounter(2)
        data object Etn : PocketOverTheCounter(3)
        data object REITs : PocketOverTheCounter(4)
        data object LimitedPartnership : PocketOverTheCounter(5)
        data object Long2ETN : PocketOverTheCounter(6)
        data object Long3ETN : PocketOverTheCounter(7)
        data object Short1ETN : PocketOverTheCounter(8)
        data object Short3ETN : PocketOverTheCounter(9)
        data object StockOption : PocketOverTheCounter(10)
        data object ClosedEndFund : PocketOverTheCounter(11)
        data object OpenEndFund : PocketOverTheCounter(12)
        data object NewYorkRegisteredShares : PocketOverTheCounter(13)
        data object MiningRightsTrust : PocketOverTheCounter(14)
        data object SpecialShares : PocketOverTheCounter(15)
        data object SpecialSharesETD : PocketOverTheCounter(16)
        data object UnitTrust : PocketOverTheCounter(17)
        data object Warrant : PocketOverTheCounter(18)
    }

    /**
     * Type 42, with a single entry.
     */
    sealed class PocketSelfEdit(subType: Int) : MarketTypeV2(42, subType) {
        data object CommonStock : PocketSelfEdit(1)
    }

    /**
     * Type 70. These subTypes are not in order, and 0x9E also appears in Tse, so a lookup must
     * pair it with type 70.
     */
    sealed class InternationalIndex(subType: Int) : MarketTypeV2(70, subType) {
        data object UnitedState : InternationalIndex(0x348)
        data object France : InternationalIndex(0xFA)
        data object UnitedKingdom : InternationalIndex(0x33A)
        data object Germany : InternationalIndex(0x114)
        data object HongKong : InternationalIndex(0x158)
        data object SouthKorea : InternationalIndex(0x19A)
        data object Japan : InternationalIndex(0x188)
        data object Russia : InternationalIndex(0x283)
        data object China : InternationalIndex(0x9C)
        data object Taiwan : InternationalIndex(0x9E)

        /**
         * Searches by reflection like Tse.valueOf, so InternationalIndex.valueOf(0x188) gives
         * Japan.
         */
        companion object {
            fun valueOf(subType: Int): InternationalIndex? =
                entriesOf<InternationalIndex>().firstOrNull { it.subType == subType }
        }
    }

    /**
     * valueOf matches its first argument against type and its second against subType. It sees only
     * objects exactly two levels down: the families directly under MarketTypeV2 and the objects
     * declared in them. valueOf(2, 0x5A) gives Tse.Stock, valueOf(3, 0x5A) gives Otc.Stock, and
     * valueOf(40, 0x5A) gives null. Each call walks every family by reflection, which needs
     * kotlin-reflect at runtime.
     */
    companion object {
        /**
         * The market type with these codes, or null when the backend sends one not known here.
         */
        fun valueOf(marketType: Int, type: Int): MarketTypeV2? = MarketTypeV2::class.sealedSubclasses
            .flatMap { it.sealedSubclasses }
            .mapNotNull { it.objectInstance }
            .firstOrNull { it.type == marketType && it.subType == type }

        /**
         * Lists one family's objects by reflection. reified T lets the nested companions call it
         * without a class argument, and mapNotNull drops any subclass that is not an object.
         */
        private inline fun <reified T : MarketTypeV2> entriesOf(): List<T> =
            T::class.sealedSubclasses.mapNotNull { it.objectInstance }
    }
}
