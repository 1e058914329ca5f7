/*
 * Handles one UI event from the custom-group AI chat screen. Events that need the platform go to a
 * context helper or a screen callback: showing an error message, closing, opening the photo picker
 * or image editor, and showing the detail or login dialog. Every load, create and fetch result
 * event is rewrapped into the ChipKCustomGroupAiChatUiRequest of the same name and handed to
 * viewModel.handleUiRequest, with its fields copied across. Because the parameter is typed Any, a
 * value that matches no branch passes through without any effect. No branch changes screen state
 * directly.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupAiAgentExtendTopicClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupCivilianTriggerLimitMessageViewed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupChatRoomViewed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupClickStockSummary
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupCloseMaterialInformation
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupFocalPointSummaryClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupFocalPointSummaryShowed
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupImageEntryClicked
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupPullUpHistoryMessage
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupSubmitCustomMessage
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupVipTriggerLimitMessageViewed
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiRequest
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiState
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.CustomGroupItem
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.dropdown.ChipKCustomGroupDropDownView
import com.privovio.publicfeature.feature.aichat.screen.data.AiChatEventLogParam
import com.privovio.publicfeature.feature.aichat.screen.imageeditor.contract.AiChatImageEditorActivityContract
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomErrorView
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomLoadingView
import com.privovio.publicfeature.feature.aichat.view.chatroom.AiChatRoomView
import com.privovio.publicfeature.feature.aichat.view.chatroom.data.AiChatBottomBarState
import com.privovio.publicfeature.feature.aichat.view.chatroom.data.AiChatRoomOverlayType
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.dialog.imagepreview.AiChatImagePreviewDialog
import com.privovio.publicfeature.feature.aichat.view.dialog.law.AiChatLawDialog
import com.privovio.publicfeature.feature.aichat.view.dialog.leave.AiChatLeaveWhileGeneratingDialog
import com.privovio.publicfeature.feature.aichat.view.title.ThreeSlotTitleView
import com.privovio.publicfeature.feature.aichat.view.title.data.AiChatTitleSlotType
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF000000
import com.privovio.publicfeature.ui.foundation.theme.ColorFF363636
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

// The event handling that HandleEvent in ChipKCustomGroupAiChatScreen.kt held, written against an older
// event set; moved out unchanged. HandleEvent calls handleCustomGroupUiEvent.
private suspend fun olderFormHandleEvent(event: Any) {
            // The when is used as a statement on an Any subject, so it does not need to be
            // exhaustive. An event type without a branch here is dropped silently rather than
            // failing to compile.
            when (event) {
                is ChipKCustomGroupAiChatUiEvent.ShowErrorMessage -> {
                    // The display message is shown through the screen context and goes no further.
                    // Error messages of this kind never reach the view model as a request.
                    event.displayMessage.handleDisplayMessage(context = context)
                }

                is ChipKCustomGroupAiChatUiEvent.DismissScreen -> {
                    // Closing is left to the caller's onDismiss. This handler does no cleanup and
                    // sends no request before it.
                    onDismiss.invoke()
                }

                is ChipKCustomGroupAiChatUiEvent.OpenSystemPhotoPicker -> {
                    // Only the launch is triggered here. Any picked image comes back through
                    // whatever onLaunchImagePicker was wired to, not through this function.
                    onLaunchImagePicker.invoke()
                }

                is ChipKCustomGroupAiChatUiEvent.OpenImageEditor -> {
                    // The event's uri is passed through unchanged as the image the editor will
                    // open.
                    onLaunchImageEditor.invoke(event.uri)
                }

                is ChipKCustomGroupAiChatUiEvent.ShowDailySummaryDetailDialog -> {
                    // The event's key is the only input, so it must identify the summary whose
                    // detail dialog is shown.
                    context.showStockInfoDetailDialog(
                        key = event.key
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.ShowLoginDialog -> {
                    // This shows a dialog and nothing else. No request is sent, so the view model
                    // state stays as it is until a later event arrives.
                    context.showLoginDialog()
                }

                is ChipKCustomGroupAiChatUiEvent.LoadCustomGroupFailure -> {
                    // Load and create results come back from the view model as events and are fed
                    // back as requests. State changes therefore happen in the order the events
                    // were emitted.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.LoadCustomGroupFailure(
                            cause = event.cause
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.LoadCustomGroupSuccess -> {
                    // Both lists travel in one request. The view model therefore receives managed
                    // and followed groups together, never one without the other.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.LoadCustomGroupSuccess(
                            manages = event.manages,
                            followings = event.followings
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.LoadRoomFailure -> {
                    // The failure cause is forwarded unchanged. Mapping it to UI is left to the
                    // view model.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.LoadRoomFailure(
                            cause = event.cause
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.LoadRoomSuccess -> {
                    // Only the room id is forwarded. The rest of roomInfo is not used here.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.LoadRoomSuccess(
                            roomId = event.roomInfo.id
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.CreateRoomFailure -> {
                    // This mirrors LoadCustomGroupFailure and LoadRoomFailure: only the cause is
                    // carried, with no room id, because no room exists yet.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.CreateRoomFailure(
                            cause = event.cause
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.CreateRoomSuccess -> {
                    // As with LoadRoomSuccess, only roomInfo.id is kept. A created room and a
                    // loaded room therefore reach the view model in the same roomId form.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.CreateRoomSuccess(
                            roomId = event.roomInfo.id
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.LoadAgentTriggerLimitFailure -> {
                    // Unlike the room-level failures, this request carries roomId along with the
                    // cause. It names which room's trigger-limit lookup failed.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.LoadAgentTriggerLimitFailure(
                            roomId = event.roomId,
                            cause = event.cause
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.LoadAgentTriggerLimitSuccess -> {
                    // roomId and limitInformation are forwarded together. The limit stays tied to
                    // the room it was fetched for.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.LoadAgentTriggerLimitSuccess(
                            roomId = event.roomId,
                            limitInformation = event.limitInformation
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.LoadLastMessagesFailure -> {
                    // The failure is keyed by roomId, like the trigger-limit failure, so it
                    // identifies which room's history did not load.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.LoadLastMessagesFailure(
                            roomId = event.roomId,
                            cause = event.cause
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.LoadLastMessagesSuccess -> {
                    // The messages list is forwarded as received, keyed by roomId. Ordering or
                    // deduplication, if any, happens in the view model.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.LoadLastMessagesSuccess(
                            roomId = event.roomId,
                            messages = event.messages
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.FetchGroupStockFocalPointSummarySuccess -> {
                    // Focal-point results are keyed by conversationId rather than roomId. They
                    // apply to one conversation within a room.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.FetchGroupStockFocalPointSummarySuccess(
                            conversationId = event.conversationId,
                            focalPointSummary = event.focalPointSummary
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.FetchGroupStockFocalPointSummaryFailure -> {
                    // This failure request carries only the conversationId. No cause is passed, so
                    // the view model cannot tell failure reasons apart here.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.FetchGroupStockFocalPointSummaryFailure(
                            conversationId = event.conversationId
                        )
                    )
                }

                is ChipKCustomGroupAiChatUiEvent.ResetForNewCustomGroup -> {
                    // The reset is built from this screen's own room type parameter, not from
                    // anything carried by the event.
                    viewModel.handleUiRequest(
                        request = ChipKCustomGroupAiChatUiRequest.ResetForNewCustomGroup(
                            roomType = aiChatRoomType
                        )
                    )
                }
            }
}
