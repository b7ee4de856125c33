// The default values of composition locals and other providers (ProviderFactory2's kinds): plain singletons and fresh states.
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import android.graphics.Path
import android.graphics.PathMeasure
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.modules.contextual

/** A lazy grid's scroll state, shaped as the list's. */
class IndexOffsetState(index: Int, offset: Int) : ScrollIndexState(index, offset)

object DefaultSettings
object DefaultConfig
object DefaultState
object DefaultClock
object EmptyCallback
class StateContainer

object MainDispatcherHolder {
    @JvmField val dispatcher = kotlinx.coroutines.Dispatchers.Main
}
object LocalOwnerDefaults {
    @JvmField val NONE = Any()
}
object DispatcherDefaults {
    @JvmField val DEFAULT = kotlinx.coroutines.Dispatchers.Default
}
object SpacingTokens {
    @JvmField val value = 0f
}
object PaddingTokens {
    @JvmField val value = 0f
}

class FloatBox(@JvmField var value: Float)
class PathHolder {
    @JvmField val path = Path()
}
class PathMeasurer(@JvmField val measure: PathMeasure)

enum class VisibilityState { Visible }
class VisibilityHolder(@JvmField var state: VisibilityState)

/** Animatable(initial, converter, threshold, mask) of a float, and its holder. */
class AnimatableValue(initial: Any?, converter: Any?, threshold: Any?, mask: Int) : FloatAnimatable((initial as Number).toFloat())
class AnimatableHolder(@JvmField val animatable: AnimatableValue)
object VectorConverters {
    @JvmField val floatConverter: (Float) -> Float = { it }
}

/** ObjectSerializer: an object written as an empty structure and read back as the one instance. */
class SingletonSerializer(name: String, private val instance: Any, annotations: Array<Annotation>) : KSerializer<Any> {
    override val descriptor = buildSerialDescriptor(name, StructureKind.OBJECT) { this.annotations = annotations.toList() }
    override fun serialize(encoder: Encoder, value: Any) = encoder.beginStructure(descriptor).endStructure(descriptor)
    /**
     * This ends the structure without asking for element indices, while kotlinx's ObjectSerializer
     * expects DECODE_DONE and throws a SerializationException on any element.
     */
    override fun deserialize(decoder: Decoder): Any {
        decoder.beginStructure(descriptor).endStructure(descriptor)
        return instance
    }
}

/** A serializable holder of one value, written as its value with the type argument's serializer. */
class SerializableEntry(@JvmField var value: Any?)
class EntrySerializer(private val inner: KSerializer<Any?>) : KSerializer<SerializableEntry> {
    override val descriptor = inner.descriptor
    override fun serialize(encoder: Encoder, value: SerializableEntry) = inner.serialize(encoder, value.value)
    override fun deserialize(decoder: Decoder) = SerializableEntry(inner.deserialize(decoder))
}

/** The contextual-serializer provider (kind 24: SerializableEntry's, from its type argument's). */
class ProviderLambda(kind: Byte) : Function1<List<KSerializer<*>>, KSerializer<*>> {
    override fun invoke(args: List<KSerializer<*>>) = EntrySerializer(args[0] as KSerializer<Any?>)
}

/** SerializersModuleBuilder: contextual serializers by class, built into a real SerializersModule. */
class ModuleBuilder {
    private val providers = ArrayList<Pair<KotlinClassRef, ProviderLambda>>()

    fun register(type: ClassRef, provider: ProviderLambda) {
        providers.add(type as KotlinClassRef to provider)
    }

    fun build() = kotlinx.serialization.modules.SerializersModule {
        for ((type, provider) in providers) contextual(type.kClass as kotlin.reflect.KClass<Any>, provider)
    }
}
