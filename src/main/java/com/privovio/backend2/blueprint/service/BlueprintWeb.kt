package com.privovio.backend2.blueprint.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.blueprint.service.api.blueprintlist.Blueprint

/**
 * blueprint interface
 */
interface BlueprintWeb {

  /**
   * 取得全域設定
   */
  val manager: GlobalBackend2Manager

  /**
   * 取得看盤資料
   */
  suspend fun getBlueprintList(
    domain: String = manager.blueprintSettingAdapter.domain,
    /**
     * url 為 [domain] 加上路徑
     */
    url: String = domain + "Blueprint/blueprint/list",
    /**
     * 引擎版本
     */
    engineVersion: String
  ): Result<List<Blueprint>>
}
