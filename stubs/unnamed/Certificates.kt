// Play services stand-in (a device stand-in): the signing certificates the signature check trusts, and the immutable list holding them.
package unnamed

/** A certificate's encoded bytes; two are equal when their bytes are. */
open class KnownCertificate(@JvmField val bytes: ByteArray) {
    override fun equals(other: Any?) = other is KnownCertificate && bytes.contentEquals(other.bytes)

    override fun hashCode() = bytes.contentHashCode()
}

class CertificateBytes(bytes: ByteArray) : KnownCertificate(bytes)

/** An immutable list over the first [size] items of an array (RegularImmutableList). */
class ArrayBackedList(size: Int, items: Array<Any?>) : ReadOnlyList(items.asList().subList(0, size)) {
    fun asList(): List<Any?> = this

    companion object {
        @JvmField val EMPTY = ArrayBackedList(0, arrayOf())
    }
}

/** The certificates of this device's Play services and Play Store: one stand-in signing key. */
object GoogleCertificates {
    @JvmField val knownCertificates = arrayOf(KnownCertificate("device stand-in Play services key".toByteArray()))

    @JvmField val defaultCertificateBytes = ArrayBackedList(knownCertificates.size, Array(knownCertificates.size) { knownCertificates[it].bytes })

    @JvmField val restrictedCertificateBytes = ArrayBackedList(1, arrayOf(knownCertificates[0].bytes))
}
