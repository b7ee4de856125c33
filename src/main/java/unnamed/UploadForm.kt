/*
 * Holds the state of the station add/edit form and the small callbacks that change it. UploadForm
 * keeps each input in its own StateField, seeded from the constructor's name and url. The
 * text-change lambda writes typed text into the name or stream URL field, chosen by kind. The
 * remove lambda clears the picked image and marks it removed, and pickImage clears that mark
 * again. The support-text and submit-label lambdas only draw text.
 */
package unnamed

import android.net.Uri
import kotlin.jvm.internal.FunctionBase


/**
 * The my-stations add/edit form: the station edited (null when adding) and its image URL; the
 * name, the stream URL, a picked image, whether the image was removed, whether the form is
 * being saved, whether the image is uploading.
 */
class UploadForm(@JvmField val station: StationEntry?, @JvmField val imageUrl: String?, name: String = "", url: String = "") {
    @JvmField val nameField = StateField(name)
    @JvmField val streamUrlField = StateField(url)
    @JvmField val pickedImage = StateField(null)
    @JvmField val imageRemoved = StateField(false)
    @JvmField val saving = StateField(false)
    @JvmField val uploading = StateField(false)

    /** Whether the stream URL is an http(s) address. */
    fun hasValidStreamUrl(): Boolean = (streamUrlField.value as String).let { it.startsWith("http://") || it.startsWith("https://") }

    /**
     * Picking always clears the removed flag, so a pick after a removal takes effect. A null uri
     * leaves neither a picked image nor a removal.
     */
    fun pickImage(uri: Uri?) {
        pickedImage.value = uri
        imageRemoved.value = false
    }
}

/** The form's name (kind 0) and stream URL (kind 1) edits. */
class TextChangeLambda(private val form: UploadForm, private val kind: Byte) : ComposableLambda, FunctionBase<Any?> {
    override val arity get() = 1

    /**
     * Kind 0 writes the name field and every other kind writes the stream URL field, storing the
     * value as given.
     */
    override fun invoke(p1: Any?): Any? {
        (if (kind.toInt() == 0) form.nameField else form.streamUrlField).value = p1
        return kotlin.Unit
    }
}

/** Removing the form's image (kind 19). */
class UploadLambda(private val form: UploadForm, kind: Byte) : Colors {
    override fun invoke(): Any? {
        // Clears the picked image and sets the removed flag, the mirror image of pickImage.
        form.pickedImage.value = null
        form.imageRemoved.value = true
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
    /**
     * The label is the save string whether a station is being added or edited.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = Material.text(composer as Composer, Material.string(R.string.action_save, composer), null)
}
