/*
 * Builds the sticker panel's tab list and supplies the bitmaps shown in it, on top of
 * StickerModel. fetchConfig runs on operatorDispatcher and keeps only folders whose download is
 * Complete and that are added to the show list. It orders them with the model's saved sorting,
 * puts a history tab (folderId -100) first and a settings tab (folderId Int.MAX_VALUE) last, and
 * keys every tab by its position. getFolderIcon recognises those two sentinel ids and returns
 * bundled drawables for them instead of querying the model.
 */
package com.privovio.chat.model

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.privovio.chat.stickers.model.StickerFolder
import com.privovio.chat.stickers.model.StickerModel
import com.privovio.chat.view.sticker.ChatStickerTab
import com.privovio.integration.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StickerUseCaseImpl(
    private val context: Context,
    private val stickerModel: StickerModel,
    private val operatorDispatcher: CoroutineDispatcher = Dispatchers.Default
) : StickerUseCase {
    /**
     * Returns a map from tab position to tab. A failure from stickerModel.fetchConfig passes
     * through unchanged, and an exception thrown while building the list is captured by
     * mapCatching.
     */
    override suspend fun fetchConfig(): Result<Map<Int, ChatStickerTab>> {
        return withContext(operatorDispatcher) {
            // Example: with folders A and B added and sorted as B, A, the result is {0: history,
            // 1: B, 2: A, 3: settings}. With no folders added it is still {0: history, 1:
            // settings}.
            stickerModel
                .fetchConfig()
                .mapCatching { model ->
                    // 取得使用者有加入到目錄中的folder
                    model.stickerFolderCollection
                        .filter { folder ->
                            when (val state = folder.downloadState) {
                                is StickerFolder.DownloadState.Complete -> state.hasAddToShowList
                                else -> false
                            }
                        }
                        // 目錄映射到 ChatStickerTab
                        .map {
                            // Every listed tab is marked downloaded, since only Complete folders
                            // pass the filter above.
                            ChatStickerTab(
                                folderId = it.folderId,
                                stickerIds = it.stickerIds,
                                _hasDownload = true
                            )
                        }
                        // 依使用者設定排序
                        .let { folderList ->
                            stickerModel.sortWithSetting(folderList)
                        }
                        .toMutableList()
                        .apply {
                            // 歷史貼圖
                            add(
                                0,
                                ChatStickerTab(
                                    folderId = -100,
                                    stickerIds = listOf(),
                                    _hasDownload = true
                                )
                            )
                            // 添加設定按鈕
                            add(
                                ChatStickerTab(
                                    folderId = Int.MAX_VALUE,
                                    stickerIds = listOf(),
                                    _hasDownload = true
                                )
                            )
                        }
                        .mapIndexed { index, chatStickerTab ->
                            index to chatStickerTab
                        }
                        .toMap()
                }
        }
    }

    /**
     * Runs on the caller's dispatcher, unlike fetchConfig, and turns a failed Result from the
     * model into null.
     */
    override suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap? {
        return stickerModel
            .getSticker(
                folderId = folderId,
                stickerId = stickerId
            )
            .getOrNull()
    }

    override suspend fun getFolderIcon(folderId: Int, isColor: Boolean): Bitmap? {
        return when (folderId) {
            // 歷史特例
            -100 -> {
                // getDrawable may return null, and in that case no bitmap is produced.
                ContextCompat.getDrawable(
                    context,
                    R.drawable.chat_icon_history_clock
                )?.toBitmap()
            }
            // 設定特例
            Int.MAX_VALUE -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.chat_icon_config_setting
                )?.toBitmap()
            }
            else -> {
                // Only real folder ids reach the model here, and a failed lookup yields null.
                stickerModel
                    .getFolderIcon(folderId, isColor)
                    .getOrNull()
            }
        }
    }
}
