/*
 * Declares the repository contract that returns history K data rows for a history index request,
 * wrapped in a Result so that a failure is returned rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.historyindex

import com.privovio.publicfeature.datacenter.repository.historyindex.data.GetHistoryIndexKRequest
import com.privovio.publicfeature.datacenter.repository.historyindex.data.RepoHistoryIndexKRes

interface GetHistoryIndexKDataRepository {
    /**
     * Get k history data
     * @param param [GetHistoryIndexKRequest]
     * @return Result<List<RepoHistoryIndexKRes>>
     */
    suspend fun getData(param: GetHistoryIndexKRequest): Result<List<RepoHistoryIndexKRes>>
}
