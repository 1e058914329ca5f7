/*
 * Turns an image path or uri into a readable File, copying content uris into the cache directory,
 * and then decides whether that file can be sent as it is. When it cannot, getTransportableImage
 * compresses, resizes and rotates it within the same size limit that isImageTransportable checks.
 * cleanupTemporaryImage deletes such files afterwards. isMarketOrFund sorts a stock id into one of
 * the three ArticleMarketType cases by matching substrings.
 */
package com.privovio.publicfeature.feature.club.view.club.common.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import androidx.exifinterface.media.ExifInterface
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import com.privovio.publicfeature.feature.club.view.club.club.method.ImageMethod
import java.io.File
import java.io.FileOutputStream
import kotlin.io.use

/**
 * 512 * 1024 = 524288 bytes, used both as the size check and as the compression target.
 */
private const val MAX_TRANSPORTABLE_IMAGE_SIZE = 512 * 1024
private const val MAX_TRANSPORTABLE_IMAGE_WIDTH = 2048
private const val MAX_TRANSPORTABLE_IMAGE_HEIGHT = 2048

/**
 * 將使用者剛選取的圖片的url轉換成檔案
 *
 * @param context [Context]
 * @param imagePath url path
 * @return 圖片檔案
 */
fun getImage(context: Context, imagePath: String): File? {
    // An empty path returns null before any uri parsing.
    if (imagePath.isEmpty()) return null
    val uri = imagePath.toUri()
    return when (uri.scheme) {
        // 標準 uri
        ContentResolver.SCHEME_CONTENT -> {
            val documentFile = DocumentFile.fromSingleUri(context, imagePath.toUri()) ?: return null
            val inputStream = context.contentResolver.openInputStream(documentFile.uri) ?: return null
            // The name is cut to its last path segment, and empty, "." and ".." are rejected, so
            // the copy is written directly inside cacheDir.
            val tempFileName = documentFile.name
                ?.let { File(it).name }
                ?.takeUnless { it.isEmpty() || it == "." || it == ".." }
            // Without a usable name every copy goes to "cachedImage", so a later copy overwrites
            // an earlier one.
            val tempFile = File(context.cacheDir, tempFileName ?: "cachedImage")

            inputStream.use { input ->
                FileOutputStream(tempFile).use { output ->
                    val buffer = ByteArray(1024) // buffer
                    var bytesRead: Int
                    // read returns -1 at the end of the stream, so the loop ends there.
                    while (input.read(buffer).also { bytesRead = it } > 0) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }
            tempFile
        }

        // 檔案 uri
        ContentResolver.SCHEME_FILE -> {
            // A null path or a file that does not exist gives null.
            val path = ImageMethod.getPath(
                context = context,
                uri = uri
            )
            if (path != null) {
                val file = File(path)
                if (file.exists()) {
                    return file
                }
            }
            null
        }

        else -> {
            // Any other scheme, including none, is treated as a plain file system path.
            val file = File(imagePath)
            if (file.exists()) {
                return file
            }
            null
        }
    }
}

/**
 * 檢查圖片大小與方向是否可直接傳送
 *
 * @return 是否為可傳送的圖片
 */
fun isImageTransportable(
    image: File
): Boolean {
    val exifInterface = ExifInterface(image.path)
    val orientation = exifInterface.getAttributeInt(
        ExifInterface.TAG_ORIENTATION,
        ExifInterface.ORIENTATION_NORMAL
    )
    // Both conditions must hold. A missing orientation tag counts as normal, but a 400 KB file
    // tagged ORIENTATION_ROTATE_90 still returns false.
    return image.length() <= MAX_TRANSPORTABLE_IMAGE_SIZE && (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_UNDEFINED)
}

internal fun getTransportableImage(
    context: Context,
    image: File
): File {
    val imageSetting = CompressSetting(
        inputFile = image,
        cacheDir = context.cacheDir,
        maxSize = MAX_TRANSPORTABLE_IMAGE_SIZE,
        maxWidth = MAX_TRANSPORTABLE_IMAGE_WIDTH,
        maxHeight = MAX_TRANSPORTABLE_IMAGE_HEIGHT
    )
    return resizeAndCompressAndRotateImage(imageSetting)
}

/**
 * 將使用者剛選取的圖片轉換後 刪除暫存file
 *
 */
fun cleanupTemporaryImage(
    image: File
) {
    if (image.exists()) {
        // The result of delete is ignored, so a failed delete is not reported.
        image.delete()
    }
}

/**
 * 圖片選取intent
 */
@Deprecated("請使用 ActivityResultContracts.PickVisualMedia() 替代", ReplaceWith("ActivityResultContracts.PickVisualMedia()"))
fun getPickImageIntent(): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
    addCategory(Intent.CATEGORY_OPENABLE)
    type = "image/*"
}

/**
 * 檢查股票代號為什麼類型
 */
fun isMarketOrFund(stockId: String): ArticleMarketType {
    // The checks run in order: "TXF1" contains "TX" and is Market, "TWB12" is FundMarket, and
    // "2330" has neither prefix, so it is Stock.
    return when {
        //資金
        stockId.contains("TW") || stockId.contains("TX") -> {
            if (stockId.contains("TWA00") || stockId.contains("TXF1") || stockId.contains("TWC00")) {
                //股市
                ArticleMarketType.Market
            } else {
                //資金
                ArticleMarketType.FundMarket
            }
        }

        //個股
        else -> {
            ArticleMarketType.Stock
        }
    }
}
