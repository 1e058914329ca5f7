/*
 * Reacts to one-shot events from the edit-custom-group screen by showing toasts for delete,
 * reorder and popular-stock outcomes, or by starting activities through result launchers. Events
 * arrive through emit, since the class is a flow collector, and each event kind maps to exactly
 * one branch of the when. Opening the add-stock page also logs an analytics event and collects the
 * group's current stock ids. Opening image recognition converts the event's earlier results into
 * the contract's own item type.
 */
package com.privovio.publicfeature.feature.customgroup.screen.edit

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logSwlStocksAdded
import com.privovio.publicfeature.feature.customgroup.R
import com.privovio.publicfeature.feature.customgroup.model.manager.contract.addtocustomgroup.AddToCustomGroupContract
import com.privovio.publicfeature.feature.customgroup.screen.edit.data.EditCustomGroupContentUiEvent
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.contract.CustomGroupImageRecognitionActivityContract
import com.privovio.publicfeature.feature.customgroup.view.edit.content.data.EditCustomGroupContentTab
import com.privovio.publicfeature.ui.foundation.component.toast.toast

import kotlinx.coroutines.flow.FlowCollector

/**
 * The add-stock launcher may be null, in which case OpenAddStockPage still logs analytics but
 * launches nothing; the image-recognition launcher is required.
 */
internal class EditCustomGroupContentUiEventCollector(
    private val context: Context,
    private val addToCustomGroupLauncher: ManagedActivityResultLauncher<AddToCustomGroupContract.InputData, Unit>?,
    private val imageRecognitionLauncher: ManagedActivityResultLauncher<CustomGroupImageRecognitionActivityContract.InputData, CustomGroupImageRecognitionActivityContract.ResultData?>
) : FlowCollector<EditCustomGroupContentUiEvent> {
    /**
     * The when is used as a statement over the event type, and the toast branches get their text
     * from string resources through the held context.
     */
    override suspend fun emit(event: EditCustomGroupContentUiEvent) {
        when (event) {
            is EditCustomGroupContentUiEvent.DeleteStockFailed -> {
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_content_delete_failed)
                )
            }

            is EditCustomGroupContentUiEvent.DeleteStockSuccess -> {
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_content_delete_success)
                )
            }

            is EditCustomGroupContentUiEvent.UpdateStockOrderFailed -> {
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_content_update_order_failed)
                )
            }

            is EditCustomGroupContentUiEvent.OpenAddStockPage -> {
                // Logging comes before the launch and happens whether or not the launcher is null.
                analyticsAdapter.logSwlStocksAdded()
                val groupId = event.groupContentTab.customGroupId
                // A Content state with two items gives a two-element id list in item order, while
                // Empty gives an empty list, so a group with no stocks passes no ids.
                val stockIds = when (event.groupContentTab.stockItemsState) {
                    is EditCustomGroupContentTab.StockItemsState.Content -> event.groupContentTab.stockItemsState.items.map {
                        it.stockId
                    }

                    is EditCustomGroupContentTab.StockItemsState.Empty -> emptyList()
                }
                // The existing ids go in as commodityIds next to the group id and name; with a
                // null launcher the safe call skips the launch.
                addToCustomGroupLauncher?.launch(
                    AddToCustomGroupContract.InputData(
                        groupId = groupId,
                        groupName = event.groupContentTab.customGroupName,
                        commodityIds = stockIds
                    )
                )
            }

            is EditCustomGroupContentUiEvent.AddPopularStocksSuccess -> {
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_content_add_popular_stocks_success)
                )
            }

            is EditCustomGroupContentUiEvent.AddPopularStocksFailed -> {
                context.toast(
                    context.getString(R.string.public_feature_feature_custom_group_content_add_popular_stocks_failed)
                )
            }

            is EditCustomGroupContentUiEvent.OpenImageRecognition -> {
                // The earlier selected group ids are passed on as they are, and only the
                // recognized stocks are remapped.
                imageRecognitionLauncher.launch(
                    CustomGroupImageRecognitionActivityContract.InputData(
                        currentGroupId = event.currentGroupId,
                        previousRecognizedStocks = event.previousRecognizedStocks.map {
                            // Each recognized stock is copied field by field into the contract's
                            // StockItem, keeping only its id and name.
                            CustomGroupImageRecognitionActivityContract.StockItem(
                                stockId = it.stockId,
                                stockName = it.stockName
                            )
                        },
                        previousSelectedGroupIds = event.previousSelectedGroupIds
                    )
                )
            }
        }
    }
}
