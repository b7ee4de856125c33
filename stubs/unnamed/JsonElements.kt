// kotlinx.serialization names under R8 names: JsonElement's descriptor parts (builder, deferred descriptors), quoting, and DataStore's single-process coordinator.
package unnamed

import androidx.datastore.core.InterProcessCoordinator
import androidx.datastore.core.createSingleProcessCoordinator
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** ClassSerialDescriptorBuilder; a adds an element. */
class a60(@JvmField val builder: ClassSerialDescriptorBuilder) {
    companion object {
        @JvmStatic fun a(builder: a60, name: String, descriptor: SerialDescriptor) = builder.builder.element(name, descriptor)
    }
}

/** The descriptor of one JsonElement kind, made when first asked for: 23 primitive, 24 null, 25 literal, 26 object, 27 array; kind 0 makes a layout node. */
class hr0(private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> ComposeUiNode()
        23 -> JsonPrimitive.serializer().descriptor
        24 -> JsonNull.serializer().descriptor
        25 -> PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING)
        26 -> JsonObject.serializer().descriptor
        else -> JsonArray.serializer().descriptor
    }
}

/** A descriptor that takes everything from the one [deferred] makes on first use (defer). */
@OptIn(ExperimentalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class)
class g92(deferred: () -> Any?) : SerialDescriptor {
    private val original by lazy { deferred() as SerialDescriptor }
    override val serialName get() = original.serialName
    override val kind get() = original.kind
    override val elementsCount get() = original.elementsCount
    override fun getElementName(index: Int) = original.getElementName(index)
    override fun getElementIndex(name: String) = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int) = original.isElementOptional(index)
}

/** JsonElement as the printer of an object's entries names it. */
interface c92

/** printQuoted: appends [value] as a JSON string. */
object u35 {
    @JvmStatic fun a(builder: StringBuilder, value: String): StringBuilder = builder.append(JsonPrimitive(value).toString())
}

/** DataStore's coordinator of one process's access to a file. */
class vu4(filePath: String) : InterProcessCoordinator by createSingleProcessCoordinator(filePath)
