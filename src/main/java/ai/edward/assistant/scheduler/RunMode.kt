package ai.edward.assistant.scheduler

/**
 * How a scheduled scenario is run; stored in SchedulerEntry.runMode by its desc.
 */
enum class RunMode(val desc: String) {
    DEFAULT("default");
}
