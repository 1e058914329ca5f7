/*
 * Extends GetAppCommoditiesUseCase with an international index lookup that passes the commodity
 * IDs to a repository and returns its Result directly.
 */
package com.privovio.publicfeature.domain.usecase.appcommodity

import com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.data.Dtno105206954

/**
 * 查詢國際指數
 */
internal suspend fun GetAppCommoditiesUseCase.internationalIndexDeferred(commodityIds: List<String>): Result<Map<String, Dtno105206954?>> {
    return dtno105206954Repository.getByInternationalIndexCommodityIds(commodityIds)
}
