/*
 * Holds one report entry: its date, broker code with prefix, and summary text.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25525504.data

import java.util.Calendar

data class Dtno25525504(
	/**
	 * 報告日期
	 */
	val date: Calendar,

	/**
	 * 券商代號 C=內資
	 */
	val brokerIdWithCPrefix: String,

	/**
	 * 報告摘要
	 */
	val reportSummary: String,
)
