/*
 * Single-method contract for an activity that can attempt to hide its window.
 */
package ai.edward.assistant.ui

interface HideableActivity {
    fun tryWindowHide()
}
