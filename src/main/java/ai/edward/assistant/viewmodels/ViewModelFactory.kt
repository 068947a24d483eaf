package ai.edward.assistant.viewmodels

import android.app.Application

import androidx.lifecycle.ViewModelProvider

/**
 * Builds the app's view models, which all take only the Application (NotificationViewModel,
 * VerifyMailPasswordViewModel, ConversationViewModel). The Android factory already calls that
 * constructor, so nothing is added to it.
 */
class ViewModelFactory(application: Application) : ViewModelProvider.AndroidViewModelFactory(application)
