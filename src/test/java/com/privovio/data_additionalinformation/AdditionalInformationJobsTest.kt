/*
 * Drives the additional-information use cases through a repository built from the real data
 * sources, all sharing one config helper. The subscription test has MockWebServer upgrade to a web
 * socket. Its listener answers each Subscribe frame with a Subscribed frame and then one
 * information row. The cache test counts the calls reaching TestWebDataSource. The time event
 * tests give the manager a TestTimeProvider and the test's job. Managers learn their commodity
 * types only after construction, so calls that need those types go through subscribeOnceReady
 * until they succeed.
 */
package com.privovio.data_additionalinformation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.privovio.data_additionalinformation.datasource.AdditionalInformationMemoryDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSourceImpl
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSourceImpl
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManagerImpl
import com.privovio.data_additionalinformation.repository.AdditionalInformationRepositoryImpl
import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationSubscribeState
import com.privovio.domain_additionalinformation.data.CommodityValidTime
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.model.NoOpTimeEventListenerImpl
import com.privovio.domain_additionalinformation.model.TimeEventListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetMultipleUseCase
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.domain_additionalinformation.usecase.SubscribeUseCase
import com.privovio.domain_additionalinformation.usecase.UnsubscribeUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * The part's jobs: real-time subscription over a (local) web socket, cached queries through the
 * repository, time events of commodities.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdditionalInformationJobsTest {

    /**
     * One helper is shared by every data source in a test, so all of them see the same registered
     * configs.
     */
    private val helper = TestConfigHelper()
    /**
     * The managers get this job as their context, and cancelling it after each test stops the work
     * started under it.
     */
    private val job = Job()

    @After
    fun tearDown() = job.cancel()

    /**
     * Without a clock, the first call names only the context argument, so the manager keeps its
     * default time provider. With a clock, the second call passes both. Both use the app's Room
     * database instance.
     */
    private fun timeEventManager(validTimes: () -> List<CommodityValidTime> = { emptyList() }, clock: TestTimeProvider? = null) =
        if (clock == null) {
            TimeEventManagerImpl(TestValidTimeGetter(validTimes), helper, CacheDatabase.getInstance(ApplicationProvider.getApplicationContext()), { null }, context = job)
        } else {
            TimeEventManagerImpl(TestValidTimeGetter(validTimes), helper, CacheDatabase.getInstance(ApplicationProvider.getApplicationContext()), { null }, clock, job)
        }

    /**
     * Real-time subscriptions go to the given web socket source. Target and multiple queries go
     * through the memory source backed by the web source. Time events come from a fresh manager
     * with no valid times.
     */
    private fun repository(webSocket: AdditionalInformationWebSocketDataSource, web: TestWebDataSource = TestWebDataSource()): AdditionalInformationRepository =
        AdditionalInformationRepositoryImpl(
            networkTimeEvent = webSocket,
            allItemDataSource = AdditionalInformationMemoryDataSourceImpl(helper, web),
            timeEventDataSource = AdditionalInformationTimeEventDataSourceImpl(timeEventManager())
        )

    @Test
    fun subscribeReceivesParsedInformationOverWebSocket() {
        val server = MockWebServer()
        val received = LinkedBlockingQueue<JSONObject>()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // Every frame from the client is queued, so the test can check both the Subscribe
                // and the Unsubscribe frames.
                val message = JSONObject(text).also { received += it }
                if (message.getString("Action") == "Subscribe") {
                    val id = message.getString("Id")
                    webSocket.send(JSONObject().put("Action", "Subscribed").put("Id", id).toString())
                    // The row ["2330", "612.5"] is parsed by TestQuoteParser into
                    // TestQuote("2330", 612.5).
                    webSocket.send(JSONObject().put("Action", "Information").put("Id", id)
                        .put("Values", JSONArray().put(JSONArray().put("2330").put("612.5"))).toString())
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answering the client's close completes the close handshake, so shutdown does not
                // wait on an open socket.
                webSocket.close(code, null)
            }
        }))
        server.start()
        val webSocket = AdditionalInformationWebSocketDataSourceImpl(helper, Request.Builder().url(server.url("/feed")).build(), OkHttpClient())
        val repository = repository(webSocket)
        // Callbacks arrive on OkHttp's threads, so a blocking queue with timed polls collects them
        // in order.
        val events = LinkedBlockingQueue<Any>()
        val listener = object : AdditionalInformationWebSocketListener {
            override fun onSubscribed() { events += "subscribed" }
            override fun onSubscribeFailed() { events += "failed" }
            override fun onInformation(information: AdditionalInformation) { events += information }
            override fun onError(throwable: Throwable) { events += throwable }
        }

        SubscribeUseCase(repository)(listener, QUOTE_KEY, ProviderType.I_REALTIME_PROVIDER, listOf("CommKey"), "2330")

        // The server sends Subscribed before Information, so the events must come in that order.
        assertEquals("subscribed", events.poll(5, TimeUnit.SECONDS))
        assertEquals(TestQuote("2330", 612.5), events.poll(5, TimeUnit.SECONDS))
        // The first frame the server receives is the Subscribe. Its TypeName is the name
        // registered in TestConfigHelper and its Value is the target.
        val subscribe = received.poll(5, TimeUnit.SECONDS)!!
        assertEquals("TestQuote", subscribe.getString("TypeName"))
        assertEquals("2330", subscribe.getString("Value"))
        assertEquals(AdditionalInformationSubscribeState.Subscribed, repository.getState(QUOTE_KEY, ProviderType.I_REALTIME_PROVIDER, listOf("CommKey"), "2330"))

        UnsubscribeUseCase(repository)(listener, QUOTE_KEY, ProviderType.I_REALTIME_PROVIDER, listOf("CommKey"), "2330")
        // Unsubscribing sends one more frame, and it must be the next one the server receives.
        assertEquals("Unsubscribe", received.poll(5, TimeUnit.SECONDS)!!.getString("Action"))
        server.shutdown()
    }

    @Test
    fun targetAndMultipleAreServedFromCacheWhileTheStrategyHolds() = runBlocking {
        val web = TestWebDataSource(price = 600.0)
        // This test makes no subscription, so the web socket source here only completes the
        // repository.
        val repository = repository(AdditionalInformationWebSocketDataSourceImpl(helper, Request.Builder().url("http://127.0.0.1/").build(), OkHttpClient()), web)
        val strategy = CacheStrategy.Plus(1, TimeUnit.MINUTES)

        // The first target query reaches the web source at price 600 and is cached under the
        // one-minute strategy.
        val first = GetTargetUseCase(repository)(QUOTE_KEY, listOf("CommKey"), "2330", emptyList(), strategy).getOrThrow()
        web.price = 700.0
        // The price is now 700, but the second target query is answered from the cache, so it
        // still shows 600.
        val second = GetTargetUseCase(repository)(QUOTE_KEY, listOf("CommKey"), "2330", emptyList(), strategy).getOrThrow()
        // Multiple queries are cached apart from target queries: the first one fetches and sees
        // 700, and the repeat is served from the cache.
        val multiple = GetMultipleUseCase(repository)(QUOTE_KEY, listOf("CommKey"), "2330", emptyList(), strategy).getOrThrow()
        val multipleAgain = GetMultipleUseCase(repository)(QUOTE_KEY, listOf("CommKey"), "2330", emptyList(), strategy).getOrThrow()

        assertEquals(listOf(TestQuote("2330", 600.0)), first)
        assertEquals(first, second)
        assertEquals(listOf(TestQuote("2330", 700.0)), multiple)
        assertEquals(multiple, multipleAgain)
        // Exactly two calls reach the web source, one for the target and one for the multiple
        // query.
        assertEquals(listOf("2330", "2330"), web.requests)
    }

    @Test
    fun timeEventManagerFiresOpenAtTheCommodityOpenTime() = runBlocking {
        val minute = TimeUnit.MINUTES.toMillis(1)
        val open = 29_000_000 * minute
        // The arguments are commKey, then expired, start, open, close and liquidate times. Here
        // the start is one minute before the open and the expiry ten minutes after it.
        val validTime = TestValidTime("2330", open + 10 * minute, open - minute, open, open + minute, open + 2 * minute)
        // A clock running from 2 s before the open minute, from the subscription on (a subscription schedules
        // only a later minute): the manager's own check loop must fire it.
        var started = System.currentTimeMillis()
        val clock = object : TestTimeProvider(open - 2_000) {
            // The calendar from the base clock is moved forward by the real time elapsed since
            // started, so about two seconds after subscribing it reaches the open.
            override fun utcTime() = super.utcTime().apply { timeInMillis += System.currentTimeMillis() - started }
        }
        val manager = timeEventManager({ listOf(validTime) }, clock)
        // A CompletableDeferred takes only the first complete call, so later open events are
        // ignored.
        val opened = CompletableDeferred<Pair<KClass<*>, CommodityValidTime>>()
        val listener = object : TimeEventListener {
            override suspend fun onOpen(typeKClass: KClass<*>, data: CommodityValidTime) { opened.complete(typeKClass to data) }
            override suspend fun onClose(typeKClass: KClass<*>, data: CommodityValidTime) = Unit
            override suspend fun onLiquidate(typeKClass: KClass<*>, data: CommodityValidTime) = Unit
            override suspend fun onExpire(typeKClass: KClass<*>, data: CommodityValidTime) = Unit
        }

        subscribeOnceReady {
            // The clock is re-based here, so the retries inside subscribeOnceReady do not use up
            // the two seconds before the open.
            started = System.currentTimeMillis()
            manager.subscribe(listener, QUOTE_KEY, listOf("2330"))
        }

        // The 15-second bound covers the two seconds to the open plus the interval of the
        // manager's check loop.
        val (type, data) = withTimeout(15_000) { opened.await() }
        assertEquals(TestQuote::class, type)
        assertEquals("2330", data.commKey)
        assertEquals(validTime.openTime, data.openTime)
    }

    @Test
    fun anExpiredCommodityWhoseNewTimesFailToLoadIsCheckedAgainTheNextMinute() = runBlocking {
        val minute = TimeUnit.MINUTES.toMillis(1)
        val open = 29_000_000 * minute
        val validTime = TestValidTime("2330", open + 10 * minute, open - minute, open, open + minute, open + 2 * minute)
        var offline = false
        // The clock stays five minutes before the open. Once offline is set, the lambda throws
        // inside TestValidTimeGetter.getTarget instead of returning a failure.
        val manager = timeEventManager({ if (offline) error("offline") else listOf(validTime) }, TestTimeProvider(open - 5 * minute))
        subscribeOnceReady { manager.subscribe(NoOpTimeEventListenerImpl, QUOTE_KEY, listOf("2330")) }
        offline = true
        // The expired tick is expiredTime in whole minutes, open/minute + 10.
        val expired = validTime.expiredTime / minute

        manager.check(expired)

        // Checking the expired minute while reloading fails leaves exactly one scheduled tick, the
        // following minute.
        assertEquals(listOf(expired + 1), manager.getScheduledTicks())
    }
}

/**
 * The manager learns its commodity types in its own coroutine after construction; subscribing
 * before that fails, so the tests retry briefly.
 */
internal suspend fun subscribeOnceReady(subscribe: suspend () -> Result<Unit>) {
    // With the first call plus up to 50 retries 20 ms apart, this tries about one second in all
    // and returns at the first success.
    var result = subscribe()
    repeat(50) {
        if (result.isSuccess) return
        delay(20)
        result = subscribe()
    }
    // If every try failed, the last failure is thrown so the test fails with it.
    result.getOrThrow()
}
