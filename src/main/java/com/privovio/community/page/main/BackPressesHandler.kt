package com.privovio.community.page.main

internal interface BackPressesHandler {

    /**
     * @return true if handled, else false
     */
    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun onBackPressed(): Boolean
}
