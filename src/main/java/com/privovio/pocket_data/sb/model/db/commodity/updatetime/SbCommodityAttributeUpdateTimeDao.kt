/*
 * Reads and writes the update-time rows. insert replaces a row whose primary key already exists
 * and returns the row ids. getAll returns every row, and deleteAll clears the table and returns
 * the number of deleted rows.
 */
package com.privovio.pocket_data.sb.model.db.commodity.updatetime

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SbCommodityAttributeUpdateTimeDao {
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   suspend fun insert(vararg entity: SbCommodityAttributeUpdateTimeEntity): List<Long>

   /**
    * 什麼時候商品屬性必須更新
    */
   @Query("""SELECT * FROM ${SbCommodityAttributeUpdateTimeEntity.TABLE_NAME} """)
   suspend fun getAll(): List<SbCommodityAttributeUpdateTimeEntity>

   @Query("""DELETE FROM ${SbCommodityAttributeUpdateTimeEntity.TABLE_NAME} """)
   suspend fun deleteAll(): Int
}
