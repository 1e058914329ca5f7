package com.privovio.backend2.customgroup2.service.api.data

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The market and kind of a commodity, as the custom group service's search takes and returns it.
 * On the wire each case is its group and case name ("Tse.Stock"). [subType] is the kind's code in
 * the market where the app has one (the codes of cunstomgroup's MarketType); valueOf finds a case
 * by that code.
 */
@JsonAdapter(MarketTypeV2.Adapter::class)
sealed class MarketTypeV2(val group: String, val name: String, val subType: Int? = null) {

    override fun toString(): String = "$group.$name"

    sealed class Tse(name: String, subType: Int? = null) : MarketTypeV2("Tse", name, subType) {
        data object Stock : Tse("Stock", 0x5A)
        data object Index : Tse("Index")
        data object Special : Tse("Special")
        data object DepositoryReceipt : Tse("DepositoryReceipt", 0x9E)
        data object DomesticAndForeignIndexStockEtf : Tse("DomesticAndForeignIndexStockEtf", 0xA0)
        data object GovernmentBonds : Tse("GovernmentBonds")
        data object REITs : Tse("REITs")
        data object AddOnIndexStockEtf : Tse("AddOnIndexStockEtf", 0xC3)
        data object LeveragedIndexStockEtf : Tse("LeveragedIndexStockEtf", 0xC4)
        data object InverseIndexStockEtf : Tse("InverseIndexStockEtf", 0xC6)
        data object FuturesIndexStockEtf : Tse("FuturesIndexStockEtf", 0xC8)
        data object BondIndexStockEtf : Tse("BondIndexStockEtf", 0xCE)
        data object AddOnBondIndexEtf : Tse("AddOnBondIndexEtf", 0xCF)
        data object BalancedEtf : Tse("BalancedEtf", 0xD8)
        data object ActiveEtf : Tse("ActiveEtf", 0xD9)
        data object ActiveBondEtf : Tse("ActiveBondEtf", 0xDA)
        data object DomesticEtn : Tse("DomesticEtn")
        data object ForeignEtn : Tse("ForeignEtn")
        data object LeveragedAndInverseComponentsEtn : Tse("LeveragedAndInverseComponentsEtn")

        companion object {
            fun values(): List<Tse> = listOf(Stock, Index, Special, DepositoryReceipt, DomesticAndForeignIndexStockEtf, GovernmentBonds, REITs, AddOnIndexStockEtf, LeveragedIndexStockEtf, InverseIndexStockEtf, FuturesIndexStockEtf, BondIndexStockEtf, AddOnBondIndexEtf, BalancedEtf, ActiveEtf, ActiveBondEtf, DomesticEtn, ForeignEtn, LeveragedAndInverseComponentsEtn)

            fun valueOf(value: Int): Tse? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class Otc(name: String, subType: Int? = null) : MarketTypeV2("Otc", name, subType) {
        data object Stock : Otc("Stock", 0x5A)
        data object Index : Otc("Index")
        data object Special : Otc("Special")
        data object ConvertibleGovernmentBonds : Otc("ConvertibleGovernmentBonds")
        data object DomesticAndForeignIndexStockEtf : Otc("DomesticAndForeignIndexStockEtf", 0xA0)
        data object BondIndexStockEtf : Otc("BondIndexStockEtf", 0xCE)
        data object BalancedEtf : Otc("BalancedEtf", 0xD8)
        data object ActiveEtf : Otc("ActiveEtf", 0xD9)
        data object ActiveBondEtf : Otc("ActiveBondEtf", 0xDA)
        data object DomesticEtn : Otc("DomesticEtn")
        data object ForeignEtn : Otc("ForeignEtn")
        data object LeveragedAndInverseComponentsEtn : Otc("LeveragedAndInverseComponentsEtn")

        companion object {
            fun values(): List<Otc> = listOf(Stock, Index, Special, ConvertibleGovernmentBonds, DomesticAndForeignIndexStockEtf, BondIndexStockEtf, BalancedEtf, ActiveEtf, ActiveBondEtf, DomesticEtn, ForeignEtn, LeveragedAndInverseComponentsEtn)

            fun valueOf(value: Int): Otc? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class Emerging(name: String, subType: Int? = null) : MarketTypeV2("Emerging", name, subType) {
        data object Stock : Emerging("Stock", 0x5A)
        data object Index : Emerging("Index")

        companion object {
            fun values(): List<Emerging> = listOf(Stock, Index)

            fun valueOf(value: Int): Emerging? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class InternationalIndex(name: String, subType: Int? = null) : MarketTypeV2("InternationalIndex", name, subType) {
        data object UnitedState : InternationalIndex("UnitedState", 0x348)
        data object France : InternationalIndex("France", 0xFA)
        data object UnitedKingdom : InternationalIndex("UnitedKingdom", 0x33A)
        data object Germany : InternationalIndex("Germany", 0x114)
        data object SouthKorea : InternationalIndex("SouthKorea", 0x19A)
        data object Japan : InternationalIndex("Japan", 0x188)
        data object Russia : InternationalIndex("Russia", 0x283)
        data object China : InternationalIndex("China", 0x9C)
        data object HongKong : InternationalIndex("HongKong", 0x158)
        data object Taiwan : InternationalIndex("Taiwan", 0x9E)

        companion object {
            fun values(): List<InternationalIndex> = listOf(UnitedState, France, UnitedKingdom, Germany, SouthKorea, Japan, Russia, China, HongKong, Taiwan)

            fun valueOf(value: Int): InternationalIndex? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class UsaStock(name: String, subType: Int? = null) : MarketTypeV2("UsaStock", name, subType) {
        data object CommonStock : UsaStock("CommonStock", 0x1)
        data object AmericanDepositaryReceipt : UsaStock("AmericanDepositaryReceipt", 0x2)
        data object EquityWarrants : UsaStock("EquityWarrants", 0x3)
        data object SpecialShares : UsaStock("SpecialShares", 0x4)
        data object RealEstateInvestmentTrust : UsaStock("RealEstateInvestmentTrust", 0x5)
        data object OwnersLimitedPartnershipShares : UsaStock("OwnersLimitedPartnershipShares", 0x6)
        data object OrdinarySharesWithWarrants : UsaStock("OrdinarySharesWithWarrants", 0x7)
        data object ClosedEndFund : UsaStock("ClosedEndFund", 0x8)
        data object StockOption : UsaStock("StockOption", 0x9)
        data object NewYorkRegisteredShares : UsaStock("NewYorkRegisteredShares", 0xA)
        data object TrackingStock : UsaStock("TrackingStock", 0xB)
        data object LimitedPartnershipShares : UsaStock("LimitedPartnershipShares", 0xC)
        data object RoyaltyTrust : UsaStock("RoyaltyTrust", 0xD)
        data object Etf : UsaStock("Etf", 0xE)
        data object Etn : UsaStock("Etn", 0xF)
        data object Ets : UsaStock("Ets", 0x10)
        data object Etv : UsaStock("Etv", 0x11)

        companion object {
            fun values(): List<UsaStock> = listOf(CommonStock, AmericanDepositaryReceipt, EquityWarrants, SpecialShares, RealEstateInvestmentTrust, OwnersLimitedPartnershipShares, OrdinarySharesWithWarrants, ClosedEndFund, StockOption, NewYorkRegisteredShares, TrackingStock, LimitedPartnershipShares, RoyaltyTrust, Etf, Etn, Ets, Etv)

            fun valueOf(value: Int): UsaStock? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class Future(name: String, subType: Int? = null) : MarketTypeV2("Future", name, subType) {
        data object Commodity : Future("Commodity")
        data object ExchangeRate : Future("ExchangeRate")
        data object StockPriceIndex : Future("StockPriceIndex")
        data object Stock : Future("Stock")

        companion object {
            fun values(): List<Future> = listOf(Commodity, ExchangeRate, StockPriceIndex, Stock)

            fun valueOf(value: Int): Future? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class FutureAfterMarket(name: String, subType: Int? = null) : MarketTypeV2("FutureAfterMarket", name, subType) {
        data object Commodity : FutureAfterMarket("Commodity")
        data object ExchangeRate : FutureAfterMarket("ExchangeRate")
        data object StockPriceIndex : FutureAfterMarket("StockPriceIndex")

        companion object {
            fun values(): List<FutureAfterMarket> = listOf(Commodity, ExchangeRate, StockPriceIndex)

            fun valueOf(value: Int): FutureAfterMarket? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class Option(name: String, subType: Int? = null) : MarketTypeV2("Option", name, subType) {
        data object Commodity : Option("Commodity")
        data object ExchangeRate : Option("ExchangeRate")
        data object StockPriceIndex : Option("StockPriceIndex")
        data object Stock : Option("Stock")

        companion object {
            fun values(): List<Option> = listOf(Commodity, ExchangeRate, StockPriceIndex, Stock)

            fun valueOf(value: Int): Option? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class OptionAfterMarket(name: String, subType: Int? = null) : MarketTypeV2("OptionAfterMarket", name, subType) {
        data object Commodity : OptionAfterMarket("Commodity")
        data object ExchangeRate : OptionAfterMarket("ExchangeRate")
        data object StockPriceIndex : OptionAfterMarket("StockPriceIndex")

        companion object {
            fun values(): List<OptionAfterMarket> = listOf(Commodity, ExchangeRate, StockPriceIndex)

            fun valueOf(value: Int): OptionAfterMarket? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class IndexCompilation(name: String, subType: Int? = null) : MarketTypeV2("IndexCompilation", name, subType) {
        data object CmIndustry : IndexCompilation("CmIndustry")
        data object Concept : IndexCompilation("Concept")
        data object EnterpriseGroup : IndexCompilation("EnterpriseGroup")

        companion object {
            fun values(): List<IndexCompilation> = listOf(CmIndustry, Concept, EnterpriseGroup)

            fun valueOf(value: Int): IndexCompilation? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class OtcStrategy(name: String, subType: Int? = null) : MarketTypeV2("OtcStrategy", name, subType) {
        data object Strategy : OtcStrategy("Strategy")

        companion object {
            fun values(): List<OtcStrategy> = listOf(Strategy)

            fun valueOf(value: Int): OtcStrategy? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class OtcWarrant(name: String, subType: Int? = null) : MarketTypeV2("OtcWarrant", name, subType) {
        data object Call : OtcWarrant("Call")
        data object Put : OtcWarrant("Put")

        companion object {
            fun values(): List<OtcWarrant> = listOf(Call, Put)

            fun valueOf(value: Int): OtcWarrant? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class TseWarrant(name: String, subType: Int? = null) : MarketTypeV2("TseWarrant", name, subType) {
        data object Call : TseWarrant("Call")
        data object Put : TseWarrant("Put")

        companion object {
            fun values(): List<TseWarrant> = listOf(Call, Put)

            fun valueOf(value: Int): TseWarrant? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class TseInnovation(name: String, subType: Int? = null) : MarketTypeV2("TseInnovation", name, subType) {
        data object Innovative : TseInnovation("Innovative")

        companion object {
            fun values(): List<TseInnovation> = listOf(Innovative)

            fun valueOf(value: Int): TseInnovation? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class PocketOverTheCounter(name: String, subType: Int? = null) : MarketTypeV2("PocketOverTheCounter", name, subType) {
        data object ClosedEndFund : PocketOverTheCounter("ClosedEndFund")
        data object CommonStock : PocketOverTheCounter("CommonStock")
        data object DepositoryReceipt : PocketOverTheCounter("DepositoryReceipt")
        data object Etn : PocketOverTheCounter("Etn")
        data object LimitedPartnership : PocketOverTheCounter("LimitedPartnership")
        data object Long2ETN : PocketOverTheCounter("Long2ETN")
        data object Long3ETN : PocketOverTheCounter("Long3ETN")
        data object MiningRightsTrust : PocketOverTheCounter("MiningRightsTrust")
        data object NewYorkRegisteredShares : PocketOverTheCounter("NewYorkRegisteredShares")
        data object NoDefinition : PocketOverTheCounter("NoDefinition")
        data object OpenEndFund : PocketOverTheCounter("OpenEndFund")
        data object REITs : PocketOverTheCounter("REITs")
        data object Short1ETN : PocketOverTheCounter("Short1ETN")
        data object Short3ETN : PocketOverTheCounter("Short3ETN")
        data object SpecialShares : PocketOverTheCounter("SpecialShares")
        data object SpecialSharesETD : PocketOverTheCounter("SpecialSharesETD")
        data object StockOption : PocketOverTheCounter("StockOption")
        data object UnitTrust : PocketOverTheCounter("UnitTrust")
        data object Warrant : PocketOverTheCounter("Warrant")

        companion object {
            fun values(): List<PocketOverTheCounter> = listOf(ClosedEndFund, CommonStock, DepositoryReceipt, Etn, LimitedPartnership, Long2ETN, Long3ETN, MiningRightsTrust, NewYorkRegisteredShares, NoDefinition, OpenEndFund, REITs, Short1ETN, Short3ETN, SpecialShares, SpecialSharesETD, StockOption, UnitTrust, Warrant)

            fun valueOf(value: Int): PocketOverTheCounter? = values().firstOrNull { it.subType == value }
        }
    }

    sealed class PocketSelfEdit(name: String, subType: Int? = null) : MarketTypeV2("PocketSelfEdit", name, subType) {
        data object CommonStock : PocketSelfEdit("CommonStock")

        companion object {
            fun values(): List<PocketSelfEdit> = listOf(CommonStock)

            fun valueOf(value: Int): PocketSelfEdit? = values().firstOrNull { it.subType == value }
        }
    }

    companion object {
        fun values(): List<MarketTypeV2> = listOf(
            Tse.values(),
            Otc.values(),
            Emerging.values(),
            InternationalIndex.values(),
            UsaStock.values(),
            Future.values(),
            FutureAfterMarket.values(),
            Option.values(),
            OptionAfterMarket.values(),
            IndexCompilation.values(),
            OtcStrategy.values(),
            OtcWarrant.values(),
            TseWarrant.values(),
            TseInnovation.values(),
            PocketOverTheCounter.values(),
            PocketSelfEdit.values()
        ).flatten()

        /** The case written as "Group.Name", or null for a name no case has. */
        fun fromWireName(wireName: String): MarketTypeV2? = values().firstOrNull { it.toString() == wireName }
    }

    internal class Adapter : TypeAdapter<MarketTypeV2>() {
        override fun write(out: JsonWriter, value: MarketTypeV2?) {
            if (value == null) out.nullValue() else out.value(value.toString())
        }

        override fun read(reader: JsonReader): MarketTypeV2? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return fromWireName(reader.nextString())
        }
    }
}
