package com.privovio.publicfeature.datacenter.repository.appsflyer

/**
 * ### 介紹
 * AppsFlyer 相關 Logic Store
 *
 * ### API 用途
 * 1. 提供 AF 事件池開關 List
 */
interface AppsFlyerRepository {

	/**
	 * cMoney serviceId
	 */
	val cMoneyAppId: Int

	/**
	 * cMoney clientId
	 */
	val cMoneyClientId: String

	/**
	 * 更新 / 賦值 AF userId
	 */
	var userId: String

	/**
	 * 取得 AF EventList
	 */
	suspend fun getFilterEventList(): Result<Map<String, String>>
}
