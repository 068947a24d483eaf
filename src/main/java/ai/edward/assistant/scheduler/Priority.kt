package ai.edward.assistant.scheduler

/**
 * Priority of a scheduled scenario; stored in SchedulerEntry.priority by its desc.
 */
enum class Priority(val desc: String) {
    DEFAULT("default");
}
