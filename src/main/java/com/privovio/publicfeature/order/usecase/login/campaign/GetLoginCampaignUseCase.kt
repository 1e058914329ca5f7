/*
 * Builds a Campaign from the login campaign image and URL fields of the remote config's pocket
 * order setting, which is read again on each call.
 */
package com.privovio.publicfeature.order.usecase.login.campaign

import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getPocketOrderSetting

class GetLoginCampaignUseCase(
    private val remoteConfigManager: RemoteConfigManager
) {

    operator fun invoke(): Result<Campaign> {
        val setting = remoteConfigManager.getPocketOrderSetting()
        // Always a success; exceptions are not caught here.
        return Result.success(
            Campaign(setting.loginCampaignImage, setting.loginCampaignUrl)
        )
    }
}
