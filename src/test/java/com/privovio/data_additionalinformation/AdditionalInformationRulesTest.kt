/*
 * Tests each rule alone, with a TestTimeProvider the test moves instead of the real clock. The
 * cached getter pairs a memory cache on that clock with TestWebDataSource. The request count shows
 * whether an answer came from the cache or the web. The web socket test uses a mock server that
 * answers by the subscribed value. The time event tests build managers on the test job and the
 * shared Room database, and wait for them through subscribeOnceReady.
 */
package com.privovio.data_additionalinformation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.privovio.data_additionalinformation.datasource.AdditionalInformationConcurrencyPreviousTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousTargetGetter
import com.privovio.data_additionalinformation.datasource.AdditionalInformationPreviousTargetGetterImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSourceImpl
import com.privovio.data_additionalinformation.model.storage.CacheTimeCalculator
import com.privovio.data_additionalinformation.model.storage.memory.MemoryCachePreviousTargetManagerImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManagerImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.ClearType
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.model.NoOpTimeEventListenerImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The rules the jobs rest on: cache expiry and clearing, partial refetch of multi-value queries,
 * the one-day strategy, request sharing, web socket error paths, time event rules and the
 * persistent valid-time cache.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdditionalInformationRulesTest {

    private val helper = TestConfigHelper()
    private val job = Job()
    /**
     * Time offsets below are in these milliseconds, and the empty steps and single-name path are
     * passed to every query.
     */
    private val minute = TimeUnit.MINUTES.toMillis(1)
    private val steps = emptyList<ProcessingStep>()
    private val path = listOf("CommKey")

    @After
    fun tearDown() = job.cancel()

    /**
     * The memory cache reads time only from the given clock, so moving clock.millis decides when
     * entries expire.
     */
    private fun cachedGetter(web: TestWebDataSource, clock: TestTimeProvider) = AdditionalInformationPreviousTargetGetterImpl(
        cacheManagerPreviousTarget = MemoryCachePreviousTargetManagerImpl(timeProvider = clock),
        additionalInformationConfigHelper = helper,
        previousTargetGetter = web
    )

    private fun timeEventManager(clock: TestTimeProvider, validTimes: () -> List<CommodityValidTime>) = TimeEventManagerImpl(
        TestValidTimeGetter(validTimes), helper, CacheDatabase.getInstance(ApplicationProvider.getApplicationContext()), { null }, clock, job
    )

    @Test
    fun cacheExpiresAfterItsStrategyAndClearsOnlyOnMemoryPayload() = runBlocking {
        val web = TestWebDataSource()
        val clock = TestTimeProvider(1_700_000_000_000)
        val getter = cachedGetter(web, clock)
        val strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)
        // Each get asks for the same target, so any change in the request count comes from the
        // cache alone.
        suspend fun get() = getter.getPreviousTarget(QUOTE_KEY, path, "2330", steps, strategy).getOrThrow()

        get()
        // The clock now sits exactly at the entry's one-minute expiry.
        clock.millis += minute
        get()
        assertEquals("still valid at its expiry time", 1, web.requests.size)
        clock.millis += 1
        get()
        assertEquals("expired one millisecond later", 2, web.requests.size)
        // A Persistent clear leaves the memory entry alone, so the next get still makes no
        // request.
        getter.onClearPreviousTarget(QUOTE_KEY, listOf(ClearType.Persistent))
        get()
        assertEquals(2, web.requests.size)
        // A Memory clear drops the entry, so the next get fetches again.
        getter.onClearPreviousTarget(QUOTE_KEY, listOf(ClearType.Memory))
        get()
        assertEquals(3, web.requests.size)
    }

    @Test
    fun multipleValuesFetchOnlyTheValuesNotCached() = runBlocking {
        val web = TestWebDataSource()
        val getter = cachedGetter(web, TestTimeProvider(1_700_000_000_000))
        val strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)

        // The first query caches "2330" and "2317" one by one.
        getter.getPreviousTarget(QUOTE_KEY, path, """["2330","2317"]""", steps, strategy).getOrThrow()
        // Of the three values asked for, only "2454" is missing, so the web gets ["2454"]. The
        // answer merges cached and fetched quotes.
        val all = getter.getPreviousTarget(QUOTE_KEY, path, """["2330","2317","2454"]""", steps, strategy).getOrThrow()

        assertEquals(listOf("""["2330","2317"]""", """["2454"]"""), web.requests)
        // The result's order is not fixed, so the commodities are compared as a set.
        assertEquals(setOf("2330", "2317", "2454"), all.map { (it as TestQuote).commKey }.toSet())
    }

    @Test
    fun oneDayStrategyExpiresAtTheNextDataStart() {
        val calculator = CacheTimeCalculator()
        val strategy = CacheStrategy.OneDay(8, TimeUnit.HOURS)
        // clear() zeroes the seconds and milliseconds, so the expiry times compare exactly.
        fun utc(day: Int, hour: Int) = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(2024, Calendar.MARCH, day, hour, 0)
        }
        // 07:00 and 09:00 in Taipei (UTC+8) on 5 March.
        assertEquals(utc(5, 0).timeInMillis, calculator.getExpiredTime(utc(4, 23), strategy).timeInMillis)
        // At UTC+8, a time of 07:00 expires at 08:00 the same day and a time of 09:00 expires at
        // 08:00 the next day. In UTC, that is 00:00 on 5 and 6 March.
        assertEquals(utc(6, 0).timeInMillis, calculator.getExpiredTime(utc(5, 1), strategy).timeInMillis)
    }

    @Test
    fun simultaneousIdenticalRequestsShareOneCall() = runBlocking {
        val web = TestWebDataSource()
        val slow = object : AdditionalInformationPreviousTargetGetter {
            override suspend fun getPreviousTarget(key: InformationKey, keyNamePath: List<String>, value: String, processingSteps: List<ProcessingStep>, strategy: CacheStrategy): Result<List<AdditionalInformation>> {
                // The delay keeps the first call open long enough for the others to start while it
                // runs.
                delay(200)
                return web.getPreviousTarget(key, keyNamePath, value, processingSteps, strategy)
            }
            override suspend fun onClearPreviousTarget(key: InformationKey, payloads: List<Any>) = Unit
        }
        // The concurrency getter wraps the slow one and shares one call among identical requests
        // that are open at the same time.
        val getter = AdditionalInformationConcurrencyPreviousTargetGetter(slow, TestTimeProvider(1_700_000_000_000), 1_000)
        val strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)

        // The asyncs run on runBlocking's single thread. The delay suspends each call, so all
        // three start before any finishes.
        val results = listOf("2330", "2330", "2317").map { value ->
            async { getter.getPreviousTarget(QUOTE_KEY, path, value, steps, strategy).getOrThrow() }
        }.map { it.await() }

        assertEquals(listOf(TestQuote("2330", 600.0)), results[0])
        assertEquals(results[0], results[1])
        // Sorting and reversing gives ["2330", "2317"] whatever order the calls came in, so each
        // value was fetched exactly once.
        assertEquals(listOf("2330", "2317"), web.requests.sorted().reversed())
    }

    @Test
    fun webSocketReportsBadRowsAndRefusedSubscriptions() {
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = JSONObject(text)
                val id = message.optString("Id")
                when (message.optString("Value")) {
                    "9999" -> webSocket.send(JSONObject().put("Action", "SubscribeFailed").put("Id", id).toString())
                    "2330" -> {
                        // The test expects no event for this frame: the first event polled is the
                        // subscription.
                        webSocket.send("not json")
                        webSocket.send(JSONObject().put("Action", "Subscribed").put("Id", id).toString())
                        // The row "bad" cannot be parsed as a price. It is reported through
                        // onError, and the following good row is still delivered.
                        webSocket.send(JSONObject().put("Action", "Information").put("Id", id).put("Values", JSONArray()
                            .put(JSONArray().put("2330").put("bad"))
                            .put(JSONArray().put("2330").put("1.5"))).toString())
                    }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }
        }))
        server.start()
        val dataSource = AdditionalInformationWebSocketDataSourceImpl(helper, Request.Builder().url(server.url("/feed")).build(), OkHttpClient())
        val events = LinkedBlockingQueue<Any>()
        // Named listeners tell apart the callbacks of two subscriptions that share one queue.
        fun listener(name: String) = object : AdditionalInformationWebSocketListener {
            override fun onSubscribed() { events += "$name subscribed" }
            override fun onSubscribeFailed() { events += "$name failed" }
            override fun onInformation(information: AdditionalInformation) { events += information }
            override fun onError(throwable: Throwable) { events += throwable }
        }

        dataSource.subscribe(listener("a"), QUOTE_KEY, ProviderType.I_REALTIME_PROVIDER, path, "2330")
        assertEquals("a subscribed", events.poll(5, TimeUnit.SECONDS))
        assertTrue(events.poll(5, TimeUnit.SECONDS) is NumberFormatException)
        assertEquals(TestQuote("2330", 1.5), events.poll(5, TimeUnit.SECONDS))

        dataSource.subscribe(listener("b"), QUOTE_KEY, ProviderType.I_REALTIME_PROVIDER, path, "9999")
        assertEquals("b failed", events.poll(5, TimeUnit.SECONDS))
        // A refused subscription stays in the SubscribeFailed state.
        assertEquals(AdditionalInformationSubscribeState.SubscribeFailed, dataSource.getState(QUOTE_KEY, ProviderType.I_REALTIME_PROVIDER, path, "9999"))

        dataSource.reset()
        server.shutdown()
    }

    @Test
    fun timeEventSubscriptionsRejectBlankTargetsAndUnknownListeners() = runBlocking {
        val manager = timeEventManager(TestTimeProvider(1_700_000_000_000)) { emptyList() }

        // A list holding only empty and blank targets is refused with IllegalArgumentException.
        assertTrue(manager.subscribe(NoOpTimeEventListenerImpl, QUOTE_KEY, listOf("", " ")).exceptionOrNull() is IllegalArgumentException)
        // Unsubscribing a listener that never subscribed fails, both for one target and for the
        // whole listener.
        assertTrue(manager.unsubscribe(NoOpTimeEventListenerImpl, QUOTE_KEY, listOf("2330")).isFailure)
        assertTrue(manager.unsubscribe(NoOpTimeEventListenerImpl).isFailure)
    }

    @Test
    fun checkPollsEveryFiveSecondsOnceATickIsWithinAMinute() = runBlocking {
        val start = 29_000_000 * minute
        val clock = TestTimeProvider(start)
        val nowMinutes = TimeUnit.MILLISECONDS.toMinutes(start)
        val idle = timeEventManager(clock) { emptyList() }
        // With no subscriptions, the next check is one minute away.
        assertEquals(minute, idle.getDelayTimeInMillis(nowMinutes))

        // The open time is one minute after the clock's start, so a tick falls within the coming
        // minute.
        val validTime = TestValidTime("2330", start + 10 * minute, start, start + minute, start + 3 * minute, start + 4 * minute)
        val busy = timeEventManager(clock) { listOf(validTime) }
        subscribeOnceReady { busy.subscribe(NoOpTimeEventListenerImpl, QUOTE_KEY, listOf("2330")) }
        assertEquals(TimeUnit.SECONDS.toMillis(5), busy.getDelayTimeInMillis(nowMinutes))
        // Half a minute later, the same minute passed to the check has gone by.
        clock.millis += 30_000
        assertEquals("a missed poll time waits the minimum", TimeUnit.SECONDS.toMillis(5), busy.getDelayTimeInMillis(nowMinutes))
    }

    @Test
    fun validTimesFetchedOnceAreReadBackFromTheLocalCache() = runBlocking {
        // The clock and the commodity "1101" differ from the other tests' values.
        val start = 29_100_000 * minute
        val clock = TestTimeProvider(start)
        val validTime = TestValidTime("1101", start + 10 * minute, start, start + minute, start + 3 * minute, start + 4 * minute)
        val online = timeEventManager(clock) { listOf(validTime) }
        // Fetching through the online manager stores the valid time in the shared Room database.
        // map { } only turns the Result into Result<Unit>.
        subscribeOnceReady { online.getCommodityValidTime(QUOTE_KEY, "1101").map { } }

        // This manager's getter returns nothing, so any valid time it gives back was read from the
        // database.
        val offline = timeEventManager(clock) { emptyList() }
        var cached: CommodityValidTime? = null
        subscribeOnceReady { offline.getCommodityValidTime(QUOTE_KEY, "1101").map { cached = it } }

        assertEquals(validTime.expiredTime, cached!!.expiredTime)
        assertEquals(validTime.openTime, cached!!.openTime)
    }
}
