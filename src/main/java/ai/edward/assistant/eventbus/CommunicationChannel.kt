/*
 * Names the route a message or event arrived through, including an unknown case.
 */
package ai.edward.assistant.eventbus

enum class CommunicationChannel {
    UNKNOWN,
    WEBSOCKET,
    LOCAL,
    FCM,
}
