/*
 * Turns the upstream connect status flow into a LoginState flow, mapping each PocketConnectStatus
 * to the LoginState constant of the same name. Emission timing, completion and errors come
 * straight from the upstream flow.
 */
package com.privovio.publicfeature.order.usecase.login.state

import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.tw.usecase.connectstatus.TwGetUpdatedConnectStatusUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLoginStateUseCase(
    private val getConnectStatusUseCase: TwGetUpdatedConnectStatusUseCase
) {

    /**
     * Not marked operator, so callers must write invoke() explicitly.
     */
    fun invoke(): Flow<LoginState> = getConnectStatusUseCase.invoke()
        .map {
            // This when has no else branch, so a new status value stops compilation until it is
            // mapped.
            when (it) {
                PocketConnectStatus.Connected -> LoginState.Connected
                PocketConnectStatus.ConnectFail -> LoginState.ConnectFail
                PocketConnectStatus.Disconnected -> LoginState.Disconnected
                PocketConnectStatus.NotConnect -> LoginState.NotConnect
                PocketConnectStatus.Reconnect -> LoginState.Reconnect
                PocketConnectStatus.Reconnecting -> LoginState.Reconnecting
            }
        }
}
