/*
 * Request parameters: a stock code and a report date, both plain strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25525504.data

data class Dtno25525504Request(
	/**
	 * 股惠代號
	 */
	val stockId: String,

	/**
	 * 報告日期
	 */
	val date: String
)
