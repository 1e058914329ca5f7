package com.privovio.backend2.centralfile.model

/**
 * 提供 [GlobalBackend2Manager] 給 [CentralFileService] 使用所需要的基本設定資料。
 */
interface CentralFileSettingAdapter {

    /**
     * 網域位置(Domain)。
     */
    val domain: String
}
