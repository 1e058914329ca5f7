/*
 * Caches the app id, client id and user id that it reads from the shared analytics local data
 * model. It reads the model again whenever a cached value is 0 or an empty string, and it writes
 * each userId change through to the model.
 */
package com.privovio.publicfeature.datacenter.repository.userbehavior

import com.privovio.publicfeature.datacenter.model.analytic.delegate.AnalyticSharedLocalDataModelDelegate

internal class UserBehaviorRepositoryImpl(
    private val analyticSharedLocalDataModel: AnalyticSharedLocalDataModelDelegate
) : UserBehaviorRepository {

    // ============================= Properties =============================
    private var appId: Int = analyticSharedLocalDataModel.cMoneyAppId

    private var clientId: String = analyticSharedLocalDataModel.cMoneyClientId

    // ============================= Methods =============================
    override val cMoneyAppId: Int
        get() {
            // Zero counts as unset, so each access reads the model again until the model returns a
            // nonzero id.
            if (appId == 0) {
                appId = analyticSharedLocalDataModel.cMoneyAppId
            }
            return appId
        }

    override val cMoneyClientId: String
        get() {
            if (clientId.isEmpty()) {
                clientId = analyticSharedLocalDataModel.cMoneyClientId
            }
            return clientId
        }

    override var userId: String = analyticSharedLocalDataModel.userId
        get() {
            if (field.isEmpty()) {
                field = analyticSharedLocalDataModel.userId
            }
            return field
        }
        set(value) {
            field = value
            // The value is also written to the model so that the model holds the same id the
            // getter falls back to.
            analyticSharedLocalDataModel.userId = value
        }
}
