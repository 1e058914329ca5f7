package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * About application rating setting
 *
 * @property name app name
 * @property enable if enabled
 * @property period time interval
 * @property count show when more than this counts
 * @property urlRedirect the url when goes to app store
 */
data class AppRatingSetting(
	@SerializedName("name")
	val name: String? = null,
	@SerializedName("enable")
	val enable: Boolean? = null,
	@SerializedName("period")
	val period: Int? = null,
	@SerializedName("count")
	val count: Int? = null,
	@SerializedName("urlRedirect")
	val urlRedirect: String? = null
)
