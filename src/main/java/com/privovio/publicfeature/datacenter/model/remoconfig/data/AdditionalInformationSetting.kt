package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * About additional information api domains
 *
 * @property twApiDomain tw version api domain
 * @property internationalApiDomain international version api domain
 */
data class AdditionalInformationSetting(
	@SerializedName("twApiDomain")
	val twApiDomain: String,
	@SerializedName("internationalApiDomain")
	val internationalApiDomain: String
)
