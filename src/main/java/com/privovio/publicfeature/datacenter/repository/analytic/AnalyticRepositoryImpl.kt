/*
 * Implements AnalyticRepository by passing every property read, and the userId write, straight to
 * the injected delegate. Nothing is cached here, so each access returns whatever the delegate
 * holds at that moment, and a userId assignment is visible through the delegate right away.
 */
package com.privovio.publicfeature.datacenter.repository.analytic

import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModelDelegate

class AnalyticRepositoryImpl(
    private val analyticSharedLocalDataModel: AnalyticSharedLocalDataModelDelegate
) : AnalyticRepository {
    override val cMoneyAppId: Int
        get() = analyticSharedLocalDataModel.cMoneyAppId

    override val cMoneyClientId: String
        get() = analyticSharedLocalDataModel.cMoneyClientId

    override var userId: String
        get() = analyticSharedLocalDataModel.userId
        set(value) {
            analyticSharedLocalDataModel.userId = value
        }

    override val deviceId: String
        get() = analyticSharedLocalDataModel.deviceId
}
