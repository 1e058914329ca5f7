/*
 * Models a commodity's market type as a closed two-level hierarchy. Each nested sealed class is a
 * market group, and each data object inside it is one value, so every market type is a shared
 * singleton compared by identity. The companion object holds the only logic: two extension
 * functions that translate each value to the MarketTypeV2 case with the same group and name, and
 * back again. Both translations return a value for every input, with no null, default or error
 * result. Because every value maps to its same-named counterpart in each direction, a repo value
 * sent to the backend form and back returns as itself.
 */
package com.privovio.publicfeature.datacenter.model.commodity.markettype

import com.privovio.backend2.customgroup2.service.api.data.MarketTypeV2

/**
 * 市場類型
 */
sealed class RepoCommodityMarketType {

    /**
     * 臺灣證券交易所
     */
    sealed class Tse : RepoCommodityMarketType() {
        /**
         * Tse.Stock is a different object from Otc.Stock, Future.Stock, Option.Stock and
         * Emerging.Stock, and none of them are ever equal. A data object's generated toString is
         * only its simple name, so all five print as "Stock" and cannot be told apart in logs or
         * in string keys built from toString.
         */
        data object Stock : Tse()
        /**
         * Index recurs under Otc and Emerging, and the IndexCompilation and InternationalIndex
         * groups hold further index values of their own. A test meant to cover every index must
         * therefore name each of these values or groups; no single type matches them all.
         */
        data object Index : Tse()
        /**
         * Special exists only under Tse and Otc, while the UsaStock and PocketOverTheCounter
         * groups use SpecialShares. The mappers never pair values across these differently named
         * cases.
         */
        data object Special : Tse()
        /**
         * DepositoryReceipt also appears in PocketOverTheCounter, while UsaStock has
         * AmericanDepositaryReceipt instead. Each of these maps only to the backend case inside
         * its own group.
         */
        data object DepositoryReceipt : Tse()

        /**
         * 含國內外指數的股票型ETF
         */
        data object DomesticAndForeignIndexStockEtf : Tse()
        /**
         * GovernmentBonds exists only under Tse, and Otc carries ConvertibleGovernmentBonds
         * instead. Code that branches on bonds has to match both groups by their own names.
         */
        data object GovernmentBonds : Tse()
        /**
         * REITs is repeated in PocketOverTheCounter, and UsaStock has RealEstateInvestmentTrust.
         * These are three unrelated singletons that the mappers keep apart.
         */
        data object REITs : Tse()
        /**
         * The ETF values from here through ActiveBondEtf carry no fields or behaviour. Tse holds
         * all of them, while Otc repeats only DomesticAndForeignIndexStockEtf, BalancedEtf,
         * ActiveEtf, ActiveBondEtf and BondIndexStockEtf.
         */
        data object AddOnIndexStockEtf : Tse()
        data object LeveragedIndexStockEtf : Tse()
        data object InverseIndexStockEtf : Tse()
        data object FuturesIndexStockEtf : Tse()
        data object BondIndexStockEtf : Tse()
        /**
         * Unlike its neighbours, AddOnBondIndexEtf ends in Etf rather than StockEtf. The companion
         * pairs values by explicit branches rather than by matching names, so renaming a repo
         * value means editing only its two branches; the backend case keeps its own name.
         */
        data object AddOnBondIndexEtf : Tse()
        data object BalancedEtf : Tse()
        data object ActiveEtf : Tse()
        data object ActiveBondEtf : Tse()
        /**
         * DomesticEtn, ForeignEtn and LeveragedAndInverseComponentsEtn form a set present in both
         * Tse and Otc. UsaStock and PocketOverTheCounter hold their own ETN values, which are
         * separate objects.
         */
        data object DomesticEtn : Tse()
        data object ForeignEtn : Tse()
        data object LeveragedAndInverseComponentsEtn : Tse()
    }

    /**
     * 證券櫃檯買賣中心
     */
    sealed class Otc : RepoCommodityMarketType() {
        /**
         * Otc reuses many of Tse's simple names, so an unqualified Stock or Index is ambiguous
         * once both groups are imported. The companion's when expressions spell out every path in
         * full, which keeps the Tse and Otc cases from crossing.
         */
        data object Stock : Otc()
        data object Index : Otc()
        data object Special : Otc()

        /**
         * 轉換公司債
         */
        data object ConvertibleGovernmentBonds : Otc()

        /**
         * 含國內外指數的股票型ETF
         */
        data object DomesticAndForeignIndexStockEtf : Otc()
        /**
         * Otc has no AddOnIndex, Leveraged, Inverse or Futures ETF values and no
         * AddOnBondIndexEtf. A Tse value of those kinds has no Otc counterpart in this hierarchy.
         */
        data object BalancedEtf : Otc()
        data object ActiveEtf : Otc()
        data object ActiveBondEtf : Otc()
        data object BondIndexStockEtf : Otc()
        data object DomesticEtn : Otc()
        data object ForeignEtn : Otc()
        data object LeveragedAndInverseComponentsEtn : Otc()
    }

    /**
     * Future has the same four leaf names as Option. Matching `is Future` in a when covers all
     * four at once, and the compiler counts that as exhaustive for the group.
     */
    sealed class Future : RepoCommodityMarketType() {
        data object Commodity : Future()
        data object ExchangeRate : Future()
        data object StockPriceIndex : Future()
        /**
         * FutureAfterMarket repeats every Future leaf except Stock. Code that turns a Future value
         * into its FutureAfterMarket twin therefore has no target for this one.
         */
        data object Stock : Future()
    }

