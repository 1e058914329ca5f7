package com.privovio.findingbroker.repositoryusecase.monitor

/**
 * The user's combination monitors and the notifications they sent, on the notification server.
 */
interface MonitorRepository {
    suspend fun getMonitors(): Result<List<RepositoryMonitor>>
    suspend fun create(stockId: String, brokerId: String, strategy: RepositoryMonitorStrategy, volume: Long): Result<Unit>
    suspend fun update(conditionId: Long, brokerId: String, strategy: RepositoryMonitorStrategy, volume: Long): Result<Unit>
    suspend fun setNotifiable(conditionId: Long, isNotifiable: Boolean): Result<Unit>
    suspend fun delete(conditionId: Long): Result<Unit>
    suspend fun getNotifications(): Result<List<RepositoryMonitorNotification>>

    /** The notifications older than [maxId] (the next page). */
    suspend fun getNotificationsById(maxId: Long): Result<List<RepositoryMonitorNotification>>
    suspend fun read(notificationIds: List<Long>): Result<Unit>
}
