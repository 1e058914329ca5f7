/*
 * Returns the open account link from the remote config's pocket order setting, read again on every
 * call.
 */
package com.privovio.publicfeature.order.usecase.login.openaccount

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getPocketOrderSetting

class GetOpenAccountLinkUseCase(
    private val remoteConfigManager: RemoteConfigManager
) {

    operator fun invoke(): Result<String> {
        val openAccountLink = remoteConfigManager.getPocketOrderSetting().openAccountLink
        // Always wrapped as a success; nothing here catches exceptions, so the Result never holds
        // a failure.
        return Result.success(openAccountLink)
    }
}
