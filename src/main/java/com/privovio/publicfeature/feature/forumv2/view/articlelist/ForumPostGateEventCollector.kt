/*
 * Turns post-gate decisions into UI actions: ProceedToPost calls the optional post navigator, and
 * ShowPhoneBindingHint sets the shared dialog flag to true.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.MutableState
import com.privovio.publicfeature.feature.forumv2.view.common.postgate.data.ForumPostGateUiEventV2
import kotlinx.coroutines.flow.FlowCollector

/**
 * 處理發文閘道事件收集器
 */
private class ForumPostGateEventCollector(
    private val onNavigateToPost: (() -> Unit)?,
    private val showPhoneBindingHintDialogState: MutableState<Boolean>
) : FlowCollector<ForumPostGateUiEventV2> {
    override suspend fun emit(value: ForumPostGateUiEventV2) {
        when (value) {
            ForumPostGateUiEventV2.ProceedToPost -> {
                // When onNavigateToPost is null, ProceedToPost does nothing.
                onNavigateToPost?.invoke()
            }

            ForumPostGateUiEventV2.ShowPhoneBindingHint -> {
                showPhoneBindingHintDialogState.value = true
            }
        }
    }
}
