package com.privovio.data_additionalinformation.model.storage.memory

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey

/**
 * Receive websocket data
 */
interface MemoryCacheWebSocketReceiver {
    /**
     * @param key information's unique key
     * @param information websocket's information
     */
    suspend fun onInformation(key: InformationKey, information: AdditionalInformation)

    /**
     * @param parameter delete parameter
     */
    suspend fun delete(parameter: DeleteParameter)

    /**
     * Marker type with no members. delete() has to inspect the concrete class to know what to
     * remove. The type is not sealed, so a when over it needs an else branch.
     */
    interface DeleteParameter

    /**
     * @param key information's unique key
     * @param keyNamePath information's key name path in json file
     * @param value information's value
     */
    data class TargetDeleteParameter(
        val key: InformationKey,
        val keyNamePath: List<String>,
        val value: String
    ) : DeleteParameter

    /**
     * Limits deletion to one channelId under key. Being a data class, it compares equal to another
     * parameter with the same key and channelId.
     */
    data class SignalDeleteParameter(
        val key: InformationKey,
        val channelId: String
    ) : DeleteParameter

    /**
     * Delete specify [key] all data
     * @param key information's unique key that need to delete
     */
    data class AllDeleteParameter(val key: InformationKey) : DeleteParameter
}
