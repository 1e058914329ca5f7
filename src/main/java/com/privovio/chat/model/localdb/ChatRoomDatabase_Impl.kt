/*
 * Concrete Room database. Room calls createOpenDelegate when it opens the file. That delegate
 * creates the three entity tables and the master-hash table on a fresh file, drops them when a
 * destructive fallback rebuilds the file, and on every open compares each table's live schema with
 * the expected columns. Each DAO getter builds its DAO once, on first use, bound to this database.
 * The invalidation tracker and clearAllTables name the same three tables, so a new entity table
 * has to be added to createAllTables, dropAllTables, onValidateSchema, the tracker list and the
 * clear list together.
 */
package com.privovio.chat.model.localdb

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.privovio.chat.model.localdb.hassend.ChatDao
import com.privovio.chat.model.localdb.hassend.ChatDao_Impl
import com.privovio.chat.model.localdb.sticker.StickerDao
import com.privovio.chat.model.localdb.sticker.StickerDao_Impl
import com.privovio.chat.model.localdb.unsend.SendDao
import com.privovio.chat.model.localdb.unsend.SendDao_Impl
import kotlin.reflect.KClass
import kotlin.Lazy

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:class-signature")
class ChatRoomDatabase_Impl : ChatRoomDatabase() {
  /**
   * Built on first access and then reused; lazy's default synchronized mode makes concurrent first
   * callers share one instance.
   */
  private val _chatDao: Lazy<ChatDao> = lazy {
    ChatDao_Impl(this)
  }

  private val _sendDao: Lazy<SendDao> = lazy {
    SendDao_Impl(this)
  }

  private val _stickerDao: Lazy<StickerDao> = lazy {
    StickerDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 3 must match the @Database version. The first hash is the same string written into
    // room_master_table below, which lets Room tell on later opens whether the stored schema
    // matches these entities.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "2912a8a719ca954508cf4a3cd84e559b", "25d0e23e2282c0f322356cd85a8d5504") {
      // Runs on a new or just-dropped database; IF NOT EXISTS makes a repeated run harmless.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ChatRoomMessage` (`id` INTEGER NOT NULL, `chatroomId` INTEGER NOT NULL, `type` TEXT NOT NULL, `content` TEXT NOT NULL, `senderId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `hasSend` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // NotSendMessage is keyed by state, so two rows with the same state value collide on
        // insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `NotSendMessage` (`state` INTEGER NOT NULL, `chatroomId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `content` TEXT NOT NULL, `type` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`state`))")
        // id is a nullable INTEGER PRIMARY KEY, which SQLite treats as the rowid alias, so
        // inserting a null id lets SQLite assign the next key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_stickers` (`id` INTEGER, `package_id` INTEGER NOT NULL, `sticker_id` INTEGER NOT NULL, `sender_id` INTEGER NOT NULL, `send_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single master row whose hash equals the delegate's first hash,
        // even after a rebuild.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2912a8a719ca954508cf4a3cd84e559b')")
      }

