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
class DescriptorHandle(d: SerialDescriptor) : TypeDescriptor, SerialDescriptor by d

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
    fun beginStruct(d: SerialDescriptor) = StructDecoder(decoder.beginStructure(d))
}

class StructDecoder(private val d: CompositeDecoder) {
    fun nextIndex(desc: SerialDescriptor) = d.decodeElementIndex(desc)
    fun readString(desc: SerialDescriptor, i: Int) = d.decodeStringElement(desc, i)
    fun readInt(desc: SerialDescriptor, i: Int) = d.decodeIntElement(desc, i)
    fun readBoolean(desc: SerialDescriptor, i: Int) = d.decodeBooleanElement(desc, i)
    fun endStruct(desc: SerialDescriptor) = d.endStructure(desc)
}

/** An encoder; after beginStruct it writes the elements of one structure. */
class ValueEncoder(@JvmField val encoder: Encoder, private val out: CompositeEncoder? = null) {
    private var desc: SerialDescriptor? = null
    private var index = 0
    fun beginStruct(d: SerialDescriptor) = ValueEncoder(encoder, encoder.beginStructure(d))
    fun writeStringElement(d: SerialDescriptor, i: Int, v: String) = out!!.encodeStringElement(d, i, v)
    fun writeIntElement(i: Int, v: Int, d: SerialDescriptor) = out!!.encodeIntElement(d, i, v)
    fun writesDefaults(d: SerialDescriptor) = out!!.shouldEncodeElementDefault(d, index)
    fun beginElement(d: SerialDescriptor, i: Int) { desc = d; index = i }
    fun writeBoolean(v: Boolean) = out!!.encodeBooleanElement(desc!!, index, v)
    fun endStruct(d: SerialDescriptor) = out!!.endStructure(d)
}

object StringCodec : ValueCodec<String>, KSerializer<String> by String.serializer()
object IntCodec : ValueCodec<Int>, KSerializer<Int> by Int.serializer()
object BooleanCodec : ValueCodec<Boolean>, KSerializer<Boolean> by Boolean.serializer()

class UnexpectedIndexException(index: Int) : SerializationException("An unknown field for index $index")

/** kotlinx.serialization's @Serializable as a Java class carries it. */
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializableMarker
