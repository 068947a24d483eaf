/*
 * Receives SMS Retriever broadcasts and reports each one to a single registered listener. For a
 * retrieved-SMS broadcast it first calls onCancelTimeout, then exactly one of
 * onSmsMessageReceived, onTimeout or onError, chosen from the status extra. Any other action goes
 * straight to onError. The listener is held in one nullable field, so setListener must run before
 * the broadcast arrives, or the results are silently dropped.
 */
package ai.edward.assistant.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elvishew.xlog.XLog
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBrReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "SmsCodeReceiverService/SmsBrReceiver"
    }

    private var listener: SmsCodeMessageListener? = null

    /**
     * Replaces any earlier listener, so only the last one set receives callbacks.
     */
    fun setListener(listener: SmsCodeMessageListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent produces no callback at all, not even onError.
        if(intent == null) return
        XLog.Log.d(TAG, "onReceive SMS!")
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            listener?.onCancelTimeout()
            val extras = intent.extras
            if (extras == null) {
                listener?.onError()
                return
            }

            // A missing extra, or one that is not a Status, is handled the same way as an error
            // status.
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
            if (status == null) {
                listener?.onError()
                return
            }

            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val smsCodeMessage = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as? String
                    if (smsCodeMessage != null) {
                        listener?.onSmsMessageReceived(smsCodeMessage)
                    } else {
                        listener?.onError()
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    listener?.onTimeout()
                }
                else -> {
                    listener?.onError()
                }
            }
        } else {
            listener?.onError()
        }
    }

    interface SmsCodeMessageListener {
        fun onSmsMessageReceived(smsCodeMessage: String)
        fun onCancelTimeout()
        fun onTimeout()
        fun onError()
    }
}
