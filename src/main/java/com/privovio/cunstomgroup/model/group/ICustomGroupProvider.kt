package com.privovio.cunstomgroup.model.group

import com.privovio.cunstomgroup.model.group.analytics.CustomGroupProviderAnalyticsListener
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting

/**
 * Operations on the custom stock groups. Each changing call answers with a Result holding the
 * group list after the change, so callers can replace their copy instead of patching it.
 */
interface ICustomGroupProvider {

    /**
     * 取得自選股資訊
     *
     * @return 回傳自選股資訊
     * @see CustomGroupData
     */
    suspend fun getCustomGroupDataList(): Result<List<CustomGroupData>>

    /**
     * 新增群組
     *
     * @param docName 群組名
     * @return 回傳新的自選股群組
     * @see CustomGroupData
     */
    suspend fun addCustomGroup(
        docName: String
    ): Result<List<CustomGroupData>>

    /**
     * 刪除群組
     *
     * @param docNo 群組唯一編號
     * @return 回傳新的自選股群組
     * @see CustomGroupData
     */
    suspend fun deleteCustomGroup(
        docNo: String
    ): Result<List<CustomGroupData>>

    /**
     * 群組改名
     *
     * @param docNo 群組唯一編號
     * @param newDocName 自選股群組名
     * @return 回傳新的自選股群組
     * @see CustomGroupData
     */
    suspend fun renameCustomGroup(
        docNo: String,
        newDocName: String
    ): Result<List<CustomGroupData>>

    /**
     * 排序群組
     *
     * @param docNoList 排列順序
     * @return 回傳排序後的自選股群組
     * @see CustomGroupData
     */
    suspend fun sortCustomGroup(
        docNoList: List<String>
    ): Result<List<CustomGroupData>>

    /**
     * 新增標的進群組
     *
     * @param docNo 群組唯一編號
     * @param commKey 股票唯一編號
     * @return 回傳新群組資訊
     * @see CustomGroupData
     */
    suspend fun addStockInGroup(
        docNo: String,
        commKey: String
    ): Result<List<CustomGroupData>>

    /**
     * 新增標的群組進群組
     *
     * @param docNo 群組唯一編號
     * @param commKeyList 股票唯一編號
     * @return 回傳新群組資訊
     * @see CustomGroupData
     */
    suspend fun addStockListInGroup(
        docNo: String,
        commKeyList: List<String>
    ): Result<List<CustomGroupData>>

    /**
     * 刪除群組標的
     *
     * @param docNo 群組唯一編號
     * @param commKeyList 股票編號 ex. 2330
     * @return 回傳新群組資訊
     * @see CustomGroupData
     */
    suspend fun deleteStockListInGroup(
        docNo: String,
        commKeyList: List<String>
    ): Result<List<CustomGroupData>>

    /**
     * 刪除群組裡的股票
     *
     * @param docNo 群組唯一編號
     * @param commKey 股票編號
     * @return 回傳新群組資訊
     * @see CustomGroupData
     */
    suspend fun deleteStockInGroup(
        docNo: String,
        commKey: String
    ): Result<List<CustomGroupData>>

    /**
     * 排序群組標的
     *
     * @param docNo 群組唯一編號
     * @param stockList 股票編號 ex. 2330
     * @return 回傳群組
     * @see CustomGroupData
     */
    suspend fun sortStockInGroup(
        docNo: String,
        stockList: List<String>
    ): Result<List<CustomGroupData>>

    /**
     * 群組間移動標的
     *
     * @param fromNo 原標的群組
     * @param toNo 新標的群組
     * @param commKey 股票編號
     * @return 回傳兩個個群組
     * @see CustomGroupData
     */
    suspend fun transferStockToAnotherGroup(
        fromNo: String,
        toNo: String,
        commKey: String
    ): Result<List<CustomGroupData>>

    /**
     * 新增預設選股 如果原本群組為空會新增 若原本群組不為空 會過濾已建立群組
     */
    suspend fun fetchCustomGroupFromServer(
        addGroupDefaultNamesWhenEmpty: List<String> = customGroupSetting.defaultDocNames
    ): Result<List<CustomGroupData>>

    /**
     * 快取資料是否有效
     *
     */
    fun isCacheValid(): Boolean

    /**
     * Client 端的自選股資料
     *
     */
    val cacheData: List<CustomGroupData>

    /**
     * 清除快取資料
     */
    suspend fun clearData()

    /**
     * 監控是否有異動資料
     *
     */
    @Deprecated(message = "replace to use getVersionCode and compare with new versionCode after any operator. Will remove after 2024/01/30.", replaceWith = ReplaceWith("getVersionCode"))
    fun hasDataChange(): Boolean

    /**
     * Takes the place of hasDataChange: read it before an operation and compare it afterwards; a
     * different value means the data changed.
     */
    val versionCode: Int

    /**
     * 從API刷新。操作同fetchCustomGroupFromServer
     */
    @Deprecated(message = "The operation is the same to fetchCustomGroupFromServer. Will remove after 2024/01/30.")
    suspend fun refreshCacheFromServer(): Result<List<CustomGroupData>>

    /**
     * Supplies the group type and defaultDocNames, the names fetchCustomGroupFromServer adds by
     * default when there are no groups yet.
     */
    val customGroupSetting: CustomGroupSetting

    /**
     * Optional; while it is null, operations skip reporting. It is read at each report, so a new
     * listener applies to later calls.
     */
    var analyticsListener: CustomGroupProviderAnalyticsListener?
}
