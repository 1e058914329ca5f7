package com.privovio.backend2.notification2.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notification2.service.api.getbranchfcm.BranchSettingRequestBody
import com.privovio.backend2.notification2.service.api.getclubfcm.ClubFcmSettingResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotify.GetNotifyHistoryResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotifyall.GetNotifyAllResponseBody
import com.privovio.backend2.notification2.service.api.getmainfcm.GetMainFCMResponseBody
import com.privovio.backend2.notification2.service.api.getmonitor.GetMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getmonitorhistory.GetMonitorHistoryResponseBody
import com.privovio.backend2.notification2.service.api.getmroptionlist.GetMrOptionListResponseBody
import com.privovio.backend2.notification2.service.api.gettargetstockmonitor.GetTargetStockMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getusstockhistorymonitor.UsStockHistoryMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getusstockmonitor.UsStockMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getusunitstockmonitor.UsSingleStockMonitorResponseBody
import com.privovio.backend2.notification2.service.api.putusstockmonitor.UsStockMonitorRequestBody
import com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody.PushSetting
import com.privovio.backend2.notification2.service.api.updatemroptionlist.UpdateMrOptionConditionRequestBody

import kotlin.Result
import kotlin.Unit

interface Notification2Web {

    val manager: GlobalBackend2Manager

    /**
     * 取得會員推播收件夾類別(依時間排序)
     * @param filterTypeId String
     * @param domain String
     * @param url String
     * @return Result<GetNotifyHistoryResponseBody>
     */
    suspend fun getHistoryNotifyByFilterTypeId(
        filterTypeId: String,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/History"
    ): Result<GetNotifyHistoryResponseBody>

    /**
     * 個人條件選股設定(若帶上參數代表新增或更新符合的 commKey 選股條件)
     * @param commKey String
     * @param targetPrices List<TargetPrice>
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun putUsStockMonitor(
        commKey: String,
        targetPrices: List<UsStockMonitorRequestBody.TargetPrice>,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/UsStockMonitor"
    ): Result<Unit>

    /**
     * 取得全部選股條件(我的選股)
     * @param domain String
     * @param url String
     * @return Result<UsStockMonitorResponseBody>
     */
    suspend fun getAllUsStockMonitor(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/UsStockMonitor"
    ): Result<UsStockMonitorResponseBody>

    /**
     * 取得單一股票選股條件
     * @param commKey String
     * @param domain String
     * @param url String
     * @return Result<UsSingleStockMonitorResponseBody>
     */
    suspend fun getUsStockMonitorByCommodityId(
        commKey: String,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/UsStockMonitor/commKeys/" + commKey
    ): Result<UsSingleStockMonitorResponseBody>

    /**
     * 取得會員推播收件夾類別(依時間排序)
     * @param parameterClass Class<T>
     * @param domain String
     * @param url String
     * @return Result<List<GetNotifyAllResponseBody>>
     */
    suspend fun <T> getHistoryNotifyAll(
        parameterClass: Class<T>,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/History/NotifyAll"
    ): Result<List<GetNotifyAllResponseBody>>

    /**
     * 取得會員尚未讀取的推播數量
     * @param domain String
     * @param url String
     * @return Result<Int>
     */
    suspend fun getUnreadCount(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/History/unreadCount"
    ): Result<Int>

    /**
     * 更新會員推播點擊狀態
     * @param domain String
     * @param url String
     * @param notificationIds List<String>
     * @return Result<Unit>
     */
    suspend fun setNotificationClicked(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/History/clicked",
        notificationIds: List<String>,
    ): Result<Unit>

    /**
     * 使用者讀取過推播
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun updateNotificationAsRead(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/History/seen"
    ): Result<Unit>

    /**
     * 取得全部我的監視條件
     * @param domain String
     * @param url String
     * @return Result<List<GetMonitorResponseBody>>
     */
    suspend fun getMonitorList(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/Monitor"
    ): Result<List<GetMonitorResponseBody>>

    /**
     * 取得監視條件歷史推播
     * @param domain String
     * @param url String
     * @return Result<List<GetMonitorHistoryResponseBody>>
     */
    suspend fun getMonitorHistoryList(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/Monitor/history"
    ): Result<List<GetMonitorHistoryResponseBody>>

