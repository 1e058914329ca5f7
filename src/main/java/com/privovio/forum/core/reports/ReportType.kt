/*
 * Names the report categories in a fixed order, and OTHERS comes last with ordinal 3.
 */
package com.privovio.forum.core.reports

enum class ReportType {
    ADS, ABUSE, SPAM, OTHERS
}
