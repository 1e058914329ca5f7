/*
 * Single-method contract whose suspend call yields the URL to connect with.
 */
package com.privovio.integration.realtime.connection

fun interface RealtimeConnectUrlProvider {
    /**
     * 回傳實際使用的連線 URL。
     */
    suspend fun resolve(): String
}
