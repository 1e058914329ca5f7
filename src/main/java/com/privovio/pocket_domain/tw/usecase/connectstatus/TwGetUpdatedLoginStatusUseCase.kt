/*
 * Passes through the repository's flow of login status updates unchanged; it uses the same
 * TwConnectStatusRepository as the connection-status and reconnect use cases.
 */
package com.privovio.pocket_domain.tw.usecase.connectstatus

import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.tw.repository.connectstatus.TwConnectStatusRepository
import kotlinx.coroutines.flow.Flow

class TwGetUpdatedLoginStatusUseCase(
    private val repository: TwConnectStatusRepository
) {

    operator fun invoke(): Flow<PocketLoginStatus> {
        return repository.getUpdatedLoginStatus()
    }
}
