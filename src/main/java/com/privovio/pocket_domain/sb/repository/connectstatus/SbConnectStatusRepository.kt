/*
 * Declares two separate streams for callers to collect: one of connection status values and one of
 * login status values.
 */
package com.privovio.pocket_domain.sb.repository.connectstatus

import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import kotlinx.coroutines.flow.Flow

interface SbConnectStatusRepository {

    val updatedConnectStatus: Flow<PocketConnectStatus>

    val updatedLoginStatus: Flow<PocketLoginStatus>
}
