/*
 * Stores and reads API log records through ApiLogDao, converting between RepoApiLog and database
 * entities with Gson. Every method switches to the io() dispatcher of the injected provider and
 * wraps its work in runCatching, so DAO or JSON errors come back as a failed Result instead of
 * being thrown. Writes convert records before inserting them, reads parse each stored entity's
 * content back into RepoApiLog, and deletes work either by a count or by ids.
 */
package com.privovio.publicfeature.datacenter.repository.tracker.apilog

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.tracker.dao.ApiLogDao
import com.privovio.publicfeature.datacenter.extension.toEntities
import com.privovio.publicfeature.datacenter.extension.toEntity
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLog
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class ApiLogRepositoryImpl(
    private val apiLogDao: ApiLogDao,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : ApiLogRepository {
    override suspend fun createApiLog(apiLog: RepoApiLog): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                val entity = apiLog.toEntity(gson)
                apiLogDao.insert(entity)
            }
        }
    }

    override suspend fun createApiLogs(apiLogs: List<RepoApiLog>): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                val entities = apiLogs.toEntities(gson)
                apiLogDao.insert(entities)
            }
        }
    }

    override suspend fun getApiLogsBySize(size: Int): Result<List<RepoApiLog>> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                // A zero or negative size skips the DAO entirely and succeeds with an empty list;
                // for example, size -3 yields a successful empty list.
                if (size <= 0) return@runCatching emptyList()
                // Each row's content string is parsed by Gson, so a single unparsable row turns
                // the whole call into a failure rather than being skipped.
                apiLogDao.getBySize(size).map { entity ->
                    gson.fromJson(entity.content, RepoApiLog::class.java)
                }
            }
        }
    }

    override suspend fun deleteApiLogsBySize(size: Int): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                // A non-positive size deletes nothing and still returns success.
                if (size > 0) {
                    apiLogDao.deleteBySize(size)
                }
            }
        }
    }

    override suspend fun deleteApiLogsByIds(ids: List<Long>): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                apiLogDao.deleteByIds(ids)
            }
        }
    }

    override suspend fun deleteApiLogById(id: Long): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            kotlin.runCatching {
                apiLogDao.deleteById(id)
            }
        }
    }
}
