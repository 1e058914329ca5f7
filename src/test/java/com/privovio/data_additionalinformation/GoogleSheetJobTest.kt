/*
 * Checks that GoogleSheetRemoteDataSource, built from the revisit web client that Koin holds under
 * the TW qualifier and a time provider fixed at zero, posts a sheet request to a local
 * MockWebServer and turns the JSON array of arrays it gets back into one map per row. Each test
 * queues one response and points the backend at the server before building the source. It then
 * reads the recorded request to check the path and the parameters in the body.
 */
package com.privovio.data_additionalinformation

import com.privovio.backend2.additioninformationrevisit.di.ADDITIONAL_INFORMATION_REVISIT_TW_WEB
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.data_additionalinformation.datasource.googlesheet.GoogleSheetRemoteDataSource
import com.privovio.data_additionalinformation.datasource.googlesheet.GoogleSheetRequestPojo
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import com.privovio.testing.pointBackendAt

/** A sheet request goes through the remote data source and the TW revisit web to the set domain. */
@RunWith(RobolectricTestRunner::class)
class GoogleSheetJobTest {

    @Test
    fun sheetRequestReachesTheOtherQueryAndBuildsRowsByColumn() {
        val koin = GlobalContext.get()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""[["2330","TSMC"],["2317","Hon Hai"]]"""))
            // The domain is switched to this server before any request goes out, so the call below
            // gets the queued response.
            pointBackendAt(server.url("/").toString())
            val source = GoogleSheetRemoteDataSource(
                koin.get<AdditionalInformationRevisitWeb>(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                TestTimeProvider(0L)
            )

            val sheet = runBlocking {
                source.getGoogleSheet(GoogleSheetRequestPojo("sheet-1", "Sheet1"), listOf("code", "name"))
            }.getOrThrow()

            // Cells are paired with the column list by position: each row's first cell becomes the
            // value of "code" and its second the value of "name", so the list order sets each
            // map's keys.
            assertEquals(listOf(mapOf("code" to "2330", "name" to "TSMC"), mapOf("code" to "2317", "name" to "Hon Hai")), sheet.data)
            val request = server.takeRequest()
            assertEquals("/AdditionInformationRevisit/OtherQuery", request.path)
            val body = request.body.readUtf8()
            // The body is passed as the assertion message so a failure prints the whole payload;
            // it must name the transfer parameter and carry the sheet id.
            assertTrue(body, body.contains("TransferExcelSheetParam") && body.contains("sheet-1"))
        }
    }
    @Test
    fun keyedSheetRequestSendsEachKeyAndMapsTheRows() {
        val koin = GlobalContext.get()
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""[["TSMC"],["Hon Hai"]]"""))
            pointBackendAt(server.url("/").toString())
            val source = GoogleSheetRemoteDataSource(
                koin.get<AdditionalInformationRevisitWeb>(ADDITIONAL_INFORMATION_REVISIT_TW_WEB),
                TestTimeProvider(0L)
            )

            val sheet = runBlocking {
                source.getGoogleSheetWithKey(GoogleSheetRequestPojo("sheet-1", "Sheet1"), listOf("name"), listOf("2330", "2317"))
            }.getOrThrow()

            // Each one-cell row becomes a map under the single column name, in the order the rows
            // were answered.
            assertEquals(listOf(mapOf("name" to "TSMC"), mapOf("name" to "Hon Hai")), sheet.data)
            val body = server.takeRequest().body.readUtf8()
            assertTrue(body, body.contains("TransferKey"))
            // The key list may sit inside an escaped JSON string, so backslashes and spaces are
            // stripped before looking for the Key array with both ids in the given order.
            assertTrue(body, body.replace("\\", "").replace(" ", "").contains("\"Key\":[\"2330\",\"2317\"]"))
        }
    }
}
