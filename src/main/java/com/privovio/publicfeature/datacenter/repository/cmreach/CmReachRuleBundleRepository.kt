/*
 * Declares suspend operations to sync a rule bundle per app version, read or clear the cached
 * bundle, and fetch a marquee.
 */
package com.privovio.publicfeature.datacenter.repository.cmreach

import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachMarquee
import com.privovio.publicfeature.datacenter.repository.cmreach.data.RepoCmReachRuleBundle

internal interface CmReachRuleBundleRepository {
    suspend fun syncRuleBundle(
        appVersion: String,
        forceRefresh: Boolean = false,
    ): Result<RepoCmReachRuleBundle>

    suspend fun getCachedRuleBundle(): RepoCmReachRuleBundle?

    suspend fun clearCache()

    /**
     * A successful result may still carry a null marquee.
     */
    suspend fun getRemoteConfigMarquee(): Result<RepoCmReachMarquee?>
}
