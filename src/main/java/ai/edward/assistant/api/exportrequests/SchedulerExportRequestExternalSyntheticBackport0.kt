/*
 * Declares an empty class with no members, fields or behaviour.
 */
package ai.edward.assistant.api.exportrequests

class `SchedulerExportRequest$$ExternalSyntheticBackport0` {
}
