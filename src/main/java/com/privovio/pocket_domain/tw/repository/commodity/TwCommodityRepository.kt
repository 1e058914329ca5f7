/*
 * Declares a suspending lookup of commodity information from a request object, returning the
 * response inside Result so callers get success or failure as a value.
 */
package com.privovio.pocket_domain.tw.repository.commodity

import com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data.TwRepoGetCommodityInformationReq
import com.privovio.pocket_domain.tw.repository.commodity.getcommodity.data.TwRepoGetCommodityInformationRes

interface TwCommodityRepository {
    suspend fun getCommodityInformation(
        request: TwRepoGetCommodityInformationReq
    ): Result<TwRepoGetCommodityInformationRes>
}
