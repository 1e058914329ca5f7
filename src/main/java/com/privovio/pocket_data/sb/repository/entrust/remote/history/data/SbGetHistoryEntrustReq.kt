/*
 * Builds the remote history-entrust query from the domain request. Pagination is converted first.
 * Order status, subsisting type and market type are then translated to remote values, while
 * account, date and commodity fields are copied as they are. Status and sort values map one to
 * one, but subsisting and market types fall back to defaults for unmatched values.
 */
package com.privovio.pocket_data.sb.repository.entrust.remote.history.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderStatusType
import com.privovio.pocket_domain.sb.model.data.SbPagination
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.repository.entrust.history.data.SbRepoGetHistoryEntrustReq

data class SbGetHistoryEntrustReq(
    val branchId: String,
    val account: String,
    val sellerNo: String,
    val orderStatusType: SbRemoteDataModel.Request.OrderStatusType,
    val subsistingType: SbRemoteDataModel.Request.SubsistingType,
    val marketType: SbRemoteDataModel.MarketType?,
    val startDate: String,
    val endDate: String,
    val commodityId: String?,
    val pagination: SbRemoteDataModel.Request.Pagination
)

internal fun SbRepoGetHistoryEntrustReq.mapToRemoteReq(): SbGetHistoryEntrustReq {
    /**
     * This local shadows the receiver's pagination property. Inside its own initializer the name
     * still reads the domain values, but afterwards, including the pagination argument below, it
     * means the remote object.
     */
    val pagination = SbRemoteDataModel.Request.Pagination(
        page = pagination.page,
        count = pagination.count,
        sortType = when (pagination.sortType) {
            SbPagination.SortType.Asc -> {
                SbRemoteDataModel.Request.Pagination.SortType.Asc
            }
            SbPagination.SortType.Desc -> {
                SbRemoteDataModel.Request.Pagination.SortType.Desc
            }
        },
        sortColumns = pagination.sortColumns.map { sortColumn ->
            when (sortColumn) {
                // map keeps list order, so sort-column priority survives the conversion, and an
                // empty domain list gives an empty remote list.
                SbPagination.SortColumn.EntrustCondition -> {
                    SbRemoteDataModel.Request.Pagination.SortColumn.EntrustCondition
                }
                SbPagination.SortColumn.OrderDate -> {
                    SbRemoteDataModel.Request.Pagination.SortColumn.OrderDate
                }
                SbPagination.SortColumn.TradingDate -> {
                    SbRemoteDataModel.Request.Pagination.SortColumn.TradingDate
                }
                SbPagination.SortColumn.TradingTime -> {
                    SbRemoteDataModel.Request.Pagination.SortColumn.TradingTime
                }
            }
        }
    )
    return SbGetHistoryEntrustReq(
        branchId = branchId,
        account = account,
        sellerNo = sellerNo,
        orderStatusType = when (entrustStatusType) {
            // Each domain status has its own remote counterpart. Because this when is an
            // expression, a new SbOrderStatusType value needs a branch here before the code
            // compiles.
            SbOrderStatusType.All -> {
                SbRemoteDataModel.Request.OrderStatusType.All
            }
            SbOrderStatusType.AllDeal -> {
                SbRemoteDataModel.Request.OrderStatusType.AllDeal
            }
            SbOrderStatusType.Error -> {
                SbRemoteDataModel.Request.OrderStatusType.Error
            }
            SbOrderStatusType.Normal -> {
                SbRemoteDataModel.Request.OrderStatusType.Normal
            }
            SbOrderStatusType.PartDeal -> {
                SbRemoteDataModel.Request.OrderStatusType.PartDeal
            }
            SbOrderStatusType.Reserve -> {
                SbRemoteDataModel.Request.OrderStatusType.Reserve
            }
        },
        subsistingType = if (subsistingType == SbSubsistingType.Gtd) {
            // Only Gtd and Rod map to themselves. Any other value, and null if the domain field is
            // nullable, falls through to All, so a new domain type would be sent as All without a
            // compile error.
            SbRemoteDataModel.Request.SubsistingType.Gtd
        } else if (subsistingType == SbSubsistingType.Rod) {
            SbRemoteDataModel.Request.SubsistingType.Rod
        } else {
            SbRemoteDataModel.Request.SubsistingType.All
        },
        marketType = if (marketType == SbMarketType.Us) {
            // Only Us is kept. Any other market type, or a null one, produces a null remote
            // marketType, which the nullable field accepts.
            SbRemoteDataModel.MarketType.Us
        } else {
            null
        },
        startDate = startDate,
        endDate = endDate,
        commodityId = commodityId,
        pagination = pagination,
    )
}
