/*
 * The scroll target for a list: top, bottom, or no scroll.
 */
package ai.edward.assistant.utils.helperobjects

enum class ScrollDirection {
    TOP,
    BOTTOM,
    NONE
}
