package com.privovio.publicfeature.feature.customgroup

import android.os.Looper
import com.privovio.publicfeature.feature.customgroup.screen.edit.EditCustomGroupContentViewModel
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentBottomSheetType
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiRequest
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupInitialAction
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.testing.MemberCustomGroups
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The custom group edit page's view model as the start binds it (the domain's group provider is
 * the app's, over the member's custom group service on a local server): once the page is active the
 * member's groups load and the loading state ends; the edit-group action it was opened with is
 * handed out once and opens the group sheet.
 */
@RunWith(RobolectricTestRunner::class)
class CustomGroupEditContentTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun anActivePageLoadsItsGroupsAndTheEditGroupActionOpensTheGroupSheet() {
        val server = MemberCustomGroups("""{"id":"g1","docName":"自選1","type":"Stock","docStockContractPairs":[]}""").start()
        val viewModel = GlobalContext.get().get<EditCustomGroupContentViewModel> {
            parametersOf("g1", EditCustomGroupInitialAction.EditGroup)
        }

        viewModel.setActive(true)
        waitFor { viewModel.uiState.value.workingState == WorkingState.Loaded }
        assertEquals(listOf("g1" to "自選1"), viewModel.uiState.value.tabs.map { it.customGroupId to it.customGroupName })

        assertEquals(EditCustomGroupInitialAction.EditGroup, viewModel.consumePendingInitialAction())
        assertEquals(EditCustomGroupInitialAction.Default, viewModel.consumePendingInitialAction())
        viewModel.setUiRequest(EditCustomGroupContentUiRequest.OpenEditGroupBottomSheet)
        waitFor { viewModel.uiState.value.bottomSheetType == EditCustomGroupContentBottomSheetType.EditGroup }
        viewModel.setUiRequest(EditCustomGroupContentUiRequest.DismissBottomSheet)
        waitFor { viewModel.uiState.value.bottomSheetType == EditCustomGroupContentBottomSheetType.None }
        server.shutdown()
    }
}
