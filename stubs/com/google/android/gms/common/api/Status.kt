// Play services stand-in: the status of a call (0 is success) and the result that carries it.
package com.google.android.gms.common.api

interface Result {
    fun getStatus(): Status
}

class Status @JvmOverloads constructor(@JvmField val statusCode: Int, @JvmField val statusMessage: String? = null) : Result {
    fun isSuccess() = statusCode <= 0

    override fun getStatus() = this

    override fun toString() = "Status{statusCode=$statusCode, statusMessage=$statusMessage}"
}
