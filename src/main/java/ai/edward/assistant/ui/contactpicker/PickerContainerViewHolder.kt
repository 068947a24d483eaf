/*
 * Holds the child views of one picker list row so an adapter can bind data without repeated
 * lookups, and every lookup runs once when the holder is constructed.
 */
package ai.edward.assistant.ui.contactpicker

import ai.edward.assistant.R
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Each findViewById result is assigned to a non-null property, so the inflated row layout must
 * contain every id listed here or construction throws. Adapters read these fields directly and
 * change their content or visibility in place.
 */
class PickerContainerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rootView: LinearLayout = itemView.findViewById(R.id.root_view)
    val iconBackground: ImageView = itemView.findViewById(R.id.icon_background)
    val iconContainer: RelativeLayout = itemView.findViewById(R.id.icon_container)
    val iconText: TextView = itemView.findViewById(R.id.icon_text)
    val iconTick: ImageView = itemView.findViewById(R.id.icon_tick)
    val iconDash: ImageView = itemView.findViewById(R.id.icon_dash)
    val titleText: TextView = itemView.findViewById(R.id.title_text)
    val titleContinuationText: TextView = itemView.findViewById(R.id.title_continuation_text)
    val descriptionText: TextView = itemView.findViewById(R.id.description_text)
    val detailsContainer: LinearLayout = itemView.findViewById(R.id.details_container)
    val viewContainer: RelativeLayout = itemView.findViewById(R.id.container)
    val toggleDetailsButton: FrameLayout = itemView.findViewById(R.id.toggle_details_button)
    val titleContainer: LinearLayout = itemView.findViewById(R.id.title_container)
    val isFavouriteButton: FrameLayout = itemView.findViewById(R.id.is_favourite_button)
    val isFavouriteImage: ImageView = itemView.findViewById(R.id.is_favourite_image)
}
