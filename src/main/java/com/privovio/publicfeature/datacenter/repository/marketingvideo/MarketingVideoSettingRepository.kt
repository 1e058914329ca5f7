/*
 * Declares synchronous read and write of the selected marketing video market, with no suspend or
 * Result wrapping.
 */
package com.privovio.publicfeature.datacenter.repository.marketingvideo

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoMarket

interface MarketingVideoSettingRepository {

    fun getMarket(): RepoMarketingVideoMarket

    fun updateMarket(market: RepoMarketingVideoMarket)
}
