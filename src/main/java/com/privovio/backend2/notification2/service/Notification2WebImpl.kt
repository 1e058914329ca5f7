/*
 * Sends the notification backend's requests to whatever url the caller passes: notification
 * history and unread counts, US stock and price monitors, MrOption lists, and club, branch and
 * main push settings. Each public method except updateBranchFcm, which delegates, hands a lambda
 * to the private call helper. The helper supplies the bearer string, and the lambda chooses how
 * the Retrofit reply is unwrapped: checkResponseBody where data comes back, handleNoContent where
 * the Result is Unit. Several writes share the service's generic put, post and delete, and differ
 * only in url and body.
 */
package com.privovio.backend2.notification2.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.notification2.service.api.getbranchfcm.BranchSettingRequestBody
import com.privovio.backend2.notification2.service.api.getclubfcm.ClubFcmSettingResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotify.GetNotifyHistoryResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotifyall.GetNotifyAllResponseBody
import com.privovio.backend2.notification2.service.api.gethistorynotifyall.formatCustomParameter
import com.privovio.backend2.notification2.service.api.getmainfcm.GetMainFCMResponseBody
import com.privovio.backend2.notification2.service.api.getmonitor.GetMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getmonitorhistory.GetMonitorHistoryResponseBody
import com.privovio.backend2.notification2.service.api.getmroptionlist.GetMrOptionListResponseBody
import com.privovio.backend2.notification2.service.api.gettargetstockmonitor.GetTargetStockMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getusstockhistorymonitor.UsStockHistoryMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getusstockmonitor.UsStockMonitorResponseBody
import com.privovio.backend2.notification2.service.api.getusunitstockmonitor.UsSingleStockMonitorResponseBody
import com.privovio.backend2.notification2.service.api.putNotificationMarkAsRead.NotificationMarkAsReadRequestBody
import com.privovio.backend2.notification2.service.api.putNotificationOnClick.NotificationOnClickRequestBody
import com.privovio.backend2.notification2.service.api.putusstockmonitor.UsStockMonitorRequestBody
import com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody.PushSetting
import com.privovio.backend2.notification2.service.api.updatemroptionlist.UpdateMrOptionConditionRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Every call runs on the IO dispatcher with a bearer header built from the manager's current
 * access token; any failure (network, HTTP status, empty body) comes back as a failed Result.
 */
internal class Notification2WebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: Notification2Service,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : Notification2Web {

    /**
     * manager.accessToken is read afresh on every invocation, so each request carries whatever
     * token the manager holds at that moment. T is whatever the block returns, so each method
     * picks its own unwrapping of the reply instead of the helper doing it.
     */
    private suspend fun <T> call(block: suspend (authorization: String) -> T): Result<T> =
        withContext(dispatcher.io()) {
            // The token read and header build sit inside runCatching. An exception from either
            // ends as Result.failure rather than escaping, just like one from the request or from
            // unwrapping the reply.
            runCatching { block(manager.accessToken.createAuthorizationBearer()) }
        }

    override suspend fun getHistoryNotifyByFilterTypeId(
        filterTypeId: String,
        domain: String,
        url: String
    ): Result<GetNotifyHistoryResponseBody> = call {
        // Passes manager.appId and the filter without a notification id.
        // getNextHistoryNotifyByFilterTypeId calls the same service method with one added.
        service.getHistoryNotify(url, it, manager.appId, filterTypeId).checkResponseBody(gson)
    }

    override suspend fun putUsStockMonitor(
        commKey: String,
        targetPrices: List<UsStockMonitorRequestBody.TargetPrice>,
        domain: String,
        url: String
    ): Result<Unit> = call {
        // The body pairs commKey with the whole targetPrices list. An empty list is sent as it is,
        // since nothing here checks it.
        service.putUsStockMonitor(url, it, UsStockMonitorRequestBody(commKey, targetPrices)).handleNoContent(gson)
    }

    override suspend fun getAllUsStockMonitor(domain: String, url: String): Result<UsStockMonitorResponseBody> =
        call { service.getAllUsStockMonitor(url, it).checkResponseBody(gson) }

