package ai.edward.assistant.scheduler

/**
 * Category of a scheduled scenario; stored in SchedulerEntry.categories by its desc.
 */
enum class Category(val desc: String) {
    DEFAULT("default");
}
