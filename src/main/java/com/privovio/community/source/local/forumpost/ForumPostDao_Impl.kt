/*
 * Implements the forum post DAO against a RoomDatabase by turning each ForumPostLocal into a
 * nine-column row and back. Four converter fields turn Calendar values into longs and header,
 * message and footer objects into JSON text on the way in, and reverse those steps on the way out.
 * Each public method runs its SQL inside performBlocking on the shared database. It prepares a
 * statement, binds arguments by position, steps it and closes it in a finally block.
 */
package com.privovio.community.source.local.forumpost

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.privovio.community.source.local.forumpost.converters.CalendarConverters
import com.privovio.community.source.local.forumpost.converters.PostFooterConverters
import com.privovio.community.source.local.forumpost.converters.PostHeaderConverters
import com.privovio.community.source.local.forumpost.converters.PostMessageConverters
import com.privovio.community.variable.forum.post.foot.PostFooter
import com.privovio.community.variable.forum.post.head.PostHeader
import com.privovio.community.variable.forum.post.message.PostMessage

import java.util.Calendar

import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
	"REMOVAL"])
/**
 * Keeps only the database, the converters and the insert adapter between calls; each call prepares
 * and closes its own statement.
 */
public class ForumPostDao_Impl(
  __db: RoomDatabase,
) : ForumPostDao {
  private val __db: RoomDatabase

  private val __calendarConverters: CalendarConverters = CalendarConverters()

  private val __postHeaderConverters: PostHeaderConverters = PostHeaderConverters()

  private val __postMessageConverters: PostMessageConverters = PostMessageConverters()

  private val __postFooterConverters: PostFooterConverters = PostFooterConverters()

  private val __insertAdapterOfForumPostLocal: EntityInsertAdapter<ForumPostLocal>

  init {
    this.__db = __db
    // Built once and reused for every insert; the SQL text and bind must list the nine columns in
    // the same order, because values are bound by position 1 to 9.
    this.__insertAdapterOfForumPostLocal = object : EntityInsertAdapter<ForumPostLocal>() {
      // OR REPLACE means a row whose primary key already exists is removed and replaced by the new
      // values instead of failing with a constraint error.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `forumposts` (`id`,`channel_id`,`create_time`,`update_time`,`header`,`message`,`footer`,`is_delete`,`is_announcement`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ForumPostLocal) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.channelId)
        // When a converter yields null, the column gets a SQL NULL. getPosts then fails on that
        // row if the read-side converter maps the NULL back to null.
        val _tmp: Long? = __calendarConverters.parseToLong(entity.createTime)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
        val _tmp_1: Long? = __calendarConverters.parseToLong(entity.updateTime)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_1)
        }
        // Header, message and footer are stored as JSON text from their converters, and null again
        // becomes SQL NULL.
        val _tmp_2: String? = __postHeaderConverters.parseHeaderToJson(entity.header)
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_2)
        }
        val _tmp_3: String? = __postMessageConverters.parseMessageToJson(entity.message)
        if (_tmp_3 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_3)
        }
        val _tmp_4: String? = __postFooterConverters.parseFooterToJson(entity.footer)
        if (_tmp_4 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_4)
        }
        // Booleans go into integer columns as 1 for true and 0 for false.
        val _tmp_5: Int = if (entity.isDelete) 1 else 0
        statement.bindLong(8, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.isAnnouncement) 1 else 0
        statement.bindLong(9, _tmp_6.toLong())
      }
    }
  }

  /**
   * Runs as a write in a transaction and returns one row id per argument, in argument order. Two
   * posts give a two-element list, and no posts give an empty one. If two arguments share an id,
   * the later one replaces the earlier.
   */
  public override fun insertPost(vararg post: ForumPostLocal): List<Long> = performBlocking(__db, false, true) { _connection ->
    return@performBlocking __insertAdapterOfForumPostLocal.insertAndReturnIdsList(_connection, post)
  }

  /**
   * A channel with 30 posts yields its 20 latest by update_time, and a channel with none yields an
   * empty list. Rows whose is_delete is set are included, since the query does not filter on it.
   */
  public override fun getPosts(channelId: Long): List<ForumPostLocal> {
    val _sql: String = "SELECT * FROM forumposts WHERE channel_id = ? ORDER BY update_time DESC LIMIT 20"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, channelId)
        // Column positions are looked up by name once, before the loop; a missing column makes
        // this throw before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channel_id")
        val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
        val _columnIndexOfHeader: Int = getColumnIndexOrThrow(_stmt, "header")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfFooter: Int = getColumnIndexOrThrow(_stmt, "footer")
        val _columnIndexOfIsDelete: Int = getColumnIndexOrThrow(_stmt, "is_delete")
        val _columnIndexOfIsAnnouncement: Int = getColumnIndexOrThrow(_stmt, "is_announcement")
        val _result: MutableList<ForumPostLocal> = mutableListOf()
        // step() returns true while a row is available, so each pass builds one entity.
        while (_stmt.step()) {
          val _item: ForumPostLocal
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChannelId: Long
          _tmpChannelId = _stmt.getLong(_columnIndexOfChannelId)
          val _tmpCreateTime: Calendar
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreateTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreateTime)
          }
          // If the converter returns null, error() throws IllegalStateException and the whole call
          // returns no list, even when earlier rows converted fine.
          val _tmp_1: Calendar? = __calendarConverters.pareseCalendar(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.Calendar', but it was NULL.")
          } else {
            _tmpCreateTime = _tmp_1
          }
          val _tmpUpdateTime: Calendar
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfUpdateTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfUpdateTime)
          }
          val _tmp_3: Calendar? = __calendarConverters.pareseCalendar(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.util.Calendar', but it was NULL.")
          } else {
            _tmpUpdateTime = _tmp_3
          }
          val _tmpHeader: PostHeader
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfHeader)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfHeader)
          }
          // The same rule holds for the JSON columns: text, or NULL, that the converter maps to
          // null ends the read.
          val _tmp_5: PostHeader? = __postHeaderConverters.parseJsonToHeader(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'com.privovio.community.variable.forum.post.head.PostHeader', but it was NULL.")
          } else {
            _tmpHeader = _tmp_5
          }
          val _tmpMessage: PostMessage
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmp_7: PostMessage? = __postMessageConverters.parseJsonToMessage(_tmp_6)
          if (_tmp_7 == null) {
            error("Expected NON-NULL 'com.privovio.community.variable.forum.post.message.PostMessage', but it was NULL.")
          } else {
            _tmpMessage = _tmp_7
          }
          val _tmpFooter: PostFooter
          val _tmp_8: String?
          if (_stmt.isNull(_columnIndexOfFooter)) {
            _tmp_8 = null
          } else {
            _tmp_8 = _stmt.getText(_columnIndexOfFooter)
          }
          val _tmp_9: PostFooter? = __postFooterConverters.parseJsonToFooter(_tmp_8)
          if (_tmp_9 == null) {
            error("Expected NON-NULL 'com.privovio.community.variable.forum.post.foot.PostFooter', but it was NULL.")
          } else {
            _tmpFooter = _tmp_9
          }
          val _tmpIsDelete: Boolean
          val _tmp_10: Int
          // Any non-zero stored value counts as true, so 1 and 2 both read as true and only 0
          // reads as false.
          _tmp_10 = _stmt.getLong(_columnIndexOfIsDelete).toInt()
          _tmpIsDelete = _tmp_10 != 0
          val _tmpIsAnnouncement: Boolean
          val _tmp_11: Int
          _tmp_11 = _stmt.getLong(_columnIndexOfIsAnnouncement).toInt()
          _tmpIsAnnouncement = _tmp_11 != 0
          _item = ForumPostLocal(_tmpId,_tmpChannelId,_tmpCreateTime,_tmpUpdateTime,_tmpHeader,_tmpMessage,_tmpFooter,_tmpIsDelete,_tmpIsAnnouncement)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the row with that primary key inside a write transaction; an id with no row deletes
   * nothing and raises no error.
   */
  public override fun deletePost(postId: Long) {
    val _sql: String = "DELETE FROM forumposts WHERE id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, postId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because the four converters are created by this class as fields rather
     * than passed in.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
