/*
 * Turns each repository call into one MonitorService request carrying the app id and a bearer
 * token, wrapped in runCatching so that thrown exceptions, HTTP errors included, become failed
 * Results. Responses pass through check, which throws HttpException on an unsuccessful status, or
 * through checkBody, which also needs a non-null body. Server records are converted to repository
 * types. Monitors whose valid flag is false and notifications whose id is not a number are
 * skipped.
 */
package com.privovio.findingbroker.repositoryusecase.monitor

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.findingbroker.service.monitor.MonitorService
import com.privovio.findingbroker.service.monitor.RequestMonitorCreate
import com.privovio.findingbroker.service.monitor.RequestMonitorDelete
import com.privovio.findingbroker.service.monitor.RequestMonitorDetail
import com.privovio.findingbroker.service.monitor.RequestMonitorNotifiable
import com.privovio.findingbroker.service.monitor.RequestMonitorRead
import com.privovio.findingbroker.service.monitor.RequestMonitorUpdate
import com.privovio.findingbroker.service.monitor.ResponseMonitorNotificationWrapper
import java.util.Calendar
import retrofit2.HttpException
import retrofit2.Response

/**
 * [MonitorRepository] over [MonitorService], as the signed-in member of this app; a failed HTTP
 * status becomes a failed result. Monitors the server sends incomplete are dropped.
 */
class MonitorRepositoryImpl(
    private val service: MonitorService,
    private val manager: GlobalBackend2Manager
) : MonitorRepository {

    /**
     * Both are getters, so every request reads the current app id and access token rather than
     * values captured at construction.
     */
    private val appId get() = manager.getAppId()
    private val authToken get() = manager.getAccessToken().createAuthorizationBearer()

    override suspend fun getMonitors() = runCatching {
        // Unlike the notification calls, a missing body counts as an empty list here rather than a
        // failure.
        service.getMonitors(appId, authToken).also { it.check() }.body().orEmpty().filter { it.valid }.map {
            RepositoryMonitor(
                conditionId = it.conditionId,
                stockId = it.stockId,
                brokerId = it.detail.brokerId,
                strategy = RepositoryMonitorStrategy.getById(it.strategyId),
                volume = it.detail.volume,
                isNotifiable = it.isNotifiable
            )
        }
    }

    override suspend fun create(stockId: String, brokerId: String, strategy: RepositoryMonitorStrategy, volume: Long) =
        runCatching {
            service.create(
                RequestMonitorCreate(appId, stockId, strategy.requestId, RequestMonitorDetail(brokerId, volume)),
                authToken
            ).check()
        }

    /**
     * Create identifies the monitor by stock id; update identifies it by conditionId and sends no
     * stock id.
     */
    override suspend fun update(conditionId: Long, brokerId: String, strategy: RepositoryMonitorStrategy, volume: Long) =
        runCatching {
            service.update(
                RequestMonitorUpdate(appId, conditionId, strategy.requestId, RequestMonitorDetail(brokerId, volume)),
                authToken
            ).check()
        }

    override suspend fun setNotifiable(conditionId: Long, isNotifiable: Boolean) = runCatching {
        service.setNotifiable(RequestMonitorNotifiable(appId, conditionId, isNotifiable), authToken).check()
    }

    override suspend fun delete(conditionId: Long) = runCatching {
        service.delete(RequestMonitorDelete(appId, conditionId), authToken).check()
    }

    override suspend fun getNotifications() = runCatching {
        service.getNotifications(appId, authToken).checkBody().toRepository()
    }

    override suspend fun getNotificationsById(maxId: Long) = runCatching {
        service.getNotificationsById(appId, maxId, authToken).checkBody().toRepository()
    }

    /**
     * The ids are sent as strings, so [12, 7] becomes ["12", "7"].
     */
    override suspend fun read(notificationIds: List<Long>) = runCatching {
        service.read(RequestMonitorRead(appId, notificationIds.map { it.toString() }), authToken).check()
    }

    private fun <T> Response<T>.check() {
        if (!isSuccessful) throw HttpException(this)
    }

    /**
     * A successful status with a null body also throws HttpException, which runCatching turns into
     * a failed Result.
     */
    private fun <T> Response<T>.checkBody(): T {
        check()
        return body() ?: throw HttpException(this)
    }

    /**
     * A notification whose id does not parse as a Long is dropped instead of failing the whole
     * list.
     */
    private fun ResponseMonitorNotificationWrapper.toRepository() = notifications.mapNotNull {
        val id = it.notificationId.toLongOrNull() ?: return@mapNotNull null
        // timeInSec is in seconds and Calendar takes milliseconds, so for example 90 becomes
        // 90,000.
        RepositoryMonitorNotification(
            notificationId = id,
            content = it.content,
            redirectDeepLink = it.redirectDeepLink,
            read = it.read,
            time = Calendar.getInstance().apply { timeInMillis = it.timeInSec * 1000 }
        )
    }
}
