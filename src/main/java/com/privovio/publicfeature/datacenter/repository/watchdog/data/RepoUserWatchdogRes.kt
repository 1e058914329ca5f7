package com.privovio.publicfeature.datacenter.repository.watchdog.data

/**
 * 取得遠端設定的使用者的推薦觀察清單
 *
 * @property isEnabled 是否啟用此功能
 * @property watchList 顯示的股票代號
 */
data class RepoUserWatchdogRes(
    val isEnabled: Boolean,
    val watchList: List<String>
)
