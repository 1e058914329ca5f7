/*
 * Maps a pager position to its page type, and each type supplies a tag and builds its fragment.
 */
package com.privovio.cunstomgroup.page.edit

/**
 * 編輯自選股清單的哪一個 Fragment type
 */
sealed class EditCustomGroupFragmentType : IGetFragment{

    companion object{
        @JvmStatic
        fun getType(position:Int): EditCustomGroupFragmentType? = when(position){
            // Each call creates a new instance, and any position other than 0 or 1 returns null.
            0 -> EditCustomGroupStockList("fragment_editCustomGroupStockList")
            1 -> EditCustomGroupGroup("fragment_editCustomGroupGroupFragment")
            else -> null
        }
    }

}
