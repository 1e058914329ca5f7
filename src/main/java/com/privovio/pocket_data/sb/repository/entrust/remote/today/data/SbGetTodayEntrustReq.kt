/*
 * Translates a domain request for today's entrust records into the remote request model. The
 * mapper copies the identifiers, commodity id and page numbers unchanged and converts each domain
 * enum to its remote counterpart. It rebuilds the pagination block first, then assembles the
 * request from it. Subsisting and market types are narrowed rather than mirrored, so some domain
 * values collapse into a default.
 */
package com.privovio.pocket_data.sb.repository.entrust.remote.today.data

import com.privovio.pocket_data.sb.remote.model.data.SbRemoteDataModel
import com.privovio.pocket_domain.sb.model.data.SbMarketType
import com.privovio.pocket_domain.sb.model.data.SbOrderStatusType
import com.privovio.pocket_domain.sb.model.data.SbPagination
import com.privovio.pocket_domain.sb.model.data.SbSubsistingType
import com.privovio.pocket_domain.sb.repository.entrust.today.data.SbRepoGetTodayEntrustReq

/**
 * Remote request in which only marketType and commodityId may be null, and every enum field uses a
 * remote model type rather than a domain one.
 */
data class SbGetTodayEntrustReq(
    val branchId: String,
    val account: String,
    val sellerNo: String,
    val orderStatusType: SbRemoteDataModel.Request.OrderStatusType,
    val subsistingType: SbRemoteDataModel.Request.SubsistingType,
    val marketType: SbRemoteDataModel.MarketType?,
    val commodityId: String?,
    val pagination: SbRemoteDataModel.Request.Pagination,
)

internal fun SbRepoGetTodayEntrustReq.mapToRemoteReq(): SbGetTodayEntrustReq {
    /**
     * The local pagination is not in scope inside its own initializer, so pagination.page here
     * reads the receiver's domain pagination; after this statement the name refers to the remote
     * copy.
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
    return SbGetTodayEntrustReq(
        branchId = branchId,
        account = account,
        sellerNo = sellerNo,
        orderStatusType = when (orderStatusType) {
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
            SbRemoteDataModel.Request.SubsistingType.Gtd
        } else if (subsistingType == SbSubsistingType.Rod) {
            SbRemoteDataModel.Request.SubsistingType.Rod
        } else {
            SbRemoteDataModel.Request.SubsistingType.All
        },
        marketType = if (marketType == SbMarketType.Us) {
            SbRemoteDataModel.MarketType.Us
        } else {
            null
        },
        commodityId = commodityId,
        pagination = pagination
    )
}
