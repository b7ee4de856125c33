// The Kotlin text functions under the name the code calls them by.
package unnamed

object StringUtils {
    @JvmStatic fun take(count: Int, text: String) = text.take(count)
    @JvmStatic fun trim(text: CharSequence) = text.trim()
}
