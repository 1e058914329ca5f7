/*
 * Shows a full-screen Compose dialog and reports how the user left it as a fragment result under
 * AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_KEY. The close button and a cancel (back press or touch
 * outside) both post Idle, and the ask button posts OpenAiChat. Each button posts its result and
 * then dismisses. Analytics are logged through logEvent, and only for the ask action. A listener
 * must read the action from the bundle under AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_ACTION.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.customgroup

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StyleRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupMaterialInformationViewed
import com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data.MaterialInfoResultAction
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter

/**
 * 自選股表格客製化族群文案彈跳視窗
 */
internal class AiChatCustomGroupMaterialInfoDialogFragment : DialogFragment() {

    /**
     * The two keys must match on the listener side: the first names the result, the second names
     * the entry in its bundle that holds a MaterialInfoResultAction.
     */
    companion object {

        /** 執行結果 */
        const val AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_KEY =
            "AiChatCustomGroupMaterialInfoResultKey"
        const val AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_ACTION =
            "AiChatCustomGroupMaterialInfoResultAction"

        /**
         * Create instance
         */
        fun newInstance(): AiChatCustomGroupMaterialInfoDialogFragment {
            return AiChatCustomGroupMaterialInfoDialogFragment()
        }
    }

    @StyleRes
    override fun getTheme(): Int {
        return R.style.AiChatMaterialInfoTransparentTheme
    }

    /**
     * Reached when the dialog is cancelled rather than closed through a button, so Idle is posted
     * here too and the listener always gets an outcome; no analytics event is logged on this path.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult(
            AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_KEY,
            bundleOf(
                AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_ACTION to MaterialInfoResultAction.Idle
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, tying it to
            // the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Keyed on the fragment, so the same lambda instance survives recompositions and
                // the dialog's callback parameter keeps its identity.
                val onCloseClick = remember(this@AiChatCustomGroupMaterialInfoDialogFragment) {
                    {
                        logEvent(MaterialInfoResultAction.Idle)
                        setFragmentResult(
                            AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_KEY,
                            bundleOf(
                                AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_ACTION to MaterialInfoResultAction.Idle
                            )
                        )
                        // dismiss() does not trigger onCancel, so this click posts exactly one
                        // Idle result.
                        dismiss()
                    }
                }
                // Same pattern as onCloseClick, but logs the viewed event first and posts
                // OpenAiChat.
                val onAskClick = remember(this@AiChatCustomGroupMaterialInfoDialogFragment) {
                    {
                        logEvent(MaterialInfoResultAction.OpenAiChat)
                        setFragmentResult(
                            AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_KEY,
                            bundleOf(
                                AICHAT_CUSTOM_GROUP_MATERIAL_INFO_RESULT_ACTION to MaterialInfoResultAction.OpenAiChat
                            )
                        )
                        dismiss()
                    }
                }

                // safeDrawing insets become innerPadding, which keeps the dialog content clear of
                // system bars and cutouts while the transparent background leaves the rest
                // see-through.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = Color.Transparent,
                    contentWindowInsets = WindowInsets.safeDrawing
                ) { innerPadding ->
                    AiChatCustomGroupMaterialInfoDialog(
                        onClose = onCloseClick,
                        onShowMoreSummary = onAskClick,
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                    )
                }
            }
        }
    }

    /**
     * Idle deliberately records nothing; only OpenAiChat sends the custom group material
     * information viewed event.
     */
    private fun logEvent(action: MaterialInfoResultAction) {
        when (action) {
            MaterialInfoResultAction.Idle -> Unit
            MaterialInfoResultAction.OpenAiChat -> analyticsAdapter.logAiChatCustomGroupMaterialInformationViewed()
        }
    }
}
