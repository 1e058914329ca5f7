package com.privovio.publicfeature.domain.model.commodity.markettype

import com.privovio.publicfeature.datacenter.model.commodity.markettype.RepoCommodityMarketType

/**
 * Domain-side market type of a commodity, convertible to and from [RepoCommodityMarketType].
 */
sealed class CommodityMarketType {

    /**TSE specific market*/
    sealed class Tse : CommodityMarketType() {

        /**
         * Leaves are data objects, so each is a singleton equal only to itself, and its generated
         * toString is just the simple name. Tse.Stock, Otc.Stock, Future.Stock, Option.Stock and
         * Emerging.Stock all print "Stock", so string output cannot tell groups apart and is no
         * substitute for the value itself as a map key or cache key.
         */
        data object Stock : Tse()
        data object Index : Tse()
        data object Special : Tse()
        data object DepositoryReceipt : Tse()
        /**
         * Adding, renaming or removing a leaf in any group means editing both when expressions in
         * the companion. Because toRepoType has no else branch, the compiler rejects a new domain
         * leaf until a branch for it is written there.
         */
        data object DomesticAndForeignIndexStockEtf : Tse()
        data object GovernmentBonds : Tse()
        data object REITs : Tse()
        data object AddOnIndexStockEtf : Tse()
        /**
         * Callers can test `is Tse` to cover all nineteen leaves of this group at once, which the
         * nested sealed parent makes possible without listing them.
         */
        data object LeveragedIndexStockEtf : Tse()
        data object InverseIndexStockEtf : Tse()
        data object FuturesIndexStockEtf : Tse()
        data object BondIndexStockEtf : Tse()
        data object AddOnBondIndexEtf : Tse()
        data object BalancedEtf : Tse()
        data object ActiveEtf : Tse()
        data object ActiveBondEtf : Tse()
        /**
         * These Etn leaves are separate objects from Otc.DomesticEtn, Otc.ForeignEtn, UsaStock.Etn
         * and PocketOverTheCounter.Etn. Both conversion functions always match by group and name
         * together.
         */
        data object DomesticEtn : Tse()
        data object ForeignEtn : Tse()
        data object LeveragedAndInverseComponentsEtn : Tse()
    }

    /**Otc specific area*/
    sealed class Otc : CommodityMarketType() {
        /**
         * Otc has twelve leaves. Most share a name with a Tse leaf but are distinct objects, so
         * Otc.Stock never equals Tse.Stock and converts only to the repo's Otc.Stock.
         */
        data object Stock : Otc()
        data object Index : Otc()
        data object Special : Otc()
        /**
         * This name appears in no other group. The Tse group instead has GovernmentBonds, which is
         * a different leaf with its own mapping branches.
         */
        data object ConvertibleGovernmentBonds : Otc()
        data object DomesticAndForeignIndexStockEtf : Otc()
        data object BalancedEtf : Otc()
        data object ActiveEtf : Otc()
        data object ActiveBondEtf : Otc()
        data object BondIndexStockEtf : Otc()
        data object DomesticEtn : Otc()
        data object ForeignEtn : Otc()
        data object LeveragedAndInverseComponentsEtn : Otc()
    }

    /**Future specific area*/
    sealed class Future : CommodityMarketType() {
        /**
         * Future has four leaves. FutureAfterMarket repeats the first three names but has no
         * Stock, so there is no after-market value with the same name as Future.Stock.
         */
        data object Commodity : Future()
        data object ExchangeRate : Future()
        data object StockPriceIndex : Future()
        data object Stock : Future()
    }

    /**Option specific area*/
    sealed class Option : CommodityMarketType() {
        /**
         * Option uses the same four names as Future, but they are separate objects.
         * Option.Commodity never equals Future.Commodity and maps only to the repo's
         * Option.Commodity.
         */
        data object Commodity : Option()
        data object ExchangeRate : Option()
        data object StockPriceIndex : Option()
        data object Stock : Option()
    }

    /**Emerging specific area*/
    sealed class Emerging : CommodityMarketType() {
        /**
         * Emerging holds only these two leaves. Its Stock and Index are distinct from the Tse and
         * Otc objects of the same names.
         */
        data object Stock : Emerging()
        data object Index : Emerging()
    }

