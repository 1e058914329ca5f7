/*
 * Checks three inventory pieces, against the app's Koin graph or alone. The quick-order model
 * turns its order button on after the stored setting is enabled and settings are reloaded. The
 * crawler repository reports a failure when both of its sources fail. The custom group picker
 * shows each group's checked state, centres its title and puts the close button at the end.
 */
package com.privovio.publicfeature.feature.inventory

import com.privovio.publicfeature.datacenter.repository.broker.data.RepoBrokerAccount
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.InventoryCrawlerRepository
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.InventoryCrawlerRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.inventory.crawl.data.RepoInventoryCrawlResult
import com.privovio.publicfeature.datacenter.repository.quickorder.QuickOrderSettingRepository
import com.privovio.publicfeature.feature.inventory.view.quickorder.InventoryQuickOrderModelDelegate
import com.privovio.publicfeature.feature.inventory.view.quickorder.data.InventoryQuickOrderUiRequest
import kotlinx.coroutines.delay
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.SelectCustomGroupView
import com.privovio.publicfeature.feature.inventory.view.selectcustomgroup.data.SelectCustomGroup
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.allNodes
import com.privovio.testing.clickableNodes
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The inventory part as the app starts it: the quick-order model that the inventory page's floating
 * button reads shows the order button once the stored quick-order setting is on.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryJobsTest {

    @Test
    fun theOrderButtonShowsOnceTheStoredQuickOrderSettingIsOn() = runBlocking {
        val koin = GlobalContext.get()
        val model = koin.get<InventoryQuickOrderModelDelegate>()
        // Starts from the stored setting being off; the button stays hidden until a load reads the
        // setting as on.
        assertFalse(model.quickOrderUiState.value.isQuickOrderButtonVisible)

        // The setting is written before LoadSettings is requested, so the load reads the new
        // value; in the other order the button could stay hidden until the timeout.
        koin.get<QuickOrderSettingRepository>().updateIsQuickOrderEnabled(true)
        model.setUiRequest(InventoryQuickOrderUiRequest.LoadSettings)

        // Polls for up to 5 s, running the main looper's pending work between checks.
        withTimeout(5_000) {
            while (!model.quickOrderUiState.value.isQuickOrderButtonVisible) {
                ShadowLooper.idleMainLooper()
                delay(10)
            }
        }
        // Closes the model's own coroutine scope so its work stops with the test.
        model.quickOrderCoroutineScope.close()
    }

    @Test
    fun aSupportCheckThatFailsAtBothSourcesIsAFailureNotANo() = runBlocking {
        // A repository whose support check always fails with an IOException; its crawl succeeds
        // with an empty list.
        val offline = object : InventoryCrawlerRepository {
            override suspend fun isBrokerSupport(brokerId: String) = Result.failure<Boolean>(java.io.IOException("offline"))
            override suspend fun crawlInventories(brokerAccounts: List<RepoBrokerAccount>) =
                Result.success(emptyList<RepoInventoryCrawlResult>())
        }

        // The same failing repository is passed as both sources, so the result must be a failure
        // and not a success of false.
        assertTrue(InventoryCrawlerRepositoryImpl(offline, offline).isBrokerSupport("9A00").isFailure)
    }

    @Test
    fun theCustomGroupPickerChecksTheSelectedGroupsOnly() {
        val activity = showCustomGroupPicker()

        // Collects the ToggleableState of every node in tree order; g1 is selected and g2 is not,
        // so the list is On then Off.
        val boxes = allNodes(activity.window.decorView).mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }
        assertEquals(listOf(ToggleableState.On, ToggleableState.Off), boxes)
    }

    @Test
    fun theCustomGroupPickersTitleIsCentredWithItsCloseButtonAtTheEnd() {
        val root = showCustomGroupPicker().window.decorView
        val nodes = allNodes(root)
        // The first node allNodes returns serves as the bar, and the other bounds are compared
        // with it.
        val bar = nodes.first().boundsInRoot
        val title = nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "選擇自選股清單" } == true }.boundsInRoot
        // The first clickable node is taken as the close button.
        val close = clickableNodes(root).first().boundsInRoot

        // The centres must match within 1 pixel.
        assertEquals(bar.center.x, title.center.x, 1f)
        // The close button must lie wholly right of the title and end in the bar's last tenth:
        // with a 1080-pixel bar starting at 0, its right edge must pass 972.
        assertTrue("$close sits right of $title", close.left > title.right && close.right > bar.right - bar.width / 10)
    }

    private fun showCustomGroupPicker(): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            PublicFeatureTheme {
                SelectCustomGroupView(
                    customGroups = listOf(
                        SelectCustomGroup("g1", "自選1", emptyList(), isSelected = true),
                        SelectCustomGroup("g2", "科技", emptyList(), isSelected = false),
                    ),
                    onClose = {}, onClickItem = {}, onFinished = {},
                )
            }
        }
        // Runs the composition once so the semantics nodes exist when the caller reads them.
        ShadowLooper.idleMainLooper()
        return activity
    }
}
