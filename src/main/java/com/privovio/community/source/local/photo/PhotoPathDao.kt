/*
 * Room access to the photopaths table for storing, removing and listing saved paths.
 */
package com.privovio.community.source.local.photo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PhotoPathDao {

    /**
     * A row with the same primary key is replaced, and the new row's rowid is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPath(data: PhotoPath): Long

    @Delete
    fun deletePath(data: PhotoPath): Int

    @Query("SELECT * FROM photopaths")
    fun queryAll(): List<PhotoPath>
}
