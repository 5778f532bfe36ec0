package com.evtatia.agrilinkvocpro.core.components

// Maps a list index to the content type of the item at that index.
class ItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    /**
     * Same index rule as the key lookup. A null result means the item has no content type.
     */
    override fun invoke(index: Int): Any? {
        // Items of different content types never share reused compositions.
        return contentType(items[index])
    }
}
