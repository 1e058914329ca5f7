package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.Dtno103734420Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.Dtno104535558Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105115433.Dtno105115433Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.Dtno105117436Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.Dtno105118102Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.Dtno105206103Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.Dtno105206954Repository
import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.Dtno105210057And105840937Repository
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.StockCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.data.AppCommodityQueryType

/**
 * Merges commodity lookups from several repositories into one map keyed by commodity id.
 */
class GetAppCommoditiesUseCase internal constructor(
    internal val dtno105115433Repository: Dtno105115433Repository,
    internal val dtno105118102Repository: Dtno105118102Repository,
    internal val dtno105117436Repository: Dtno105117436Repository,
    internal val dtno103734420Repository: Dtno103734420Repository,
    internal val dtno104535558Repository: Dtno104535558Repository,
    internal val dtno105206103Repository: Dtno105206103Repository,
    internal val dtno105206954Repository: Dtno105206954Repository,
    internal val dtno105210057And105840937Repository: Dtno105210057And105840937Repository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * By default every query type is requested in AppCommodityQueryType.all order, with board
     * lots.
     */
    data class Request(
        val commodityIds: List<String>,
        val queryTypes: List<AppCommodityQueryType> = AppCommodityQueryType.all,
        val lotType: StockCommodity.LotType = StockCommodity.LotType.BoardLot
    )

    data class Response(
        val commodityMap: Map<String, AppCommodity>
    )
}
