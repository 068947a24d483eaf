/*
 * Creates a new DeviceAssistantSession, bound to this service as its context, for every session
 * request and ignores the bundle.
 */
package ai.edward.assistant.deviceassistant

import android.os.Bundle
import android.service.voice.VoiceInteractionSession
import android.service.voice.VoiceInteractionSessionService

class DeviceAssistantSessionService : VoiceInteractionSessionService() {

    override fun onNewSession(bundle: Bundle): VoiceInteractionSession {
        return DeviceAssistantSession(this)
    }

}
