/*
 * One AI summary with its title, description, sentiment, time span and linked article IDs.
 */
package com.privovio.forum.core.aisummary.entities

interface Summary {
    fun articleIds(): List<Long>
    fun description(): String
    fun endTime(): Long
    fun sentiment(): Int
    fun startTime(): Long
    fun title(): String
}
