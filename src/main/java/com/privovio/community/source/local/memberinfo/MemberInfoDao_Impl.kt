package com.privovio.community.source.local.memberinfo

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Suppress("SUBTYPE_MATCHING_ERROR")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class MemberInfoDao_Impl(
  __db: RoomDatabase,
) : MemberInfoDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfMemberInfoEntity: EntityInsertAdapter<MemberInfoEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfMemberInfoEntity = object : EntityInsertAdapter<MemberInfoEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `member_info` (`member_id`,`nickname`,`avatar_image`,`expired_time`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MemberInfoEntity) {
        statement.bindLong(1, entity.memberId)
        statement.bindText(2, entity.nickname)
        statement.bindText(3, entity.avatarImage)
        statement.bindLong(4, entity.expiredTime)
      }
    }
  }

  public override suspend fun insert(memberInfoEntity: Array<out MemberInfoEntity>): List<Long> = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMemberInfoEntity.insertAndReturnIdsList(_connection, memberInfoEntity)
  }

  public override suspend fun queryAll(memberIds: List<Long>, nowTime: Long): List<MemberInfoEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM member_info WHERE member_id IN (")
    val _inputSize: Int = memberIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND expired_time > ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in memberIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, nowTime)
        val _columnIndexOfMemberId: Int = getColumnIndexOrThrow(_stmt, "member_id")
        val _columnIndexOfNickname: Int = getColumnIndexOrThrow(_stmt, "nickname")
        val _columnIndexOfAvatarImage: Int = getColumnIndexOrThrow(_stmt, "avatar_image")
        val _columnIndexOfExpiredTime: Int = getColumnIndexOrThrow(_stmt, "expired_time")
        val _result: MutableList<MemberInfoEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: MemberInfoEntity
          val _tmpMemberId: Long
          _tmpMemberId = _stmt.getLong(_columnIndexOfMemberId)
          val _tmpNickname: String
          _tmpNickname = _stmt.getText(_columnIndexOfNickname)
          val _tmpAvatarImage: String
          _tmpAvatarImage = _stmt.getText(_columnIndexOfAvatarImage)
          val _tmpExpiredTime: Long
          _tmpExpiredTime = _stmt.getLong(_columnIndexOfExpiredTime)
          _item_1 = MemberInfoEntity(_tmpMemberId,_tmpNickname,_tmpAvatarImage,_tmpExpiredTime)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteExpired(nowTime: Long): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM member_info WHERE expired_time <= ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, nowTime)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
