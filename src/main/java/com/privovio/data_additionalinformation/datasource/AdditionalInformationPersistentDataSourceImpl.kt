/*
 * Caches otherSource's answers in a Room database, with one expiry record per stored answer. Each
 * getter reads the expiry rows, answers from the stored item rows while the latest expiry is still
 * later than the current UTC time, and otherwise fetches, replaces the item and expiry rows, and
 * returns the fresh list. Targets and signal channels are checked one at a time, so only the
 * missing or expired ones are requested. Every read and write runs inside cached, which loads the
 * key's config and holds one mutex. Members that are not overridden delegate to otherSource, and
 * each clear is passed on to it after any local deletes.
 */
package com.privovio.data_additionalinformation.datasource

import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.data_additionalinformation.model.storage.TimeProviderImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredAll
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredMultiple
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredOtherQuery
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredSignal
import com.privovio.data_additionalinformation.model.storage.room.CacheExpiredTarget
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheAll
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheMultiple
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheOtherQuery
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheSignal
import com.privovio.data_additionalinformation.model.storage.room.LocalCacheTarget
import com.privovio.data_additionalinformation.model.storage.room.ProcessingStepConverter
import com.privovio.data_additionalinformation.model.storage.room.ValueConverter
import com.privovio.data_additionalinformation.model.timeevent.TimeEventProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.Signal
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray

/**
 * The on-device layer over [otherSource]: the current queries (all, target, multiple, other query,
 * signal) are answered from [cacheDatabase] while their expiry record holds, and otherwise fetched
 * from [otherSource] and stored with the expiry of their [CacheStrategy]. Targets are kept one
 * target a row set, so a query for several targets fetches only the missing or expired ones; a
 * target whose commodity's valid time ([timeEventProvider]) has expired counts as expired. The
 * previous queries go straight to [otherSource]. A clear with [ClearType.Persistent] empties the
 * key's rows.
 */
