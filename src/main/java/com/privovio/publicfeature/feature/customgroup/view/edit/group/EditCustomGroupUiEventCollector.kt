/*
 * Turns each one-off edit event from the view model into an effect on screen: a toast built from a
 * string resource, an analytics log, or a call to one of the two callbacks given at construction.
 * Because it implements FlowCollector, a flow of these events can be collected straight into it,
 * and emit runs once per event in the order the events are emitted. It keeps only the context and
 * the callbacks and remembers nothing between events, so a repeated event repeats its toast, log
 * or callback.
 */
package com.privovio.publicfeature.feature.customgroup.view.edit.group

import android.content.Context
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameChanged
import com.privovio.publicfeature.feature.analytics.extension.logSwlWatchlistNameSucceeded
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.view.edit.group.data.EditCustomGroupUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for handling one-off UI events from the view model.
 *
 * This class is responsible for handling events such as displaying Toasts, logging analytics,
 * and invoking the given callbacks.
 *
 * @property context The context used for displaying Toasts and getting string resources.
 * @property onCreateComplete A callback to be invoked when a new group creation is complete.
 * @property onGuestLimitReached A callback to be invoked when the guest user trigger the registration.
 */
internal class EditCustomGroupUiEventCollector(
    private val context: Context,
    private val onCreateComplete: (groupId: String) -> Unit,
    private val onGuestLimitReached: () -> Unit
) : FlowCollector<EditCustomGroupUiEvent> {
    /**
     * Each call handles exactly one event and returns after its branch. No branch reads or changes
     * shared state, so the order of events only affects the order of the effects they produce.
     */
    override suspend fun emit(value: EditCustomGroupUiEvent) {
        when (value) {
            // Group creation was successful.
            // Log an analytics event, show a success toast, and trigger the onCreateComplete callback.
            is EditCustomGroupUiEvent.CreateGroupSuccess -> {
                // Logging comes first, ahead of the toast and onCreateComplete, so the success is
                // recorded before any caller-supplied code runs.
                analyticsAdapter.logSwlWatchlistNameSucceeded()
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_create_success)
                )
                // Only the create-success event carries data. The new group's id is handed
                // unchanged to the caller, and this is the only branch that calls
                // onCreateComplete.
                onCreateComplete(value.groupId)
            }

            // Group creation failed.
            // Show a failure toast.
            EditCustomGroupUiEvent.CreateGroupFailed -> {
                // Failure branches only show a toast. Nothing is logged and no callback is
                // invoked, so the caller never learns from this collector that creation failed.
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_create_failed)
                )
            }

            // Group rename was successful.
            // Log an analytics event and show a success toast.
            EditCustomGroupUiEvent.RenameGroupSuccess -> {
                // Rename success logs the name-changed event, which is separate from the
                // name-succeeded event on the create path. Rename has no callback, so the caller
                // gets no signal beyond this log and the toast.
                analyticsAdapter.logSwlWatchlistNameChanged()
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_rename_success)
                )
            }

            // Group rename failed.
            // Show a failure toast.
            EditCustomGroupUiEvent.RenameGroupFailed -> {
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_rename_failed)
                )
            }

            // Group deletion was successful.
            // Show a success toast.
            EditCustomGroupUiEvent.DeleteGroupSuccess -> {
                // Deletion success shows a toast but logs no analytics and calls no callback.
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete_success)
                )
            }

            // Group deletion failed.
            // Show a failure toast.
            EditCustomGroupUiEvent.DeleteGroupFailed -> {
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_delete_failed)
                )
            }

            // Group order update failed.
            // Show a failure toast.
            EditCustomGroupUiEvent.UpdateGroupOrderFailed -> {
                // Only the failure of an order update is handled here, so this collector shows
                // nothing when a reorder succeeds.
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_edit_bottom_sheet_update_order_failed)
                )
            }

            // Guest registration is requested.
            // Trigger the onGuestLimitReached callback.
            EditCustomGroupUiEvent.TriggerGuestRegistration -> {
                // No toast is shown for this event. What the guest sees depends entirely on the
                // caller's onGuestLimitReached.
                onGuestLimitReached.invoke()
            }
        }
    }
}