    /**
     * Option mirrors Future leaf for leaf, but its values never equal the same-named Future values
     * because each leaf is its own object.
     */
    sealed class Option : RepoCommodityMarketType() {
        data object Commodity : Option()
        data object ExchangeRate : Option()
        data object StockPriceIndex : Option()
        data object Stock : Option()
    }

    /**
     * Emerging holds only Stock and Index, with no ETF, bond or warrant values.
     */
    sealed class Emerging : RepoCommodityMarketType() {
        data object Stock : Emerging()
        data object Index : Emerging()
    }

    /**
     * FutureAfterMarket has three leaves: Future's leaves without Stock. Each is distinct from the
     * same-named Future value.
     */
    sealed class FutureAfterMarket : RepoCommodityMarketType() {
        data object Commodity : FutureAfterMarket()
        data object ExchangeRate : FutureAfterMarket()
        data object StockPriceIndex : FutureAfterMarket()
    }

    /**
     * OptionAfterMarket has the same shape as FutureAfterMarket. A check for any after-market
     * value must test both `is FutureAfterMarket` and `is OptionAfterMarket`, because the two
     * share no common parent below RepoCommodityMarketType.
     */
    sealed class OptionAfterMarket : RepoCommodityMarketType() {
        data object Commodity : OptionAfterMarket()
        data object ExchangeRate : OptionAfterMarket()
        data object StockPriceIndex : OptionAfterMarket()
    }

    /**
     * The IndexCompilation values carry no data of their own. A value states only which of the
     * three compilations applies.
     */
    sealed class IndexCompilation : RepoCommodityMarketType() {
        /**
         * 產業別
         */
        data object CmIndustry : IndexCompilation()

        /**
         * 概念股
         */
        data object Concept : IndexCompilation()

        /**
         * 企業集團
         */
        data object EnterpriseGroup : IndexCompilation()
    }

    /**
     * 創新板
     */
    sealed class TseInnovation : RepoCommodityMarketType() {
        /**
         * TseInnovation has a single leaf, so for now `is TseInnovation` and `==
         * TseInnovation.Innovative` select the same value. The two tests stop agreeing as soon as
         * a second leaf is added.
         */
        data object Innovative : TseInnovation()
    }

    /**
     * 策略指數
     */
    sealed class OtcStrategy : RepoCommodityMarketType() {
        /**
         * OtcStrategy has the same single-leaf shape as TseInnovation, so a group-level match and
         * a leaf-level match currently pick the same value.
         */
        data object Strategy : OtcStrategy()
    }

    /**
     * 權證
     */
    sealed class TseWarrant : RepoCommodityMarketType() {
        /**
         * TseWarrant.Call and OtcWarrant.Call are different objects. A call-or-put decision that
         * ignores the market must test both warrant groups.
         */
        data object Call : TseWarrant()
        /**
         * Put follows the same rule as Call: it equals only itself, never OtcWarrant.Put.
         */
        data object Put : TseWarrant()
    }

    /**
     * 權證
     */
    sealed class OtcWarrant : RepoCommodityMarketType() {
        /**
         * OtcWarrant repeats TseWarrant's two leaves under another group. Equality across the two
         * groups is always false, since each leaf is a separate object.
         */
        data object Call : OtcWarrant()
        data object Put : OtcWarrant()
    }

    /**
     * 美股
     */
    sealed class UsaStock : RepoCommodityMarketType() {
        /**
         * UsaStock uses its own naming, such as CommonStock rather than Stock. Its values never
         * match a Tse or Otc value, even where the meaning looks alike.
         */
        data object CommonStock : UsaStock()
        data object AmericanDepositaryReceipt : UsaStock()
        data object EquityWarrants : UsaStock()
        data object SpecialShares : UsaStock()
        data object RealEstateInvestmentTrust : UsaStock()
        data object OwnersLimitedPartnershipShares : UsaStock()
        data object OrdinarySharesWithWarrants : UsaStock()
        /**
         * ClosedEndFund, StockOption, NewYorkRegisteredShares, SpecialShares and CommonStock also
         * exist in PocketOverTheCounter. Each pair is two unrelated singletons, and the mappers
         * keep each within its own group.
         */
        data object ClosedEndFund : UsaStock()
        data object StockOption : UsaStock()
        data object NewYorkRegisteredShares : UsaStock()
        data object TrackingStock : UsaStock()
        data object LimitedPartnershipShares : UsaStock()
        data object RoyaltyTrust : UsaStock()
        /**
         * UsaStock has one Etf value, while Tse and Otc split ETFs into many kinds. Nothing in
         * this file collapses those finer kinds into this one.
         */
        data object Etf : UsaStock()
        data object Etn : UsaStock()
        data object Ets : UsaStock()
        data object Etv : UsaStock()
    }

    /**
     * Pocket OTC 市場
     */
    sealed class PocketOverTheCounter : RepoCommodityMarketType() {

        /** 無定義 */
        data object NoDefinition : PocketOverTheCounter()

        /** 普通股 */
        data object CommonStock : PocketOverTheCounter()

