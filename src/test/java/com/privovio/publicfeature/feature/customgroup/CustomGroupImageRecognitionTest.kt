package com.privovio.publicfeature.feature.customgroup

import android.os.Looper
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.CustomGroupImageRecognitionViewModel
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionBottomSheetType
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiRequest
import com.privovio.testing.memberAccessToken
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The custom group's image recognition page as the start binds it, against a local image analysis
 * service: a picked image is uploaded, the recognized stocks are listed once each, and adding the
 * selected ones opens the group sheet for them.
 */
@RunWith(RobolectricTestRunner::class)
class CustomGroupImageRecognitionTest {

    private val koin get() = GlobalContext.get()
    private val server = MockWebServer()
    private val uploads = CopyOnWriteArrayList<String>()

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    request.method == "POST" && path.endsWith("custom-stock/image-recognition") -> {
                        uploads += request.body.readUtf8()
                        MockResponse().setBody("""{"jobId":"j1"}""")
                    }
                    path.endsWith("custom-stock/image-recognition/j1") -> MockResponse().setBody(
                        """{"status":"Success","data":{"stocks":[
                          {"stockId":"2330","name":"台積電"},{"stockId":"2317","name":"鴻海"},{"stockId":"2330","name":"台積電"}
                        ]}}"""
                    )
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        koin.get<BackendSetting>().domainUrl = server.url("/").toString()
        koin.get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stop() = server.shutdown()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aPickedImageIsRecognizedAndItsStocksGoToTheGroupSheet() {
        val viewModel = koin.get<CustomGroupImageRecognitionViewModel>()
        viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.Initialize("g1", emptyList(), emptyList()))
        val image = File.createTempFile("watchlist", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.SelectImage(image))

        waitFor { viewModel.uiState.value.recognizedStocks.isNotEmpty() }
        assertTrue(uploads.single().contains("watchlist"))
        // A stock the service names twice is listed once.
        assertEquals(
            listOf("2330" to "台積電", "2317" to "鴻海"),
            viewModel.uiState.value.recognizedStocks.map { it.stockId to it.name }
        )

        viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.ToggleStockSelection("2317"))
        viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.ConfirmAddToCustomGroup)

        waitFor { viewModel.uiState.value.bottomSheetType != CustomGroupImageRecognitionBottomSheetType.None }
        assertEquals(
            CustomGroupImageRecognitionBottomSheetType.SelectCustomGroup(stockIds = listOf("2330"), currentGroupId = "g1"),
            viewModel.uiState.value.bottomSheetType
        )
    }
}
