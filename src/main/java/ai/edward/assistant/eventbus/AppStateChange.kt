package ai.edward.assistant.eventbus

/**
 * This event is posted when a change in the app state occurs.
 */
class AppStateChange
