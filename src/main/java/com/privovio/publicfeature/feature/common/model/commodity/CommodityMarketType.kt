package com.privovio.publicfeature.feature.common.model.commodity

import com.privovio.publicfeature.domain.model.commodity.markettype.CommodityMarketType as DomainCommodityMarketType

/**
 * The market type of a commodity as the search screens show it: the TSE, OTC and emerging leaves they search
 * and tell apart, converted to and from the domain's [DomainCommodityMarketType]. A domain type the screens do
 * not name is kept whole in [Other], so it converts back unchanged.
 */
sealed class CommodityMarketType {

    sealed class Tse : CommodityMarketType() {
        data object Stock : Tse()
        data object DepositoryReceipt : Tse()
        data object DomesticAndForeignIndexStockEtf : Tse()
        data object AddOnIndexStockEtf : Tse()
        data object LeveragedIndexStockEtf : Tse()
        data object InverseIndexStockEtf : Tse()
        data object FuturesIndexStockEtf : Tse()
        data object BondIndexStockEtf : Tse()
        data object AddOnBondIndexEtf : Tse()
        data object BalancedEtf : Tse()
        data object ActiveEtf : Tse()
        data object ActiveBondEtf : Tse()
    }

    sealed class Otc : CommodityMarketType() {
        data object Stock : Otc()
        data object DomesticAndForeignIndexStockEtf : Otc()
        data object BondIndexStockEtf : Otc()
        data object BalancedEtf : Otc()
        data object ActiveEtf : Otc()
        data object ActiveBondEtf : Otc()
    }

    sealed class Emerging : CommodityMarketType() {
        data object Stock : Emerging()
    }

    data class Other(val domainType: DomainCommodityMarketType) : CommodityMarketType()

    companion object {
        // Built on first use: the market objects are subclasses of this class, so a map built while
        // the class initialises can hold the object that triggered it as null.
        private val uiToDomain: Map<CommodityMarketType, DomainCommodityMarketType> by lazy { mapOf(
            Tse.Stock to DomainCommodityMarketType.Tse.Stock,
            Tse.DepositoryReceipt to DomainCommodityMarketType.Tse.DepositoryReceipt,
            Tse.DomesticAndForeignIndexStockEtf to DomainCommodityMarketType.Tse.DomesticAndForeignIndexStockEtf,
            Tse.AddOnIndexStockEtf to DomainCommodityMarketType.Tse.AddOnIndexStockEtf,
            Tse.LeveragedIndexStockEtf to DomainCommodityMarketType.Tse.LeveragedIndexStockEtf,
            Tse.InverseIndexStockEtf to DomainCommodityMarketType.Tse.InverseIndexStockEtf,
            Tse.FuturesIndexStockEtf to DomainCommodityMarketType.Tse.FuturesIndexStockEtf,
            Tse.BondIndexStockEtf to DomainCommodityMarketType.Tse.BondIndexStockEtf,
            Tse.AddOnBondIndexEtf to DomainCommodityMarketType.Tse.AddOnBondIndexEtf,
            Tse.BalancedEtf to DomainCommodityMarketType.Tse.BalancedEtf,
            Tse.ActiveEtf to DomainCommodityMarketType.Tse.ActiveEtf,
            Tse.ActiveBondEtf to DomainCommodityMarketType.Tse.ActiveBondEtf,
            Otc.Stock to DomainCommodityMarketType.Otc.Stock,
            Otc.DomesticAndForeignIndexStockEtf to DomainCommodityMarketType.Otc.DomesticAndForeignIndexStockEtf,
            Otc.BondIndexStockEtf to DomainCommodityMarketType.Otc.BondIndexStockEtf,
            Otc.BalancedEtf to DomainCommodityMarketType.Otc.BalancedEtf,
            Otc.ActiveEtf to DomainCommodityMarketType.Otc.ActiveEtf,
            Otc.ActiveBondEtf to DomainCommodityMarketType.Otc.ActiveBondEtf,
            Emerging.Stock to DomainCommodityMarketType.Emerging.Stock,
        ) }
        private val domainToUi by lazy { uiToDomain.entries.associate { (ui, domain) -> domain to ui } }

        fun toDomainMarketType(marketType: CommodityMarketType): DomainCommodityMarketType =
            if (marketType is Other) marketType.domainType else uiToDomain.getValue(marketType)

        fun toUiMarketType(marketType: DomainCommodityMarketType): CommodityMarketType =
            domainToUi[marketType] ?: Other(marketType)
    }
}
