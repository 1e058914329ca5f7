/*
 * Checks the custom group provider against queued HTTP answers from a mock web server that the
 * backend settings are pointed at. Setup resets the shared in-memory cache and loads one group, so
 * every test starts with group "11" holding only stock "2330". Each test then queues the answers
 * its call needs, runs the call and checks what reached the server, what came back and what the
 * cache holds.
 */
package com.privovio.cunstomgroup

import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.group.cache.CustomGroupCacheInMemoryImpl
import com.privovio.cunstomgroup.model.group.exception.CustomGroupApiErrorException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import com.privovio.testing.pointBackendAt

/**
 * The rules the custom group jobs rest on: a change reaches the server as the whole new group and
 * the cache follows only on success, and a failed request names its operation and kind of failure.
 */
@RunWith(RobolectricTestRunner::class)
class CustomGroupRulesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server and port.
     */
    private val server = MockWebServer()
    private lateinit var provider: ICustomGroupProvider

    @Before
    fun setUp() {
        server.start()
        // The provider comes from Koin after the backend address and token are set on the settings
        // Koin holds.
        val koin = GlobalContext.get()
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        // The cache is a shared instance that outlives test instances, so groups from an earlier
        // test would otherwise still be in it.
        runBlocking { CustomGroupCacheInMemoryImpl.getInstance().reset() }
        provider = koin.get()
        // MockWebServer serves queued answers in order whatever the path, so the load must ask for
        // the group list before the stored order.
        server.enqueue(MockResponse().setBody("""[{"id":"11","docName":"電子","type":"Stock","docStockContractPairs":["2330"]}]"""))
        server.enqueue(MockResponse().setBody("""{"customGroupOrders":{}}"""))
        // getOrThrow makes setup fail outright if the initial load fails.
        runBlocking { provider.getCustomGroupDataList() }.getOrThrow()
        // Draining both recorded requests means each test's takeRequest sees that test's own first
        // request.
        server.takeRequest()
        server.takeRequest()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun groupsMissingFromTheStoredOrderComeLast() {
        server.enqueue(MockResponse().setBody(
            """[{"id":"11","docName":"電子","type":"Stock","docStockContractPairs":["2330"]},
               {"id":"12","docName":"金融","type":"Stock","docStockContractPairs":["2881"]},
               {"id":"13","docName":"航運","type":"Stock","docStockContractPairs":["2603"]}]"""
        ))
        // Group 12 has order 0 and group 11 has order 1; group 13 has no entry, so the expected
        // order is 12, 11, 13.
        server.enqueue(MockResponse().setBody("""{"customGroupOrders":{"12":0,"11":1}}"""))

        val groups = runBlocking { provider.refreshCacheFromServer() }.getOrThrow()

        assertEquals(listOf("金融", "電子", "航運"), groups.map { it.docName })
    }

    @Test
    fun addedStockGoesToTheServerWithTheWholeGroupAndIntoTheCache() {
        // The answer has no body, so the returned groups must come from the cache plus the change,
        // not from the server.
        server.enqueue(MockResponse().setResponseCode(204))

        val groups = runBlocking { provider.addStockInGroup("11", "2317") }.getOrThrow()

        val request = server.takeRequest()
        assertEquals("PUT", request.method)
        assertEquals("/CustomGroupService/CustomGroup/11", request.path)
        val body = request.body.readUtf8()
        // The body carries the group's full stock list, the old "2330" then the added "2317".
        // Passing the body as the message shows it on failure.
        assertTrue(body, body.contains("\"docStockContractPairs\":[\"2330\",\"2317\"]"))
        assertEquals(listOf("2330", "2317"), groups.single().stockList)
    }

    @Test
    fun failedChangesNameTheirOperationAndKindAndLeaveTheCache() {
        // A 400 with an error body is classed as SERVER.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"Error":{"Code":101,"Message":"bad"}}"""))
        val serverError = runBlocking { provider.addStockInGroup("11", "2317") }.exceptionOrNull()
        assertEquals(CustomGroupProvider.ErrorCode.SERVER, (serverError as CustomGroupApiErrorException).code)
        assertEquals(CustomGroupApi.API.AddStockInGroup, serverError.api)

        // A 500 without a body is classed as NETWORK.
        server.enqueue(MockResponse().setResponseCode(500))
        val networkError = runBlocking { provider.deleteCustomGroup("11") }.exceptionOrNull()
        assertEquals(CustomGroupProvider.ErrorCode.NETWORK, (networkError as CustomGroupApiErrorException).code)
        assertEquals(CustomGroupApi.API.DeleteCustomGroup, networkError.api)

        // After both failures, the cache still holds the group exactly as setup loaded it.
        assertEquals(listOf("2330"), provider.cacheData.single().stockList)
    }
}
