/*
 * Contract that each tool-info data class implements: a display name, an icon resource id and a
 * target URL.
 */
package com.privovio.publicfeature.feature.common.view.trafficgeneration.data

interface TrafficGenerationToolInfo {

    /**
     * 導流功能名稱
     */
    val name: String

    /**
     * 導流功能圖片
     */
    val image: Int

    /**
     * 導流功能的對應 urlString
     */
    val urlString: String
}
