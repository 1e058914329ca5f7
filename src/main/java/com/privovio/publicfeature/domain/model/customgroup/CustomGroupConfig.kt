/*
 * Holds fixed custom group settings: five default group names and a guest limit of five groups.
 */
package com.privovio.publicfeature.domain.model.customgroup

object CustomGroupConfig {
    //預設建立的分組名稱列表
    val DEFAULT_GROUP_NAMES = listOf("自選股清單一","自選股清單二","自選股清單三","自選股清單四","自選股清單五")

    /**
     * 訪客可建立的最大自選股分組數量
     */
    const val GUEST_CUSTOM_GROUP_LIMIT = 5
}
