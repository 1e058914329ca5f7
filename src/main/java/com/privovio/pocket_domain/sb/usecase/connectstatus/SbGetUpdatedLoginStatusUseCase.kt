/*
 * Exposes the repository's updatedLoginStatus flow unchanged, so callers collect login-status
 * updates through this use case instead of the repository.
 */
package com.privovio.pocket_domain.sb.usecase.connectstatus

import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.sb.repository.connectstatus.SbConnectStatusRepository
import kotlinx.coroutines.flow.Flow

/**
 * 證照用取得報價連動status的useCase
 *
 * @param repository 取得status的repository
 */
class SbGetUpdatedLoginStatusUseCase(private val repository: SbConnectStatusRepository) {
    operator fun invoke(): Flow<PocketLoginStatus> = repository.updatedLoginStatus
}
