/*
 * Turns each repository query into one call on the web service, then turns the rows it returns
 * into information. The All, Target and Multiple families, current and Previous, all go through
 * query with a fixed query name. The other-query pair goes through otherQuery, which addresses the
 * service by URL instead of by type name and version. Both look up the key's config first, send
 * its column names and the processing steps as JSON strings, and parse every returned row with the
 * config's parser.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import org.json.JSONObject

/**
 * The network layer of a repository: every query goes to the feed's server through
 * [additionalInformationRevisitWeb], asking for the rows of the config's columns, which the
 * config's parser turns into information. It keeps nothing, so the clears have nothing to do and
 * the cache strategies are left to the layers above.
 */
class AdditionalInformationWebDataSourceImpl(
    private val helper: AdditionalInformationConfigHelper,
    private val additionalInformationRevisitWeb: AdditionalInformationRevisitWeb
) : AdditionalInformationDataSource {

    /**
     * Shared by the six keyed and unkeyed queries. A key with no registered config ends as a
     * failed Result, not an exception. A parser that throws on any row turns the whole result into
     * a failure through mapCatching, so no partial list is returned.
     */
    private suspend fun query(
        query: String,
        key: InformationKey,
        keyNamePath: List<String>,
        value: String?,
        processingSteps: List<ProcessingStep>
    ): Result<List<AdditionalInformation>> {
        // getOrElse is inline, so the return inside its lambda leaves query itself with the
        // IllegalArgumentException that getConfigByKey throws for an unknown key.
        val config = runCatching { helper.getConfigByKey(key) }.getOrElse { return Result.failure(it) }
        return additionalInformationRevisitWeb.getInformation(
            query = query,
            typeName = config.typeName,
            version = config.version,
            columns = config.columnNames,
            keyNamePath = keyNamePath,
            value = value,
            steps = processingSteps.map { it.toStep() }
        ).mapCatching { rows -> config.parse(rows) }
    }

    /**
     * Maps rows one to one and keeps their order. The parser sees each row's values in the order
     * of the config's columnNames, which are the columns requested.
     */
    private fun AdditionalInformationConfig.parse(rows: List<List<String>>) = rows.map { parser.parse(it) }

    /**
     * Each step becomes a JSON object string with Type and Parameter members, so two steps give a
     * list of two such strings.
     */
    private fun ProcessingStep.toStep(): String =
        JSONObject().put("Type", type).put("Parameter", parameter).toString()

    /**
     * The whole table of a key: no key path and a null value.
     */
    override suspend fun getAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        query(ALL, key, emptyList(), null, processingSteps)

    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = query(TARGET, key, keyNamePath, value, processingSteps)

    /**
     * Sends the same arguments as getTarget; only the query name Multiple differs.
     */
    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = query(MULTIPLE, key, keyNamePath, value, processingSteps)

    override suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = otherQuery(OTHER_QUERY, key, requestType, responseType, value, processingSteps)

    /**
     * Unlike query, sends no type name or version: the config supplies only its columns, and the
     * value goes as parameter. The query name is appended to the service's domain and pathName, so
     * OtherQuery and PreviousOtherQuery reach different URLs.
     */
    private suspend fun otherQuery(
        query: String,
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>
    ): Result<List<AdditionalInformation>> {
        val config = runCatching { helper.getConfigByKey(key) }.getOrElse { return Result.failure(it) }
        return additionalInformationRevisitWeb.getOtherQuery(
            requestType = requestType,
            responseType = responseType,
            columns = config.columnNames,
            parameter = value,
            steps = processingSteps.map { it.toStep() },
            url = additionalInformationRevisitWeb.run { domain + pathName + query }
        ).mapCatching { rows -> config.parse(rows) }
    }

    /**
     * Uses the config registered under Signal's own key. The service's result is already a map by
     * channel. filterIsInstance drops any parsed item that is not a Signal, so such rows vanish
     * from the lists instead of failing the result.
     */
    override suspend fun getSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>> {
        val config = runCatching { helper.getConfigByKey(Signal::class.informationKey()) }
            .getOrElse { return Result.failure(it) }
        return additionalInformationRevisitWeb.getSignal(channels, config.version, config.columnNames)
            .mapCatching { byChannel ->
                byChannel.mapValues { (_, rows) -> config.parse(rows).filterIsInstance<Signal>() }
            }
    }

    /**
     * The Previous variants repeat the current ones with a different query name.
     */
    override suspend fun getPreviousAll(key: InformationKey, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        query(PREVIOUS_ALL, key, emptyList(), null, processingSteps)

    override suspend fun getPreviousTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = query(PREVIOUS_TARGET, key, keyNamePath, value, processingSteps)

    override suspend fun getPreviousMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = query(PREVIOUS_MULTIPLE, key, keyNamePath, value, processingSteps)

    override suspend fun getPreviousOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ) = otherQuery(PREVIOUS_OTHER_QUERY, key, requestType, responseType, value, processingSteps)

    /**
     * Not wrapped in a Result: an unknown key throws IllegalArgumentException, and a config
     * without a targetFinder gives null.
     */
    override fun findTarget(key: InformationKey, information: AdditionalInformation): String? =
        helper.getConfigByKey(key).targetFinder?.getTarget(information)

    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) = Unit
    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) = Unit
    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) = Unit
    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>) = Unit
    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) = Unit
    override suspend fun onClearPreviousAll(key: InformationKey, payloads: List<Any>) = Unit
    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) = Unit
    override suspend fun onClearPreviousMultiple(key: InformationKey, payloads: List<Any>) = Unit
    override suspend fun onClearPreviousOtherQuery(key: InformationKey, payloads: List<Any>) = Unit

    /**
     * These names are sent as the query argument and, for the other queries, also end the request
     * URL.
     */
    private companion object {
        const val ALL = "All"
        const val TARGET = "Target"
        const val MULTIPLE = "Multiple"
        const val OTHER_QUERY = "OtherQuery"
        const val PREVIOUS_ALL = "PreviousAll"
        const val PREVIOUS_TARGET = "PreviousTarget"
        const val PREVIOUS_MULTIPLE = "PreviousMultiple"
        const val PREVIOUS_OTHER_QUERY = "PreviousOtherQuery"
    }
}
