/*
 * Holds the log tag that SplashActivity's code logs under.
 */
@file:JvmName("SplashActivityKt")

package ai.edward.assistant.ui.splash

internal const val TAG = "SplashActivity"
