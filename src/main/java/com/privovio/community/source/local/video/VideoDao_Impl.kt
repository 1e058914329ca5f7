package com.privovio.community.source.local.video

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("SUBTYPE_MATCHING_ERROR")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class VideoDao_Impl(
  __db: RoomDatabase,
) : VideoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfVideoPostLocal: EntityInsertAdapter<VideoPostLocal>
  init {
    this.__db = __db
    this.__insertAdapterOfVideoPostLocal = object : EntityInsertAdapter<VideoPostLocal>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `videoposts` (`id`,`title`,`subTitle`,`createTimeMillis`,`releaseTimeMillis`,`expiredTimeMillis`,`thumbnailUrl`,`authorName`,`viewCount`,`isVip`,`hasAuth`,`price`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VideoPostLocal) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.subTitle)
        statement.bindLong(4, entity.createTimeMillis)
        statement.bindLong(5, entity.releaseTimeMillis)
        statement.bindLong(6, entity.expiredTimeMillis)
        statement.bindText(7, entity.thumbnailUrl)
        statement.bindText(8, entity.authorName)
        statement.bindLong(9, entity.viewCount.toLong())
        val _tmp: Int = if (entity.isVip) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.hasAuth) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        statement.bindDouble(12, entity.price)
      }
    }
  }

  public override fun insertPosts(vararg post: VideoPostLocal): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfVideoPostLocal.insertAndReturnIdsList(_connection, post)
  }

  public override fun getLatestTwentyPosts(): List<VideoPostLocal> {
    val _sql: String = "SELECT `videoposts`.`id` AS `id`, `videoposts`.`title` AS `title`, `videoposts`.`subTitle` AS `subTitle`, `videoposts`.`createTimeMillis` AS `createTimeMillis`, `videoposts`.`releaseTimeMillis` AS `releaseTimeMillis`, `videoposts`.`expiredTimeMillis` AS `expiredTimeMillis`, `videoposts`.`thumbnailUrl` AS `thumbnailUrl`, `videoposts`.`authorName` AS `authorName`, `videoposts`.`viewCount` AS `viewCount`, `videoposts`.`isVip` AS `isVip`, `videoposts`.`hasAuth` AS `hasAuth`, `videoposts`.`price` AS `price`  from videoposts ORDER BY releaseTimeMillis DESC LIMIT 20"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<VideoPostLocal> = mutableListOf()
        while (_stmt.step()) {
          val _item: VideoPostLocal
          val _tmpId: Long
          _tmpId = _stmt.getLong(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpSubTitle: String
          _tmpSubTitle = _stmt.getText(2)
          val _tmpCreateTimeMillis: Long
          _tmpCreateTimeMillis = _stmt.getLong(3)
          val _tmpReleaseTimeMillis: Long
          _tmpReleaseTimeMillis = _stmt.getLong(4)
          val _tmpExpiredTimeMillis: Long
          _tmpExpiredTimeMillis = _stmt.getLong(5)
          val _tmpThumbnailUrl: String
          _tmpThumbnailUrl = _stmt.getText(6)
          val _tmpAuthorName: String
          _tmpAuthorName = _stmt.getText(7)
          val _tmpViewCount: Int
          _tmpViewCount = _stmt.getLong(8).toInt()
          val _tmpIsVip: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(9).toInt()
          _tmpIsVip = _tmp != 0
          val _tmpHasAuth: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(10).toInt()
          _tmpHasAuth = _tmp_1 != 0
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(11)
          _item = VideoPostLocal(_tmpId,_tmpTitle,_tmpSubTitle,_tmpCreateTimeMillis,_tmpReleaseTimeMillis,_tmpExpiredTimeMillis,_tmpThumbnailUrl,_tmpAuthorName,_tmpViewCount,_tmpIsVip,_tmpHasAuth,_tmpPrice)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
