/*
 * Caches the one title TextView of a header row, looked up once when the holder is built.
 */
package ai.edward.assistant.ui.contactpicker

import ai.edward.assistant.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class PickerHeaderContainerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleText: TextView = itemView.findViewById(R.id.title)
}
