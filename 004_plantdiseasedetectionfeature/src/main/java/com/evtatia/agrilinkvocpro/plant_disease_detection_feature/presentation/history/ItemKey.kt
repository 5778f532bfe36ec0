package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.presentation.history

// Maps a list index to the key of the item at that index.
class ItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {

    /**
     * The index must be within the list bounds, or the list read throws. Keys come from the item,
     * so they stay stable even when items move.
     */
    override fun invoke(index: Int): Any {
        // Compose lazy lists reject duplicate keys, so key must give each item a distinct value.
        return key(items[index])
    }
}
