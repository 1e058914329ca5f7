package com.privovio.cunstomgroup.page.edit

/**
 * 編輯自選股清單的任一 Fragment 所需要參數
 */
sealed class EditCustomGroupFragmentArgument
