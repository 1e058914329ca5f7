package com.privovio.publicfeature.datacenter.repository.frontendlogger

import com.privovio.publicfeature.datacenter.repository.frontendlogger.data.RepoFrontEndLog

/**
 * Front end log repository that upload front end log to server.
 */
interface FrontEndLoggerRepository {
    /**
     * Upload front end log to server.
     *
     * @param logs Front end logs.
     *
     * @return [Result] of the upload request.
     */
    suspend fun log(logs: List<RepoFrontEndLog>): Result<Unit>
}