      // Drops only the three entity tables; room_master_table stays and createAllTables overwrites
      // its row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `ChatRoomMessage`")
        connection.execSQL("DROP TABLE IF EXISTS `NotSendMessage`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_stickers`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts the invalidation tracker on each open so observers learn of writes to the tracked
        // tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any FTS sync triggers before migrations alter tables; onPostMigrate stays empty
        // because every table here is a plain table.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in a fixed order and returns at the first mismatch, with a message that
      // prints the expected and found TableInfo. The result is valid only when all three tables
      // match.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsChatRoomMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The Column arguments start with name, SQL type, not-null flag and primary-key position;
        // id has position 1 and every other column 0, so the key is id alone.
        _columnsChatRoomMessage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsChatRoomMessage.put("chatroomId", TableInfo.Column("chatroomId", "INTEGER", true, 0, null, 1))
        _columnsChatRoomMessage.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsChatRoomMessage.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
        _columnsChatRoomMessage.put("senderId", TableInfo.Column("senderId", "INTEGER", true, 0, null, 1))
        _columnsChatRoomMessage.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsChatRoomMessage.put("hasSend", TableInfo.Column("hasSend", "INTEGER", true, 0, null, 1))
        val _foreignKeysChatRoomMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatRoomMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatRoomMessage: TableInfo = TableInfo("ChatRoomMessage", _columnsChatRoomMessage, _foreignKeysChatRoomMessage, _indicesChatRoomMessage)
        // read loads the live column, foreign-key and index data for the named table from the open
        // connection, and equals compares it with the expected TableInfo.
        val _existingChatRoomMessage: TableInfo = read(connection, "ChatRoomMessage")
        if (!_infoChatRoomMessage.equals(_existingChatRoomMessage)) {
          return ValidationResult(false, """
              |ChatRoomMessage(com.privovio.chat.model.localdb.hassend.LocalMessage).
              | Expected:
              |""".trimMargin() + _infoChatRoomMessage + """
              |
              | Found:
              |""".trimMargin() + _existingChatRoomMessage)
        }
        val _columnsNotSendMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Same pattern as above, with state as the only primary-key column and timeStamp spelled
        // with a capital S, unlike ChatRoomMessage.
        _columnsNotSendMessage.put("state", TableInfo.Column("state", "INTEGER", true, 1, null, 1))
        _columnsNotSendMessage.put("chatroomId", TableInfo.Column("chatroomId", "INTEGER", true, 0, null, 1))
        _columnsNotSendMessage.put("senderId", TableInfo.Column("senderId", "INTEGER", true, 0, null, 1))
        _columnsNotSendMessage.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
        _columnsNotSendMessage.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsNotSendMessage.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1))
        val _foreignKeysNotSendMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNotSendMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNotSendMessage: TableInfo = TableInfo("NotSendMessage", _columnsNotSendMessage, _foreignKeysNotSendMessage, _indicesNotSendMessage)
        val _existingNotSendMessage: TableInfo = read(connection, "NotSendMessage")
        if (!_infoNotSendMessage.equals(_existingNotSendMessage)) {
          return ValidationResult(false, """
              |NotSendMessage(com.privovio.chat.model.localdb.unsend.LocalSend).
              | Expected:
              |""".trimMargin() + _infoNotSendMessage + """
              |
              | Found:
              |""".trimMargin() + _existingNotSendMessage)
        }
        val _columnsChatStickers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // notNull is false for id, matching the nullable column created above; a file whose id
        // column is NOT NULL fails this check.
        _columnsChatStickers.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsChatStickers.put("package_id", TableInfo.Column("package_id", "INTEGER", true, 0, null, 1))
        _columnsChatStickers.put("sticker_id", TableInfo.Column("sticker_id", "INTEGER", true, 0, null, 1))
        _columnsChatStickers.put("sender_id", TableInfo.Column("sender_id", "INTEGER", true, 0, null, 1))
        _columnsChatStickers.put("send_time", TableInfo.Column("send_time", "INTEGER", true, 0, null, 1))
        val _foreignKeysChatStickers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChatStickers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChatStickers: TableInfo = TableInfo("chat_stickers", _columnsChatStickers, _foreignKeysChatStickers, _indicesChatStickers)
        val _existingChatStickers: TableInfo = read(connection, "chat_stickers")
        if (!_infoChatStickers.equals(_existingChatStickers)) {
          return ValidationResult(false, """
              |chat_stickers(com.privovio.chat.model.localdb.sticker.StickerHistory).
              | Expected:
              |""".trimMargin() + _infoChatStickers + """
              |
              | Found:
              |""".trimMargin() + _existingChatStickers)
        }
        // All three tables matched their expected layout.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because no table has FTS shadow tables or backing views, so only writes
    // to the three named tables notify observers.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatRoomMessage", "NotSendMessage", "chat_stickers")
  }

  public override fun clearAllTables() {
    // false tells performClear that no foreign-key handling is needed before it deletes every row
    // from the three tables.
    super.performClear(false, "ChatRoomMessage", "NotSendMessage", "chat_stickers")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Maps each DAO interface to the converter classes its implementation asks for, so Room can
    // match them against the converters the builder supplies.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ChatDao::class, ChatDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SendDao::class, SendDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StickerDao::class, StickerDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Stays empty, in line with autoMigrations = [] on the @Database annotation; migrations come
    // only from addMigrations.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations exist, so the list is empty whatever specs are passed in.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the lazily built instance, so repeated calls give the same DAO object.
   */
  public override fun chatDao(): ChatDao = _chatDao.value

  public override fun sendDao(): SendDao = _sendDao.value

  public override fun stickerDao(): StickerDao = _stickerDao.value
}
