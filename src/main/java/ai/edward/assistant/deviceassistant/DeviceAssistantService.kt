/*
 * Voice interaction service with no overrides; all its behaviour comes from the platform base
 * class.
 */
package ai.edward.assistant.deviceassistant

import android.service.voice.VoiceInteractionService

class DeviceAssistantService : VoiceInteractionService() {
}
