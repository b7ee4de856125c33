// Play services stand-in: a client of a Play services API (BaseGmsClient) and its connection callbacks.
package com.google.android.gms.common.internal

/** The client's failure listener, as the client keeps it. */
class FailureListenerHolder(@JvmField val listener: Any)

open class BaseGmsClient(@JvmField val scopes: Set<Any>) {
    @JvmField var connectionFailedListener: FailureListenerHolder? = null

    /** The scopes of the last service request; null until the client asked. */
    @JvmField var requestedScopes: Set<Any>? = null

    /** Asks the device's Play services for the remote service under [scopes]. */
    fun getRemoteService(accountAccessor: Any?, scopes: Set<Any>) {
        // This only records the scopes, while the real client sends Play services a service
        // request.
        requestedScopes = scopes
    }
}
