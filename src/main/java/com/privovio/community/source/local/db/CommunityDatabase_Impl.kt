/*
 * Implements the Room database for the community data: it creates, drops, checks and clears eight
 * tables (forum posts, stock tags and their history, writing posts, video posts, photo paths,
 * member info and YouTube videos) and hands out one DAO per table. Room first calls
 * createOpenDelegate and createInvalidationTracker. The delegate then builds a new file with
 * createAllTables, or checks an existing one against the expected columns in onValidateSchema, and
 * starts change tracking in onOpen. Each table name appears in five places: createAllTables,
 * dropAllTables, onValidateSchema, the invalidation tracker and clearAllTables. A table added to
 * or renamed in one of them must be changed in all five. The DAO getters create their
 * implementations lazily, on first call, and all of them share this database instance.
 */
package com.privovio.community.source.local.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.privovio.community.source.local.forumpost.ForumPostDao
import com.privovio.community.source.local.forumpost.ForumPostDao_Impl
import com.privovio.community.source.local.labelstock.TagDao
import com.privovio.community.source.local.labelstock.TagDao_Impl
import com.privovio.community.source.local.labelstock.TagHistoryDao
import com.privovio.community.source.local.labelstock.TagHistoryDao_Impl
import com.privovio.community.source.local.memberinfo.MemberInfoDao
import com.privovio.community.source.local.memberinfo.MemberInfoDao_Impl
import com.privovio.community.source.local.photo.PhotoPathDao
import com.privovio.community.source.local.photo.PhotoPathDao_Impl
import com.privovio.community.source.local.video.VideoDao
import com.privovio.community.source.local.video.VideoDao_Impl
import com.privovio.community.source.local.writing.WritingDao
import com.privovio.community.source.local.writing.WritingDao_Impl
import com.privovio.community.source.local.youtubevideo.YoutubeVideoDao
import com.privovio.community.source.local.youtubevideo.YoutubeVideoDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete CommunityDatabase whose abstract DAO getters return lazily built implementations. Every
 * schema detail here must match the statements in createAllTables exactly, or validation fails on
 * open.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CommunityDatabase_Impl : CommunityDatabase() {
  /**
   * Kotlin's lazy uses synchronized mode by default, so the implementation is built once on first
   * access, even when several threads ask at the same time. Later calls reuse it. The same holds
   * for the other seven DAO fields.
   */
  private val _forumPostDao: Lazy<ForumPostDao> = lazy {
    ForumPostDao_Impl(this)
  }

  private val _tagDao: Lazy<TagDao> = lazy {
    TagDao_Impl(this)
  }

  private val _tagHistoryDao: Lazy<TagHistoryDao> = lazy {
    TagHistoryDao_Impl(this)
  }

  private val _writingDao: Lazy<WritingDao> = lazy {
    WritingDao_Impl(this)
  }

  private val _videoDao: Lazy<VideoDao> = lazy {
    VideoDao_Impl(this)
  }

  private val _photoPathDao: Lazy<PhotoPathDao> = lazy {
    PhotoPathDao_Impl(this)
  }

  private val _memberInfoDao: Lazy<MemberInfoDao> = lazy {
    MemberInfoDao_Impl(this)
  }

  private val _youtubeVideoDao: Lazy<YoutubeVideoDao> = lazy {
    YoutubeVideoDao_Impl(this)
  }

  /**
   * Builds the delegate Room uses to create, validate and prepare the file at schema version 5.
   * Nothing in the file runs until Room opens the database.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // On open, Room compares the hash stored in room_master_table with these strings. The first
    // string is the same value written at the end of createAllTables, so a new file always matches
    // its own schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "b46f33f431143f2953aae79ee6471134", "cb3d74cdeb7bd16c49d0b3d300e8ffc8") {
      // Runs only when the file is new, so each statement uses IF NOT EXISTS and every column is
      // NOT NULL with no default. An insert must therefore supply every column.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `forumposts` (`id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `header` TEXT NOT NULL, `message` TEXT NOT NULL, `footer` TEXT NOT NULL, `is_delete` INTEGER NOT NULL, `is_announcement` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Both stock tag tables are keyed by the text `key`, so each key has at most one row in
        // each table. A history row for a key takes the place of the earlier one rather than
        // adding to it, if the DAO inserts with replace.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stocktags` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `bullBear` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stocktaghistorys` (`key` TEXT NOT NULL, `name` TEXT NOT NULL, `bullBear` INTEGER NOT NULL, `timeMillis` INTEGER NOT NULL, PRIMARY KEY(`key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `writingposts` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `price` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `coAuthorName` TEXT NOT NULL, `tags` TEXT NOT NULL, `blogId` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // price is REAL here but INTEGER in writingposts, so the two post types keep prices with
        // different SQLite affinities.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `videoposts` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `createTimeMillis` INTEGER NOT NULL, `releaseTimeMillis` INTEGER NOT NULL, `expiredTimeMillis` INTEGER NOT NULL, `thumbnailUrl` TEXT NOT NULL, `authorName` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `hasAuth` INTEGER NOT NULL, `price` REAL NOT NULL, PRIMARY KEY(`id`))")
        // The key is timeMillis, not path. Two rows with the same millisecond value collide, while
        // the same path may appear in several rows with different times.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `photopaths` (`path` TEXT NOT NULL, `timeMillis` INTEGER NOT NULL, PRIMARY KEY(`timeMillis`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `member_info` (`member_id` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatar_image` TEXT NOT NULL, `expired_time` INTEGER NOT NULL, PRIMARY KEY(`member_id`))")
        // The YouTube table uses a TEXT id, unlike the INTEGER ids of the other post tables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `youtubevideo` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `pubTimeMillis` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Room's bookkeeping table. Its fixed row id lets INSERT OR REPLACE keep a single row that
        // holds the current identity hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b46f33f431143f2953aae79ee6471134')")
      }

      // Drops only the eight entity tables and leaves room_master_table in place. Room calls this
      // before createAllTables when it rebuilds the file.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `forumposts`")
        connection.execSQL("DROP TABLE IF EXISTS `stocktags`")
        connection.execSQL("DROP TABLE IF EXISTS `stocktaghistorys`")
        connection.execSQL("DROP TABLE IF EXISTS `writingposts`")
        connection.execSQL("DROP TABLE IF EXISTS `videoposts`")
        connection.execSQL("DROP TABLE IF EXISTS `photopaths`")
        connection.execSQL("DROP TABLE IF EXISTS `member_info`")
        connection.execSQL("DROP TABLE IF EXISTS `youtubevideo`")
      }

      // Has no work to do after the tables are first created. Setup that belongs to every open
      // goes in onOpen.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, after any creation or migration.
      public override fun onOpen(connection: SQLiteConnection) {
        // Connects the invalidation tracker to this connection so writes to the tracked tables can
        // notify observers. Without it, observers would not hear of changes.
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration. It removes FTS sync triggers so they do not interfere while
      // migrations change tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Has no work to do after migrations. onValidateSchema still checks the result.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables one at a time in the same order as createAllTables. It returns at the
      // first mismatch, so the message names only the first table that differs, even if later ones
      // differ too.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Expected columns, keyed by name. The fourth argument to Column is the primary-key
        // position, 1 for `id` and 0 for every other column, which mirrors PRIMARY KEY(`id`). true
        // means NOT NULL.
        val _columnsForumposts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsForumposts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsForumposts.put("channel_id", TableInfo.Column("channel_id", "INTEGER", true, 0,
            null, 1))
        _columnsForumposts.put("create_time", TableInfo.Column("create_time", "INTEGER", true, 0,
            null, 1))
        _columnsForumposts.put("update_time", TableInfo.Column("update_time", "INTEGER", true, 0,
            null, 1))
        _columnsForumposts.put("header", TableInfo.Column("header", "TEXT", true, 0, null, 1))
        _columnsForumposts.put("message", TableInfo.Column("message", "TEXT", true, 0, null, 1))
        _columnsForumposts.put("footer", TableInfo.Column("footer", "TEXT", true, 0, null, 1))
        _columnsForumposts.put("is_delete", TableInfo.Column("is_delete", "INTEGER", true, 0, null,
            1))
        _columnsForumposts.put("is_announcement", TableInfo.Column("is_announcement", "INTEGER",
            true, 0, null, 1))
        // The sets are empty because createAllTables declares no foreign keys and no indexes on
        // any table.
        val _foreignKeysForumposts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesForumposts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoForumposts: TableInfo = TableInfo("forumposts", _columnsForumposts,
            _foreignKeysForumposts, _indicesForumposts)
        // Reads the real table layout from the open file so it can be compared with the expected
        // TableInfo.
        val _existingForumposts: TableInfo = read(connection, "forumposts")
        // Worked case: if the file's forumposts table lacked `footer`, the map read from the file
        // would have eight columns against the nine expected. equals would then be false, and
        // validation would stop here.
        if (!_infoForumposts.equals(_existingForumposts)) {
          // trimMargin removes everything up to and including each leading "|", so the message
          // reads as the table name with its entity class, then "Expected:" with the expected
          // TableInfo, then "Found:" with the one read from the file.
          return RoomOpenDelegate.ValidationResult(false,
              """
              |forumposts(com.privovio.community.source.local.forumpost.ForumPostLocal).
              | Expected:
              |""".trimMargin() + _infoForumposts + """
              |
              | Found:
              |""".trimMargin() + _existingForumposts)
        }
        // Same check for stocktags: `key` has primary-key position 1 and is TEXT, not INTEGER.
        val _columnsStocktags: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStocktags.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
        _columnsStocktags.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsStocktags.put("bullBear", TableInfo.Column("bullBear", "INTEGER", true, 0, null, 1))
        val _foreignKeysStocktags: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStocktags: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStocktags: TableInfo = TableInfo("stocktags", _columnsStocktags,
            _foreignKeysStocktags, _indicesStocktags)
        val _existingStocktags: TableInfo = read(connection, "stocktags")
        if (!_infoStocktags.equals(_existingStocktags)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |stocktags(com.privovio.community.source.local.labelstock.StockTagLocal).
              | Expected:
              |""".trimMargin() + _infoStocktags + """
              |
              | Found:
              |""".trimMargin() + _existingStocktags)
        }
        // Same layout as stocktags plus the timeMillis column, still keyed by `key` alone.
        val _columnsStocktaghistorys: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsStocktaghistorys.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
        _columnsStocktaghistorys.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsStocktaghistorys.put("bullBear", TableInfo.Column("bullBear", "INTEGER", true, 0,
            null, 1))
        _columnsStocktaghistorys.put("timeMillis", TableInfo.Column("timeMillis", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysStocktaghistorys: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStocktaghistorys: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStocktaghistorys: TableInfo = TableInfo("stocktaghistorys",
            _columnsStocktaghistorys, _foreignKeysStocktaghistorys, _indicesStocktaghistorys)
        val _existingStocktaghistorys: TableInfo = read(connection, "stocktaghistorys")
        if (!_infoStocktaghistorys.equals(_existingStocktaghistorys)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |stocktaghistorys(com.privovio.community.source.local.labelstock.StockTagHistory).
              | Expected:
              |""".trimMargin() + _infoStocktaghistorys + """
              |
              | Found:
              |""".trimMargin() + _existingStocktaghistorys)
        }
        // Checks writingposts. `tags` is a single TEXT column, so any list of tags must fit into
        // one string on the way in.
        val _columnsWritingposts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWritingposts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsWritingposts.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsWritingposts.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1))
        _columnsWritingposts.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0,
            null, 1))
        _columnsWritingposts.put("price", TableInfo.Column("price", "INTEGER", true, 0, null, 1))
        _columnsWritingposts.put("viewCount", TableInfo.Column("viewCount", "INTEGER", true, 0, null,
            1))
        _columnsWritingposts.put("coAuthorName", TableInfo.Column("coAuthorName", "TEXT", true, 0,
            null, 1))
        _columnsWritingposts.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, 1))
        _columnsWritingposts.put("blogId", TableInfo.Column("blogId", "TEXT", true, 0, null, 1))
        val _foreignKeysWritingposts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWritingposts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWritingposts: TableInfo = TableInfo("writingposts", _columnsWritingposts,
            _foreignKeysWritingposts, _indicesWritingposts)
        val _existingWritingposts: TableInfo = read(connection, "writingposts")
        if (!_infoWritingposts.equals(_existingWritingposts)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |writingposts(com.privovio.community.source.local.writing.WritingPostLocal).
              | Expected:
              |""".trimMargin() + _infoWritingposts + """
              |
              | Found:
              |""".trimMargin() + _existingWritingposts)
        }
        // Checks videoposts, the widest table with twelve columns. Each column's type must match
        // its affinity in the CREATE statement, such as REAL for price.
        val _columnsVideoposts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVideoposts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsVideoposts.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsVideoposts.put("subTitle", TableInfo.Column("subTitle", "TEXT", true, 0, null, 1))
        _columnsVideoposts.put("createTimeMillis", TableInfo.Column("createTimeMillis", "INTEGER",
            true, 0, null, 1))
        _columnsVideoposts.put("releaseTimeMillis", TableInfo.Column("releaseTimeMillis", "INTEGER",
            true, 0, null, 1))
        _columnsVideoposts.put("expiredTimeMillis", TableInfo.Column("expiredTimeMillis", "INTEGER",
            true, 0, null, 1))
        _columnsVideoposts.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", true, 0,
            null, 1))
        _columnsVideoposts.put("authorName", TableInfo.Column("authorName", "TEXT", true, 0, null,
            1))
        _columnsVideoposts.put("viewCount", TableInfo.Column("viewCount", "INTEGER", true, 0, null,
            1))
        _columnsVideoposts.put("isVip", TableInfo.Column("isVip", "INTEGER", true, 0, null, 1))
        _columnsVideoposts.put("hasAuth", TableInfo.Column("hasAuth", "INTEGER", true, 0, null, 1))
        _columnsVideoposts.put("price", TableInfo.Column("price", "REAL", true, 0, null, 1))
        val _foreignKeysVideoposts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVideoposts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVideoposts: TableInfo = TableInfo("videoposts", _columnsVideoposts,
            _foreignKeysVideoposts, _indicesVideoposts)
        val _existingVideoposts: TableInfo = read(connection, "videoposts")
        if (!_infoVideoposts.equals(_existingVideoposts)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |videoposts(com.privovio.community.source.local.video.VideoPostLocal).
              | Expected:
              |""".trimMargin() + _infoVideoposts + """
              |
              | Found:
              |""".trimMargin() + _existingVideoposts)
        }
        // Checks photopaths. Unlike the other tables, the first column is not the key.
        val _columnsPhotopaths: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPhotopaths.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        // timeMillis has primary-key position 1 and path has 0, which mirrors PRIMARY
        // KEY(`timeMillis`) in createAllTables. Swapping them would make every existing file fail
        // validation.
        _columnsPhotopaths.put("timeMillis", TableInfo.Column("timeMillis", "INTEGER", true, 1, null,
            1))
        val _foreignKeysPhotopaths: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPhotopaths: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPhotopaths: TableInfo = TableInfo("photopaths", _columnsPhotopaths,
            _foreignKeysPhotopaths, _indicesPhotopaths)
        val _existingPhotopaths: TableInfo = read(connection, "photopaths")
        if (!_infoPhotopaths.equals(_existingPhotopaths)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |photopaths(com.privovio.community.source.local.photo.PhotoPath).
              | Expected:
              |""".trimMargin() + _infoPhotopaths + """
              |
              | Found:
              |""".trimMargin() + _existingPhotopaths)
        }
        // Checks member_info, which uses snake_case column names like forumposts. Entity field
        // names and column names may therefore differ.
        val _columnsMemberInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMemberInfo.put("member_id", TableInfo.Column("member_id", "INTEGER", true, 1, null,
            1))
        _columnsMemberInfo.put("nickname", TableInfo.Column("nickname", "TEXT", true, 0, null, 1))
        _columnsMemberInfo.put("avatar_image", TableInfo.Column("avatar_image", "TEXT", true, 0,
            null, 1))
        _columnsMemberInfo.put("expired_time", TableInfo.Column("expired_time", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysMemberInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMemberInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMemberInfo: TableInfo = TableInfo("member_info", _columnsMemberInfo,
            _foreignKeysMemberInfo, _indicesMemberInfo)
        val _existingMemberInfo: TableInfo = read(connection, "member_info")
        if (!_infoMemberInfo.equals(_existingMemberInfo)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |member_info(com.privovio.community.source.local.memberinfo.MemberInfoEntity).
              | Expected:
              |""".trimMargin() + _infoMemberInfo + """
              |
              | Found:
              |""".trimMargin() + _existingMemberInfo)
        }
        val _columnsYoutubevideo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The YouTube id is TEXT with primary-key position 1, so it must be compared as TEXT and
        // not as INTEGER.
        _columnsYoutubevideo.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsYoutubevideo.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsYoutubevideo.put("pubTimeMillis", TableInfo.Column("pubTimeMillis", "INTEGER", true,
            0, null, 1))
        _columnsYoutubevideo.put("authorName", TableInfo.Column("authorName", "TEXT", true, 0, null,
            1))
        _columnsYoutubevideo.put("thumbnailUrl", TableInfo.Column("thumbnailUrl", "TEXT", true, 0,
            null, 1))
        _columnsYoutubevideo.put("viewCount", TableInfo.Column("viewCount", "INTEGER", true, 0, null,
            1))
        val _foreignKeysYoutubevideo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesYoutubevideo: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoYoutubevideo: TableInfo = TableInfo("youtubevideo", _columnsYoutubevideo,
            _foreignKeysYoutubevideo, _indicesYoutubevideo)
        val _existingYoutubevideo: TableInfo = read(connection, "youtubevideo")
        if (!_infoYoutubevideo.equals(_existingYoutubevideo)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |youtubevideo(com.privovio.community.source.local.youtubevideo.YoutubeVideoLocal).
              | Expected:
              |""".trimMargin() + _infoYoutubevideo + """
              |
              | Found:
              |""".trimMargin() + _existingYoutubevideo)
        }
        // Reached only when all eight tables match. null means there is no error message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Tracks the same eight tables, with no shadow tables and no views. A table left out here would
   * give no change notifications, even though its DAO could still write to it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "forumposts", "stocktags",
        "stocktaghistorys", "writingposts", "videoposts", "photopaths", "member_info",
        "youtubevideo")
  }

  /**
   * Deletes all rows from every entity table but keeps the tables and the stored hash.
   */
  public override fun clearAllTables() {
    // false is passed because no table declares foreign keys, so no foreign-key handling is needed
    // while clearing.
    super.performClear(false, "forumposts", "stocktags", "stocktaghistorys", "writingposts",
        "videoposts", "photopaths", "member_info", "youtubevideo")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room uses this
   * map to check that the needed type converters were supplied before a DAO is used.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ForumPostDao::class, ForumPostDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TagDao::class, TagDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TagHistoryDao::class, TagHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(WritingDao::class, WritingDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VideoDao::class, VideoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PhotoPathDao::class, PhotoPathDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MemberInfoDao::class, MemberInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(YoutubeVideoDao::class, YoutubeVideoDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no auto-migration spec class has to be supplied when the database is
   * built.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so Room applies no automatic migrations. Upgrades from older versions
   * depend only on migrations given to the builder.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same ForumPostDao instance on every call. The other getters below work the same
   * way for their own DAO types.
   */
  public override fun postDao(): ForumPostDao = _forumPostDao.value

  public override fun stockTagDao(): TagDao = _tagDao.value

  public override fun tagHistoryDao(): TagHistoryDao = _tagHistoryDao.value

  public override fun writingDao(): WritingDao = _writingDao.value

  public override fun videoDao(): VideoDao = _videoDao.value

  /**
   * The getter name differs from the DAO type name, but it still returns the shared PhotoPathDao
   * for the photopaths table.
   */
  public override fun pathDao(): PhotoPathDao = _photoPathDao.value

  public override fun memberInfoDao(): MemberInfoDao = _memberInfoDao.value

  public override fun youtubeVideoDao(): YoutubeVideoDao = _youtubeVideoDao.value
}
