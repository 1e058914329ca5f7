/*
 * Covers the image recognition page's view model helpers, the page opened through
 * ImageRecognitionActivityContract, and the sold-result list item on its own. The helpers
 * toUiTransactionAmountRatioItems and getInventoryOffsetTradeType are member extensions, so they
 * are called inside with(model). model() builds the view model from Koin with the YuanTa broker.
 * The activity tests take started intents from the shadow activity one at a time and feed a picker
 * result back through receiveResult. uploadedPicture searches the Compose semantics tree under
 * each view to find the tappable tile.
 */
package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType
import com.privovio.publicfeature.domain.usecase.inventory.data.TransactionType
import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryResponse
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.ImageRecognitionViewModel
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import android.app.Activity
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition.imageRecognitionRecognitionSellResultItem
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import org.junit.Assert.assertTrue
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserActivity
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.ImageRecognitionActivity
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.contract.ImageRecognitionActivityContract
import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.testing.click
import com.privovio.testing.layOut
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * The image recognition page opened as the edit page's "add by image" sheet opens it, and its close-positions summary: its view model, built from the use cases the app
 * registers, folds the sold stocks beyond the top four into one "其他" share and picks the trade type counted most. A row of
 * the sold list shows the numbers of the stock in its place when the list changes.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryImageRecognitionTest {

    /**
     * isShowClosePositionsDialog is true here. The helper tests call the model's functions
     * directly, so the page itself is never shown.
     */
    private fun model(): ImageRecognitionViewModel {
        val koin = GlobalContext.get()
        return ImageRecognitionViewModel(
            broker = InventoryImageRecognitionBroker.YuanTa(),
            isShowClosePositionsDialog = true,
            getInventoryImageRecognitionResultUseCase = koin.get(),
            saveInventoryImageRecognitionResultUseCase = koin.get(),
            getAppCommoditiesUseCase = koin.get(),
            inventoryManager = koin.get(),
        )
    }

    /**
     * Every sale is a closed spot sell of 1000 shares with equal buy and sell totals, so only
     * tradeTotalCost differs between entries.
     */
    private fun sold(tradeTotalCost: Double) = UpdateStockInventoryResponse(
        dealNo = 1, stockId = "", tradeDate = Calendar.getInstance(), transactionType = TransactionType.Sell,
        tradeType = TradeType.Spot, amount = 1000, tradeTotalCost = tradeTotalCost, buyTradeDate = Calendar.getInstance(),
        buyTradeTotalCost = tradeTotalCost, isLiquidate = true, brokerId = "9800", brokerShortName = "元大", isClosed = true
    )

    @Test
    fun soldStocksBeyondTheTopFourFoldIntoOther() = runBlocking {
        val model = model()
        // The costs add up to 100, matching totalSellPrice, so the top four keep 30, 20, 15 and
        // 10. The other four fold into 8 + 7 + 6 + 4 = 25.
        val costs = listOf(30.0, 20.0, 15.0, 10.0, 8.0, 7.0, 6.0, 4.0)
        val items = with(model) { costs.map { sold(it) }.toUiTransactionAmountRatioItems(totalSellPrice = 100.0) }
        assertEquals(listOf(30.0, 20.0, 15.0, 10.0, 25.0), items.map { it.transactionAmountRatio })
        assertEquals("其他", items.last().stockName)
        // Five or fewer keep their own names; a zero total gives no ratios at all.
        assertEquals(5, with(model) { costs.take(5).map { sold(it) }.toUiTransactionAmountRatioItems(83.0) }.count { it.stockName != "其他" })
        // A zero total sell price returns an empty list rather than ratios.
        assertEquals(emptyList<Any>(), with(model) { listOf(sold(0.0)).toUiTransactionAmountRatioItems(0.0) })
    }

    @Test
    fun theTradeTypeCountedMostWinsAndATieGivesNone() {
        val model = model()
        with(model) {
            // Short counted 3 against Long counted 1 gives Short.
            assertEquals(
                InventoryOffsetTradeType.Short,
                mapOf(InventoryOffsetTradeType.Short to 3, InventoryOffsetTradeType.Long to 1).getInventoryOffsetTradeType()
            )
            // Short and Swing both counted 3 tie for the top, so the result is None.
            assertEquals(
                InventoryOffsetTradeType.None,
                mapOf(InventoryOffsetTradeType.Short to 3, InventoryOffsetTradeType.Swing to 3).getInventoryOffsetTradeType()
            )
        }
    }

    @Test
    fun theRecognitionPageOpenedThroughItsContractShowsItsUploadStepAndOpensThePicker() {
        FakeAndroidKeyStore.install()
        val intent = ImageRecognitionActivityContract().createIntent(
            ApplicationProvider.getApplicationContext(),
            ImageRecognitionActivityContract.ExtraData(InventoryImageRecognitionBroker.YuanTa(), isShowClosePositionsDialog = false),
        )
        val controller = Robolectric.buildActivity(ImageRecognitionActivity::class.java, intent).setup()
        val root = controller.get().window.decorView
        // The page's upload step texts must all be on screen before the picker intent is checked.
        waitFor { screenText(root).containsAll(listOf("上傳庫存截圖", "上傳圖片", "解析結果", "開始解析")) }
        // On entry the page opens the image picker at once.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(controller.get()).nextStartedActivity?.action)
        controller.pause().stop().destroy()
    }

    /** The Compose node of [root] that takes the tap on an uploaded picture: the tile's card beside its remove icon. */
    private fun uploadedPicture(root: View): SemanticsNode? {
        // A depth-first search for the first node whose content description contains "remove
        // image".
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("remove image") == true) n
            else n.children.firstNotNullOfOrNull(::find)
        // A view that is a Compose root is searched through its unmerged semantics tree. Any other
        // ViewGroup has its children searched in order.
        fun findIn(v: View): SemanticsNode? = (v as? ViewRootForTest)?.let { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findIn(g.getChildAt(it)) } }
        val remove = findIn(root) ?: return null
        // The tile is the sibling of the remove icon, under the same parent, that has a click
        // action. The icon itself is excluded.
        return remove.parent?.children?.firstOrNull { it.id != remove.id && it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    @Test
    fun aTappedUploadedPictureOpensTheImageBrowser() {
        FakeAndroidKeyStore.install()
        val intent = ImageRecognitionActivityContract().createIntent(
            ApplicationProvider.getApplicationContext(),
            ImageRecognitionActivityContract.ExtraData(InventoryImageRecognitionBroker.YuanTa(), isShowClosePositionsDialog = false),
        )
        val controller = Robolectric.buildActivity(ImageRecognitionActivity::class.java, intent).setup()
        val page = controller.get()
        val root = page.window.decorView
        var picker: Intent? = null
        // The first intent started is the image picker. Taking it off the queue leaves the
        // browser's intent as the next one.
        waitFor { picker = picker ?: shadowOf(page).nextStartedActivity; picker != null }
        val picture = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/1")
        // The chosen picture returns as the result intent's data URI, as a picker result does.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picture))

        // The tile loads, then takes a tap; the browser is the one the app's overrideModule hands the inventory manager.
        waitFor { layOut(root); uploadedPicture(root) != null }
        uploadedPicture(root)!!.click()
        var started: Intent? = null
        waitFor { started = started ?: shadowOf(page).nextStartedActivity; started != null }
        assertEquals(ImageBrowserActivity::class.java.name, started!!.component?.className)
        // The defaults, null, -1 and true, differ from the expected values, so a missing extra
        // fails these checks.
        assertEquals(listOf(picture.toString()), started!!.getStringArrayExtra("argImages")?.toList())
        assertEquals(0, started!!.getIntExtra("argIndex", -1))
        assertEquals(false, started!!.getBooleanExtra("argShowOptions", true))
        controller.pause().stop().destroy()
    }

    @Test
    fun aSoldRowShowsTheNumbersOfTheStockNowInItsPlace() {
        // The total cost follows from the average, so 123.0 gives 123000.0 and 456.0 gives
        // 456000.0.
        fun item(stockId: String, name: String, averageCost: Double) = ImageRecognitionResultItem(
            stockId = stockId, stockName = name, type = InventoryHoldingType.Unknown, averageCost = averageCost, totalShare = 1000,
            totalCost = averageCost * 1000, cashDividend = 0.0, shareDividend = 0.0, firstBuyDate = Calendar.getInstance(),
            isNeedStore = true, originShare = 1000, sellShare = 1000
        )
        // The list is held in Compose state, so assigning a new value recomposes the rows in
        // place.
        val items = mutableStateOf(listOf(item("2330", "台積電", 123.0)))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PublicFeatureTheme {
                LazyColumn {
                    imageRecognitionRecognitionSellResultItem(items.value, onDescriptionClicked = {}, onItemValueChanged = { _, _, _ -> }, onItemStoreClicked = {})
                }
            }
        }
        val root = activity.window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        layOut(root)

        // A different stock takes the same row position. Seeing "456" and no "123" shows the row
        // displays the new item's numbers, not values kept from the old item.
        items.value = listOf(item("2317", "鴻海", 456.0))
        shadowOf(Looper.getMainLooper()).idle()
        layOut(root)

        val text = screenText(root)
        assertTrue(text.joinToString(), "鴻海" in text && text.any { "456" in it } && text.none { "123" in it })
    }
}
