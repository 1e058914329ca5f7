/*
 * Gson-mapped ad banner campaign: the campaign holds positions, and each position holds its ads
 * with image and redirect URLs.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * About ad campaign(廣告Banner)
 *
 */
data class AdBannerCampaign(
	@SerializedName("campaignId")
	val campaignId: String,
	@SerializedName("isEnabled")
	val isEnabled: Boolean,
	@SerializedName("items")
	val positionAds: List<PositionAds>
) {
	/**
	 * Read from the JSON key "items" into positionAds; each entry groups ads under one position
	 * string.
	 */
	data class PositionAds(
		@SerializedName("ads")
		val ads: List<Ad>,
		@SerializedName("position")
		val position: String
	) {
		/**
		 * One banner, as an image URL plus a redirect URL.
		 */
		data class Ad(
			@SerializedName("imageUrl")
			val imageUrl: String,
			@SerializedName("redirectUrl")
			val redirectUrl: String
		)
	}
}