    override suspend fun getUsStockMonitorByCommodityId(
        commKey: String,
        domain: String,
        url: String
    ): Result<UsSingleStockMonitorResponseBody> =
        call { service.getUsStockMonitorByCommodityId(url, it).checkResponseBody(gson) }

    /** Each item's parameter is parsed again into [parameterClass]. */
    override suspend fun <T> getHistoryNotifyAll(
        parameterClass: Class<T>,
        domain: String,
        url: String
    ): Result<List<GetNotifyAllResponseBody>> = call {
        // formatCustomParameter runs only after checkResponseBody has returned a body. Any
        // exception that escapes it fails the Result for the whole list.
        service.getHistoryNotifyAll(url, it, manager.appId).checkResponseBody(gson)
            .formatCustomParameter(gson, parameterClass)
    }

    /**
     * The Int is the decoded body itself, with manager.appId passed along as in the history calls.
     */
    override suspend fun getUnreadCount(domain: String, url: String): Result<Int> =
        call { service.getUnreadCount(url, it, manager.appId).checkResponseBody(gson) }

    override suspend fun setNotificationClicked(
        domain: String,
        url: String,
        notificationIds: List<String>
    ): Result<Unit> = call {
        // The body pairs manager.appId with the given ids. The list is sent unchanged, duplicates
        // and an empty list included.
        service.setNotificationClicked(url, it, NotificationOnClickRequestBody(manager.appId, notificationIds))
            .handleNoContent(gson)
    }

    override suspend fun updateNotificationAsRead(domain: String, url: String): Result<Unit> = call {
        // The body holds only manager.appId and no notification ids, so which notifications change
        // is decided by the url and the server.
        service.updateNotificationAsRead(url, it, NotificationMarkAsReadRequestBody(manager.appId)).handleNoContent(gson)
    }

    override suspend fun getMonitorList(domain: String, url: String): Result<List<GetMonitorResponseBody>> =
        call { service.getMonitorList(url, it).checkResponseBody(gson) }

    override suspend fun getMonitorHistoryList(
        domain: String,
        url: String
    ): Result<List<GetMonitorHistoryResponseBody>> =
        call { service.getMonitorHistoryList(url, it).checkResponseBody(gson) }

    override suspend fun insertMonitor(
        commonKey: String,
        strategyId: Int,
        monitorPrice: Double,
        domain: String,
        url: String
    ): Result<Unit> = call {
        // The body is a plain map, so the keys written here are the field names sent. strategyId
        // stays an Int and monitorPrice a Double inside it.
        service.post(
            url, it, mapOf("commonKey" to commonKey, "strategyId" to strategyId, "monitorPrice" to monitorPrice)
        ).handleNoContent(gson)
    }

    /**
     * conditionId goes to the service's generic delete alongside url. The same delete is reached
     * without an id from deleteUsStockHistoryMonitorByCommodityId.
     */
    override suspend fun deleteMonitor(conditionId: Long, domain: String, url: String): Result<Unit> =
        call { service.delete(url, it, conditionId).handleNoContent(gson) }

    override suspend fun updateMonitor(
        conditionId: Long,
        strategyId: Int,
        monitorPrice: Double,
        domain: String,
        url: String
    ): Result<Unit> = call {
        // Uses the same generic put as updateMonitorPushNotification, updateClubFcm and
        // updateMainFcm. Only the url and the map's keys tell these requests apart, so a wrong url
        // sends a body its endpoint does not expect.
        service.put(
            url, it, mapOf("conditionId" to conditionId, "strategyId" to strategyId, "monitorPrice" to monitorPrice)
        ).handleNoContent(gson)
    }

    override suspend fun updateMonitorPushNotification(
        conditionId: Long,
        isNeedPush: Boolean,
        domain: String,
        url: String
    ): Result<Unit> = call {
        // Sends only the push flag with conditionId. strategyId and monitorPrice are not part of
        // this body.
        service.put(url, it, mapOf("conditionId" to conditionId, "isNeedPush" to isNeedPush)).handleNoContent(gson)
    }

    override suspend fun getMonitorListByCommodityId(
        commKey: String,
        domain: String,
        url: String
    ): Result<List<GetTargetStockMonitorResponseBody>> =
        call { service.getMonitorListByCommodityId(url, it).checkResponseBody(gson) }

