package com.privovio.publicfeature.utils.android.utils

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * 取得 [uriString] 指向的檔案：file 路徑直接回傳；content uri 複製到 cache 後回傳。無法讀取時回傳 null
 */
fun parseContentFile(context: Context, uriString: String): File? {
    val uri = Uri.parse(uriString)
    return when (uri.scheme) {
        null, "file" -> uri.path?.let(::File)?.takeIf { it.exists() }
        else -> runCatching {
            val target = File(context.cacheDir, "content-${System.nanoTime()}")
            val copied = context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
            target.takeIf { copied != null }
        }.getOrNull()
    }
}

/**
 * 暫存圖片的資料夾 (app cache 下的 images/，不存在時建立); the forum post editor writes stock K-line images here.
 */
fun getCachedImageFolder(context: Context): File =
    File(context.cacheDir, "images").apply { mkdirs() }
