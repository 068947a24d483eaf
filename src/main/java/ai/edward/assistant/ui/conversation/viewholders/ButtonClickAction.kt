/*
 * Click handler for a message button: it shows a toast when the host BaseActivity reports an
 * obscured window, and otherwise gives the click event a copy of the holder's event and sends it
 * to the conversation listener.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.conversation.ConversationFragment
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import android.view.View
import com.elvishew.xlog.XLog

class ButtonClickAction(
    private val holder: MessageViewHolder,
    private val buttonClickStateEvent: InteractionStateEvent.ConversationButtonClickEvent
) : Function1<View, Unit> {
    override fun invoke(view: View) {

        // A null anywhere in this cast chain, such as an owner that is not a ConversationFragment,
        // counts as not obscured.
        if ((holder.adapter.lifecycleOwner as? ConversationFragment)?.activity?.let { it as? BaseActivity }?.windowIsObscured == true) {
            (holder.adapter.lifecycleOwner as? ConversationFragment)?.activity?.let {
                it as? BaseActivity }?.showWindowObscureToast()
        } else {
            XLog.Log.d("MessageViewHolder", "onClickButton: ${holder.adapterPosition}")
            // Throws if the holder has no bound event.
            buttonClickStateEvent.timelineEvent = holder.event!!.copy()
            holder.adapter.conversationListener?.onAdapterStateEvent(buttonClickStateEvent)
        }
    }
}
