/*
 * Turns each one-shot event from the edit-custom-group screen into side effects: a toast with a
 * localized message, an analytics log after a create or rename succeeds, a callback with the new
 * group id, or starting guest registration and closing the screen. The collector receives events
 * through emit, and a single when picks the branch for each event type. Every branch uses the
 * shared context to read strings, show toasts or start an activity. Apart from the callbacks
 * passed in, the collector keeps no state.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import android.content.Context
import android.content.Intent

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameChanged
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameSucceeded
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast

import kotlinx.coroutines.flow.FlowCollector

/**
 * onCreateComplete gets the id of the created group, onDismissScreen closes the current screen,
 * and viewModel is read here just for its manager's guest registration contract.
 */
internal class UiEventCollector(
    private val context: Context,
    private val onCreateComplete: (String) -> Unit,
    private val viewModel: EditCustomGroupViewModel,
    private val onDismissScreen: () -> Unit,
) : FlowCollector<EditCustomGroupUiEvent> {

    /**
     * Runs once for each event that a flow delivers to this collector, in the order the events are
     * emitted.
     */
    override suspend fun emit(event: EditCustomGroupUiEvent) {
        // CreateGroupSuccess is matched with is because it carries a groupId, while the other
        // events are matched by name as single objects.
        when (event) {
            is EditCustomGroupUiEvent.CreateGroupSuccess -> {
                // Analytics: 成功建立追蹤群組
                logSwlWatchlistNameSucceeded(analyticsAdapter)

                val message =
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_create_success)
                toast(context, message)
                // Runs after the toast, so the message shows before the caller reacts to the new
                // group id.
                onCreateComplete(event.groupId)
            }

            // Failure branches only show a toast, with no analytics and no callback, so the screen
            // stays open.
            EditCustomGroupUiEvent.CreateGroupFailed -> {
                val message =
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_create_failed)
                toast(context, message)
            }

            EditCustomGroupUiEvent.RenameGroupSuccess -> {
                // Analytics: 更換追蹤群組名稱
                logSwlWatchlistNameChanged(analyticsAdapter)

                val message =
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_rename_success)
                toast(context, message)
            }

            EditCustomGroupUiEvent.RenameGroupFailed -> {
                val message =
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_rename_failed)
                toast(context, message)
            }

            // A successful delete shows a toast but does not call onDismissScreen.
            EditCustomGroupUiEvent.DeleteGroupSuccess -> {
                val message =
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete_success)
                toast(context, message)
            }

            EditCustomGroupUiEvent.DeleteGroupFailed -> {
                val message =
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete_failed)
                toast(context, message)
            }

            EditCustomGroupUiEvent.UpdateGroupOrderFailed -> {
                val message =
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_update_order_failed)
                toast(context, message)
            }

            EditCustomGroupUiEvent.TriggerGuestRegistration -> {
                // 訪客需要進行註冊，把注入的 GuestRegistrationContract 的 Intent 取出，帶入註冊流程的頁面
                val intent: Intent? =
                    viewModel.manager.guestRegistrationContract?.createIntent(
                        context,
                        Unit
                    )
                // If no contract is injected, the intent is null and no activity starts, but
                // onDismissScreen still runs afterwards, so the screen closes either way.
                intent?.let {
                    context.startActivity(it)
                }
                // 關閉目前顯示中的畫面
                onDismissScreen()
            }
        }
    }
}