        /** 特種股 */
        data object SpecialShares : PocketOverTheCounter()

        /** 存託憑證 */
        data object DepositoryReceipt : PocketOverTheCounter()

        /** 特別股 */
        data object SpecialSharesETD : PocketOverTheCounter()

        /** 紐約股票 */
        data object NewYorkRegisteredShares : PocketOverTheCounter()

        /** 股票選擇權 */
        data object StockOption : PocketOverTheCounter()

        /** 認股權證 */
        data object Warrant : PocketOverTheCounter()

        /** ETN */
        data object Etn : PocketOverTheCounter()

        /** 封閉式基金 */
        data object ClosedEndFund : PocketOverTheCounter()

        /** 開放式基金 */
        data object OpenEndFund : PocketOverTheCounter()

        /** 單位投資信託 */
        data object UnitTrust : PocketOverTheCounter()

        /** 合夥企業 */
        data object LimitedPartnership : PocketOverTheCounter()

        /** 礦業權益信託 */
        data object MiningRightsTrust : PocketOverTheCounter()

        /** 不動產投資信託基金 */
        data object REITs : PocketOverTheCounter()

        /** 兩倍槓桿型 ETN */
        data object Long2ETN : PocketOverTheCounter()

        /** 三倍槓桿型 ETN */
        data object Long3ETN : PocketOverTheCounter()

        /** 一倍反向型 ETN */
        data object Short1ETN : PocketOverTheCounter()

        /** 三倍反向型 ETN */
        data object Short3ETN : PocketOverTheCounter()
    }

    /**
     * PocketSelfEdit holds one leaf, CommonStock, which is distinct from
     * PocketOverTheCounter.CommonStock and UsaStock.CommonStock even though all three print as
     * "CommonStock".
     */
    sealed class PocketSelfEdit : RepoCommodityMarketType() {
        /**
         * CommonStock passes through both companion functions unchanged, becoming
         * MarketTypeV2.PocketSelfEdit.CommonStock and back.
         */
        data object CommonStock : PocketSelfEdit()
    }

    /**
     * 國際指數
     */
    sealed class InternationalIndex : RepoCommodityMarketType() {
        /**
         * UnitedState is matched by explicit branches in both companion functions. Renaming it
         * means editing those two branches, and the backend case it pairs with keeps its own
         * spelling.
         */
        data object UnitedState : InternationalIndex()
        data object France : InternationalIndex()
        data object UnitedKingdom : InternationalIndex()
        data object Germany : InternationalIndex()
        data object HongKong : InternationalIndex()
        data object SouthKorea : InternationalIndex()
        data object Japan : InternationalIndex()
        data object Russia : InternationalIndex()
        /**
         * Taiwan is declared before China, but the when expressions list China first. Branch order
         * does not change any result, because each branch tests a distinct singleton type and at
         * most one can match.
         */
        data object Taiwan : InternationalIndex()
        data object China : InternationalIndex()
    }

