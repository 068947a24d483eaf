/*
 * Requires implementers to expose two readable and writable string properties, displayText and
 * displayTextTrimmed.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes

interface TimelineEventRender {
    var displayText: String
    var displayTextTrimmed: String
}