    /**FutureAfterMarket specific area*/
    sealed class FutureAfterMarket : CommodityMarketType() {
        /**
         * Three leaves, matched separately from Future's. A value here converts only within the
         * after-market group, never to the plain Future repo subtype.
         */
        data object Commodity : FutureAfterMarket()
        data object ExchangeRate : FutureAfterMarket()
        data object StockPriceIndex : FutureAfterMarket()
    }

    /**OptionAfterMarket specific area*/
    sealed class OptionAfterMarket : CommodityMarketType() {
        /**
         * These mirror FutureAfterMarket's three names. They remain separate objects, so an `is
         * OptionAfterMarket` check never catches FutureAfterMarket values.
         */
        data object Commodity : OptionAfterMarket()
        data object ExchangeRate : OptionAfterMarket()
        data object StockPriceIndex : OptionAfterMarket()
    }

    /**IndexCompilation specific area*/
    sealed class IndexCompilation : CommodityMarketType() {
        /**
         * Three leaves, used by name as they stand. Like every leaf here, they carry no data of
         * their own.
         */
        data object CmIndustry : IndexCompilation()
        data object Concept : IndexCompilation()
        data object EnterpriseGroup : IndexCompilation()
    }

    /**TseInnovation specific area*/
    sealed class TseInnovation : CommodityMarketType() {
        /**
         * With a single leaf, `is TseInnovation` and an equality check against Innovative select
         * exactly the same values. Adding a second leaf would make those two tests differ, so
         * callers relying on either should be checked.
         */
        data object Innovative : TseInnovation()
    }

    /**OtcStrategy specific area*/
    sealed class OtcStrategy : CommodityMarketType() {
        /**
         * Single-leaf group, like TseInnovation. A group check and a leaf check on this value
         * currently select the same values.
         */
        data object Strategy : OtcStrategy()
    }

    /**TseWarrant specific area*/
    sealed class TseWarrant : CommodityMarketType() {
        /**
         * Call and Put here are distinct from OtcWarrant's Call and Put. PocketOverTheCounter has
         * only one Warrant leaf with no call/put split.
         */
        data object Call : TseWarrant()
        data object Put : TseWarrant()
    }

    /**OtcWarrant specific area*/
    sealed class OtcWarrant : CommodityMarketType() {
        /**
         * The group is matched together with the leaf name in both functions, so OtcWarrant.Put
         * always becomes the repo's OtcWarrant.Put and never the Tse one.
         */
        data object Call : OtcWarrant()
        data object Put : OtcWarrant()
    }

    /**Usa stock specific area*/
    sealed class UsaStock : CommodityMarketType() {
        /**
         * UsaStock has seventeen leaves. Several names (CommonStock, SpecialShares, ClosedEndFund,
         * StockOption, NewYorkRegisteredShares, Etn) reappear in PocketOverTheCounter as separate
         * objects, so conversion always keeps the group they came from.
         */
        data object CommonStock : UsaStock()
        data object AmericanDepositaryReceipt : UsaStock()
        data object EquityWarrants : UsaStock()
        data object SpecialShares : UsaStock()
        data object RealEstateInvestmentTrust : UsaStock()
        data object OwnersLimitedPartnershipShares : UsaStock()
        data object OrdinarySharesWithWarrants : UsaStock()
        data object ClosedEndFund : UsaStock()
        data object StockOption : UsaStock()
        data object NewYorkRegisteredShares : UsaStock()
        data object TrackingStock : UsaStock()
        data object LimitedPartnershipShares : UsaStock()
        data object RoyaltyTrust : UsaStock()
        /**
         * Etf, Etn, Ets and Etv are four unrelated leaves that differ only in their last letter.
         * Each has its own branch in both directions.
         */
        data object Etf : UsaStock()
        data object Etn : UsaStock()
        data object Ets : UsaStock()
        data object Etv : UsaStock()
    }

