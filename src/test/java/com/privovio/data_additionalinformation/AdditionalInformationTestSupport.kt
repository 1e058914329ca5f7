/*
 * Provides the quote type, its parser and its config, together with a valid-time type under the
 * same "TestCommodity" name, which the data sources and time event manager look up through
 * TestConfigHelper. TestWebDataSource builds quotes at its current price for whatever ids a query
 * names. It records each query value, so tests can count what reached it. Any member it does not
 * override is routed to a proxy that throws. TestValidTimeGetter answers each valid-time query
 * from a lambda, and TestTimeProvider gives out whatever time the test sets.
 */
package com.privovio.data_additionalinformation

import com.privovio.data_additionalinformation.data.AdditionalInformationConfig
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTargetGetter
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.CommodityValidTimeDataParserImpl
import com.privovio.data_additionalinformation.model.DataParser
import com.privovio.data_additionalinformation.model.TargetFinder
import com.privovio.data_additionalinformation.model.storage.TimeProvider
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import org.json.JSONArray
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList

/** A quote of one commodity: the information kind the tests subscribe to and query. */
data class TestQuote(val commKey: String, val price: Double) : AdditionalInformation()

/** The valid times of the tests' commodity type. */
class TestValidTime(commKey: String, expiredTime: Long, startTime: Long, openTime: Long, closeTime: Long, liquidateTime: Long) :
    CommodityValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime)

object TestQuoteParser : DataParser {
    override fun parse(informationRaw: List<String>) = TestQuote(informationRaw[0], informationRaw[1].toDouble())
    override fun toOrigin(information: AdditionalInformation) = (information as TestQuote).let { listOf(it.commKey, it.price.toString()) }
}

val QUOTE_KEY: InformationKey = TestQuote::class.informationKey()
val VALID_TIME_KEY: InformationKey = TestValidTime::class.informationKey()

/** The configs of the tests' feed: quotes follow the valid times of "TestCommodity". */
class TestConfigHelper : AdditionalInformationConfigHelper() {
    init {
        // "TestQuote" is the type name sent in subscribe frames. The columns CommKey and Price
        // follow the parser's row order.
        registerConfig(QUOTE_KEY, AdditionalInformationConfig(
            TestQuote::class, "TestQuote", 1, "TestCommodity", TestQuoteParser,
            object : TargetFinder { override fun getTarget(information: AdditionalInformation) = (information as TestQuote).commKey },
            null, listOf("CommKey", "Price"), emptyList()
        ))
        registerConfig(VALID_TIME_KEY, AdditionalInformationConfig(
            TestValidTime::class, "TestValidTime", 1, "TestCommodity",
            object : CommodityValidTimeDataParserImpl() {
                // Parsed valid times are re-wrapped as TestValidTime, so the times read back carry
                // the tests' own type.
                override fun mapTo(commodityValidTime: CommodityValidTime) = with(commodityValidTime) {
                    TestValidTime(commKey, expiredTime, startTime, openTime, closeTime, liquidateTime)
                }
            },
            object : TargetFinder { override fun getTarget(information: AdditionalInformation) = (information as CommodityValidTime).commKey },
            null, CommodityValidTime.COLUMN_NAME, emptyList()
        ))
    }
}

/** A clock the test moves. */
open class TestTimeProvider(var millis: Long) : TimeProvider {
    /**
     * Each call builds a new calendar from millis, so a change to millis shows up on the next
     * call.
     */
    override fun utcTime(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
}

/**
 * Stands in for the feed's HTTP server (whose client is not in this part): answers target and
 * multiple queries, current and previous, with quotes of the requested commodities, and records each request.
 */
class TestWebDataSource(var price: Double = 600.0) : AdditionalInformationDataSource by unsupported() {
    /**
     * A thread-safe list, since queries can come from concurrent coroutines while a test reads it.
     */
    val requests = CopyOnWriteArrayList<String>()

    private fun quotes(value: String): List<AdditionalInformation> {
        requests += value
        // A value starting with "[" is read as a JSON array of ids, so ["2330","2317"] gives two
        // quotes. Any other value is one id.
        val ids = if (value.startsWith("[")) JSONArray(value).let { a -> (0 until a.length()).map { a.getString(it) } } else listOf(value)
        return ids.map { TestQuote(it, price) }
    }

    override suspend fun getPreviousTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        Result.success(quotes(value))

    override suspend fun getPreviousMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        Result.success(quotes(value))

    override suspend fun getTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        Result.success(quotes(value))

    override suspend fun getMultiple(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        Result.success(quotes(value))

    override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) = Unit
}

/** Stands in for the server's valid-time answers to the time event manager. */
class TestValidTimeGetter(private val validTimes: () -> List<CommodityValidTime>) : AdditionalInformationTargetGetter {
    override suspend fun getTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy) =
        Result.success<List<AdditionalInformation>>(validTimes())

    override suspend fun onClearTarget(key: InformationKey, payloads: List<Any>) = Unit
}

/**
 * This builds a JDK dynamic proxy for the interface T that throws UnsupportedOperationException,
 * named after the method, on every call. Members overridden in the delegating class never reach
 * it. The reified type provides T's class at runtime.
 */
private inline fun <reified T> unsupported(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
    throw UnsupportedOperationException(method.name)
} as T
