/*
 * Passes through the repository's flow of connection status updates without mapping or filtering,
 * so collectors see exactly what the repository emits.
 */
package com.privovio.pocket_domain.tw.usecase.connectstatus

import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.tw.repository.connectstatus.TwConnectStatusRepository
import kotlinx.coroutines.flow.Flow

class TwGetUpdatedConnectStatusUseCase(
    private val repository: TwConnectStatusRepository
) {

    operator fun invoke(): Flow<PocketConnectStatus> {
        return repository.getUpdatedConnectStatus()
    }
}
