package com.evtatia.agrilinkvocpro.plant_disease_detection_feature.core.extention

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Decodes a stored picture. */
fun ByteArray.toBitmap(): Bitmap = BitmapFactory.decodeByteArray(this, 0, size)

/** Epoch milliseconds as a local date and time, e.g. 01 Jun 2024, 18:05. */
fun Long.toFormattedDate(): String = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale("id", "ID")).format(Date(this))
