package com.privovio.pocket_data.sb.model.db.commodity.updatetime

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 處理商品屬性更新時間
 */
@Entity(
   tableName = SbCommodityAttributeUpdateTimeEntity.TABLE_NAME
)
/**
 * id is generated when left null, so repeated inserts add rows; updateTag may be null.
 */
data class SbCommodityAttributeUpdateTimeEntity(
   @PrimaryKey(autoGenerate = true)
   @ColumnInfo("id")
   val id: Long? = null,

   @ColumnInfo("update_tag")
   val updateTag: String?,
) {
   companion object {
      const val TABLE_NAME = "sb_commodity_attribute_update_time"
   }
}