    /**
     * The two conversions are member extensions of the companion object. Outside this class they
     * are reached by importing them through the companion, as in
     * RepoCommodityMarketType.Companion.toRepoCommodityMarketType, or from a scope where the
     * companion is a receiver. Inside the body of RepoCommodityMarketType they resolve directly.
     * The companion holds no state, so each call depends only on its receiver.
     */
    companion object {

        /**
         * Backend commodity to repo commodity
         */
        fun MarketTypeV2.toRepoCommodityMarketType(): RepoCommodityMarketType {
            // Tests the backend value against each backend singleton type with `is` and returns
            // the repo singleton of the same group and name. For example,
            // MarketTypeV2.Otc.ForeignEtn yields RepoCommodityMarketType.Otc.ForeignEtn, never
            // Tse.ForeignEtn. There is no else branch, so this when compiles only while it covers
            // every case of MarketTypeV2, and a case added on the backend breaks the build here
            // until it gets a branch. No branch returns null or throws, and NoDefinition passes
            // through as an ordinary value.
            return when (this) {
                is MarketTypeV2.Tse.Stock -> RepoCommodityMarketType.Tse.Stock
                is MarketTypeV2.Tse.Index -> RepoCommodityMarketType.Tse.Index
                is MarketTypeV2.Tse.Special -> RepoCommodityMarketType.Tse.Special
                is MarketTypeV2.Tse.DepositoryReceipt -> RepoCommodityMarketType.Tse.DepositoryReceipt
                is MarketTypeV2.Tse.DomesticAndForeignIndexStockEtf -> RepoCommodityMarketType.Tse.DomesticAndForeignIndexStockEtf
                is MarketTypeV2.Tse.GovernmentBonds -> RepoCommodityMarketType.Tse.GovernmentBonds
                is MarketTypeV2.Tse.REITs -> RepoCommodityMarketType.Tse.REITs
                is MarketTypeV2.Tse.AddOnIndexStockEtf -> RepoCommodityMarketType.Tse.AddOnIndexStockEtf
                is MarketTypeV2.Tse.LeveragedIndexStockEtf -> RepoCommodityMarketType.Tse.LeveragedIndexStockEtf
                is MarketTypeV2.Tse.InverseIndexStockEtf -> RepoCommodityMarketType.Tse.InverseIndexStockEtf
                is MarketTypeV2.Tse.FuturesIndexStockEtf -> RepoCommodityMarketType.Tse.FuturesIndexStockEtf
                is MarketTypeV2.Tse.BondIndexStockEtf -> RepoCommodityMarketType.Tse.BondIndexStockEtf
                is MarketTypeV2.Tse.AddOnBondIndexEtf -> RepoCommodityMarketType.Tse.AddOnBondIndexEtf
                is MarketTypeV2.Tse.BalancedEtf -> RepoCommodityMarketType.Tse.BalancedEtf
                is MarketTypeV2.Tse.ActiveEtf -> RepoCommodityMarketType.Tse.ActiveEtf
                is MarketTypeV2.Tse.ActiveBondEtf -> RepoCommodityMarketType.Tse.ActiveBondEtf
                is MarketTypeV2.Tse.DomesticEtn -> RepoCommodityMarketType.Tse.DomesticEtn
                is MarketTypeV2.Tse.ForeignEtn -> RepoCommodityMarketType.Tse.ForeignEtn
                is MarketTypeV2.Tse.LeveragedAndInverseComponentsEtn -> RepoCommodityMarketType.Tse.LeveragedAndInverseComponentsEtn

                is MarketTypeV2.Otc.Stock -> RepoCommodityMarketType.Otc.Stock
                is MarketTypeV2.Otc.Index -> RepoCommodityMarketType.Otc.Index
                is MarketTypeV2.Otc.Special -> RepoCommodityMarketType.Otc.Special
                is MarketTypeV2.Otc.ConvertibleGovernmentBonds -> RepoCommodityMarketType.Otc.ConvertibleGovernmentBonds
                is MarketTypeV2.Otc.DomesticAndForeignIndexStockEtf -> RepoCommodityMarketType.Otc.DomesticAndForeignIndexStockEtf
                is MarketTypeV2.Otc.BalancedEtf -> RepoCommodityMarketType.Otc.BalancedEtf
                is MarketTypeV2.Otc.ActiveEtf -> RepoCommodityMarketType.Otc.ActiveEtf
                is MarketTypeV2.Otc.ActiveBondEtf -> RepoCommodityMarketType.Otc.ActiveBondEtf
                is MarketTypeV2.Otc.BondIndexStockEtf -> RepoCommodityMarketType.Otc.BondIndexStockEtf
                is MarketTypeV2.Otc.DomesticEtn -> RepoCommodityMarketType.Otc.DomesticEtn
                is MarketTypeV2.Otc.ForeignEtn -> RepoCommodityMarketType.Otc.ForeignEtn
                is MarketTypeV2.Otc.LeveragedAndInverseComponentsEtn -> RepoCommodityMarketType.Otc.LeveragedAndInverseComponentsEtn

                is MarketTypeV2.Future.Commodity -> RepoCommodityMarketType.Future.Commodity
                is MarketTypeV2.Future.ExchangeRate -> RepoCommodityMarketType.Future.ExchangeRate
                is MarketTypeV2.Future.StockPriceIndex -> RepoCommodityMarketType.Future.StockPriceIndex
                is MarketTypeV2.Future.Stock -> RepoCommodityMarketType.Future.Stock

                is MarketTypeV2.Option.Commodity -> RepoCommodityMarketType.Option.Commodity
                is MarketTypeV2.Option.ExchangeRate -> RepoCommodityMarketType.Option.ExchangeRate
                is MarketTypeV2.Option.StockPriceIndex -> RepoCommodityMarketType.Option.StockPriceIndex
                is MarketTypeV2.Option.Stock -> RepoCommodityMarketType.Option.Stock

                is MarketTypeV2.Emerging.Stock -> RepoCommodityMarketType.Emerging.Stock
                is MarketTypeV2.Emerging.Index -> RepoCommodityMarketType.Emerging.Index

                is MarketTypeV2.FutureAfterMarket.Commodity -> RepoCommodityMarketType.FutureAfterMarket.Commodity
                is MarketTypeV2.FutureAfterMarket.ExchangeRate -> RepoCommodityMarketType.FutureAfterMarket.ExchangeRate
                is MarketTypeV2.FutureAfterMarket.StockPriceIndex -> RepoCommodityMarketType.FutureAfterMarket.StockPriceIndex

                is MarketTypeV2.OptionAfterMarket.Commodity -> RepoCommodityMarketType.OptionAfterMarket.Commodity
                is MarketTypeV2.OptionAfterMarket.ExchangeRate -> RepoCommodityMarketType.OptionAfterMarket.ExchangeRate
                is MarketTypeV2.OptionAfterMarket.StockPriceIndex -> RepoCommodityMarketType.OptionAfterMarket.StockPriceIndex
                is MarketTypeV2.IndexCompilation.CmIndustry -> RepoCommodityMarketType.IndexCompilation.CmIndustry
                is MarketTypeV2.IndexCompilation.Concept -> RepoCommodityMarketType.IndexCompilation.Concept
                is MarketTypeV2.IndexCompilation.EnterpriseGroup -> RepoCommodityMarketType.IndexCompilation.EnterpriseGroup

                is MarketTypeV2.TseInnovation.Innovative -> RepoCommodityMarketType.TseInnovation.Innovative

                is MarketTypeV2.OtcStrategy.Strategy -> RepoCommodityMarketType.OtcStrategy.Strategy

                is MarketTypeV2.TseWarrant.Call -> RepoCommodityMarketType.TseWarrant.Call
                is MarketTypeV2.TseWarrant.Put -> RepoCommodityMarketType.TseWarrant.Put

                is MarketTypeV2.OtcWarrant.Call -> RepoCommodityMarketType.OtcWarrant.Call
                is MarketTypeV2.OtcWarrant.Put -> RepoCommodityMarketType.OtcWarrant.Put

                is MarketTypeV2.UsaStock.CommonStock -> RepoCommodityMarketType.UsaStock.CommonStock
                is MarketTypeV2.UsaStock.AmericanDepositaryReceipt -> RepoCommodityMarketType.UsaStock.AmericanDepositaryReceipt
                is MarketTypeV2.UsaStock.EquityWarrants -> RepoCommodityMarketType.UsaStock.EquityWarrants
                is MarketTypeV2.UsaStock.SpecialShares -> RepoCommodityMarketType.UsaStock.SpecialShares
                is MarketTypeV2.UsaStock.RealEstateInvestmentTrust -> RepoCommodityMarketType.UsaStock.RealEstateInvestmentTrust
                is MarketTypeV2.UsaStock.OwnersLimitedPartnershipShares -> RepoCommodityMarketType.UsaStock.OwnersLimitedPartnershipShares
                is MarketTypeV2.UsaStock.OrdinarySharesWithWarrants -> RepoCommodityMarketType.UsaStock.OrdinarySharesWithWarrants
                is MarketTypeV2.UsaStock.ClosedEndFund -> RepoCommodityMarketType.UsaStock.ClosedEndFund
                is MarketTypeV2.UsaStock.StockOption -> RepoCommodityMarketType.UsaStock.StockOption
                is MarketTypeV2.UsaStock.NewYorkRegisteredShares -> RepoCommodityMarketType.UsaStock.NewYorkRegisteredShares
                is MarketTypeV2.UsaStock.TrackingStock -> RepoCommodityMarketType.UsaStock.TrackingStock
                is MarketTypeV2.UsaStock.LimitedPartnershipShares -> RepoCommodityMarketType.UsaStock.LimitedPartnershipShares
                is MarketTypeV2.UsaStock.RoyaltyTrust -> RepoCommodityMarketType.UsaStock.RoyaltyTrust
                is MarketTypeV2.UsaStock.Etf -> RepoCommodityMarketType.UsaStock.Etf
                is MarketTypeV2.UsaStock.Etn -> RepoCommodityMarketType.UsaStock.Etn
                is MarketTypeV2.UsaStock.Ets -> RepoCommodityMarketType.UsaStock.Ets
                is MarketTypeV2.UsaStock.Etv -> RepoCommodityMarketType.UsaStock.Etv
                is MarketTypeV2.PocketOverTheCounter.NoDefinition -> RepoCommodityMarketType.PocketOverTheCounter.NoDefinition
                is MarketTypeV2.PocketOverTheCounter.Etn -> RepoCommodityMarketType.PocketOverTheCounter.Etn
                is MarketTypeV2.PocketOverTheCounter.REITs -> RepoCommodityMarketType.PocketOverTheCounter.REITs
                is MarketTypeV2.PocketOverTheCounter.DepositoryReceipt -> RepoCommodityMarketType.PocketOverTheCounter.DepositoryReceipt
                is MarketTypeV2.PocketOverTheCounter.LimitedPartnership -> RepoCommodityMarketType.PocketOverTheCounter.LimitedPartnership
                is MarketTypeV2.PocketOverTheCounter.Long2ETN -> RepoCommodityMarketType.PocketOverTheCounter.Long2ETN
                is MarketTypeV2.PocketOverTheCounter.Long3ETN -> RepoCommodityMarketType.PocketOverTheCounter.Long3ETN
                is MarketTypeV2.PocketOverTheCounter.StockOption -> RepoCommodityMarketType.PocketOverTheCounter.StockOption
                is MarketTypeV2.PocketOverTheCounter.ClosedEndFund -> RepoCommodityMarketType.PocketOverTheCounter.ClosedEndFund
                is MarketTypeV2.PocketOverTheCounter.SpecialShares -> RepoCommodityMarketType.PocketOverTheCounter.SpecialShares
                is MarketTypeV2.PocketOverTheCounter.SpecialSharesETD -> RepoCommodityMarketType.PocketOverTheCounter.SpecialSharesETD
                is MarketTypeV2.PocketOverTheCounter.UnitTrust -> RepoCommodityMarketType.PocketOverTheCounter.UnitTrust
                is MarketTypeV2.PocketOverTheCounter.CommonStock -> RepoCommodityMarketType.PocketOverTheCounter.CommonStock
                is MarketTypeV2.PocketOverTheCounter.OpenEndFund -> RepoCommodityMarketType.PocketOverTheCounter.OpenEndFund
                is MarketTypeV2.PocketOverTheCounter.MiningRightsTrust -> RepoCommodityMarketType.PocketOverTheCounter.MiningRightsTrust
                is MarketTypeV2.PocketOverTheCounter.Warrant -> RepoCommodityMarketType.PocketOverTheCounter.Warrant
                is MarketTypeV2.PocketOverTheCounter.Short1ETN -> RepoCommodityMarketType.PocketOverTheCounter.Short1ETN
                is MarketTypeV2.PocketOverTheCounter.Short3ETN -> RepoCommodityMarketType.PocketOverTheCounter.Short3ETN

                is MarketTypeV2.PocketOverTheCounter.NewYorkRegisteredShares -> RepoCommodityMarketType.PocketOverTheCounter.NewYorkRegisteredShares
                is MarketTypeV2.PocketSelfEdit.CommonStock -> RepoCommodityMarketType.PocketSelfEdit.CommonStock
                is MarketTypeV2.InternationalIndex.UnitedState -> RepoCommodityMarketType.InternationalIndex.UnitedState
                is MarketTypeV2.InternationalIndex.France -> RepoCommodityMarketType.InternationalIndex.France
                is MarketTypeV2.InternationalIndex.UnitedKingdom -> RepoCommodityMarketType.InternationalIndex.UnitedKingdom
                is MarketTypeV2.InternationalIndex.Germany -> RepoCommodityMarketType.InternationalIndex.Germany
                is MarketTypeV2.InternationalIndex.HongKong -> RepoCommodityMarketType.InternationalIndex.HongKong
                is MarketTypeV2.InternationalIndex.SouthKorea -> RepoCommodityMarketType.InternationalIndex.SouthKorea
                is MarketTypeV2.InternationalIndex.Japan -> RepoCommodityMarketType.InternationalIndex.Japan
                is MarketTypeV2.InternationalIndex.Russia -> RepoCommodityMarketType.InternationalIndex.Russia
                is MarketTypeV2.InternationalIndex.China -> RepoCommodityMarketType.InternationalIndex.China
                is MarketTypeV2.InternationalIndex.Taiwan -> RepoCommodityMarketType.InternationalIndex.Taiwan
            }
        }

        /**
         * Repo commodity to backend commodity
         */
        fun RepoCommodityMarketType.toBackendCommodityMarketType(): MarketTypeV2 {
            // Inverts the function above, branch for branch: each repo singleton becomes the
            // backend value with the same group and name. RepoCommodityMarketType and all its
            // groups are sealed and every leaf is an object, so the compiler checks this when for
            // exhaustiveness, and a leaf added to any group fails to compile until it has a branch
            // here. The other function is checked against MarketTypeV2 rather than this class. A
            // new repo leaf therefore comes back from the backend form only once a branch for it
            // is also added there.
            return when (this) {
                is RepoCommodityMarketType.Tse.Stock -> MarketTypeV2.Tse.Stock
                is RepoCommodityMarketType.Tse.Index -> MarketTypeV2.Tse.Index
                is RepoCommodityMarketType.Tse.Special -> MarketTypeV2.Tse.Special
                is RepoCommodityMarketType.Tse.DepositoryReceipt -> MarketTypeV2.Tse.DepositoryReceipt
                is RepoCommodityMarketType.Tse.DomesticAndForeignIndexStockEtf -> MarketTypeV2.Tse.DomesticAndForeignIndexStockEtf
                is RepoCommodityMarketType.Tse.GovernmentBonds -> MarketTypeV2.Tse.GovernmentBonds
                is RepoCommodityMarketType.Tse.REITs -> MarketTypeV2.Tse.REITs
                is RepoCommodityMarketType.Tse.AddOnIndexStockEtf -> MarketTypeV2.Tse.AddOnIndexStockEtf
                is RepoCommodityMarketType.Tse.LeveragedIndexStockEtf -> MarketTypeV2.Tse.LeveragedIndexStockEtf
                is RepoCommodityMarketType.Tse.InverseIndexStockEtf -> MarketTypeV2.Tse.InverseIndexStockEtf
                is RepoCommodityMarketType.Tse.FuturesIndexStockEtf -> MarketTypeV2.Tse.FuturesIndexStockEtf
                is RepoCommodityMarketType.Tse.BondIndexStockEtf -> MarketTypeV2.Tse.BondIndexStockEtf
                is RepoCommodityMarketType.Tse.AddOnBondIndexEtf -> MarketTypeV2.Tse.AddOnBondIndexEtf
                is RepoCommodityMarketType.Tse.BalancedEtf -> MarketTypeV2.Tse.BalancedEtf
                is RepoCommodityMarketType.Tse.ActiveEtf -> MarketTypeV2.Tse.ActiveEtf
                is RepoCommodityMarketType.Tse.ActiveBondEtf -> MarketTypeV2.Tse.ActiveBondEtf
                is RepoCommodityMarketType.Tse.DomesticEtn -> MarketTypeV2.Tse.DomesticEtn
                is RepoCommodityMarketType.Tse.ForeignEtn -> MarketTypeV2.Tse.ForeignEtn
                is RepoCommodityMarketType.Tse.LeveragedAndInverseComponentsEtn -> MarketTypeV2.Tse.LeveragedAndInverseComponentsEtn

                is RepoCommodityMarketType.Otc.Stock -> MarketTypeV2.Otc.Stock
                is RepoCommodityMarketType.Otc.Index -> MarketTypeV2.Otc.Index
                is RepoCommodityMarketType.Otc.Special -> MarketTypeV2.Otc.Special
                is RepoCommodityMarketType.Otc.ConvertibleGovernmentBonds -> MarketTypeV2.Otc.ConvertibleGovernmentBonds
                is RepoCommodityMarketType.Otc.DomesticAndForeignIndexStockEtf -> MarketTypeV2.Otc.DomesticAndForeignIndexStockEtf
                is RepoCommodityMarketType.Otc.BalancedEtf -> MarketTypeV2.Otc.BalancedEtf
                is RepoCommodityMarketType.Otc.ActiveEtf -> MarketTypeV2.Otc.ActiveEtf
                is RepoCommodityMarketType.Otc.ActiveBondEtf -> MarketTypeV2.Otc.ActiveBondEtf
                is RepoCommodityMarketType.Otc.BondIndexStockEtf -> MarketTypeV2.Otc.BondIndexStockEtf
                is RepoCommodityMarketType.Otc.DomesticEtn -> MarketTypeV2.Otc.DomesticEtn
                is RepoCommodityMarketType.Otc.ForeignEtn -> MarketTypeV2.Otc.ForeignEtn
                is RepoCommodityMarketType.Otc.LeveragedAndInverseComponentsEtn -> MarketTypeV2.Otc.LeveragedAndInverseComponentsEtn

                is RepoCommodityMarketType.Future.Commodity -> MarketTypeV2.Future.Commodity
                is RepoCommodityMarketType.Future.ExchangeRate -> MarketTypeV2.Future.ExchangeRate
                is RepoCommodityMarketType.Future.StockPriceIndex -> MarketTypeV2.Future.StockPriceIndex
                is RepoCommodityMarketType.Future.Stock -> MarketTypeV2.Future.Stock

                is RepoCommodityMarketType.Option.Commodity -> MarketTypeV2.Option.Commodity
                is RepoCommodityMarketType.Option.ExchangeRate -> MarketTypeV2.Option.ExchangeRate
                is RepoCommodityMarketType.Option.StockPriceIndex -> MarketTypeV2.Option.StockPriceIndex
                is RepoCommodityMarketType.Option.Stock -> MarketTypeV2.Option.Stock

                is RepoCommodityMarketType.Emerging.Stock -> MarketTypeV2.Emerging.Stock
                is RepoCommodityMarketType.Emerging.Index -> MarketTypeV2.Emerging.Index

                is RepoCommodityMarketType.FutureAfterMarket.Commodity -> MarketTypeV2.FutureAfterMarket.Commodity
                is RepoCommodityMarketType.FutureAfterMarket.ExchangeRate -> MarketTypeV2.FutureAfterMarket.ExchangeRate
                is RepoCommodityMarketType.FutureAfterMarket.StockPriceIndex -> MarketTypeV2.FutureAfterMarket.StockPriceIndex

                is RepoCommodityMarketType.OptionAfterMarket.Commodity -> MarketTypeV2.OptionAfterMarket.Commodity
                is RepoCommodityMarketType.OptionAfterMarket.ExchangeRate -> MarketTypeV2.OptionAfterMarket.ExchangeRate
                is RepoCommodityMarketType.OptionAfterMarket.StockPriceIndex -> MarketTypeV2.OptionAfterMarket.StockPriceIndex
                is RepoCommodityMarketType.IndexCompilation.CmIndustry -> MarketTypeV2.IndexCompilation.CmIndustry
                is RepoCommodityMarketType.IndexCompilation.Concept -> MarketTypeV2.IndexCompilation.Concept
                is RepoCommodityMarketType.IndexCompilation.EnterpriseGroup -> MarketTypeV2.IndexCompilation.EnterpriseGroup

                is RepoCommodityMarketType.TseInnovation.Innovative -> MarketTypeV2.TseInnovation.Innovative

                is RepoCommodityMarketType.OtcStrategy.Strategy -> MarketTypeV2.OtcStrategy.Strategy

                is RepoCommodityMarketType.TseWarrant.Call -> MarketTypeV2.TseWarrant.Call
                is RepoCommodityMarketType.TseWarrant.Put -> MarketTypeV2.TseWarrant.Put

                is RepoCommodityMarketType.OtcWarrant.Call -> MarketTypeV2.OtcWarrant.Call
                is RepoCommodityMarketType.OtcWarrant.Put -> MarketTypeV2.OtcWarrant.Put

                is RepoCommodityMarketType.UsaStock.CommonStock -> MarketTypeV2.UsaStock.CommonStock
                is RepoCommodityMarketType.UsaStock.AmericanDepositaryReceipt -> MarketTypeV2.UsaStock.AmericanDepositaryReceipt
                is RepoCommodityMarketType.UsaStock.EquityWarrants -> MarketTypeV2.UsaStock.EquityWarrants
                is RepoCommodityMarketType.UsaStock.SpecialShares -> MarketTypeV2.UsaStock.SpecialShares
                is RepoCommodityMarketType.UsaStock.RealEstateInvestmentTrust -> MarketTypeV2.UsaStock.RealEstateInvestmentTrust
                is RepoCommodityMarketType.UsaStock.OwnersLimitedPartnershipShares -> MarketTypeV2.UsaStock.OwnersLimitedPartnershipShares
                is RepoCommodityMarketType.UsaStock.OrdinarySharesWithWarrants -> MarketTypeV2.UsaStock.OrdinarySharesWithWarrants
                is RepoCommodityMarketType.UsaStock.ClosedEndFund -> MarketTypeV2.UsaStock.ClosedEndFund
                is RepoCommodityMarketType.UsaStock.StockOption -> MarketTypeV2.UsaStock.StockOption
                is RepoCommodityMarketType.UsaStock.NewYorkRegisteredShares -> MarketTypeV2.UsaStock.NewYorkRegisteredShares
                is RepoCommodityMarketType.UsaStock.TrackingStock -> MarketTypeV2.UsaStock.TrackingStock
                is RepoCommodityMarketType.UsaStock.LimitedPartnershipShares -> MarketTypeV2.UsaStock.LimitedPartnershipShares
                is RepoCommodityMarketType.UsaStock.RoyaltyTrust -> MarketTypeV2.UsaStock.RoyaltyTrust
                is RepoCommodityMarketType.UsaStock.Etf -> MarketTypeV2.UsaStock.Etf
                is RepoCommodityMarketType.UsaStock.Etn -> MarketTypeV2.UsaStock.Etn
                is RepoCommodityMarketType.UsaStock.Ets -> MarketTypeV2.UsaStock.Ets
                is RepoCommodityMarketType.UsaStock.Etv -> MarketTypeV2.UsaStock.Etv
                is RepoCommodityMarketType.PocketOverTheCounter.NoDefinition -> MarketTypeV2.PocketOverTheCounter.NoDefinition
                is RepoCommodityMarketType.PocketOverTheCounter.Etn -> MarketTypeV2.PocketOverTheCounter.Etn
                is RepoCommodityMarketType.PocketOverTheCounter.REITs -> MarketTypeV2.PocketOverTheCounter.REITs
                is RepoCommodityMarketType.PocketOverTheCounter.DepositoryReceipt -> MarketTypeV2.PocketOverTheCounter.DepositoryReceipt
                is RepoCommodityMarketType.PocketOverTheCounter.LimitedPartnership -> MarketTypeV2.PocketOverTheCounter.LimitedPartnership
                is RepoCommodityMarketType.PocketOverTheCounter.Long2ETN -> MarketTypeV2.PocketOverTheCounter.Long2ETN
                is RepoCommodityMarketType.PocketOverTheCounter.Long3ETN -> MarketTypeV2.PocketOverTheCounter.Long3ETN
                is RepoCommodityMarketType.PocketOverTheCounter.StockOption -> MarketTypeV2.PocketOverTheCounter.StockOption
                is RepoCommodityMarketType.PocketOverTheCounter.ClosedEndFund -> MarketTypeV2.PocketOverTheCounter.ClosedEndFund
                is RepoCommodityMarketType.PocketOverTheCounter.SpecialShares -> MarketTypeV2.PocketOverTheCounter.SpecialShares
                is RepoCommodityMarketType.PocketOverTheCounter.SpecialSharesETD -> MarketTypeV2.PocketOverTheCounter.SpecialSharesETD
                is RepoCommodityMarketType.PocketOverTheCounter.UnitTrust -> MarketTypeV2.PocketOverTheCounter.UnitTrust
                is RepoCommodityMarketType.PocketOverTheCounter.CommonStock -> MarketTypeV2.PocketOverTheCounter.CommonStock
                is RepoCommodityMarketType.PocketOverTheCounter.OpenEndFund -> MarketTypeV2.PocketOverTheCounter.OpenEndFund
                is RepoCommodityMarketType.PocketOverTheCounter.MiningRightsTrust -> MarketTypeV2.PocketOverTheCounter.MiningRightsTrust
                is RepoCommodityMarketType.PocketOverTheCounter.Warrant -> MarketTypeV2.PocketOverTheCounter.Warrant
                is RepoCommodityMarketType.PocketOverTheCounter.Short1ETN -> MarketTypeV2.PocketOverTheCounter.Short1ETN
                is RepoCommodityMarketType.PocketOverTheCounter.Short3ETN -> MarketTypeV2.PocketOverTheCounter.Short3ETN

                is RepoCommodityMarketType.PocketOverTheCounter.NewYorkRegisteredShares -> MarketTypeV2.PocketOverTheCounter.NewYorkRegisteredShares
                is RepoCommodityMarketType.PocketSelfEdit.CommonStock -> MarketTypeV2.PocketSelfEdit.CommonStock
                is RepoCommodityMarketType.InternationalIndex.UnitedState -> MarketTypeV2.InternationalIndex.UnitedState
                is RepoCommodityMarketType.InternationalIndex.France -> MarketTypeV2.InternationalIndex.France
                is RepoCommodityMarketType.InternationalIndex.UnitedKingdom -> MarketTypeV2.InternationalIndex.UnitedKingdom
                is RepoCommodityMarketType.InternationalIndex.Germany -> MarketTypeV2.InternationalIndex.Germany
                is RepoCommodityMarketType.InternationalIndex.HongKong -> MarketTypeV2.InternationalIndex.HongKong
                is RepoCommodityMarketType.InternationalIndex.SouthKorea -> MarketTypeV2.InternationalIndex.SouthKorea
                is RepoCommodityMarketType.InternationalIndex.Japan -> MarketTypeV2.InternationalIndex.Japan
                is RepoCommodityMarketType.InternationalIndex.Russia -> MarketTypeV2.InternationalIndex.Russia
                is RepoCommodityMarketType.InternationalIndex.China -> MarketTypeV2.InternationalIndex.China
                is RepoCommodityMarketType.InternationalIndex.Taiwan -> MarketTypeV2.InternationalIndex.Taiwan
            }
        }
    }
}
