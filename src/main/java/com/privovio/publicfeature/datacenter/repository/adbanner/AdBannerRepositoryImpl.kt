/*
 * Implements the ad banner repository on the IO dispatcher. The campaign comes from remote config,
 * with failures wrapped in Result. Shown records are kept as one string set in preferences, and
 * each entry combines a campaign id with a position.
 */
package com.privovio.publicfeature.datacenter.repository.adbanner

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.remoconfig.data.AdBannerCampaign
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.RemoteConfigManager
import com.privovio.publicfeature.datacenter.model.remoconfig.manager.getAdBanner
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

class AdBannerRepositoryImpl(
	private val remoteConfigManager: RemoteConfigManager,
	private val insecuritySharedPreferences: InsecuritySharedPreferences,
	private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : AdBannerRepository {
	override suspend fun getAdBanner(): Result<AdBannerCampaign> =
		withContext(dispatcherProvider.io()) {
			// Any exception from the remote config lookup becomes a failed Result instead of being
			// thrown.
			runCatching {
				remoteConfigManager.getAdBanner()
			}
		}

	override suspend fun setAdBannerAsShown(campaignId: String, position: String) {
		withContext(dispatcherProvider.io()) {
			// The entry format is id, underscore, position, so campaign "c1" at "home" is stored
			// as "c1_home".
			val stringId = "${campaignId}_$position"
			// The set is copied before adding, so a new set is written back. Adding a duplicate
			// leaves it unchanged.
			val set = insecuritySharedPreferences.adBannerCampaignIds.toMutableSet()
			set.add(stringId)
			insecuritySharedPreferences.adBannerCampaignIds = set
		}
	}

	override suspend fun getShowedCampaignIdsForPosition(position: String): Set<String> {
		return withContext(dispatcherProvider.io()) {
			// This matches entries by position suffix and strips that suffix, so "c1_home" yields
			// "c1" for position "home".
			insecuritySharedPreferences.adBannerCampaignIds.filter {
				it.endsWith("_$position")
			}.map {
				it.substringBefore("_$position")
			}.toSet()
		}
	}
}
