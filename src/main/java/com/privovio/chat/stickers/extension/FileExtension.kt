package com.privovio.chat.stickers.extension

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Where downloaded sticker pictures are kept: the app's pictures folder (internal storage when
 * there is no external one).
 */
internal fun Context.getPictureFilesDir(): File =
    getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(filesDir, Environment.DIRECTORY_PICTURES).apply { mkdirs() }

/**
 * Where the sticker config is cached: the app's documents folder (internal storage when there is
 * no external one).
 */
internal fun Context.getDocumentFilesFile(): File =
    getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: File(filesDir, Environment.DIRECTORY_DOCUMENTS).apply { mkdirs() }
