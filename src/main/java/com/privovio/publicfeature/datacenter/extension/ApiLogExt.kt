/*
 * Turns API log records into database entities by storing each whole record as a JSON string
 * produced by the given Gson.
 */
package com.privovio.publicfeature.datacenter.extension

import com.privovio.publicfeature.datacenter.db.tracker.entity.ApiLogEntity
import com.privovio.publicfeature.datacenter.repository.tracker.apilog.data.RepoApiLog
import com.google.gson.Gson

/**
 * api log 存成資料庫的一筆，內容為 JSON
 */
fun RepoApiLog.toEntity(gson: Gson): ApiLogEntity = ApiLogEntity(content = gson.toJson(this))

/**
 * Keeps the input order, and an empty list gives an empty list.
 */
fun List<RepoApiLog>.toEntities(gson: Gson): List<ApiLogEntity> = map { it.toEntity(gson) }
