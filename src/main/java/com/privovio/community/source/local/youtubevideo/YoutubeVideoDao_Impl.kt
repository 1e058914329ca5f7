/*
 * Room DAO for the youtubevideo table: it writes batches of videos and reads back the newest
 * twenty. Both methods block the caller through performBlocking on the one database given to the
 * constructor. The insert adapter is built once in init and reused for every insert. Column order
 * matters: the INSERT column list must match the bind indices, and the SELECT column list must
 * match the getter indices in the read loop.
 */
package com.privovio.community.source.local.youtubevideo

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

public class YoutubeVideoDao_Impl(
  __db: RoomDatabase,
) : YoutubeVideoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfYoutubeVideoLocal: EntityInsertAdapter<YoutubeVideoLocal>
  init {
    this.__db = __db
    this.__insertAdapterOfYoutubeVideoLocal = object : EntityInsertAdapter<YoutubeVideoLocal>() {
      // OR REPLACE means a video whose id is already stored overwrites the old row, so saving a
      // video again updates its title and view count instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `youtubevideo` (`id`,`title`,`pubTimeMillis`,`authorName`,`thumbnailUrl`,`viewCount`) VALUES (?,?,?,?,?,?)"

      // Bind indices start at 1 and follow the column list above, so position 3 is pubTimeMillis
      // and position 6 is viewCount.
      protected override fun bind(statement: SQLiteStatement, entity: YoutubeVideoLocal) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.pubTimeMillis)
        statement.bindText(4, entity.authorName)
        statement.bindText(5, entity.thumbnailUrl)
        // SQLite integers are 64-bit, so the Int view count is widened before binding.
        statement.bindLong(6, entity.viewCount.toLong())
      }
    }
  }

  /**
   * Runs as a write inside a transaction, so all given videos are saved together or none are; the
   * returned ids follow the order of the arguments.
   */
  public override fun insertVideos(vararg post: YoutubeVideoLocal): List<Long> = performBlocking(__db, false, true) { _connection ->
    val _result: List<Long> = __insertAdapterOfYoutubeVideoLocal.insertAndReturnIdsList(_connection, post)
    _result
  }

  public override fun getLatestTwentyVideos(): List<YoutubeVideoLocal> {
    // Newest first by publish time, capped at 20 rows; a smaller table returns fewer rows and an
    // empty table returns an empty list.
    val _sql: String = "SELECT `youtubevideo`.`id` AS `id`, `youtubevideo`.`title` AS `title`, `youtubevideo`.`pubTimeMillis` AS `pubTimeMillis`, `youtubevideo`.`authorName` AS `authorName`, `youtubevideo`.`thumbnailUrl` AS `thumbnailUrl`, `youtubevideo`.`viewCount` AS `viewCount`  from youtubevideo ORDER BY pubTimeMillis DESC LIMIT 20"
    // Read-only access with no transaction, since this query only reads.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<YoutubeVideoLocal> = mutableListOf()
        while (_stmt.step()) {
          val _item: YoutubeVideoLocal
          val _tmpId: String
          // Getter indices start at 0, one less than the bind indices used on insert.
          _tmpId = _stmt.getText(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(1)
          val _tmpPubTimeMillis: Long
          _tmpPubTimeMillis = _stmt.getLong(2)
          val _tmpAuthorName: String
          _tmpAuthorName = _stmt.getText(3)
          val _tmpThumbnailUrl: String
          _tmpThumbnailUrl = _stmt.getText(4)
          val _tmpViewCount: Int
          _tmpViewCount = _stmt.getLong(5).toInt()
          _item = YoutubeVideoLocal(_tmpId,_tmpTitle,_tmpPubTimeMillis,_tmpAuthorName,_tmpThumbnailUrl,_tmpViewCount)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the statement even if reading a column throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column is a String, Long or Int, which Room stores without converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
