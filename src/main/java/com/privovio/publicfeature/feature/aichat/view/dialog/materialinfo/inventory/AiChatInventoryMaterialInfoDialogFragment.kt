/*
 * Shows a transparent dialog that hosts a Compose screen and sends the user's choice back to the
 * caller as a fragment result under one key, with the chosen MaterialInfoResultAction stored under
 * AICHAT_INVENTORY_MATERIAL_INFO_RESULT_ACTION. The close button and a cancel both report Idle.
 * The "show more summary" button reports OpenAiChat and also logs an analytics event. Each button
 * sets the result first and then dismisses, so the listener gets the action before the dialog goes
 * away.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.inventory

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.foundation.layout.WindowInsets
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.extension.logAiChatInventoryMaterialInformationViewed
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoResultAction
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter

/**
 * 小幫手 持股資訊階段的 我的資訊資料彈窗
 */
class AiChatInventoryMaterialInfoDialogFragment : DialogFragment() {

    /**
     * Supplies the style resource the dialog window is built with, in place of the default dialog
     * theme.
     */
    override fun getTheme(): Int {
        return R.style.AiChatMaterialInfoTransparentTheme
    }

    /**
     * A back press or outside touch cancels the dialog, and dismiss() does not run this method, so
     * this is the only path that reports Idle for a cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult(
            AICHAT_INVENTORY_MATERIAL_INFO_RESULT_KEY,
            bundleOf(AICHAT_INVENTORY_MATERIAL_INFO_RESULT_ACTION to MaterialInfoResultAction.Idle)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when the view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Keyed on the fragment, so recompositions reuse the same lambda instead of
                // handing the dialog a new callback each time.
                val closeAction: () -> Unit = remember(this@AiChatInventoryMaterialInfoDialogFragment) {
                    {
                        logEvent(MaterialInfoResultAction.Idle)
                        setFragmentResult(
                            AICHAT_INVENTORY_MATERIAL_INFO_RESULT_KEY,
                            bundleOf(AICHAT_INVENTORY_MATERIAL_INFO_RESULT_ACTION to MaterialInfoResultAction.Idle)
                        )
                        // This runs after the result is set, so a listener registered by the
                        // caller already holds the action when the dialog closes.
                        dismiss()
                    }
                }
                val openAiChatAction: () -> Unit = remember(this@AiChatInventoryMaterialInfoDialogFragment) {
                    {
                        // Only this action produces an analytics event, because logEvent does
                        // nothing for Idle.
                        logEvent(MaterialInfoResultAction.OpenAiChat)
                        setFragmentResult(
                            AICHAT_INVENTORY_MATERIAL_INFO_RESULT_KEY,
                            bundleOf(AICHAT_INVENTORY_MATERIAL_INFO_RESULT_ACTION to MaterialInfoResultAction.OpenAiChat)
                        )
                        dismiss()
                    }
                }
                // The safeDrawing insets become innerPadding, which keeps the dialog content clear
                // of system bars while the transparent background lets the content behind show
                // through.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    contentWindowInsets = WindowInsets.safeDrawing,
                    backgroundColor = Color.Transparent,
                    content = { innerPadding ->
                        AiChatInventoryMaterialInfoDialog(
                            onClose = closeAction,
                            onShowMoreSummary = openAiChatAction,
                            modifier = Modifier
                                .padding(innerPadding)
                                .fillMaxSize()
                        )
                    }
                )
            }
        }
    }

    /**
     * Maps a result action to its analytics call, and Idle is deliberately a no-op.
     */
    private fun logEvent(action: MaterialInfoResultAction) {
        when (action) {
            MaterialInfoResultAction.Idle -> Unit
            MaterialInfoResultAction.OpenAiChat -> {
                analyticsAdapter.logAiChatInventoryMaterialInformationViewed()
            }
        }
    }

    /**
     * Both keys form the contract with the caller, which must listen on the result key and read
     * the action under the action key.
     */
    companion object {

        /**
         * Fragment Result Key
         */
        const val AICHAT_INVENTORY_MATERIAL_INFO_RESULT_KEY: String =
            "AiChatInventoryMaterialInfoResultKey"

        /**
         * 用戶操作對應到 [MaterialInfoResultAction]
         */
        const val AICHAT_INVENTORY_MATERIAL_INFO_RESULT_ACTION =
            "AiChatInventoryMaterialInfoResultAction"

        /**
         * 小幫手 持股資訊階段的  我的資訊資料彈窗
         */
        fun newInstance(): AiChatInventoryMaterialInfoDialogFragment {
            // Takes no arguments, so each instance starts with no state or arguments bundle.
            return AiChatInventoryMaterialInfoDialogFragment()
        }
    }
}
