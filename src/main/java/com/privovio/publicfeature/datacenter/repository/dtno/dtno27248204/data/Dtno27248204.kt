/*
 * Holds one dated row of institutional and official-bank net buy/sell figures with the closing
 * price; only the official banks' inventory and holding rate may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27248204.data

import java.util.Calendar

data class Dtno27248204(
	//日期
	val date: Calendar,
	//外資買賣超
	val foreignBoughtSold: Int,
	//投信買賣超
	val entrustBoughtSold: Int,
	//自營商買賣超
	val dealerBoughtSold: Int,
	//三大法人買賣超
	val institutionalInvestorsBoughtSold: Int,
	//收盤價
	val closePrice: Double,
	//官股行庫買賣超
	val officialBanksBoughtSold: Int,
	//官股行庫庫存量
	val officialBanksInventory: Int?,
	//官股行庫持股率
	val officialBanksHoldingRate: Double?,
)