    /**Pocket over the counter specific area*/
    sealed class PocketOverTheCounter : CommodityMarketType() {
        /**
         * NoDefinition is an ordinary leaf, mapped to and from the repo's
         * PocketOverTheCounter.NoDefinition like any other. Neither function uses it as a fallback
         * for unmatched input, and the hierarchy has no catch-all value.
         */
        data object NoDefinition : PocketOverTheCounter()
        data object Etn : PocketOverTheCounter()
        data object REITs : PocketOverTheCounter()
        data object DepositoryReceipt : PocketOverTheCounter()
        data object LimitedPartnership : PocketOverTheCounter()
        /**
         * Long2ETN, Long3ETN, Short1ETN and Short3ETN are four unrelated objects. The digits are
         * part of the names only, and nothing here reads them as numbers or orders them.
         */
        data object Long2ETN : PocketOverTheCounter()
        data object Long3ETN : PocketOverTheCounter()
        data object StockOption : PocketOverTheCounter()
        data object ClosedEndFund : PocketOverTheCounter()
        data object SpecialShares : PocketOverTheCounter()
        /**
         * SpecialSharesETD is a leaf separate from SpecialShares in this group, and each maps to
         * its own repo subtype.
         */
        data object SpecialSharesETD : PocketOverTheCounter()
        data object UnitTrust : PocketOverTheCounter()
        data object CommonStock : PocketOverTheCounter()
        data object OpenEndFund : PocketOverTheCounter()
        data object MiningRightsTrust : PocketOverTheCounter()
        data object Warrant : PocketOverTheCounter()
        data object Short1ETN : PocketOverTheCounter()
        data object Short3ETN : PocketOverTheCounter()
        /**
         * NewYorkRegisteredShares here and UsaStock.NewYorkRegisteredShares are different values.
         * Code that must treat them alike has to name both.
         */
        data object NewYorkRegisteredShares : PocketOverTheCounter()
    }

    /**Pocket self edit specific area*/
    sealed class PocketSelfEdit : CommodityMarketType() {
        /**
         * The only leaf of its group. It is distinct from UsaStock.CommonStock and
         * PocketOverTheCounter.CommonStock, and equality against either of those is false.
         */
        data object CommonStock : PocketSelfEdit()
    }

    /**International index specific area*/
    sealed class InternationalIndex : CommodityMarketType() {
        /**
         * Ten leaves named by country or region. They carry no data, so any per-country detail has
         * to come from elsewhere keyed by the leaf.
         */
        data object UnitedState : InternationalIndex()
        data object France : InternationalIndex()
        data object UnitedKingdom : InternationalIndex()
        data object Germany : InternationalIndex()
        data object HongKong : InternationalIndex()
        data object SouthKorea : InternationalIndex()
        data object Japan : InternationalIndex()
        data object Russia : InternationalIndex()
        data object China : InternationalIndex()
        data object Taiwan : InternationalIndex()
    }

