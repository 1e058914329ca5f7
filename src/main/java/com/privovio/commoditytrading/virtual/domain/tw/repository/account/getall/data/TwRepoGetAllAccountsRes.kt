package com.privovio.commoditytrading.virtual.domain.tw.repository.account.getall.data

import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount

/**
 * 取得台股帳戶列表回應
 *
 * @property accounts 帳戶列表
 */
data class TwRepoGetAllAccountsRes(val accounts: List<TwAccount>)