    /**
     * getMrOptionOptionList and getMrOptionSpotGoodsList call the same service method and decode
     * the same type. Which list comes back depends only on the url each is given.
     */
    override suspend fun getMrOptionOptionList(domain: String, url: String): Result<List<GetMrOptionListResponseBody>> =
        call { service.getMrOptionList(url, it).checkResponseBody(gson) }

    override suspend fun getMrOptionSpotGoodsList(domain: String, url: String): Result<List<GetMrOptionListResponseBody>> =
        call { service.getMrOptionList(url, it).checkResponseBody(gson) }

    override suspend fun updateMrOptionList(
        conditions: List<UpdateMrOptionConditionRequestBody.Condition>,
        domain: String,
        url: String
    ): Result<Unit> = call {
        // The conditions list is wrapped under the conditions key of
        // UpdateMrOptionConditionRequestBody.
        service.updateMrOptionList(url, it, UpdateMrOptionConditionRequestBody(conditions)).handleNoContent(gson)
    }

    override suspend fun deleteUsStockHistoryMonitorByCommodityId(
        commKey: String,
        domain: String,
        url: String
    ): Result<Unit> = call { service.delete(url, it).handleNoContent(gson) }

    override suspend fun getUsStockHistoryMonitorByCommodityId(
        commKey: String,
        domain: String,
        url: String
    ): Result<UsStockHistoryMonitorResponseBody> =
        call { service.getUsStockHistoryMonitorByCommodityId(url, it).checkResponseBody(gson) }

    override suspend fun getClubFcm(
        clubId: Long,
        domain: String,
        url: String
    ): Result<List<ClubFcmSettingResponseBody>> = call { service.getClubFcm(url, it, clubId).checkResponseBody(gson) }

    override suspend fun updateClubFcm(
        pushSettingType: Int,
        clubId: Long,
        domain: String,
        url: String
    ): Result<Unit> = call {
        // pushSettingType is sent exactly as given; nothing here checks its range.
        service.put(url, it, mapOf("pushSettingType" to pushSettingType, "clubId" to clubId)).handleNoContent(gson)
    }

    /**
     * The reply decodes to BranchSettingRequestBody items, whose fields are all nullable, while
     * the update side sends PushSetting items with non-null fields.
     */
    override suspend fun getBranchFcm(domain: String, url: String): Result<List<BranchSettingRequestBody>> =
        call { service.getBranchFcm(url, it).checkResponseBody(gson) }

    /** The same endpoint as the multiple-settings update, with a one-item list. */
    override suspend fun updateBranchFcm(
        pushSettingId: Int,
        isNeedPush: Boolean,
        domain: String,
        url: String
    ): Result<Unit> = updateBranchFcmMultipleSettings(listOf(PushSetting(isNeedPush, pushSettingId)), domain, url)

    /**
     * The list itself is the request body, not wrapped in an object, and an empty list is still
     * sent.
     */
    override suspend fun updateBranchFcmMultipleSettings(
        pushSettings: List<PushSetting>,
        domain: String,
        url: String
    ): Result<Unit> = call { service.updateBranchFcm(url, it, pushSettings).handleNoContent(gson) }

    /** Asks for the items after [notificationId] in the same filter. */
    override suspend fun getNextHistoryNotifyByFilterTypeId(
        notificationId: String,
        filterTypeId: String,
        domain: String,
        url: String
    ): Result<GetNotifyHistoryResponseBody> = call {
        // Same service method as getHistoryNotifyByFilterTypeId, with notificationId added as the
        // last argument.
        service.getHistoryNotify(url, it, manager.appId, filterTypeId, notificationId).checkResponseBody(gson)
    }

    override suspend fun getMainFcm(domain: String, url: String): Result<GetMainFCMResponseBody> =
        call { service.getMainFcm(url, it).checkResponseBody(gson) }

    override suspend fun updateMainFcm(isNeedPush: Boolean, domain: String, url: String): Result<Unit> =
        call { service.put(url, it, mapOf("isNeedPush" to isNeedPush)).handleNoContent(gson) }
}
