/*
 * Converts inventory sort-memory values between the domain layer and the repository layer. Header
 * type, sort direction and the whole sort-memory record convert in both directions, while page
 * type converts only from domain to repository here. The record converters build on the header and
 * direction converters, so changing either of those changes how records are saved and read back.
 * Every `when` has no `else` branch, so it must cover each case of its subject type. A case added
 * to a source type stops compilation until a branch is added, so no value can pass through
 * unmapped. Each branch maps a value to the constant of the same name on the other side.
 */
package com.privovio.publicfeature.domain.extension

import com.privovio.publicfeature.datacenter.model.sort.data.RepoSortDirection
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.RepoInventoryHeaderType
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.RepoInventoryPageType
import com.privovio.publicfeature.datacenter.repository.inventory.sortmemory.data.RepoInventorySortMemory
import com.privovio.publicfeature.domain.model.sort.SortDirection
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventoryHeaderType
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventoryPageType
import com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data.InventorySortMemory

/**
 * Covers seven page cases, one per branch. No inverse exists in this file, so a repository page
 * type cannot be turned back into a domain page type here.
 */
internal fun InventoryPageType.toRepoPageType(): RepoInventoryPageType {
    return when (this) {
        InventoryPageType.RealtimeQuote -> RepoInventoryPageType.RealtimeQuote
        InventoryPageType.MainChipOnePeriod -> RepoInventoryPageType.MainChipOnePeriod
        InventoryPageType.MainChipThreePeriod -> RepoInventoryPageType.MainChipThreePeriod
        InventoryPageType.InstitutionalInvestors -> RepoInventoryPageType.InstitutionalInvestors
        InventoryPageType.DayTrade -> RepoInventoryPageType.DayTrade
        InventoryPageType.SecuritiesMargin -> RepoInventoryPageType.SecuritiesMargin
        InventoryPageType.IncomeStatement -> RepoInventoryPageType.IncomeStatement
    }
}

/**
 * Matches values by name, not by position, so reordering constants in either type leaves the
 * result unchanged; for example, DealerLot always becomes RepoInventoryHeaderType.DealerLot. With
 * 29 branches, a constant added to the domain type must get a branch here before the code compiles
 * again.
 */
internal fun InventoryHeaderType.toRepoHeaderType(): RepoInventoryHeaderType {
    return when (this) {
        InventoryHeaderType.StockId -> RepoInventoryHeaderType.StockId
        InventoryHeaderType.PriceChangeRate -> RepoInventoryHeaderType.PriceChangeRate
        InventoryHeaderType.OneDayMainForce -> RepoInventoryHeaderType.OneDayMainForce
        InventoryHeaderType.FiveDayMainForce -> RepoInventoryHeaderType.FiveDayMainForce
        InventoryHeaderType.TwentyDayMainForce -> RepoInventoryHeaderType.TwentyDayMainForce
        InventoryHeaderType.Price -> RepoInventoryHeaderType.Price
        InventoryHeaderType.MainForceLot -> RepoInventoryHeaderType.MainForceLot
        InventoryHeaderType.ForeignInvestmentLot -> RepoInventoryHeaderType.ForeignInvestmentLot
        InventoryHeaderType.InvestmentBanksLot -> RepoInventoryHeaderType.InvestmentBanksLot
        InventoryHeaderType.DealerLot -> RepoInventoryHeaderType.DealerLot
        InventoryHeaderType.TotalTodayLot -> RepoInventoryHeaderType.TotalTodayLot
        InventoryHeaderType.StockDayTrade -> RepoInventoryHeaderType.StockDayTrade
        InventoryHeaderType.CreditDayTrade -> RepoInventoryHeaderType.CreditDayTrade
        InventoryHeaderType.DayTradeRatio -> RepoInventoryHeaderType.DayTradeRatio
        InventoryHeaderType.DayTradeProfitAndLoss -> RepoInventoryHeaderType.DayTradeProfitAndLoss
        InventoryHeaderType.FinancingIncreaseOrDecrease -> RepoInventoryHeaderType.FinancingIncreaseOrDecrease
        InventoryHeaderType.ShortSaleIncreaseOrDecrease -> RepoInventoryHeaderType.ShortSaleIncreaseOrDecrease
        InventoryHeaderType.SecuritiesMarginRatio -> RepoInventoryHeaderType.SecuritiesMarginRatio
        InventoryHeaderType.SecurityLending -> RepoInventoryHeaderType.SecurityLending
        InventoryHeaderType.TodayIncome -> RepoInventoryHeaderType.TodayIncome
        InventoryHeaderType.TotalIncome -> RepoInventoryHeaderType.TotalIncome
        InventoryHeaderType.ShareCount -> RepoInventoryHeaderType.ShareCount
        InventoryHeaderType.TotalCost -> RepoInventoryHeaderType.TotalCost
        InventoryHeaderType.MarketValue -> RepoInventoryHeaderType.MarketValue
        InventoryHeaderType.FiveDayGain -> RepoInventoryHeaderType.FiveDayGain
        InventoryHeaderType.TwentyDayGain -> RepoInventoryHeaderType.TwentyDayGain
        InventoryHeaderType.YearToDateGain -> RepoInventoryHeaderType.YearToDateGain
        InventoryHeaderType.CashDividend -> RepoInventoryHeaderType.CashDividend
        InventoryHeaderType.ShareDividend -> RepoInventoryHeaderType.ShareDividend
    }
}

