package com.privovio.commoditytrading.virtual.domain.tw.repository.account.getall.data

/**
 * 取得台股帳戶列表需要的資料
 *
 * @property isFetchFromRemote 是否從遠端取得
 */
data class TwRepoGetAllAccountsReq(val isFetchFromRemote: Boolean)
