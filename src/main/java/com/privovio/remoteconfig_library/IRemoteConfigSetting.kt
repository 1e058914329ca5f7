package com.privovio.remoteconfig_library

import androidx.annotation.RawRes

/**
 * 設定值介面
 */
interface IRemoteConfigSetting {
  /**
   * 從firebase抓取設定的時間
   */
  val fetchTimeoutInSeconds: Long

  /**
   * 重新從firebase同步的間隔時間
   */
  val minimumFetchIntervalInSeconds: Long

  /**
   * xml資源編號
   */
  @get:RawRes val defaultXml: Int

  /**
   * Int app版本號碼
   */
  val appVersionCode: Int
}
