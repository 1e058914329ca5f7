package com.privovio.publicfeature.feature.customgroup

import android.os.Looper
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.CustomGroupImageRecognitionViewModel
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionBottomSheetType
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiEvent
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiRequest
import com.privovio.publicfeature.feature.customgroup.view.edit.save.data.SaveToCustomGroupResult
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The custom group's image recognition page as the start binds it (its view model from the app's
 * Koin graph): reopened with an earlier result, it restores the picked stocks and opens the group
 * sheet for the selected ones; a finished save reports the group the stocks went to.
 *
 * The image analysis service's domain is fixed in the first commit (no setting points it at this
 * machine), so the upload itself is not run here.
 */
@RunWith(RobolectricTestRunner::class)
class CustomGroupImageRecognitionTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun anEarlierResultReopensTheGroupSheetAndASaveReportsItsGroup() {
        val viewModel = GlobalContext.get().get<CustomGroupImageRecognitionViewModel>()
        val events = CopyOnWriteArrayList<CustomGroupImageRecognitionUiEvent>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { viewModel.uiEvent.collect { events += it } }
        val earlier = listOf(
            CustomGroupImageRecognitionStockItem("2330", "台積電", isSelected = true),
            CustomGroupImageRecognitionStockItem("2317", "鴻海", isSelected = false),
        )

        viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.Initialize("g1", earlier, listOf("g2")))

        waitFor { viewModel.uiState.value.bottomSheetType != CustomGroupImageRecognitionBottomSheetType.None }
        assertEquals(earlier, viewModel.uiState.value.recognizedStocks)
        assertEquals(false, viewModel.uiState.value.isAllSelected)
        assertEquals(
            CustomGroupImageRecognitionBottomSheetType.SelectCustomGroup(
                stockIds = listOf("2330"), currentGroupId = "g1", isEditMode = true, previousSelectedGroupIds = listOf("g2")
            ),
            viewModel.uiState.value.bottomSheetType
        )

        val result = SaveToCustomGroupResult.AddedToSingleGroup(listOf("2330"), "科技")
        viewModel.setUiRequest(CustomGroupImageRecognitionUiRequest.OnSaveToCustomGroupCompleted(result, listOf("g2")))

        // The current group was not picked, so the first picked group is where the stocks went.
        waitFor { events.any { it is CustomGroupImageRecognitionUiEvent.SaveToCustomGroupCompleted } }
        val done = events.filterIsInstance<CustomGroupImageRecognitionUiEvent.SaveToCustomGroupCompleted>().single()
        assertEquals("g2" to result, done.targetGroupId to done.result)
        assertEquals(CustomGroupImageRecognitionBottomSheetType.None, viewModel.uiState.value.bottomSheetType)
        scope.cancel()
    }
}
