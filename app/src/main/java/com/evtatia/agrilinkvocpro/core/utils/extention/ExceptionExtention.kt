/*
 * Turns an exception into an Indonesian message for the user. SocketTimeoutException and
 * UnknownHostException are IOExceptions, so their branches must come before the IOException
 * branch.
 */
package com.evtatia.agrilinkvocpro.core.utils.extention

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

fun Exception.mapToUserFriendlyError(): String = when (this) {
    is SocketTimeoutException -> "Koneksi ke server terlalu lama, coba lagi"
    is UnknownHostException -> "Tidak ada koneksi internet"
    is IOException -> "Gagal terhubung ke server"
    is HttpException -> "Terjadi kesalahan pada server (${code()})"
    else -> message ?: "Terjadi kesalahan"
}
