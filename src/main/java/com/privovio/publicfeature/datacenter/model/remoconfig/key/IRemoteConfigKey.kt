package com.privovio.publicfeature.datacenter.model.remoconfig.key

/**
 * RemoteConfig 的 key 值
 *
 */
interface IRemoteConfigKey {
    /**
     * The only member a key exposes to the RemoteConfigManager lookups.
     */
    val name: String
}
