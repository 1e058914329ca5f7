/*
 * Exposes connection and login status updates as flows by passing them straight through from the
 * remote data source, with no caching or transformation.
 */
package com.privovio.pocket_data.sb.repository.connectstatus

import com.privovio.pocket_data.sb.repository.connectstatus.remote.getconnectstatus.SbConnectStatusRemoteDataSource
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.sb.repository.connectstatus.SbConnectStatusRepository
import kotlinx.coroutines.flow.Flow

internal class SbConnectStatusRepositoryImpl(
    private val remoteDataSource: SbConnectStatusRemoteDataSource
) : SbConnectStatusRepository {
    /**
     * The getter calls the data source on each access, so every read returns whatever flow the
     * data source hands back at that moment.
     */
    override val updatedConnectStatus: Flow<PocketConnectStatus>
        get() = remoteDataSource.getUpdatedConnectStatus()

    /**
     * Login status follows the same per-access delegation as connection status.
     */
    override val updatedLoginStatus: Flow<PocketLoginStatus>
        get() = remoteDataSource.getUpdatedLoginStatus()

}