class AdditionalInformationPersistentDataSourceImpl(
    private val configHelper: AdditionalInformationConfigHelper,
    private val cacheDatabase: CacheDatabase,
    private val timeEventProvider: TimeEventProvider,
    private val otherSource: AdditionalInformationDataSource,
    private val timeProvider: TimeProvider = TimeProviderImpl(),
    private val cacheTimeCalculator: CacheTimeCalculator = CacheTimeCalculator()
) : AdditionalInformationDataSource by otherSource {

    /**
     * Both converters turn lists into the text form that the DAO lookups take as arguments; the
     * entity constructors receive the lists themselves.
     */
    private val valueConverter = ValueConverter()
    private val stepConverter = ProcessingStepConverter()
    /**
     * A single mutex covers every query type and key, so lookups of different keys also wait for
     * each other.
     */
    private val mutex = Mutex()

    /**
     * These are getters, so each use asks cacheDatabase for the DAO again.
     */
    private val localDao get() = cacheDatabase.localCacheDao()
    private val expiredDao get() = cacheDatabase.cacheExpiredDao()

    private fun now(): Long = timeProvider.utcTime().timeInMillis

    /**
     * Takes a fresh utcTime and lets cacheTimeCalculator derive the expiry for strategy, in epoch
     * milliseconds, the same unit as now().
     */
    private fun expiredTime(strategy: CacheStrategy): Long =
        cacheTimeCalculator.getExpiredTime(timeProvider.utcTime(), strategy).timeInMillis

    /**
     * The text form of the config's column names, passed to every lookup and delete alongside the
     * type name and version.
     */
    private val AdditionalInformationConfig.columns get() = valueConverter.parseToString(columnNames)

    private fun List<String>.asText() = valueConverter.parseToString(this)

    /**
     * The JvmName is needed because this extension and the List<String> one erase to the same JVM
     * signature.
     */
    @JvmName("stepsAsText")
    private fun List<ProcessingStep>.asText() = stepConverter.parseToString(this)

    /**
     * Runs [block] with the key's config, under the lock (so one fetch stores what the next reads),
     * as a [Result].
     */
    private suspend fun <T> cached(key: InformationKey, block: suspend (AdditionalInformationConfig) -> T): Result<T> =
        runCatching {
            // The config lookup runs before the lock. Any exception from it or from block,
            // including a failed fetch rethrown by getOrThrow, ends up as Result.failure.
            val config = configHelper.getConfigByKey(key)
            // Holding the lock across the read, the fetch and the write keeps a second caller from
            // reading between the first caller's delete and insert.
            mutex.withLock { block(config) }
        }

    override suspend fun getAll(
        key: InformationKey,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = cached(key) { config ->
        val steps = processingSteps.asText()
        // maxOfOrNull gives null when no expiry row exists, which forces a fetch; with several
        // rows, the latest one decides. Example: an expiry of 10_000 with now at 9_000 answers
        // from the database, but with now at 10_000 it fetches, because the test is strict.
        val expired = expiredDao.queryAll(config.typeName, config.version, config.columns, steps).maxOfOrNull { it.expiredTime }
        if (expired != null && expired > now()) {
            localDao.queryAll(config.typeName, config.version, config.columns, steps).map { config.parser.parse(it.rawValue) }
        } else {
            // If the fetch fails, getOrThrow throws before anything is deleted, so the old rows
            // stay in place.
            otherSource.getAll(key, processingSteps, strategy).getOrThrow().also { list ->
                localDao.deleteAll(config.typeName, config.version, config.columns, steps)
                expiredDao.deleteAll(config.typeName, config.version, config.columns, steps)
                localDao.insertAll(*list.map {
                    LocalCacheAll(config.typeName, config.version, config.columnNames, processingSteps, config.parser.toOrigin(it))
                }.toTypedArray())
                // One expiry row covers the whole list and is written after the items. An empty
                // fetch still gets one, so the empty answer is served from the database until it
                // expires.
                expiredDao.insertAll(arrayOf(
                    CacheExpiredAll(config.typeName, config.version, config.columnNames, processingSteps, config.commodityTypeName, expiredTime(strategy))
                ))
            }
        }
    }

    /**
     * [value] is one target, or a JSON array of targets when the config has a target finder;
     * without one, the whole value is one target, as in the previous-target getter.
     */
    override suspend fun getTarget(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = cached(key) { config ->
        val isArray = config.targetFinder != null && value.trimStart().startsWith("[")
        // A value is parsed as a JSON array only when the config has a target finder and the value
        // starts with [ after leading spaces; each element is read as a string.
        val targets = if (isArray) JSONArray(value).let { array -> (0 until array.length()).map { array.getString(it) } } else listOf(value)
        val path = keyNamePath.asText()
        val steps = processingSteps.asText()
        // One now is taken for the whole call, so every target is judged against the same moment.
        val now = now()
        // A target is valid only if its expiry row is later than now and its commodity is still
        // valid; isCommodityValid may call timeEventProvider once per row.
        val validTargets = expiredDao.queryTargets(config.typeName, config.version, config.columns, path, targets, steps)
            .filter { it.expiredTime > now && isCommodityValid(key, config, it.value, now) }
            .map { it.value }
            .toSet()
        // Example: targets [A, B, B] with only A valid give missing [B], which is requested once.
        val missing = targets.filterNot { it in validTargets }.distinct()
        val fetched = if (missing.isEmpty()) emptyList() else {
            // For an array, only the missing targets are sent, for example ["B"]. A single value
            // is sent as it came, since it is then the one missing target.
            val request = if (isArray) JSONArray(missing).toString() else value
            otherSource.getTarget(key, keyNamePath, request, processingSteps, strategy).getOrThrow().also { list ->
                localDao.deleteTargets(config.typeName, config.version, config.columns, path, missing, steps)
                // Only the missing targets' rows are replaced; valid targets keep theirs.
                missing.forEach { expiredDao.deleteTarget(config.typeName, config.version, config.columns, path, it, steps) }
                localDao.insertTarget(*list.map {
                    // Each item is stored under the target the finder reads from it, or under the
                    // whole value when there is no finder.
                    val target = config.targetFinder?.getTarget(it) ?: value
                    LocalCacheTarget(config.typeName, config.version, config.columnNames, keyNamePath, target, processingSteps, config.parser.toOrigin(it))
                }.toTypedArray())
                val expiredTime = expiredTime(strategy)
                // Every missing target gets an expiry row even if the source returned nothing for
                // it, so it is answered as empty until that row expires.
                expiredDao.insertTarget(missing.map {
                    CacheExpiredTarget(config.typeName, config.version, config.columnNames, keyNamePath, it, processingSteps, config.commodityTypeName, expiredTime)
                }.toTypedArray())
            }
        }
        // Valid targets are read after the fetch, still under the lock; if none are valid, the
        // query is skipped.
        val stored = if (validTargets.isEmpty()) emptyList() else
            localDao.queryTargets(config.typeName, config.version, config.columns, path, validTargets.toList(), steps)
                .map { config.parser.parse(it.rawValue) }
        // Stored items come first and fetched ones second, so the result is grouped by where the
        // items came from, not by the order of targets.
        stored + fetched
    }

    /**
     * A target whose commodity's valid time has expired needs fetching again; without a known
     * valid time only the cache's own expiry counts.
     */
    private suspend fun isCommodityValid(key: InformationKey, config: AdditionalInformationConfig, target: String, now: Long): Boolean {
        // Without a commodity type name, no valid time applies.
        if (config.commodityTypeName == null) return true
        // A failed or empty valid-time lookup also counts as valid, which leaves the decision to
        // the expiry row.
        val validTime = timeEventProvider.getCommodityValidTime(key, target).getOrNull() ?: return true
        // The comparison is strict: a valid time equal to now makes the target expired.
        return validTime.expiredTime > now
    }

    override suspend fun getMultiple(
        key: InformationKey,
        keyNamePath: List<String>,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = cached(key) { config ->
        val path = keyNamePath.asText()
        val steps = processingSteps.asText()
        // Uses the same read-or-fetch steps as getAll, with the path and value as extra lookup
        // arguments, so each value has its own item rows and its own expiry.
        val expired = expiredDao.queryMultiple(config.typeName, config.version, config.columns, path, value, steps).maxOfOrNull { it.expiredTime }
        if (expired != null && expired > now()) {
            localDao.queryMultiple(config.typeName, config.version, config.columns, path, value, steps).map { config.parser.parse(it.rawValue) }
        } else {
            otherSource.getMultiple(key, keyNamePath, value, processingSteps, strategy).getOrThrow().also { list ->
                localDao.deleteMultiple(config.typeName, config.version, config.columns, path, value, steps)
                expiredDao.deleteMultiple(config.typeName, config.version, config.columns, path, value, steps)
                localDao.insertMultiple(*list.map {
                    LocalCacheMultiple(config.typeName, config.version, config.columnNames, keyNamePath, value, processingSteps, config.parser.toOrigin(it))
                }.toTypedArray())
                expiredDao.insertMultiple(arrayOf(
                    CacheExpiredMultiple(config.typeName, config.version, config.columnNames, keyNamePath, value, processingSteps, config.commodityTypeName, expiredTime(strategy))
                ))
            }
        }
    }

    override suspend fun getOtherQuery(
        key: InformationKey,
        requestType: String,
        responseType: String,
        value: String,
        processingSteps: List<ProcessingStep>,
        strategy: CacheStrategy
    ): Result<List<AdditionalInformation>> = cached(key) { config ->
        val steps = processingSteps.asText()
        // These lookups take no type name, so rows are matched by version, columns, request type,
        // response type, value and steps.
        val expired = expiredDao.queryOtherQuery(config.version, config.columns, requestType, responseType, value, steps).maxOfOrNull { it.expiredTime }
        if (expired != null && expired > now()) {
            localDao.queryOtherQuery(config.version, config.columns, requestType, responseType, value, steps).map { config.parser.parse(it.rawValue) }
        } else {
            otherSource.getOtherQuery(key, requestType, responseType, value, processingSteps, strategy).getOrThrow().also { list ->
                localDao.deleteOtherQuery(config.version, config.columns, requestType, responseType, value, steps)
                expiredDao.deleteOtherQuery(config.version, config.columns, requestType, responseType, value, steps)
                localDao.insertOtherQuery(*list.map {
                    LocalCacheOtherQuery(config.version, config.columnNames, requestType, responseType, value, processingSteps, config.parser.toOrigin(it))
                }.toTypedArray())
                expiredDao.insertOtherQuery(arrayOf(
                    CacheExpiredOtherQuery(config.version, config.columnNames, requestType, responseType, value, processingSteps, config.commodityTypeName, expiredTime(strategy))
                ))
            }
        }
    }

    /**
     * Channels are kept apart, so only the missing or expired ones are fetched.
     */
    override suspend fun getSignal(channels: List<String>, strategy: CacheStrategy): Result<Map<String, List<Signal>>> =
        cached(Signal::class.informationKey()) { config ->
            val now = now()
            // Each requested channel is valid only while its own expiry row is later than now.
            val validChannels = expiredDao.querySignal(config.version, channels)
                .filter { it.expiredTime > now }
                .map { it.channel }
                .toSet()
            // Rows are grouped by channel, and each parsed row is cast to Signal.
            val stored = localDao.querySignal(config.version, validChannels.toList())
                .groupBy({ it.channel }, { config.parser.parse(it.rawValue) as Signal })
            val missing = channels.filterNot { it in validChannels }.distinct()
            val fetched = if (missing.isEmpty()) emptyMap() else {
                // Only the missing channels are requested, and their old rows are deleted before
                // the new ones go in.
                otherSource.getSignal(missing, strategy).getOrThrow().also { byChannel ->
                    localDao.deleteSignal(config.version, missing)
                    expiredDao.deleteSignal(config.version, missing)
                    localDao.insertSignal(*byChannel.flatMap { (channel, signals) ->
                        signals.map { LocalCacheSignal(config.version, channel, config.parser.toOrigin(it)) }
                    }.toTypedArray())
                    val expiredTime = expiredTime(strategy)
                    // Every missing channel gets an expiry row, even one the source left out of
                    // its answer; such a channel then reads as an empty list until the row
                    // expires.
                    expiredDao.insertSignal(missing.map { CacheExpiredSignal(config.version, it, expiredTime) }.toTypedArray())
                }
            }
            // Valid and missing channels never overlap, so + only joins the two maps. A channel
            // that is neither valid nor in the fetched answer is left out of the result, and
            // repeated channels collapse into one key.
            validChannels.associateWith { stored[it].orEmpty() } + fetched
        }

    /**
     * True when any payload equals ClearType.Persistent; other payloads make no difference here.
     */
    private fun List<Any>.clearsPersistent() = any { it == ClearType.Persistent }

    /**
     * Deletes run through cached, so they take the lock. Any failure is caught and its Result is
     * dropped, and the caller still goes on to clear otherSource.
     */
    private suspend fun clear(key: InformationKey, payloads: List<Any>, block: suspend (AdditionalInformationConfig) -> Unit) {
        if (payloads.clearsPersistent()) {
            cached(key) { config -> block(config) }
        }
    }

    override suspend fun onClearAll(key: InformationKey, payloads: List<Any>) {
        clear(key, payloads) { config ->
            localDao.deleteAll(config.typeName, config.version, config.columns)
            expiredDao.deleteAll(config.typeName, config.version, config.columns)
        }
        // otherSource is told of the clear whether or not any local rows were removed.
        otherSource.onClearAll(key, payloads)
    }

    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) {
        clear(key, payloads) { config ->
            localDao.deleteTarget(config.typeName, config.version, config.columns)
            expiredDao.deleteTarget(config.typeName, config.version, config.columns)
        }
        otherSource.onClearTarget(key, payloads)
    }

    override suspend fun onClearMultiple(key: InformationKey, payloads: List<Any>) {
        clear(key, payloads) { config ->
            localDao.deleteMultiple(config.typeName, config.version, config.columns)
            expiredDao.deleteMultiple(config.typeName, config.version, config.columns)
        }
        otherSource.onClearMultiple(key, payloads)
    }

    override suspend fun onClearOtherQuery(key: InformationKey, payloads: List<Any>) {
        clear(key, payloads) { config ->
            localDao.deleteOtherQuery(config.version, config.columns)
            expiredDao.deleteOtherQuery(config.version, config.columns)
        }
        otherSource.onClearOtherQuery(key, payloads)
    }

    /**
     * Only the listed channels are deleted, not every signal row.
     */
    override suspend fun onClearSignal(channels: List<String>, payloads: List<Any>) {
        clear(Signal::class.informationKey(), payloads) { config ->
            localDao.deleteSignal(config.version, channels)
            expiredDao.deleteSignal(config.version, channels)
        }
        otherSource.onClearSignal(channels, payloads)
    }
}
