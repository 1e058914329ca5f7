/*
 * Declares the contract for loading the new-user offer entry button setting as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.newuseroffer

import com.privovio.publicfeature.datacenter.repository.newuseroffer.data.RepoNewUserOfferEntrySetting

interface NewUserOfferEntryRepository {
    /**
     * 取得-新客優惠按鈕設定
     */
    suspend fun getSetting(): Result<RepoNewUserOfferEntrySetting>
}
