package unnamed

import android.net.Uri
import kotlin.jvm.internal.FunctionBase


/**
 * The my-stations add/edit form: a is the station edited (null when adding), b its image URL; c the
 * name, d the stream URL, e a picked image, f whether the image was removed, g whether the form is
 * being saved, h whether the image is uploading.
 */
class UploadForm(@JvmField val a: StationEntry?, @JvmField val b: String?, name: String = "", url: String = "") {
    @JvmField val c = StateField(name)
    @JvmField val d = StateField(url)
    @JvmField val e = StateField(null)
    @JvmField val f = StateField(false)
    @JvmField val g = StateField(false)
    @JvmField val h = StateField(false)

    /** Whether the stream URL is an http(s) address. */
    fun a(): Boolean = (d.value as String).let { it.startsWith("http://") || it.startsWith("https://") }

    fun pickImage(uri: Uri?) {
        e.value = uri
        f.value = false
    }
}

/** The form's name (kind 0) and stream URL (kind 1) edits. */
class TextChangeLambda(private val form: UploadForm, private val kind: Byte) : ComposableLambda, FunctionBase<Any?> {
    override val arity get() = 1

    override fun invoke(p1: Any?): Any? {
        (if (kind.toInt() == 0) form.c else form.d).value = p1
        return kotlin.Unit
    }
}

/** Removing the form's image (kind 19). */
class UploadLambda(private val form: UploadForm, kind: Byte) : Colors {
    override fun invoke(): Any? {
        form.e.value = null
        form.f.value = true
        return kotlin.Unit
    }
}

/** The stream URL field's support text (kind 3): nothing unless the URL is wrong, then why it is refused. */
class SupportTextLambda(kind: Byte, private val error: Boolean) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        if (error) Material.text(composer as Composer, Material.string(R.string.station_form_url_error, composer), null) else kotlin.Unit
}

/** The submit button's label (kind 16). */
class SubmitLabelLambda(private val form: UploadForm, kind: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Material.text(composer as Composer, Material.string(R.string.action_save, composer), null)
}
