/*
 * Calls TwGetCustFeeUseCase through Koin against a MockWebServer to check the fee-rate request and
 * how each answer maps to a result or a PocketException. Before each test the fake key store is
 * installed and the server started. A PocketModuleManager whose web domain is the server URL is
 * then loaded into the running Koin graph, and the user repository gets an access token that the
 * request body must carry. Each test queues its responses in call order, because MockWebServer
 * hands them out first in, first out.
 */
package com.privovio.pocket_application

import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.pocket_data.common.model.manager.PocketModuleManagerImpl
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.pocket_domain.common.model.httpadapter.PocketWebSettingAdapter
import com.privovio.pocket_domain.common.model.manager.PocketModuleManager
import com.privovio.pocket_domain.tw.repository.pocketuser.TwPocketUserRepository
import com.privovio.pocket_domain.tw.usecase.custfee.TwGetCustFeeUseCase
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/**
 * The pocket HTTP calls (the member's trade-fee rate) against a local server at the domain of the
 * pocket web settings.
 */
@RunWith(RobolectricTestRunner::class)
class PocketHttpTest {

    private val server = MockWebServer()

    /**
     * Looks up any Koin definition by its reified type, so each call returns what the current
     * module graph holds.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    @Before
    fun pointTheSettingsAtTheServer() {
        // Installed first, before any pocket object is resolved from Koin.
        FakeAndroidKeyStore.install()
        server.start()
        val domain = server.url("/").toString()
        // loadKoinModules adds this single to the running graph, so use cases resolved afterwards
        // get a manager pointed at the local server.
        loadKoinModules(module {
            single<PocketModuleManager> {
                PocketModuleManagerImpl.Builder.build {
                    webSettingAdapter = object : PocketWebSettingAdapter {
                        override val domainUrl = domain
                    }
                }
            }
        })
        // The use case is expected to send this token in the body as the access field.
        get<TwPocketUserRepository>().accessToken = "access-token"
    }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun feeRateIsAskedWithTheMembersTokenAndRead() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":"0","msg":"","data":{"fee_rate":"0.28"}}"""))

        // Invoking the resolved use case as a function runs the POST; getOrThrow fails the test on
        // any error.
        val response = get<TwGetCustFeeUseCase>()().getOrThrow()

        assertEquals("0.28", response.feeRate)
        val request = server.takeRequest()
        assertEquals("POST /account/get_cust_fee/", "${request.method} ${request.path}")
        // Only the access field is checked; the body may hold other fields too.
        assertTrue(request.body.readUtf8().contains("\"access\":\"access-token\""))
    }

    @Test
    fun rejectedOrIncompleteAnswersFail() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"code":"X9","msg":"token expired"}"""))
        server.enqueue(MockResponse().setBody("""{"code":"0","msg":"","data":{}}"""))
        // Three answers for the three calls below, in order: a rejection code, a success code with
        // no fee_rate, and an HTTP 500.
        server.enqueue(MockResponse().setResponseCode(500))

        // A code other than 0 comes back as a ServerException carrying the server's code and msg.
        assertEquals(PocketException.ServerException("X9", "token expired"), get<TwGetCustFeeUseCase>()().exceptionOrNull())
        // A data object without fee_rate fails as a ServerException with code PARSE_ERROR.
        assertEquals("PARSE_ERROR", (get<TwGetCustFeeUseCase>()().exceptionOrNull() as PocketException.ServerException).code)
        // An HTTP 500 gives a ServerException with an empty code and message.
        assertEquals(PocketException.ServerException("", ""), get<TwGetCustFeeUseCase>()().exceptionOrNull())
    }

}
