package com.evtatia.agrilinkvocpro.core.utils.extention

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date as the servers take it, e.g. 2024-06-01.
 */
fun Date.toFormattedString(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this)
