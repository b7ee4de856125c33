// Kotlin stdlib stand-in: the text, file, collection and pair helpers the recorder code calls under invented names.
package unnamed

import java.io.Closeable
import java.io.File

object TextUtil {
    @JvmStatic fun trim(text: CharSequence): CharSequence = text.trim()
    @JvmStatic fun beforeFirst(text: String, delimiter: Char) = text.substringBefore(delimiter)
    @JvmStatic fun isBlank(text: CharSequence) = text.isBlank()
}

object StringSearch {
    /** lastIndexOf(text, string) with the defaults for the arguments the mask leaves out. */
    @JvmStatic fun lastIndexOf(mask: Int, text: CharSequence, string: String) = text.lastIndexOf(string)
}

object Concat {
    @JvmStatic fun of(vararg parts: String?) = parts.joinToString("")
}

object BuilderUtils {
    @JvmStatic fun appendAll(builder: StringBuilder, vararg parts: String?) = parts.fold(builder) { b, p -> b.append(p) }.toString()
}

object Equality {
    @JvmStatic fun areEqual(a: Any?, b: Any?) = a == b
}

object EmptyMaps {
    @JvmField val EMPTY: Map<Any?, Any?> = emptyMap()
}

object ArrayUtils {
    @JvmStatic fun toSet(items: Array<Any?>) = items.toSet()
}

object ListUtil {
    @JvmStatic fun <T> toList(items: Iterable<T>) = items.toList()
}

object FileUtils {
    /** Deletes the directory with its contents and makes it again, empty. */
    @JvmStatic fun resetDirectory(dir: File) {
        dir.deleteRecursively()
        dir.mkdirs()
    }
}

object FileOps {
    @JvmStatic fun deleteTree(file: File) = file.deleteRecursively()
}

object CloseableUtils {
    /** Closes after a failure, keeping the close error as suppressed (Closeable.use's closeFinally). */
    @JvmStatic fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        try {
            closeable?.close()
        } catch (e: Throwable) {
            cause?.addSuppressed(e) ?: throw e
        }
    }
}

/** Text (Material), and Kotlin's text checks under the same holder. */
object Texts {
    /**
     * Every styling argument (colour, font size, letter spacing, decoration, line height,
     * alignment, overflow, wrapping, line limits and style) and the changed flags are dropped
     * here, and only the text and modifier reach Material.text, whereas Material's Text applies
     * them all.
     */
    @JvmStatic fun text(text: String?, modifier: Modifier?, color: Long, fontSize: Any?, letterSpacing: Long, decoration: Any?, lineHeight: Long,
                        align: Any?, size: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
                        composer: Composer, changed: Int, changed1: Int, mask: Int) = Material.text(composer, text, modifier)
    @JvmStatic fun TextDisplay(text: String?, modifier: Modifier?, style: TextAppearance?, maxLines: Int, composer: Composer, changed: Int, mask: Int) =
        Material.text(composer, text, modifier)
    @JvmStatic fun isBlank(text: CharSequence) = text.isBlank()
    @JvmStatic fun trim(text: CharSequence): CharSequence = text.trim()
}

object StringChecks {
    @JvmStatic fun isBlank(text: CharSequence) = text.isBlank()
}

object StringMatching {
    @JvmStatic fun startsWith(text: String, prefix: String, ignoreCase: Boolean) = text.startsWith(prefix, ignoreCase)
}

object CollectionUtils {
    @JvmStatic fun firstItem(items: List<*>) = items.firstOrNull()
    @JvmStatic fun sortedWith(items: Iterable<Any?>, comparator: Comparator<Any?>) = items.sortedWith(comparator)
    @JvmStatic fun collectionSizeOrDefault(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
}

/** An alignment lambda (its kind says which) and, as statics, the check failures. */
class CheckUtils(@JvmField val kind: Byte) : TaggedLambda(kind) {
    companion object {
        /** error(message). */
        @JvmStatic fun fail(message: String): Nothing = throw IllegalStateException(message)
        @JvmStatic fun throwIllegalState(message: String): Nothing = fail(message)
        @JvmStatic fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
        @JvmStatic fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
    }
}
