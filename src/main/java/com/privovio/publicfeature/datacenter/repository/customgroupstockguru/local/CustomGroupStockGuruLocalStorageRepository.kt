package com.privovio.publicfeature.datacenter.repository.customgroupstockguru.local

/**
 * Local per-member flags and times for custom group stock guru, each keyed by memberId and
 * returned as a Result. Each getter pairs with an update method that takes the same memberId. The
 * booleans do not share one meaning: for the material info card, true means show it, while for the
 * focal point guide, true means it was already shown and false means it still needs showing.
 */
interface CustomGroupStockGuruLocalStorageRepository {
    /**
     * 取得自選投顧是否是第一次閱讀，用以提示引導文字
     *
     * @param memberId 客戶編號
     */
    suspend fun getIsCustomGroupStockGuruFirstTimeRead(memberId: String): Result<Boolean>

    /**
     * 更新自選投顧第一次閱讀的狀態
     *
     * @param memberId 客戶編號
     * @param isFirstTimeRead 是否已經第一次閱讀
     */
    suspend fun updateIsCustomGroupStockGuruFirstTimeRead(
        memberId: String,
        isFirstTimeRead: Boolean
    ): Result<Unit>

    /**
     * 是否顯示Stock-Guru自選投顧資料卡
     *
     * @param memberId 客戶編號
     * @return Result<Boolean> true: 顯示自選投顧資料卡，false: 不顯示
     */
    suspend fun getIsShowCustomGroupStockGuruMaterialInfo(
        memberId: String
    ): Result<Boolean>

    /**
     * 存取是否顯示Stock-Guru自選投顧資料卡狀態
     *
     * @param memberId 客戶編號
     * @param isShowImportantInfo true: 顯示自選投顧資料卡，false: 不顯示
     * @return Result<Unit>
     */
    suspend fun updateIsShowCustomGroupStockGuruMaterialInfo(
        memberId: String,
        isShowImportantInfo: Boolean
    ): Result<Unit>

    /**
     * 取得是否顯示焦點頁引導文字
     *
     * @param memberId 客戶編號
     * @return Result<Boolean> true: 已顯示過了，false: 需要顯示
     */
    suspend fun getIsShowFocalPointGuide(memberId: String): Result<Boolean>

    /**
     * 更新是否顯示焦點頁引導文字
     *
     * @param memberId 客戶編號
     * @param isShowFocalPointGuide true: 已顯示過了，false: 需要顯示
     * @return Result<Unit>
     */
    suspend fun updateIsShowFocalPointGuide(
        memberId: String,
        isShowFocalPointGuide: Boolean
    ): Result<Unit>

    /**
     * 取得上次更新自選投顧摘要時間
     *
     * @param memberId 客戶編號
     * @return Result<Long> 上次更新自選投顧摘要時間
     */
    suspend fun getCustomGroupStockGuruSummaryUpdateTimeInMillis(memberId: String): Result<Long>

    /**
     * 更新自選投顧摘要更新時間
     *
     * @param memberId 客戶編號
     * @param updateTimeInMillis 最新的更新時間
     */
    suspend fun updateCustomGroupStockGuruSummaryUpdateTimeInMillis(
        memberId: String,
        updateTimeInMillis: Long
    ): Result<Unit>

    /**
     * 取得上次自選投顧閱讀時間
     *
     * @param memberId 客戶編號
     * @return Result<Long> 上次自選投顧閱讀時間
     */
    suspend fun getCustomGroupStockGuruReadTime(memberId: String): Result<Long>

    /**
     * 更新閱讀自選投顧時間
     *
     * @param memberId 客戶編號
     * @param currentTime 儲存當前時間
     * @return Result<Unit>
     */
    suspend fun updateCustomGroupStockGuruReadTime(
        memberId: String,
        currentTime: Long
    ): Result<Unit>
}
