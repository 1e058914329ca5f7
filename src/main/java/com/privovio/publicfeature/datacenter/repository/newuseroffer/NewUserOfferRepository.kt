/*
 * Declares the contract for loading the new-user offer page setting, returned wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.newuseroffer

import com.privovio.publicfeature.datacenter.repository.newuseroffer.data.RepoNewUserOfferPageSetting

interface NewUserOfferRepository {
    /**
     * 取得-新客優惠設定
     */
    suspend fun getSetting(): Result<RepoNewUserOfferPageSetting>
}
