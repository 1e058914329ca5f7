package com.privovio.publicfeature.datacenter.repository.websetting

/**
 * 網頁的設定
 */
interface WebSettingRepository {
    /**
     * 取得字體縮放比例
     */
    suspend fun getFontZoom(): Int

    /**
     * 設置字體縮放比例
     */
    suspend fun setFontZoom(textZoom: Int)
}
