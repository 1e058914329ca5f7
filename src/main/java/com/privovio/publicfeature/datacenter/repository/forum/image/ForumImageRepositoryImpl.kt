/*
 * Fetches a stock chart image for the forum. It first asks StockImageRepository for the image URL,
 * always for the TwStock market, after mapping the forum image type onto the stock image type. It
 * then downloads that URL through DownloadService and copies the bytes into a file inside the
 * given folder. All work runs on the IO dispatcher, and any exception, including a failed URL
 * lookup, comes back as a failed Result. An empty URL is not an error: it yields a result with a
 * null path.
 */
package com.privovio.publicfeature.datacenter.repository.forum.image

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.forum.image.data.RepoForumStockImageRes
import com.privovio.publicfeature.datacenter.repository.forum.image.data.RepoForumStockImageType
import com.privovio.publicfeature.datacenter.repository.stock.image.StockImageRepository
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageMarketType
import com.privovio.publicfeature.datacenter.repository.stock.image.data.RepoStockImageType
import com.privovio.publicfeature.datacenter.service.download.DownloadService

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.ResponseBody

class ForumImageRepositoryImpl(
    private val stockImageRepository: StockImageRepository,
    private val downloadService: DownloadService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ForumImageRepository {

    override suspend fun getStockImage(
        stockId: String,
        type: RepoForumStockImageType,
        folder: File
    ): Result<RepoForumStockImageRes> = withContext(dispatcherProvider.io()) {
        // Catches the failure that getOrThrow rethrows, URL parsing errors and I/O errors, and
        // turns each into Result.failure.
        runCatching {
            val data = stockImageRepository.getStockImageUrl(
                stockId,
                RepoStockImageMarketType.TwStock,
                type.toRepoStockImageType()
            ).getOrThrow()
            // An empty URL returns early with a null path and skips the download, so callers must
            // handle a null path separately from a failure.
            val imagePath = data.url.takeIf { it.isNotEmpty() }
                ?: return@runCatching RepoForumStockImageRes(null)

            val downloadFile = downloadToFolder(folder, imagePath)
            RepoForumStockImageRes(downloadFile.absolutePath)
        }
    }

    /**
     * The when is exhaustive, so a new RepoForumStockImageType value needs a branch here.
     * ReductionKLine maps to RestoredDayCloseK.
     */
    private fun RepoForumStockImageType.toRepoStockImageType(): RepoStockImageType {
        return when (this) {
            RepoForumStockImageType.RealTimeTrend -> RepoStockImageType.RealtimeTrend
            RepoForumStockImageType.DayKLine -> RepoStockImageType.DayK
            RepoForumStockImageType.WeekKLine -> RepoStockImageType.WeekK
            RepoForumStockImageType.MonthKLine -> RepoStockImageType.MonthK
            RepoForumStockImageType.ReductionKLine -> RepoStockImageType.RestoredDayCloseK
        }
    }

    private suspend fun downloadToFolder(
        folder: File,
        imagePath: String
    ): File {
        val downloadResponseBody = downloadService.download(imagePath)
        // Name the file after the last URL path segment, or a timestamp if there is none
        val fileName = imagePath.toHttpUrl().pathSegments.lastOrNull() ?: generateFileName()
        // FileOutputStream truncates an existing file, so two URLs that both end in chart.png
        // write to the same file.
        val downloadFile = File(folder, fileName)
        return saveToFile(downloadFile, downloadResponseBody)
    }

    /**
     * The name is the current time in milliseconds, so two names generated in the same millisecond
     * are equal.
     */
    private fun generateFileName(): String = System.currentTimeMillis().toString()

    private fun saveToFile(
        file: File,
        responseBody: ResponseBody
    ): File {
        // Both streams are closed by use, even when a read or write throws.
        responseBody.byteStream().use { input ->
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(1024)
                while (true) {
                    val size = input.read(buffer)
                    // read returns -1 at end of stream, which ends the loop. For example, a
                    // 2500-byte body is written as 1024, 1024 and 452 bytes.
                    if (size > 0) {
                        output.write(buffer, 0, size)
                    } else {
                        break
                    }
                }
            }
        }
        return file
    }
}
