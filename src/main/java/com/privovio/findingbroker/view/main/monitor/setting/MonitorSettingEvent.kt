/*
 * Row actions: Edit from a row tap, Toggle from the switch area.
 */
package com.privovio.findingbroker.view.main.monitor.setting

enum class MonitorSettingEvent {
    Edit,
    Toggle
}
