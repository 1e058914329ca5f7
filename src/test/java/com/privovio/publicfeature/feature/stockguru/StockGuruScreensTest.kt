package com.privovio.publicfeature.feature.stockguru

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.privovio.publicfeature.datacenter.di.DATA_CENTER_EXTERNAL_COROUTINE_SCOPE
import com.privovio.publicfeature.feature.stockguru.model.manager.PublicFeatureStockGuruManager
import com.privovio.publicfeature.feature.stockguru.model.manager.PublicFeatureStockGuruManagerImpl
import com.privovio.publicfeature.feature.stockguru.screen.data.StockGuruEventLogParam
import com.privovio.publicfeature.feature.stockguru.screen.twstock.TwStockGuruScreen
import com.privovio.publicfeature.feature.stockguru.screen.twstock.TwStockGuruViewModel
import com.privovio.testing.screenText
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The stock guru screens as their bottom sheet shows them. The stock guru di is not loaded yet, so
 * the test binds the view models as that module does.
 */
@RunWith(RobolectricTestRunner::class)
class StockGuruScreensTest {

    private fun awaitText(root: View, part: String): List<String> {
        val until = System.currentTimeMillis() + 30_000
        var text = screenText(root)
        while (text.none { part in it } && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            text = screenText(root)
        }
        return text
    }

    @Test
    fun theTwStockGuruOpensWithTheInitialTopicsAnswer() {
        loadKoinModules(module {
            single<PublicFeatureStockGuruManager> { PublicFeatureStockGuruManagerImpl.Builder().build() }
            viewModel { (stockId: String) ->
                TwStockGuruViewModel(stockId, get(), get(), get(), get(), get(), get(), get(), get(DATA_CENTER_EXTERNAL_COROUTINE_SCOPE))
            }
        })
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        page.setContent { TwStockGuruScreen(stockId = "2330", onDismiss = {}, eventLogParam = StockGuruEventLogParam.DEFAULT) }
        val root = page.window.decorView

        // No guru server answers here: the opening topic (the short-term summary) shows the guru's
        // fallback text, typed out in the chat room.
        val text = awaitText(root, "哎呀")
        assertTrue(text.joinToString(), text.any { "哎呀" in it })
        assertTrue(text.joinToString(), text.none { "建構中" in it })
        page.finish()
    }
}
