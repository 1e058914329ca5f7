package com.privovio.publicfeature.datacenter.model.remoconfig.setting

/**
 * 遠端設定內容
 *
 */
data class RemoteConfigSetting(
    /**
     * 遠端設定版本號
     */
    val version: String,

    /**
     * 遠端設定預設檔
     */
    val defaultXml: Int,

    /**
     * 遠端設定更新區間時間
     */
    val minimumFetchIntervalInSeconds: Long,

    /**
     * 遠端設定讀取等待時間
     */
    val fetchTimeoutInSeconds: Long,
)
