/*
 * Contract for loading the ad banner campaign and for recording which campaign ids were shown at
 * each position.
 */
package com.privovio.publicfeature.datacenter.repository.adbanner

import com.privovio.publicfeature.datacenter.model.remoconfig.data.AdBannerCampaign

interface AdBannerRepository {

	suspend fun getAdBanner(): Result<AdBannerCampaign>

	suspend fun setAdBannerAsShown(campaignId: String, position: String)

	/**
	 * 取得該位置已经顯示過的 ad banner campaign id
	 */
	suspend fun getShowedCampaignIdsForPosition(position: String): Set<String>
}
