package ai.edward.assistant.ui.contactpicker

/**
 * Click callbacks from the picker list adapter.
 */
interface PickerClickAdapterListener {
    /**
     * Only this callback carries detailsId beside the row position.
     */
    fun onClickDetails(position: Int, detailsId: Int)
    fun onClickToggleDetails(position: Int)
    fun onClickHeader(position: Int)
    fun onClickFavourite(position: Int)
}
