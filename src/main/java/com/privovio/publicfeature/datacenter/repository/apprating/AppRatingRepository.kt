package com.privovio.publicfeature.datacenter.repository.apprating

import com.privovio.publicfeature.datacenter.model.apprating.data.AppRatingState
import com.privovio.publicfeature.datacenter.model.apprating.data.PageEnterCountEntry
import com.privovio.publicfeature.datacenter.model.apprating.data.PageType
import com.privovio.publicfeature.datacenter.model.remoconfig.data.AppRatingSetting

/**
 * AppRating Repository Interface
 *
 * 提供 AppRating 功能的資料存取方法
 */
interface AppRatingRepository {
    /**
     * 取得頁面設定 (僅讀取)
     *
     * @param pageType 頁面類型
     * @return Result<AppRatingSetting>
     */
    suspend fun getPageSetting(pageType: PageType): Result<AppRatingSetting>

    /**
     * 記錄頁面進入次數
     *
     * @param pageType 頁面類型
     * @param dateTimestamp 日期時間戳
     * @param count 進入次數
     */
    suspend fun recordPageEnter(pageType: PageType, dateTimestamp: Long, count: Int)

    /**
     * 取得指定頁面類型的所有進入次數記錄
     *
     * @param pageType 頁面類型
     * @return List<PageEnterCountEntry> 進入次數記錄列表
     */
    suspend fun getPageEnterCounts(pageType: PageType): List<PageEnterCountEntry>

    /**
     * 清除指定頁面類型的所有進入次數記錄
     *
     * @param pageType 頁面類型
     */
    suspend fun clearPageEnterCounts(pageType: PageType)

    /**
     * 取得 AppRating 狀態資料
     *
     * @return AppRatingState
     */
    suspend fun getAppRatingState(): AppRatingState

    /**
     * 更新 AppRating 狀態資料
     *
     * @param state 要保存的 AppRating 狀態
     */
    suspend fun updateAppRatingState(state: AppRatingState)

    /**
     * 清除所有 AppRating 相關資料
     */
    suspend fun clearAllRatingData()
}
