package com.privovio.community_white_list.data

/**
 * 社群白名單
 */
data class WhitListData(val userEmail: String,
                        val isBindSellPhone: Boolean,
                        val isVip: Boolean,
                        val isGuest: Boolean,
                        val isCellphoneLogin:Boolean)
