/*
 * Groups summaries under one end time, together with a source count.
 */
package com.privovio.forum.core.aisummary.entities

interface EndTimeGroup {
    fun endTime(): Long
    fun summaries(): List<Summary>
    fun sourceCount(): Int
}