    companion object {
        /**
         * Each branch uses an `is` check, so it accepts any instance of the named repo subtype and
         * returns the shared domain singleton. Each branch names a different repo subtype. For
         * example, a RepoCommodityMarketType.Otc.Stock fails all nineteen Tse checks, then matches
         * the Otc.Stock branch and yields Otc.Stock, never Tse.Stock.
         */
        fun RepoCommodityMarketType.toDomainType(): CommodityMarketType = when (this) {
            is RepoCommodityMarketType.Tse.Stock -> Tse.Stock
            is RepoCommodityMarketType.Tse.Index -> Tse.Index
            is RepoCommodityMarketType.Tse.Special -> Tse.Special
            is RepoCommodityMarketType.Tse.DepositoryReceipt -> Tse.DepositoryReceipt
            is RepoCommodityMarketType.Tse.DomesticAndForeignIndexStockEtf -> Tse.DomesticAndForeignIndexStockEtf
            is RepoCommodityMarketType.Tse.GovernmentBonds -> Tse.GovernmentBonds
            is RepoCommodityMarketType.Tse.REITs -> Tse.REITs
            is RepoCommodityMarketType.Tse.AddOnIndexStockEtf -> Tse.AddOnIndexStockEtf
            is RepoCommodityMarketType.Tse.LeveragedIndexStockEtf -> Tse.LeveragedIndexStockEtf
            is RepoCommodityMarketType.Tse.InverseIndexStockEtf -> Tse.InverseIndexStockEtf
            is RepoCommodityMarketType.Tse.FuturesIndexStockEtf -> Tse.FuturesIndexStockEtf
            is RepoCommodityMarketType.Tse.BondIndexStockEtf -> Tse.BondIndexStockEtf
            is RepoCommodityMarketType.Tse.AddOnBondIndexEtf -> Tse.AddOnBondIndexEtf
            is RepoCommodityMarketType.Tse.BalancedEtf -> Tse.BalancedEtf
            is RepoCommodityMarketType.Tse.ActiveEtf -> Tse.ActiveEtf
            is RepoCommodityMarketType.Tse.ActiveBondEtf -> Tse.ActiveBondEtf
            is RepoCommodityMarketType.Tse.DomesticEtn -> Tse.DomesticEtn
            is RepoCommodityMarketType.Tse.ForeignEtn -> Tse.ForeignEtn
            is RepoCommodityMarketType.Tse.LeveragedAndInverseComponentsEtn -> Tse.LeveragedAndInverseComponentsEtn
            is RepoCommodityMarketType.Otc.Stock -> Otc.Stock
            is RepoCommodityMarketType.Otc.Index -> Otc.Index
            is RepoCommodityMarketType.Otc.Special -> Otc.Special
            is RepoCommodityMarketType.Otc.ConvertibleGovernmentBonds -> Otc.ConvertibleGovernmentBonds
            is RepoCommodityMarketType.Otc.DomesticAndForeignIndexStockEtf -> Otc.DomesticAndForeignIndexStockEtf
            is RepoCommodityMarketType.Otc.BalancedEtf -> Otc.BalancedEtf
            is RepoCommodityMarketType.Otc.ActiveEtf -> Otc.ActiveEtf
            is RepoCommodityMarketType.Otc.ActiveBondEtf -> Otc.ActiveBondEtf
            is RepoCommodityMarketType.Otc.BondIndexStockEtf -> Otc.BondIndexStockEtf
            is RepoCommodityMarketType.Otc.DomesticEtn -> Otc.DomesticEtn
            is RepoCommodityMarketType.Otc.ForeignEtn -> Otc.ForeignEtn
            is RepoCommodityMarketType.Otc.LeveragedAndInverseComponentsEtn -> Otc.LeveragedAndInverseComponentsEtn
            is RepoCommodityMarketType.Future.Commodity -> Future.Commodity
            is RepoCommodityMarketType.Future.ExchangeRate -> Future.ExchangeRate
            is RepoCommodityMarketType.Future.StockPriceIndex -> Future.StockPriceIndex
            is RepoCommodityMarketType.Future.Stock -> Future.Stock
            is RepoCommodityMarketType.Option.Commodity -> Option.Commodity
            is RepoCommodityMarketType.Option.ExchangeRate -> Option.ExchangeRate
            is RepoCommodityMarketType.Option.StockPriceIndex -> Option.StockPriceIndex
            is RepoCommodityMarketType.Option.Stock -> Option.Stock
            is RepoCommodityMarketType.Emerging.Stock -> Emerging.Stock
            is RepoCommodityMarketType.Emerging.Index -> Emerging.Index
            is RepoCommodityMarketType.FutureAfterMarket.Commodity -> FutureAfterMarket.Commodity
            is RepoCommodityMarketType.FutureAfterMarket.ExchangeRate -> FutureAfterMarket.ExchangeRate
            is RepoCommodityMarketType.FutureAfterMarket.StockPriceIndex -> FutureAfterMarket.StockPriceIndex
            is RepoCommodityMarketType.OptionAfterMarket.Commodity -> OptionAfterMarket.Commodity
            is RepoCommodityMarketType.OptionAfterMarket.ExchangeRate -> OptionAfterMarket.ExchangeRate
            is RepoCommodityMarketType.OptionAfterMarket.StockPriceIndex -> OptionAfterMarket.StockPriceIndex
            is RepoCommodityMarketType.IndexCompilation.CmIndustry -> IndexCompilation.CmIndustry
            is RepoCommodityMarketType.IndexCompilation.Concept -> IndexCompilation.Concept
            is RepoCommodityMarketType.IndexCompilation.EnterpriseGroup -> IndexCompilation.EnterpriseGroup
            is RepoCommodityMarketType.TseInnovation.Innovative -> TseInnovation.Innovative
            is RepoCommodityMarketType.OtcStrategy.Strategy -> OtcStrategy.Strategy
            is RepoCommodityMarketType.TseWarrant.Call -> TseWarrant.Call
            is RepoCommodityMarketType.TseWarrant.Put -> TseWarrant.Put
            is RepoCommodityMarketType.OtcWarrant.Call -> OtcWarrant.Call
            is RepoCommodityMarketType.OtcWarrant.Put -> OtcWarrant.Put
            is RepoCommodityMarketType.UsaStock.CommonStock -> UsaStock.CommonStock
            is RepoCommodityMarketType.UsaStock.AmericanDepositaryReceipt -> UsaStock.AmericanDepositaryReceipt
            is RepoCommodityMarketType.UsaStock.EquityWarrants -> UsaStock.EquityWarrants
            is RepoCommodityMarketType.UsaStock.SpecialShares -> UsaStock.SpecialShares
            is RepoCommodityMarketType.UsaStock.RealEstateInvestmentTrust -> UsaStock.RealEstateInvestmentTrust
            is RepoCommodityMarketType.UsaStock.OwnersLimitedPartnershipShares -> UsaStock.OwnersLimitedPartnershipShares
            is RepoCommodityMarketType.UsaStock.OrdinarySharesWithWarrants -> UsaStock.OrdinarySharesWithWarrants
            is RepoCommodityMarketType.UsaStock.ClosedEndFund -> UsaStock.ClosedEndFund
            is RepoCommodityMarketType.UsaStock.StockOption -> UsaStock.StockOption
            is RepoCommodityMarketType.UsaStock.NewYorkRegisteredShares -> UsaStock.NewYorkRegisteredShares
            is RepoCommodityMarketType.UsaStock.TrackingStock -> UsaStock.TrackingStock
            is RepoCommodityMarketType.UsaStock.LimitedPartnershipShares -> UsaStock.LimitedPartnershipShares
            is RepoCommodityMarketType.UsaStock.RoyaltyTrust -> UsaStock.RoyaltyTrust
            is RepoCommodityMarketType.UsaStock.Etf -> UsaStock.Etf
            is RepoCommodityMarketType.UsaStock.Etn -> UsaStock.Etn
            is RepoCommodityMarketType.UsaStock.Ets -> UsaStock.Ets
            is RepoCommodityMarketType.UsaStock.Etv -> UsaStock.Etv
            is RepoCommodityMarketType.PocketOverTheCounter.NoDefinition -> PocketOverTheCounter.NoDefinition
            is RepoCommodityMarketType.PocketOverTheCounter.Etn -> PocketOverTheCounter.Etn
            is RepoCommodityMarketType.PocketOverTheCounter.REITs -> PocketOverTheCounter.REITs
            is RepoCommodityMarketType.PocketOverTheCounter.DepositoryReceipt -> PocketOverTheCounter.DepositoryReceipt
            is RepoCommodityMarketType.PocketOverTheCounter.LimitedPartnership -> PocketOverTheCounter.LimitedPartnership
            is RepoCommodityMarketType.PocketOverTheCounter.Long2ETN -> PocketOverTheCounter.Long2ETN
            is RepoCommodityMarketType.PocketOverTheCounter.Long3ETN -> PocketOverTheCounter.Long3ETN
            is RepoCommodityMarketType.PocketOverTheCounter.StockOption -> PocketOverTheCounter.StockOption
            is RepoCommodityMarketType.PocketOverTheCounter.ClosedEndFund -> PocketOverTheCounter.ClosedEndFund
            is RepoCommodityMarketType.PocketOverTheCounter.SpecialShares -> PocketOverTheCounter.SpecialShares
            is RepoCommodityMarketType.PocketOverTheCounter.SpecialSharesETD -> PocketOverTheCounter.SpecialSharesETD
            is RepoCommodityMarketType.PocketOverTheCounter.UnitTrust -> PocketOverTheCounter.UnitTrust
            is RepoCommodityMarketType.PocketOverTheCounter.CommonStock -> PocketOverTheCounter.CommonStock
            is RepoCommodityMarketType.PocketOverTheCounter.OpenEndFund -> PocketOverTheCounter.OpenEndFund
            is RepoCommodityMarketType.PocketOverTheCounter.MiningRightsTrust -> PocketOverTheCounter.MiningRightsTrust
            is RepoCommodityMarketType.PocketOverTheCounter.Warrant -> PocketOverTheCounter.Warrant
            is RepoCommodityMarketType.PocketOverTheCounter.Short1ETN -> PocketOverTheCounter.Short1ETN
            is RepoCommodityMarketType.PocketOverTheCounter.Short3ETN -> PocketOverTheCounter.Short3ETN
            is RepoCommodityMarketType.PocketOverTheCounter.NewYorkRegisteredShares -> PocketOverTheCounter.NewYorkRegisteredShares
            is RepoCommodityMarketType.PocketSelfEdit.CommonStock -> PocketSelfEdit.CommonStock
            is RepoCommodityMarketType.InternationalIndex.UnitedState -> InternationalIndex.UnitedState
            is RepoCommodityMarketType.InternationalIndex.France -> InternationalIndex.France
            is RepoCommodityMarketType.InternationalIndex.UnitedKingdom -> InternationalIndex.UnitedKingdom
            is RepoCommodityMarketType.InternationalIndex.Germany -> InternationalIndex.Germany
            is RepoCommodityMarketType.InternationalIndex.HongKong -> InternationalIndex.HongKong
            is RepoCommodityMarketType.InternationalIndex.SouthKorea -> InternationalIndex.SouthKorea
            is RepoCommodityMarketType.InternationalIndex.Japan -> InternationalIndex.Japan
            is RepoCommodityMarketType.InternationalIndex.Russia -> InternationalIndex.Russia
            is RepoCommodityMarketType.InternationalIndex.China -> InternationalIndex.China
            is RepoCommodityMarketType.InternationalIndex.Taiwan -> InternationalIndex.Taiwan
        }

        fun CommodityMarketType.toRepoType(): RepoCommodityMarketType = when (this) {
            Tse.Stock -> RepoCommodityMarketType.Tse.Stock
            Tse.Index -> RepoCommodityMarketType.Tse.Index
            Tse.Special -> RepoCommodityMarketType.Tse.Special
            Tse.DepositoryReceipt -> RepoCommodityMarketType.Tse.DepositoryReceipt
            Tse.DomesticAndForeignIndexStockEtf -> RepoCommodityMarketType.Tse.DomesticAndForeignIndexStockEtf
            Tse.GovernmentBonds -> RepoCommodityMarketType.Tse.GovernmentBonds
            Tse.REITs -> RepoCommodityMarketType.Tse.REITs
            Tse.AddOnIndexStockEtf -> RepoCommodityMarketType.Tse.AddOnIndexStockEtf
            Tse.LeveragedIndexStockEtf -> RepoCommodityMarketType.Tse.LeveragedIndexStockEtf
            Tse.InverseIndexStockEtf -> RepoCommodityMarketType.Tse.InverseIndexStockEtf
            Tse.FuturesIndexStockEtf -> RepoCommodityMarketType.Tse.FuturesIndexStockEtf
            Tse.BondIndexStockEtf -> RepoCommodityMarketType.Tse.BondIndexStockEtf
            Tse.AddOnBondIndexEtf -> RepoCommodityMarketType.Tse.AddOnBondIndexEtf
            Tse.BalancedEtf -> RepoCommodityMarketType.Tse.BalancedEtf
            Tse.ActiveEtf -> RepoCommodityMarketType.Tse.ActiveEtf
            Tse.ActiveBondEtf -> RepoCommodityMarketType.Tse.ActiveBondEtf
            Tse.DomesticEtn -> RepoCommodityMarketType.Tse.DomesticEtn
            Tse.ForeignEtn -> RepoCommodityMarketType.Tse.ForeignEtn
            Tse.LeveragedAndInverseComponentsEtn -> RepoCommodityMarketType.Tse.LeveragedAndInverseComponentsEtn
            // Otc branches follow the same group-then-name pattern. Otc.Stock here must not be
            // confused with Tse.Stock above, since both print "Stock" yet go to different repo
            // subtypes.
            Otc.Stock -> RepoCommodityMarketType.Otc.Stock
            Otc.Index -> RepoCommodityMarketType.Otc.Index
            Otc.Special -> RepoCommodityMarketType.Otc.Special
            Otc.ConvertibleGovernmentBonds -> RepoCommodityMarketType.Otc.ConvertibleGovernmentBonds
            Otc.DomesticAndForeignIndexStockEtf -> RepoCommodityMarketType.Otc.DomesticAndForeignIndexStockEtf
            Otc.BalancedEtf -> RepoCommodityMarketType.Otc.BalancedEtf
            Otc.ActiveEtf -> RepoCommodityMarketType.Otc.ActiveEtf
            Otc.ActiveBondEtf -> RepoCommodityMarketType.Otc.ActiveBondEtf
            Otc.BondIndexStockEtf -> RepoCommodityMarketType.Otc.BondIndexStockEtf
            Otc.DomesticEtn -> RepoCommodityMarketType.Otc.DomesticEtn
            Otc.ForeignEtn -> RepoCommodityMarketType.Otc.ForeignEtn
            Otc.LeveragedAndInverseComponentsEtn -> RepoCommodityMarketType.Otc.LeveragedAndInverseComponentsEtn
            // Same-named Future and FutureAfterMarket leaves go to different repo subtypes. For
            // example, FutureAfterMarket.ExchangeRate becomes
            // RepoCommodityMarketType.FutureAfterMarket.ExchangeRate, never the plain Future one.
            Future.Commodity -> RepoCommodityMarketType.Future.Commodity
            Future.ExchangeRate -> RepoCommodityMarketType.Future.ExchangeRate
            Future.StockPriceIndex -> RepoCommodityMarketType.Future.StockPriceIndex
            Future.Stock -> RepoCommodityMarketType.Future.Stock
            Option.Commodity -> RepoCommodityMarketType.Option.Commodity
            Option.ExchangeRate -> RepoCommodityMarketType.Option.ExchangeRate
            Option.StockPriceIndex -> RepoCommodityMarketType.Option.StockPriceIndex
            Option.Stock -> RepoCommodityMarketType.Option.Stock
            Emerging.Stock -> RepoCommodityMarketType.Emerging.Stock
            Emerging.Index -> RepoCommodityMarketType.Emerging.Index
            FutureAfterMarket.Commodity -> RepoCommodityMarketType.FutureAfterMarket.Commodity
            FutureAfterMarket.ExchangeRate -> RepoCommodityMarketType.FutureAfterMarket.ExchangeRate
            FutureAfterMarket.StockPriceIndex -> RepoCommodityMarketType.FutureAfterMarket.StockPriceIndex
            OptionAfterMarket.Commodity -> RepoCommodityMarketType.OptionAfterMarket.Commodity
            OptionAfterMarket.ExchangeRate -> RepoCommodityMarketType.OptionAfterMarket.ExchangeRate
            OptionAfterMarket.StockPriceIndex -> RepoCommodityMarketType.OptionAfterMarket.StockPriceIndex
            IndexCompilation.CmIndustry -> RepoCommodityMarketType.IndexCompilation.CmIndustry
            IndexCompilation.Concept -> RepoCommodityMarketType.IndexCompilation.Concept
            IndexCompilation.EnterpriseGroup -> RepoCommodityMarketType.IndexCompilation.EnterpriseGroup
            // The two single-leaf groups each need exactly one branch. A second leaf added to
            // either would make this when non-exhaustive until a branch is written.
            TseInnovation.Innovative -> RepoCommodityMarketType.TseInnovation.Innovative
            OtcStrategy.Strategy -> RepoCommodityMarketType.OtcStrategy.Strategy
            TseWarrant.Call -> RepoCommodityMarketType.TseWarrant.Call
            TseWarrant.Put -> RepoCommodityMarketType.TseWarrant.Put
            OtcWarrant.Call -> RepoCommodityMarketType.OtcWarrant.Call
            OtcWarrant.Put -> RepoCommodityMarketType.OtcWarrant.Put
            // Seventeen UsaStock branches, one per leaf in declaration order. The repo subtype
            // names match the domain names exactly, including Ets and Etv.
            UsaStock.CommonStock -> RepoCommodityMarketType.UsaStock.CommonStock
            UsaStock.AmericanDepositaryReceipt -> RepoCommodityMarketType.UsaStock.AmericanDepositaryReceipt
            UsaStock.EquityWarrants -> RepoCommodityMarketType.UsaStock.EquityWarrants
            UsaStock.SpecialShares -> RepoCommodityMarketType.UsaStock.SpecialShares
            UsaStock.RealEstateInvestmentTrust -> RepoCommodityMarketType.UsaStock.RealEstateInvestmentTrust
            UsaStock.OwnersLimitedPartnershipShares -> RepoCommodityMarketType.UsaStock.OwnersLimitedPartnershipShares
            UsaStock.OrdinarySharesWithWarrants -> RepoCommodityMarketType.UsaStock.OrdinarySharesWithWarrants
            UsaStock.ClosedEndFund -> RepoCommodityMarketType.UsaStock.ClosedEndFund
            UsaStock.StockOption -> RepoCommodityMarketType.UsaStock.StockOption
            UsaStock.NewYorkRegisteredShares -> RepoCommodityMarketType.UsaStock.NewYorkRegisteredShares
            UsaStock.TrackingStock -> RepoCommodityMarketType.UsaStock.TrackingStock
            UsaStock.LimitedPartnershipShares -> RepoCommodityMarketType.UsaStock.LimitedPartnershipShares
            UsaStock.RoyaltyTrust -> RepoCommodityMarketType.UsaStock.RoyaltyTrust
            UsaStock.Etf -> RepoCommodityMarketType.UsaStock.Etf
            UsaStock.Etn -> RepoCommodityMarketType.UsaStock.Etn
            UsaStock.Ets -> RepoCommodityMarketType.UsaStock.Ets
            UsaStock.Etv -> RepoCommodityMarketType.UsaStock.Etv
            // NoDefinition is passed through as the repo's own NoDefinition. It is not dropped or
            // replaced by another leaf.
            PocketOverTheCounter.NoDefinition -> RepoCommodityMarketType.PocketOverTheCounter.NoDefinition
            PocketOverTheCounter.Etn -> RepoCommodityMarketType.PocketOverTheCounter.Etn
            PocketOverTheCounter.REITs -> RepoCommodityMarketType.PocketOverTheCounter.REITs
            PocketOverTheCounter.DepositoryReceipt -> RepoCommodityMarketType.PocketOverTheCounter.DepositoryReceipt
            PocketOverTheCounter.LimitedPartnership -> RepoCommodityMarketType.PocketOverTheCounter.LimitedPartnership
            PocketOverTheCounter.Long2ETN -> RepoCommodityMarketType.PocketOverTheCounter.Long2ETN
            PocketOverTheCounter.Long3ETN -> RepoCommodityMarketType.PocketOverTheCounter.Long3ETN
            PocketOverTheCounter.StockOption -> RepoCommodityMarketType.PocketOverTheCounter.StockOption
            PocketOverTheCounter.ClosedEndFund -> RepoCommodityMarketType.PocketOverTheCounter.ClosedEndFund
            PocketOverTheCounter.SpecialShares -> RepoCommodityMarketType.PocketOverTheCounter.SpecialShares
            PocketOverTheCounter.SpecialSharesETD -> RepoCommodityMarketType.PocketOverTheCounter.SpecialSharesETD
            PocketOverTheCounter.UnitTrust -> RepoCommodityMarketType.PocketOverTheCounter.UnitTrust
            PocketOverTheCounter.CommonStock -> RepoCommodityMarketType.PocketOverTheCounter.CommonStock
            PocketOverTheCounter.OpenEndFund -> RepoCommodityMarketType.PocketOverTheCounter.OpenEndFund
            PocketOverTheCounter.MiningRightsTrust -> RepoCommodityMarketType.PocketOverTheCounter.MiningRightsTrust
            PocketOverTheCounter.Warrant -> RepoCommodityMarketType.PocketOverTheCounter.Warrant
            PocketOverTheCounter.Short1ETN -> RepoCommodityMarketType.PocketOverTheCounter.Short1ETN
            PocketOverTheCounter.Short3ETN -> RepoCommodityMarketType.PocketOverTheCounter.Short3ETN
            PocketOverTheCounter.NewYorkRegisteredShares -> RepoCommodityMarketType.PocketOverTheCounter.NewYorkRegisteredShares
            // Three CommonStock leaves exist across UsaStock, PocketOverTheCounter and
            // PocketSelfEdit. Each goes to its own group's repo subtype, so this one lands only on
            // PocketSelfEdit.CommonStock.
            PocketSelfEdit.CommonStock -> RepoCommodityMarketType.PocketSelfEdit.CommonStock
            InternationalIndex.UnitedState -> RepoCommodityMarketType.InternationalIndex.UnitedState
            InternationalIndex.France -> RepoCommodityMarketType.InternationalIndex.France
            InternationalIndex.UnitedKingdom -> RepoCommodityMarketType.InternationalIndex.UnitedKingdom
            InternationalIndex.Germany -> RepoCommodityMarketType.InternationalIndex.Germany
            InternationalIndex.HongKong -> RepoCommodityMarketType.InternationalIndex.HongKong
            InternationalIndex.SouthKorea -> RepoCommodityMarketType.InternationalIndex.SouthKorea
            InternationalIndex.Japan -> RepoCommodityMarketType.InternationalIndex.Japan
            InternationalIndex.Russia -> RepoCommodityMarketType.InternationalIndex.Russia
            InternationalIndex.China -> RepoCommodityMarketType.InternationalIndex.China
            InternationalIndex.Taiwan -> RepoCommodityMarketType.InternationalIndex.Taiwan
        }
    }
}
