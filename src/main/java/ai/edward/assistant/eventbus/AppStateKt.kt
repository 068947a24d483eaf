/*
 * Declares a file-private log tag under the JVM class name AppStateKt.
 */
@file:JvmName("AppStateKt")

package ai.edward.assistant.eventbus

private const val TAG = "AppState"
