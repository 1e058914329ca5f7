package com.privovio.publicfeature.datacenter.model.remoconfig.manager

import com.privovio.publicfeature.datacenter.model.remoconfig.key.IRemoteConfigKey
import com.privovio.publicfeature.datacenter.model.remoconfig.setting.RemoteConfigSetting

/**
 * 遠端設定管理
 *
 */
interface RemoteConfigManager {

    /**
     * 目前 remote config 版本
     */
    fun getConfigGeneration(): Long

    /**
     * 更新 remote config
     */
    suspend fun updateConfigSetting(remoteConfigSetting: RemoteConfigSetting): Result<Unit>

    /**
     * 確認是否有屬性對應值
     */
    fun hasValue(remoteConfigKey: IRemoteConfigKey): Boolean

    /**
     * 取得屬性對應值
     */
    fun getString(remoteConfigKey: IRemoteConfigKey): String

    /**
     * 取得屬性對應值
     */
    fun getLong(remoteConfigKey: IRemoteConfigKey): Long

    /**
     * 取得屬性對應值
     */
    fun getDouble(remoteConfigKey: IRemoteConfigKey): Double

    /**
     * 取得屬性對應值
     */
    fun getBoolean(remoteConfigKey: IRemoteConfigKey): Boolean

    /**
     * 從遠端取得與啟動最後取得值
     */
    suspend fun fetchAndActivate(): Result<Unit>

    /**
     * 重置遠端設定
     */
    suspend fun reset(): Result<Unit>

    /**
     * 取得目前所有遠端設定
     */
    fun getAll(): Map<String, String>
}
