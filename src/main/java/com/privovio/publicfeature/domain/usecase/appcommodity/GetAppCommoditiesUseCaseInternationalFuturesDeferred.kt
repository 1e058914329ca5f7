/*
 * Extends GetAppCommoditiesUseCase with an international futures lookup that passes the commodity
 * IDs to a repository and returns its Result as is.
 */
package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105210057.data.Dtno105210057

/**
 * 查詢國際期貨
 */
internal suspend fun GetAppCommoditiesUseCase.internationalFuturesDeferred(commodityIds: List<String>): Result<Map<String, Dtno105210057?>> {
    return dtno105210057And105840937Repository.getByInternationalFuturesCommodityIds(commodityIds)
}
