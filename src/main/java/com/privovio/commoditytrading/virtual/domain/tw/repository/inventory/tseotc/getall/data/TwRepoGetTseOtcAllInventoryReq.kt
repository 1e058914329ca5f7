/*
 * Carries the account id that selects whose inventory is fetched.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.inventory.tseotc.getall.data

data class TwRepoGetTseOtcAllInventoryReq(
	val accountId: Long
)
