/*
 * Saves, loads and checks bitmaps in folders under shared external storage or the app's external
 * files directory, picking JPEG or PNG from the file extension. It also makes cache-directory
 * copies of images. getCompressImageFile copies a content Uri to a temporary file, hands it to the
 * compress library and deletes the copy. getResizeImageFile scales a file by width and re-encodes
 * it as JPEG. String helpers split paths into folder, name and extension. rotateRightOrientation
 * undoes EXIF orientation. The companion holds mutable defaults shared by every instance.
 */
package com.privovio.community.utils.storage

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import com.privovio.compress_image.CompressSetting
import com.privovio.compress_image.resizeAndCompressAndRotateImage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class ImageFileHelper {
    companion object {
        /**
         * Relative folder under the app cache directory where getCompressImageFile stages its
         * copied and compressed files.
         */
        private const val COMMUNITY_IMAGE_CACHE_FOLDER = "community/image"
        var MEMBER_IMAGE_FOLDER = ".CMoneyHeadImage"
        var STICKER_IMAGE_FOLDER = ".CMoneyStickerImage"
        /**
         * These companion values are vars shared by all instances, so changing one alters every
         * later save and the threshold result of getImageQuality.
         */
        var DEFAULT_QUALITY = 100
        var DEFAULT_COMPRESS_QUALITY = 10
        var THUMBNAIL_MAX_WIDTH = 200
    }


    /**
     * 將圖片存入指定資料夾
     * @param oriBitmap 原始圖片資料
     * @param folder 地端資料夾的名稱
     * @param fileName 檔案名稱
     * @return 是否存檔成功
     */
    fun saveImage(oriBitmap: Bitmap, folder: String, fileName: String): Boolean {
        // Each public save or lookup first resolves the folder and creates it if absent; a failed
        // mkdirs gives false or null rather than an exception.
        val mainDir = getFolder(folder) ?: return false
        return saveImageInner(oriBitmap, mainDir, fileName)
    }

    /**
     * 將圖片存入App在Android/data/package路徑下的指定資料夾
     * @param context 上下文
     * @param oriBitmap 原始圖片資料
     * @param folder 地端資料夾的名稱
     * @param fileName 檔案名稱
     * @return 是否存檔成功
     */
    fun saveContextImage(
        context: Context,
        oriBitmap: Bitmap,
        folder: String,
        fileName: String
    ): Boolean {
        val mainDir = getContextFolder(context, folder) ?: return false
        return saveImageInner(oriBitmap, mainDir, fileName)
    }

    /**
     * 檢查圖片是否存在
     * @param context 上下文
     * @param folder 地端資料夾的名稱
     * @param fileName 檔案名稱
     * @return 是否存在
     */
    fun checkContextImageExist(context: Context, folder: String, fileName: String): Boolean {
        val mainDir = getContextFolder(context, folder) ?: return false
        val myPath = File(mainDir, fileName)
        return myPath.exists()
    }

    /**
     * 取得指定資料夾底下圖片
     * @param context 上下文
     * @param folder 地端資料夾的名稱
     * @param fileName 檔案名稱
     * @return 圖片資料
     */
    fun getContextImage(context: Context, folder: String, fileName: String): Bitmap? {
        val mainDir = getContextFolder(context, folder) ?: return null
        return getImageInner(mainDir, fileName)
    }

    private fun saveImageInner(oriBitmap: Bitmap, myDir: File, fileName: String): Boolean {
        val myPath = File(myDir, fileName)
        Log.i("saveImage", "" + myPath)
        // An existing file is deleted before writing so the new bitmap replaces it; if that delete
        // fails, nothing is written and false is returned.
        if (myPath.exists()) {
            // 檔案已存在且刪除失敗
            if (!myPath.delete()) return false
        }
        try {
            // getImageExtend throws when fileName has no dot, which this try turns into false, the
            // same result as an extension other than jpg, jpeg or png.
            val extend = getImageExtend(fileName)
            val compressFormat = getCompressFormat(extend)
                ?: // 不支援的格式
                return false
            // use closes the stream even if compress throws; compress's own Boolean is not
            // checked, so true means only that writing raised no exception.
            FileOutputStream(myPath).use { fOut ->
                oriBitmap.compress(compressFormat, DEFAULT_QUALITY, fOut)
                fOut.flush()
            }
            return true
        } catch (ex: Exception) {
            Log.w("SaveImage", ex.message ?: "")
            return false
        }
    }

    private fun getImageInner(myDir: File, fileName: String): Bitmap? {
        val myPath = File(myDir, fileName)
        // A missing file, a thrown exception and undecodable data (decodeFile returns null) all
        // end as null.
        if (!myPath.exists()) {
            return null
        }
        try {
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            return BitmapFactory.decodeFile(myPath.path, options)
        }
        catch (ex: Exception){
            return null
        }
    }

    /**
     * Blocking I/O meant for a background thread; the temporary copy is deleted whether or not
     * compression produced a file, and an unopenable Uri yields null.
     */
    @WorkerThread
    fun getCompressImageFile(context: Context, uri: Uri): File? {
        val cacheFolder = createCacheFolder(context)
        val contentResolver = context.contentResolver
        //step 1. 將uri轉換成file
        val file = copyUirToFile(contentResolver, uri, cacheFolder)
        file ?: return null

        //step 2. 壓縮file
        val result = compressImage(file, cacheFolder)

        //step 3. 刪除原始的file
        file.delete()
        return result
    }

    @WorkerThread
    fun getResizeImageFile(
        context: Context,
        imageName: String,
        maxWidth: Int,
        oriFilePath: String
    ): File? {
        // 每次重新產生新的刪除舊有的
        val mainDir = context.cacheDir ?: return null
        // Builds a JPEG name: "photo.png" has extension ".png", which is replaced to give
        // "photo.jpg", while "avatar" becomes "avatar.jpg"; replace swaps every occurrence of the
        // extension text.
        val thumbnailName = if (imageName.lastIndexOf(".") != -1) { // 有副檔名
            imageName.replace(getImageExtend(imageName), ".jpg")
        } else { // 沒有副檔名
            imageName + ".jpg"
        }
        val myPath = File(mainDir, thumbnailName)
        if (myPath.exists()) {
            // 檔案已存在且刪除失敗
            if (!myPath.delete()) return null
        }

        try {
            // A null scaled bitmap ends with null; otherwise the result is always re-encoded as
            // JPEG at DEFAULT_QUALITY into the cache directory, whatever the source format.
            val data = BitmapScaler(File(oriFilePath), maxWidth).scaled ?: return null
            FileOutputStream(myPath).use { fOut ->
                data.compress(Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, fOut)
                fOut.flush()
            }
            return myPath
        } catch (ex: Exception) {
            return null
        }
    }

    fun deleteFile(file: File?): Boolean {
        // A null or already absent file counts as deleted; false comes only from a failed delete.
        if (file == null) return true
        if (file.exists()) {
            return file.delete()
        }
        return true
    }

    fun getCompressFormat(extend: String): Bitmap.CompressFormat? {
        // Matching ignores case and expects the leading dot that getImageExtend keeps, so ".JPG"
        // gives JPEG but "jpg" or ".gif" give null.
        return when (extend.lowercase()) {
            ".jpg" -> Bitmap.CompressFormat.JPEG
            ".jpeg" -> Bitmap.CompressFormat.JPEG
            ".png" -> Bitmap.CompressFormat.PNG
            else -> null
        }
    }

    fun getFolder(folderName: String): File? {
        // Root of shared external storage; mkdirs also creates missing parent folders.
        val store = Environment.getExternalStorageDirectory().toString()
        val mainDir = File(store, folderName)

        if (!mainDir.exists()) {
            if (!mainDir.mkdirs()) return null
        }
        return mainDir
    }

    fun getContextFolder(context: Context, folderName: String): File? {
        val store = context.getExternalFilesDir(null)!!.toString()
        val mainDir = File(store, folderName)

        if (!mainDir.exists()) {
            if (!mainDir.mkdirs()) return null
        }
        return mainDir
    }

    /**
     * 從檔案路徑取出資料夾名稱
     * @param url 完整的檔案路徑
     * @return 資料夾名稱
     */
    fun getFolderNameFromFilePath(url: String): String {
        // For "/a/b/c.jpg" the first substring is "/a/b" and the text after its last slash is "b";
        // a path with no slash makes substring(0, -1) throw.
        val folderName = url.substring(0, url.lastIndexOf('/'))
        return folderName.substring(folderName.lastIndexOf('/') + 1)
    }

    /**
     * 從檔案路徑取出檔案名稱
     * @param url 完整的檔案路徑
     * @return 檔案名稱
     */
    fun getImageNameFromFilePath(url: String): String {
        // With no slash, lastIndexOf gives -1, so the start index is 0 and the whole string is
        // returned.
        return url.substring(url.lastIndexOf('/') + 1)
    }

    /**
     * 取得檔案副檔名
     * @param url 完整的檔案路徑
     * @return 副檔名
     */
    fun getImageExtend(url: String): String {
        // Keeps the dot and the original case, from the last dot on: "dir.v2/img.PNG" gives
        // ".PNG"; a string with no dot throws.
        return url.substring(url.lastIndexOf('.'))
    }

    /** 回判正確方向 */
    @Throws(IOException::class)
    fun rotateRightOrientation(uri: Uri, contentResolver: ContentResolver): Bitmap {
        // Decodes the full image first; a stream that BitmapFactory cannot decode raises
        // IOException instead of returning null.
        fun retrieveSourceBitmap(input: InputStream): Bitmap {
            val bitmap = BitmapFactory.decodeStream(input)
                ?: throw IOException("無法取得檔案。")
            val matrix = Matrix()
            // 解碼已讀完原串流，方向資訊需由新的串流讀取
            val exif = contentResolver.openInputStream(uri)?.use { ExifInterface(it) }
            // A missing EXIF stream or tag falls back to ORIENTATION_UNDEFINED, which leaves the
            // decoded bitmap unchanged.
            val orientation = exif?.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED
            ) ?: ExifInterface.ORIENTATION_UNDEFINED
            // Each orientation maps to a matrix that undoes it; mirrored cases set a rotation and
            // then postScale(-1, 1) so the flip applies after rotating, and normal or unknown
            // values return the bitmap as is.
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL,
                0 -> return bitmap
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1F, 1F)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180F)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.setRotate(180F)
                    matrix.postScale(-1F, 1F)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90F)
                    matrix.postScale(-1F, 1F)
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90F)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90F)
                    matrix.postScale(-1F, 1F)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90F)
                else -> return bitmap
            }
            // The matrix is applied over the whole image with filtering; for 90 or -90 degree
            // cases the result's width and height swap.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        /** 回判正確方向 */
        val source = contentResolver.openInputStream(uri)?.use { inputStream ->
            retrieveSourceBitmap(inputStream)
        } ?: throw IOException("...")
        // The first stream is closed by use once decoding finishes, and a null stream from the
        // resolver becomes an IOException.
        return source
    }

    /**
     * 取得壓縮圖片的品質
     */
    fun getImageQuality(fileLength: Long) : Int{
        //如果檔案大於1.5mb要將品質降低
        if (fileLength > 1.5.times(1024).times(1024)) {
            // Threshold is 1.5 × 1024 × 1024 = 1572864 bytes: with the defaults, a 2,000,000-byte
            // file gets 10 and a 1,000,000-byte file gets 100.
            return DEFAULT_COMPRESS_QUALITY
        }
        return DEFAULT_QUALITY
    }

    private fun createCacheFolder(context: Context): File {
        val cacheDir = context.cacheDir
        val folder = File(cacheDir, COMMUNITY_IMAGE_CACHE_FOLDER)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder
    }

    private fun copyUirToFile(contentResolver: ContentResolver, uri: Uri, cacheFolder: File): File? {
        return contentResolver.openInputStream(uri)?.use {
            // The millisecond timestamp gives each copy its own extensionless name; null is
            // returned only when the resolver gives no stream.
            val targetFile = File(cacheFolder, "origin_${System.currentTimeMillis()}")
            targetFile.createNewFile()
            targetFile.outputStream().use { output -> it.copyTo(output) }
            targetFile
        }
    }

    /**
     * The source file and output folder go to the library in a CompressSetting, and its returned
     * file or null passes straight back.
     */
    private fun compressImage(file: File, cacheFolder: File): File? {
        val setting = CompressSetting(file, cacheFolder)
        return resizeAndCompressAndRotateImage(setting)
    }
}
