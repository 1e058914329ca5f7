/*
 * Declares a single suspend call that fetches mgm data and reports errors through a Result instead
 * of throwing.
 */
package com.privovio.pocket_data.tw.repository.mgm.remote

import com.privovio.pocket_data.tw.repository.mgm.remote.data.TwGetMgmReq
import com.privovio.pocket_data.tw.repository.mgm.remote.data.TwGetMgmRes

interface TwMgmRemoteDataSource {
    suspend fun getMgm(request: TwGetMgmReq): Result<TwGetMgmRes>
}