    /**
     * 新增會員監視條件
     * @param commonKey String
     * @param strategyId Int
     * @param monitorPrice Double
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun insertMonitor(
        commonKey: String,
        strategyId: Int,
        monitorPrice: Double,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/Monitor"
    ): Result<Unit>

    /**
     * 刪除指定監視條件
     * @param conditionId Long
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun deleteMonitor(
        conditionId: Long,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/Monitor"
    ): Result<Unit>

    /**
     * 修改會員監視條件
     * @param conditionId Long
     * @param strategyId Int
     * @param monitorPrice Double
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun updateMonitor(
        conditionId: Long,
        strategyId: Int,
        monitorPrice: Double,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/Monitor"
    ): Result<Unit>

    /**
     * 修改會員監視條件推播狀態
     * @param conditionId Long
     * @param isNeedPush Boolean
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun updateMonitorPushNotification(
        conditionId: Long,
        isNeedPush: Boolean,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/Monitor/isNeedPush"
    ): Result<Unit>

    /**
     * 取得單一股票監視條件
     * @param commKey String
     * @param domain String
     * @param url String
     * @return Result<List<GetTargetStockMonitorResponseBody>>
     */
    suspend fun getMonitorListByCommodityId(
        commKey: String,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/Monitor/commKeys/" + commKey
    ): Result<List<GetTargetStockMonitorResponseBody>>

    /**
     * 取得法人主選設定
     * @param domain String
     * @param url String
     * @return Result<List<GetMrOptionListResponseBody>>
     */
    suspend fun getMrOptionOptionList(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/MrOption/Option"
    ): Result<List<GetMrOptionListResponseBody>>

    /**
     * 取得法人主選設定
     * @param domain String
     * @param url String
     * @return Result<List<GetMrOptionListResponseBody>>
     */
    suspend fun getMrOptionSpotGoodsList(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/MrOption/SpotGoods"
    ): Result<List<GetMrOptionListResponseBody>>

    /**
     * 修改條件推播設定
     * @param conditions List<Condition>
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun updateMrOptionList(
        conditions: List<UpdateMrOptionConditionRequestBody.Condition>,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/MrOption"
    ): Result<Unit>

    /**
     * 刪除個人單一股票的選股條件設定
     *
     * @param commKey String
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun deleteUsStockHistoryMonitorByCommodityId(
        commKey: String,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/UsStockMonitor/History/commKeys/" + commKey
    ): Result<Unit>

    /**
     * 取得單一股票個人選股歷史推播設定
     *
     * @param commKey String
     * @param domain String
     * @param url String
     * @return Result<UsStockHistoryMonitorResponseBody>
     */
    suspend fun getUsStockHistoryMonitorByCommodityId(
        commKey: String,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/userCondition/UsStockMonitor/History/commKeys/" + commKey
    ): Result<UsStockHistoryMonitorResponseBody>

    /**
     * 取得主選公司設定
     * @param clubId Long
     * @param domain String
     * @param url String
     * @return Result<List<ClubFcmSettingResponseBody>>
     */
    suspend fun getClubFcm(
        clubId: Long,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/usersetting/Club"
    ): Result<List<ClubFcmSettingResponseBody>>

    /**
     * 更新主選公司設定
     * @param pushSettingType Int
     * @param clubId Long
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun updateClubFcm(
        pushSettingType: Int,
        clubId: Long,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/usersetting/Club"
    ): Result<Unit>

    /**
     * 取得自選公司設定
     * @param domain String
     * @param url String
     * @return Result<List<BranchSettingRequestBody>>
     */
    suspend fun getBranchFcm(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/usersetting/Branch"
    ): Result<List<BranchSettingRequestBody>>

    /**
     * 更新自選公司設定
     * @param pushSettingId Int
     * @param isNeedPush Boolean
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun updateBranchFcm(
        pushSettingId: Int,
        isNeedPush: Boolean,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/usersetting/Branch"
    ): Result<Unit>

    /**
     * 更新多個自選公司設定
     * @param pushSettings List<PushSetting>
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun updateBranchFcmMultipleSettings(
        pushSettings: List<PushSetting>,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/usersetting/Branch"
    ): Result<Unit>

    /**
     * 取得會員推播收件夾類別(依時間排序)的後續資料
     * @param notificationId String
     * @param filterTypeId String
     * @param domain String
     * @param url String
     * @return Result<GetNotifyHistoryResponseBody>
     */
    suspend fun getNextHistoryNotifyByFilterTypeId(
        notificationId: String,
        filterTypeId: String,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/History"
    ): Result<GetNotifyHistoryResponseBody>

    /**
     * 取得法人整合的主要選股
     * @param domain String
     * @param url String
     * @return Result<GetMainFCMResponseBody>
     */
    suspend fun getMainFcm(
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/usersetting/Main"
    ): Result<GetMainFCMResponseBody>

    /**
     * 更新法人整合的主要選股設定
     *
     * @param isNeedPush Boolean
     * @param domain String
     * @param url String
     * @return Result<Unit>
     */
    suspend fun updateMainFcm(
        isNeedPush: Boolean,
        domain: String = manager.notification2SettingAdapter.domain,
        url: String = domain + "notification/usersetting/Main"
    ): Result<Unit>
}
