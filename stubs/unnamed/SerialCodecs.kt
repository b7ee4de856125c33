// Stand-in: kotlinx.serialization's serializer, descriptor, decoder and encoder under the names the code uses.
@file:OptIn(InternalSerializationApi::class, SealedSerializationApi::class)

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import java.lang.reflect.Type

/** A serial descriptor. */
interface ValueDescriptor : SerialDescriptor

/** A serial descriptor of a generated serializer. */
interface TypeDescriptor : ValueDescriptor

/** The real descriptor seen through the code's names. */
class DescriptorHandle(descriptor: SerialDescriptor) : TypeDescriptor, SerialDescriptor by descriptor

/** A KSerializer. */
interface ValueCodec<T> : KSerializer<T>

/** A plugin-generated serializer written against the code's decoder and encoder names. */
interface GeneratedCodec : GeneratedSerializer<Any>, ValueCodec<Any>, ValueSerializer {
    override fun getTypeInfo(): TypeDescriptor
    override fun write(encoder: ValueEncoder, obj: Any?)
    override val descriptor: SerialDescriptor get() = getTypeInfo()
    override fun deserialize(decoder: Decoder): Any = read(ValueDecoder(decoder))
    override fun serialize(encoder: Encoder, value: Any) = write(ValueEncoder(encoder), value)
}

/** Any real serializer as a ValueSerializer. */
@Suppress("UNCHECKED_CAST")
class SerializerHandle(@JvmField val serializer: KSerializer<Any?>) : ValueSerializer, KSerializer<Any?> by serializer {
    override fun read(decoder: ValueDecoder) = serializer.deserialize(decoder.decoder)
    override fun write(encoder: ValueEncoder, obj: Any?) = serializer.serialize(encoder.encoder, obj)
    override fun getTypeInfo(): ValueDescriptor = DescriptorHandle(serializer.descriptor)
}

object SerializerLookup {
    /** The serializer for a Java type, as a ValueSerializer. */
    @JvmStatic
    fun find(module: SerializersModule, type: Type): Any =
        module.serializer(type).let { it as? ValueSerializer ?: SerializerHandle(it as KSerializer<Any?>) }

    @JvmStatic fun compiledSerializer(type: Class<*>, arguments: Array<TypeAdapter<*>>) = SerializerTypes.compiledSerializer(type, arguments)
}

class ValueDecoder(@JvmField val decoder: Decoder) {
    fun beginStruct(descriptor: SerialDescriptor) = StructDecoder(decoder.beginStructure(descriptor))
}

class StructDecoder(private val decoder: CompositeDecoder) {
    fun nextIndex(desc: SerialDescriptor) = decoder.decodeElementIndex(desc)
    fun readString(desc: SerialDescriptor, index: Int) = decoder.decodeStringElement(desc, index)
    fun readInt(desc: SerialDescriptor, index: Int) = decoder.decodeIntElement(desc, index)
    fun readBoolean(desc: SerialDescriptor, index: Int) = decoder.decodeBooleanElement(desc, index)
    fun endStruct(desc: SerialDescriptor) = decoder.endStructure(desc)
}

/** An encoder; after beginStruct it writes the elements of one structure. */
class ValueEncoder(@JvmField val encoder: Encoder, private val out: CompositeEncoder? = null) {
    private var desc: SerialDescriptor? = null
    private var index = 0
    fun beginStruct(descriptor: SerialDescriptor) = ValueEncoder(encoder, encoder.beginStructure(descriptor))
    fun writeStringElement(descriptor: SerialDescriptor, index: Int, value: String) = out!!.encodeStringElement(descriptor, index, value)
    fun writeIntElement(index: Int, value: Int, descriptor: SerialDescriptor) = out!!.encodeIntElement(descriptor, index, value)
    /**
     * The index comes from the last beginElement (0 before any), whereas
     * CompositeEncoder.shouldEncodeElementDefault takes the index as an argument.
     */
    fun writesDefaults(descriptor: SerialDescriptor) = out!!.shouldEncodeElementDefault(descriptor, index)
    fun beginElement(descriptor: SerialDescriptor, index: Int) { desc = descriptor; this.index = index }
    /**
     * beginElement must be called first, or desc is null and this throws.
     */
    fun writeBoolean(value: Boolean) = out!!.encodeBooleanElement(desc!!, index, value)
    fun endStruct(descriptor: SerialDescriptor) = out!!.endStructure(descriptor)
}

object StringCodec : ValueCodec<String>, KSerializer<String> by String.serializer()
object IntCodec : ValueCodec<Int>, KSerializer<Int> by Int.serializer()
object BooleanCodec : ValueCodec<Boolean>, KSerializer<Boolean> by Boolean.serializer()

class UnexpectedIndexException(index: Int) : SerializationException("An unknown field for index $index")

/** kotlinx.serialization's @Serializable as a Java class carries it. */
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializableMarker
