/*
 * Covers the broker sync view model on its own, the sync activity as opened through its contract,
 * and the change-summary text builder. The view model is built from the app's Koin use cases, and
 * its state is polled while the main looper idles. Activity tests install the fake key store and
 * pause the Choreographer before launching. Their finally blocks destroy the page, unpause and
 * idle for a second, so no frame stays pending for the tests after them. windowTexts reads every
 * window's root by reflection, so text in dialogs can be checked too.
 */
package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventoryShareChange
import com.privovio.publicfeature.domain.usecase.inventory.sync.data.InventorySyncStock
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.edit.sync.InventoryEditSyncViewModel
import com.privovio.publicfeature.feature.inventory.view.edit.sync.data.InventoryEditSyncDialogType
import com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog.buildInventoryChangeSummary
import com.privovio.testing.FakeAndroidKeyStore
import com.privovio.testing.screenText
import com.privovio.testing.waitFor
import android.app.Activity
import android.os.Looper
import com.privovio.publicfeature.order.application.pocket.tw.view.importinventory.PocketImportInventoryActivity
import androidx.test.core.app.ApplicationProvider
import com.privovio.publicfeature.feature.inventory.view.data.InventoryBroker
import com.privovio.publicfeature.feature.inventory.view.edit.sync.InventoryEditSyncActivity
import com.privovio.publicfeature.feature.inventory.view.edit.sync.contract.InventoryEditSyncActivityContract
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The inventory's broker sync page, opened as the edit page opens it; its view model, built from the use cases the app
 * registers, finishes a sync and shows its progress as full; the success dialog sums the changes.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryEditSyncTest {

    @Test
    fun aSyncOfNoBrokersEndsLoadedWithFullProgressAndNoDialog() = runBlocking {
        // Installed before the use cases are resolved from Koin, so any key-store work among them
        // uses the fake.
        FakeAndroidKeyStore.install()
        val koin = GlobalContext.get()
        // With no brokers there is nothing to sync, so the run should go straight to its end.
        val model = InventoryEditSyncViewModel(
            brokers = emptyList(),
            syncInventoryUseCase = koin.get(),
            getLocalBrokerInventoryStocksUseCase = koin.get(),
            approveInventoryUploadUseCase = koin.get(),
            updateBrokerInventoryStocksUseCase = koin.get(),
            getUserInformationUseCase = koin.get(),
            twGetPocketUserInfoUseCase = koin.get(),
            getTwBrokerNameUseCase = koin.get(),
            updateTwBrokerAccountUseCase = koin.get(),
            inventoryManager = koin.get(),
        )
        // Polls for up to 5 s until progress reaches 1, idling the main looper so work posted
        // there runs.
        withTimeout(5_000) {
            while (model.uiState.value.progress < 1f) {
                ShadowLooper.idleMainLooper()
                delay(10)
            }
        }
        // Full progress must come with a loaded state and no dialog; an empty sync has nothing to
        // report.
        assertEquals(WorkingState.Loaded, model.uiState.value.syncWorkingState)
        assertEquals(InventoryEditSyncDialogType.None, model.uiState.value.displayDialogType)
    }

    @Test
    fun thePageOpenedThroughItsContractSaysABrokerOtherThanPocketCannotSync() {
        FakeAndroidKeyStore.install()
        // The page's loading animation runs without end: frames come at the frame rate, so idling returns.
        ShadowChoreographer.setPaused(true)
        val intent = InventoryEditSyncActivityContract().createIntent(
            ApplicationProvider.getApplicationContext(),
            InventoryEditSyncActivityContract.ExtraData(listOf(InventoryBroker(brokerId = "9200", subBrokerId = "", brokerName = "凱基"))),
        )
        val controller = Robolectric.buildActivity(InventoryEditSyncActivity::class.java, intent).setup()
        val page = controller.get()
        // Read from the app's string resources, so the check matches whatever the page displays.
        val texts = listOf(R.string.public_feature_feature_inventory_sync_newest_stock, R.string.public_feature_feature_inventory_sync_not_supported_dialog_title)
            .map { page.getString(it) }
        try {
            // The not-supported title is in a dialog window, so the texts of all windows are
            // searched, not just the page's.
            waitFor { windowTexts().containsAll(texts) }
        } finally {
            controller.pause().stop().destroy()
            // The frame that is still due runs now: a frame left pending stops the next tests' Compose frames.
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    @Test
    fun pocketWithoutASignInOpensThePocketImportAndTheSyncPageClosesWhenItIsLeft() {
        FakeAndroidKeyStore.install()
        ShadowChoreographer.setPaused(true)
        val intent = InventoryEditSyncActivityContract().createIntent(
            ApplicationProvider.getApplicationContext(),
            InventoryEditSyncActivityContract.ExtraData(listOf(InventoryBroker(brokerId = "6620", subBrokerId = "", brokerName = "口袋證券"))),
        )
        val controller = Robolectric.buildActivity(InventoryEditSyncActivity::class.java, intent).setup()
        val page = controller.get()
        try {
            // No Pocket account is stored: the page opens the Pocket import the app's overrideModule hands the manager.
            var started: android.content.Intent? = null
            // nextStartedActivity takes the intent off the list on each read, so the first one
            // found is kept.
            waitFor { started = started ?: shadowOf(page).nextStartedActivity; started != null }
            assertEquals(PocketImportInventoryActivity::class.java.name, started!!.component?.className)
            // Left without signing in: isLoginSuccess false, and the sync page closes.
            shadowOf(page).receiveResult(started, Activity.RESULT_CANCELED, null)
            waitFor { page.isFinishing }
        } finally {
            controller.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /** The texts of every window on screen (the page's dialogs are windows of their own). */
    private fun windowTexts(): List<String> {
        // WindowManagerGlobal keeps every window's root view in mViews; reflection reads it
        // because it has no public accessor.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // Concatenates the screen text of every window root, in the order the windows were added.
        return views.filterIsInstance<android.view.View>().flatMap { screenText(it) }
    }

    @Test
    fun theSuccessSummaryListsAtMostFiveNamesAndSignsTheShareChanges() {
        // Seven stocks with codes 1 to 7 and names S1 to S7, added to the set in that order.
        val added = (1..7).map { InventorySyncStock("$it", "S$it") }.toSet()
        val summary = buildInventoryChangeSummary(
            addStocks = added,
            removeStocks = emptySet(),
            shareChanges = listOf(InventoryShareChange("2330", -1500, "台積電"))
        )
        // Of seven added stocks the summary lists five names, then "..." and the total of 7. A
        // share change of -1500 reads as a decrease, written as 1,500 with a thousands separator.
        assertEquals("匯入庫存新增S1、S2、S3、S4、S5... 共7檔；台積電減少1,500股", summary)
        // With no added, removed or changed stocks, the summary is the no-change text.
        assertEquals("庫存持股無變化", buildInventoryChangeSummary(emptySet(), emptySet(), emptyList()))
    }
}