/**
 * Undoes toRepoHeaderType branch by branch, so a round trip returns the starting value for each
 * listed case; for example, TotalCost goes to RepoInventoryHeaderType.TotalCost and then back to
 * TotalCost. Both functions must be edited together, or a header saved through one side may have
 * no branch on the other.
 */
internal fun RepoInventoryHeaderType.toDomainHeaderType(): InventoryHeaderType {
    return when (this) {
        RepoInventoryHeaderType.StockId -> InventoryHeaderType.StockId
        RepoInventoryHeaderType.PriceChangeRate -> InventoryHeaderType.PriceChangeRate
        RepoInventoryHeaderType.OneDayMainForce -> InventoryHeaderType.OneDayMainForce
        RepoInventoryHeaderType.FiveDayMainForce -> InventoryHeaderType.FiveDayMainForce
        RepoInventoryHeaderType.TwentyDayMainForce -> InventoryHeaderType.TwentyDayMainForce
        RepoInventoryHeaderType.Price -> InventoryHeaderType.Price
        RepoInventoryHeaderType.MainForceLot -> InventoryHeaderType.MainForceLot
        RepoInventoryHeaderType.ForeignInvestmentLot -> InventoryHeaderType.ForeignInvestmentLot
        RepoInventoryHeaderType.InvestmentBanksLot -> InventoryHeaderType.InvestmentBanksLot
        RepoInventoryHeaderType.DealerLot -> InventoryHeaderType.DealerLot
        RepoInventoryHeaderType.TotalTodayLot -> InventoryHeaderType.TotalTodayLot
        RepoInventoryHeaderType.StockDayTrade -> InventoryHeaderType.StockDayTrade
        RepoInventoryHeaderType.CreditDayTrade -> InventoryHeaderType.CreditDayTrade
        RepoInventoryHeaderType.DayTradeRatio -> InventoryHeaderType.DayTradeRatio
        RepoInventoryHeaderType.DayTradeProfitAndLoss -> InventoryHeaderType.DayTradeProfitAndLoss
        RepoInventoryHeaderType.FinancingIncreaseOrDecrease -> InventoryHeaderType.FinancingIncreaseOrDecrease
        RepoInventoryHeaderType.ShortSaleIncreaseOrDecrease -> InventoryHeaderType.ShortSaleIncreaseOrDecrease
        RepoInventoryHeaderType.SecuritiesMarginRatio -> InventoryHeaderType.SecuritiesMarginRatio
        RepoInventoryHeaderType.SecurityLending -> InventoryHeaderType.SecurityLending
        RepoInventoryHeaderType.TodayIncome -> InventoryHeaderType.TodayIncome
        RepoInventoryHeaderType.TotalIncome -> InventoryHeaderType.TotalIncome
        RepoInventoryHeaderType.ShareCount -> InventoryHeaderType.ShareCount
        RepoInventoryHeaderType.TotalCost -> InventoryHeaderType.TotalCost
        RepoInventoryHeaderType.MarketValue -> InventoryHeaderType.MarketValue
        RepoInventoryHeaderType.FiveDayGain -> InventoryHeaderType.FiveDayGain
        RepoInventoryHeaderType.TwentyDayGain -> InventoryHeaderType.TwentyDayGain
        RepoInventoryHeaderType.YearToDateGain -> InventoryHeaderType.YearToDateGain
        RepoInventoryHeaderType.CashDividend -> InventoryHeaderType.CashDividend
        RepoInventoryHeaderType.ShareDividend -> InventoryHeaderType.ShareDividend
    }
}

internal fun SortDirection.toRepoSortDirection(): RepoSortDirection {
    return when (this) {
        SortDirection.Ascending -> RepoSortDirection.Ascending
        SortDirection.Descending -> RepoSortDirection.Descending
    }
}

/**
 * Undoes toRepoSortDirection; Descending read from the repository comes back as
 * SortDirection.Descending.
 */
internal fun RepoSortDirection.toDomainSortDirection(): SortDirection {
    return when (this) {
        RepoSortDirection.Ascending -> SortDirection.Ascending
        RepoSortDirection.Descending -> SortDirection.Descending
    }
}

/**
 * Converts headerType and direction each on their own through the functions above and does no
 * further checks. Any header case that toRepoHeaderType maps can therefore be stored.
 */
internal fun InventorySortMemory.toRepoInventorySortMemory() = RepoInventorySortMemory(
    headerType = this.headerType.toRepoHeaderType(),
    direction = this.direction.toRepoSortDirection()
)

/**
 * Mirrors toRepoInventorySortMemory, so a record converted to the repository form and read back
 * through this function returns the same header and direction.
 */
internal fun RepoInventorySortMemory.toDomainInventorySortMemory() = InventorySortMemory(
    headerType = this.headerType.toDomainHeaderType(),
    direction = this.direction.toDomainSortDirection()
)
