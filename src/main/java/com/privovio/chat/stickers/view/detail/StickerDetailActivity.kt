/*
 * Shows one sticker folder's name, description, icon and sticker grid, and lets the user download
 * the folder with a button or a retry icon. A view model keyed by the folder id publishes
 * StickerDetail snapshots, and every snapshot redraws the header, the button and the progress
 * views. The folder id must be resolved before the view model is first touched, because its
 * constructor parameter is read at that moment. On back, the result tells the caller whether
 * anything changed, and Contract turns that result into a nullable Intent.
 */
package com.privovio.chat.stickers.view.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.lifecycleScope
import com.privovio.integration.R
import com.privovio.integration.databinding.ChatStickerActivityStickerDetailBinding
import com.privovio.tools_android.extension.setOnApplyWindowInsetsListenerCompat
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class StickerDetailActivity : AppCompatActivity() {

    private var folderId: Int = 0
    private lateinit var binding: ChatStickerActivityStickerDetailBinding

    /**
     * Built lazily by Koin, so parametersOf reads folderId only on first access; in onCreate that
     * is the observe call, which runs after initFolderId. Touching it earlier would bind the view
     * model to folder 0.
     */
    internal val stickerDetailViewModel: StickerDetailViewModel by viewModel {
        parametersOf(
            folderId
        )
    }

    /**
     * Lazy so the bitmap provider is created with this activity only when the grid is first
     * attached.
     */
    private val stickerDetailAdapter: StickerDetailAdapter by lazy {
        StickerDetailAdapter(stickerBitmapProvider = StickerDetailBitmapProvider(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatStickerActivityStickerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //避開 system bar 和 keyboard
        binding.root.setOnApplyWindowInsetsListenerCompat()

        // Must run before any stickerDetailViewModel access, for the reason given on the view
        // model field.
        initFolderId(savedInstanceState)

        binding.chatStickerDetailToolbar.setNavigationIcon(R.drawable.chat_sticker_icon_arrow_back)
        binding.chatStickerDetailToolbar.setNavigationOnClickListener {
            // Routes the toolbar arrow through the dispatcher, so it takes the same result-setting
            // path as the system back gesture.
            onBackPressedDispatcher.onBackPressed()
        }

        onBackPressedDispatcher.addCallback(
            this,
            StickerDetailOnBackPressedCallback()
        )

        // The single button and the retry icon both restart the same download, so retry after a
        // failure needs no separate call.
        binding.chatStickerDetailDownloadSingleButton.setOnClickListener {
            stickerDetailViewModel.downloadStickers()
        }
        binding.chatStickerDetailDownloadFailedRetryImageView.setOnClickListener {
            stickerDetailViewModel.downloadStickers()
        }

        binding.chatStickerDetailStickersRecyclerView.adapter = stickerDetailAdapter
        binding.chatStickerDetailStickersRecyclerView.addItemDecoration(
            StickerDetailDecoration()
        )


        stickerDetailViewModel.stickerDetail.observe(this) {
            if (it == null) {
                // Null snapshots are ignored, leaving the last drawn state on screen.
                return@observe
            }
            setFolderInfo(stickerDetail = it)
            setDownloadButtonState(stickerDetail = it)
            controlDownloadProgress(stickerDetail = it)
            // While a download is running, only the header and progress views are refreshed; the
            // sticker list is resubmitted only for non-progress states.
            if (it.downloadState is StickerDetail.DownloadState.Progress) {
                return@observe
            }
            stickerDetailAdapter.submitList(
                it.stickerIds.map { stickerId ->
                    SingleSticker(
                        stickerFolderId = it.folderId,
                        stickerId = stickerId
                    )
                }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(
            STICKER_FOLDER_ID_KEY,
            folderId
        )
    }

    /**
     * The launching intent wins; saved state is read only when the intent is null. A missing extra
     * in either source yields 0.
     */
    private fun initFolderId(savedInstanceState: Bundle?) {
        //設定折疊Id
        intent?.run {
            folderId =
                this.getIntExtra(
                    STICKER_FOLDER_ID_KEY,
                    0
                )
            return
        }

        savedInstanceState?.run {
            folderId = this.getInt(
                STICKER_FOLDER_ID_KEY,
                0
            )
        }
    }

    private fun setFolderInfo(
        stickerDetail: StickerDetail
    ) {
        binding.chatStickerDetailFolderNameTextView.setText(stickerDetail.folderName)
        binding.chatStickerDetailFolderDescriptionTextView.setText(stickerDetail.folderDescription)

        // The icon lookup runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // before it returns.
        lifecycleScope.launch {
            //如果是 null，給 place holder icon
            val icon: Bitmap? =
                stickerDetailViewModel.getFolderIcon(
                    folderId = stickerDetail.folderId,
                    isColor = true
                )
            if (icon == null) {
                binding.chatStickerDetailFolderIconImageView.setImageResource(R.drawable.chat_sticker_icon_image_placeholder)
            } else {
                binding.chatStickerDetailFolderIconImageView.setImageBitmap(icon)
            }
        }

    }

    private fun setDownloadButtonState(
        stickerDetail: StickerDetail
    ) {
        val downloadState: StickerDetail.DownloadState = stickerDetail.downloadState
        // The button stays enabled unless the folder is Complete and already added to the show
        // list. For example, Complete with hasAddToShowList false still offers download, while
        // Complete with true shows the finished label and is disabled.
        val isEnabled: Boolean =
            (downloadState !is StickerDetail.DownloadState.Complete) || (!downloadState.hasAddToShowList)
        binding.chatStickerDetailDownloadSingleButton.isEnabled = isEnabled
        binding.chatStickerDetailDownloadSingleButton.text =
            if (isEnabled) {
                resources.getString(R.string.chat_sticker_download_single_detail)
            } else {
                resources.getString(R.string.chat_sticker_download_single_detail_finish)
            }
    }

    private fun controlDownloadProgress(
        stickerDetail: StickerDetail
    ) {
        val downloadState: StickerDetail.DownloadState = stickerDetail.downloadState
        // Each branch sets all four views, so a state change never leaves a stale control visible.
        when (downloadState) {
            is StickerDetail.DownloadState.Progress -> {
                binding.chatStickerDetailDownloadSingleButton.visibility =
                    View.GONE
                binding.chatStickerDetailDownloadFailedRetryImageView.visibility =
                    View.GONE

                binding.chatStickerDetailDownloadProgressingInfoTextView.visibility =
                    View.VISIBLE
                binding.chatStickerDetailDownloadProgressingProgressBar.visibility =
                    View.VISIBLE
                // The bar's max was set to the sticker count in a non-progress state, so with 12
                // stickers and successCount 5 the bar shows 5 of 12.
                binding.chatStickerDetailDownloadProgressingProgressBar.progress =
                    downloadState.successCount
            }

            is StickerDetail.DownloadState.Fail -> {
                binding.chatStickerDetailDownloadSingleButton.visibility =
                    View.GONE
                binding.chatStickerDetailDownloadProgressingInfoTextView.visibility =
                    View.GONE

                binding.chatStickerDetailDownloadFailedRetryImageView.visibility =
                    View.VISIBLE
                // The bar stays visible beside the retry icon, showing how far the failed download
                // got.
                binding.chatStickerDetailDownloadProgressingProgressBar.visibility =
                    View.VISIBLE
            }

            else -> {
                // max is set only here, before any progress arrives, so it reflects the full
                // sticker count for the next download.
                binding.chatStickerDetailDownloadProgressingProgressBar.max =
                    stickerDetail.stickerIds.size

                binding.chatStickerDetailDownloadSingleButton.visibility =
                    View.VISIBLE
                binding.chatStickerDetailDownloadProgressingInfoTextView.visibility =
                    View.GONE
                binding.chatStickerDetailDownloadFailedRetryImageView.visibility =
                    View.GONE
                binding.chatStickerDetailDownloadProgressingProgressBar.visibility =
                    View.GONE
            }
        }
    }

    private inner class StickerDetailOnBackPressedCallback :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dealBackPressed()
        }
    }

    /**
     * RESULT_OK means the view model reports a change; either way the activity then closes with
     * its exit transition.
     */
    private fun dealBackPressed() {
        if (stickerDetailViewModel.hasChanged) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finishAfterTransition()
    }

    companion object {
        private const val STICKER_FOLDER_ID_KEY = "sticker_folder_id_key"

        /**
         * Stores the folder id under the same key that initFolderId reads.
         */
        fun createIntent(
            context: Context,
            folderId: Int
        ): Intent {
            return Intent(
                context,
                StickerDetailActivity::class.java
            )
                .putExtra(STICKER_FOLDER_ID_KEY, folderId)
        }
    }

    class Contract : ActivityResultContract<Contract.ExtraData, Intent?>() {
        override fun createIntent(
            context: Context,
            input: ExtraData
        ): Intent {
            // Delegates to the companion builder, so the extra key is defined in one place.
            return createIntent(
                context = context,
                folderId = input.folderId
            )
        }

        override fun parseResult(
            resultCode: Int,
            intent: Intent?
        ): Intent? {
            // On RESULT_OK the caller always gets a non-null Intent, even when none was set; any
            // other code yields null, so callers can test for null to decide whether to refresh.
            return if (resultCode == RESULT_OK) {
                intent ?: Intent()
            } else {
                null
            }
        }

        data class ExtraData(
            val folderId: Int
        )
    }

}
