/*
 * Defines the Room database that holds eight local tables, exposes one DAO per table, and runs
 * housekeeping each time a connection opens. A migration from schema 1 to 2 and an `OpenCallback`
 * take effect only if the code that builds the database registers them. On open, the callback
 * deletes rows older than seven days from a caller-named table and deletes expired member rows. It
 * then reads `photopaths` and queues a WorkManager job for every photo whose time has already
 * passed.
 */
package com.privovio.community.source.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.WorkManager
import com.privovio.community.source.local.forumpost.ForumPostDao
import com.privovio.community.source.local.forumpost.ForumPostLocal
import com.privovio.community.source.local.forumpost.converters.CalendarConverters
import com.privovio.community.source.local.forumpost.converters.PostFooterConverters
import com.privovio.community.source.local.forumpost.converters.PostHeaderConverters
import com.privovio.community.source.local.forumpost.converters.PostMessageConverters
import com.privovio.community.source.local.labelstock.StockTagLocal
import com.privovio.community.source.local.labelstock.TagDao
import com.privovio.community.source.local.labelstock.StockTagHistory
import com.privovio.community.source.local.labelstock.TagHistoryDao
import com.privovio.community.source.local.memberinfo.MemberInfoEntity
import com.privovio.community.source.local.memberinfo.MemberInfoDao
import com.privovio.community.source.local.photo.PhotoPath
import com.privovio.community.source.local.photo.PhotoPathDao
import com.privovio.community.source.local.video.VideoDao
import com.privovio.community.source.local.video.VideoPostLocal
import com.privovio.community.source.local.writing.WritingPostLocal
import com.privovio.community.source.local.writing.WritingDao
import com.privovio.community.source.local.youtubevideo.YoutubeVideoDao
import com.privovio.community.source.local.youtubevideo.YoutubeVideoLocal
import com.privovio.community.utils.camara.PhotoTempFileRemoveWorker
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Any change to these entities or their columns requires raising `version` and adding a matching
 * migration.
 */
@Database(
    entities = [
        ForumPostLocal::class,
        StockTagLocal::class,
        StockTagHistory::class,
        MemberInfoEntity::class,
        VideoPostLocal::class,
        YoutubeVideoLocal::class,
        WritingPostLocal::class,
        PhotoPath::class
    ],
    version = 2
)
/**
 * These converters let Room store `Calendar` values and the post header, message and footer types
 * as column values.
 */
@TypeConverters(CalendarConverters::class, PostHeaderConverters::class, PostMessageConverters::class, PostFooterConverters::class)
abstract class CommunityDatabase : RoomDatabase() {

    companion object{
        /**
         * A 1-to-2 upgrade only adds this column. SQLite needs the `DEFAULT 0` to fill the `NOT
         * NULL` column in existing rows.
         */
        val migration1To2 = object : Migration(1, 2){
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room validates the schema after migrating, so this column definition must match
                // the `ForumPostLocal` entity.
                val sql="ALTER TABLE forumposts ADD COLUMN is_announcement INTEGER NOT NULL DEFAULT 0"
                database.execSQL(sql)
            }
        }
    }
    abstract fun postDao(): ForumPostDao
    abstract fun stockTagDao(): TagDao
    abstract fun tagHistoryDao(): TagHistoryDao
    abstract fun memberInfoDao(): MemberInfoDao
    abstract fun videoDao(): VideoDao
    abstract fun youtubeVideoDao(): YoutubeVideoDao
    abstract fun writingDao(): WritingDao
    abstract fun pathDao(): PhotoPathDao

    /**
     * `tableName` and `timeName` are placed into the SQL text as identifiers, so they must name a
     * real table and a column of epoch milliseconds.
     */
    class OpenCallback(private val context: Context, private val tableName: String, private val timeName: String) : Callback() {
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)

            // `timeInMillis` is the current epoch time, which the locale does not affect. For
            // example, a current time of 1,000,000,000 gives a cutoff of 1,000,000,000 −
            // 604,800,000 = 395,200,000.
            Calendar.getInstance(Locale.TAIWAN).apply {
                // 過期資料刪除時間 (七天前)
                val deleteTime = timeInMillis - TimeUnit.DAYS.toMillis(7)

                //刪除過期資料
                db.execSQL("DELETE FROM $tableName WHERE $timeName < $deleteTime")

                //刪除過期會員資料
                db.execSQL("DELETE FROM member_info WHERE expired_time <= $timeInMillis")

                //圖片檔案刪除
                db.query("SELECT * from photopaths")
                    .use { cursor ->
                        val result = mutableListOf<PhotoPath>()
                        // An empty table makes `moveToFirst` false, so no rows are collected and
                        // no work is queued.
                        if(cursor.moveToFirst()){
                            do{
                                // Columns are looked up by the `PhotoPath` property names, `path`
                                // and `timeMillis`.
                                val columnSet = cursor.getColumnIndex(PhotoPath::path.name)
                                val columnTime = cursor.getColumnIndex(PhotoPath::timeMillis.name)
                                //若找不到欄位則停止讀取
                                if(columnSet == -1 || columnTime == -1)break

                                // A null path skips the row. Inside `do`-`while`, `continue` still
                                // runs `moveToNext`.
                                val path = cursor.getString(columnSet) ?: continue
                                val timeMillis = cursor.getLong(columnTime)
                                // Rows are gathered first and deleted later. Afterward, each photo
                                // earlier than the current time gets a deletion job, and its
                                // `photopaths` row is left in place here.
                                result.add(PhotoPath(path, timeMillis))
                            }while (cursor.moveToNext())
                        }

                        //創建刪除圖片work
                        result.forEach { photoPath ->
                            if (photoPath.timeMillis < timeInMillis) {
                                //將刪除work加入執行序列
                                WorkManager.getInstance(context)
                                    .enqueue(PhotoTempFileRemoveWorker.createPhotoDeleteWork(photoPath))
                            }
                        }
                    }

            }
        }
    }
}
