package com.privovio.community.source.local.writing

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class WritingDao_Impl(
  __db: RoomDatabase,
) : WritingDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfWritingPostLocal: EntityInsertAdapter<WritingPostLocal>
  init {
    this.__db = __db
    this.__insertAdapterOfWritingPostLocal = object : EntityInsertAdapter<WritingPostLocal>() {
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `writingposts` (`id`,`title`,`imageUrl`,`createTime`,`price`,`viewCount`,`coAuthorName`,`tags`,`blogId`) VALUES (?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: WritingPostLocal) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.imageUrl)
        statement.bindLong(4, entity.createTime)
        statement.bindLong(5, entity.price.toLong())
        statement.bindLong(6, entity.viewCount.toLong())
        statement.bindText(7, entity.coAuthorName)
        statement.bindText(8, entity.tags)
        statement.bindText(9, entity.blogId)
      }
    }
  }

  public override fun insertPosts(vararg post: WritingPostLocal): List<Long> = performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfWritingPostLocal.insertAndReturnIdsList(_connection, post)
  }

  public override fun getLatestTwentyPosts(): List<WritingPostLocal> {
    val _sql: String = "SELECT `writingposts`.`id` AS `id`, `writingposts`.`title` AS `title`, `writingposts`.`imageUrl` AS `imageUrl`, `writingposts`.`createTime` AS `createTime`, `writingposts`.`price` AS `price`, `writingposts`.`viewCount` AS `viewCount`, `writingposts`.`coAuthorName` AS `coAuthorName`, `writingposts`.`tags` AS `tags`, `writingposts`.`blogId` AS `blogId`  from writingposts ORDER BY createTime DESC LIMIT 20"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = 0
        val _columnIndexOfTitle: Int = 1
        val _columnIndexOfImageUrl: Int = 2
        val _columnIndexOfCreateTime: Int = 3
        val _columnIndexOfPrice: Int = 4
        val _columnIndexOfViewCount: Int = 5
        val _columnIndexOfCoAuthorName: Int = 6
        val _columnIndexOfTags: Int = 7
        val _columnIndexOfBlogId: Int = 8
        val _result: MutableList<WritingPostLocal> = mutableListOf()
        while (_stmt.step()) {
          val _item: WritingPostLocal
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpCreateTime: Long
          _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
          val _tmpPrice: Int
          _tmpPrice = _stmt.getLong(_columnIndexOfPrice).toInt()
          val _tmpViewCount: Int
          _tmpViewCount = _stmt.getLong(_columnIndexOfViewCount).toInt()
          val _tmpCoAuthorName: String
          _tmpCoAuthorName = _stmt.getText(_columnIndexOfCoAuthorName)
          val _tmpTags: String
          _tmpTags = _stmt.getText(_columnIndexOfTags)
          val _tmpBlogId: String
          _tmpBlogId = _stmt.getText(_columnIndexOfBlogId)
          _item =
              WritingPostLocal(_tmpId,_tmpTitle,_tmpImageUrl,_tmpCreateTime,_tmpPrice,_tmpViewCount,_tmpCoAuthorName,_tmpTags,_tmpBlogId)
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
