// Stand-in: kotlinx.serialization's serializer lookup by type (KType, KClass, caches, builtin container serializers) under the code's names, over the real library.
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

/** A KSerializer; [SerializerAdapter] makes any real one a TypeAdapter. */
interface TypeAdapter<T> : KSerializer<T> {
    /** The route's arguments as route building reads them: an optional one goes to the query. */
    fun getTypeInfo() = RouteArguments(descriptor)
}
class RouteArguments(private val descriptor: kotlinx.serialization.descriptors.SerialDescriptor) {
    fun isPathParameter(index: Int) = descriptor.isElementOptional(index)
}

@Suppress("UNCHECKED_CAST")
open class SerializerAdapter(serializer: KSerializer<*>) : TypeAdapter<Any?>, KSerializer<Any?> by serializer as KSerializer<Any?>

private fun TypeAdapter<*>.real() = this as KSerializer<Any?>

/** ArrayList (0), HashSet (1) and LinkedHashSet (2) serializers. */
class CollectionSerializer(element: TypeAdapter<*>, kind: Byte) :
    SerializerAdapter(if (kind.toInt() == 0) ListSerializer(element.real()) else SetSerializer(element.real()))
/**
 * This stub ignores the kind argument, so every map goes through MapSerializer;
 * kotlinx.serialization has separate HashMap and LinkedHashMap serializers.
 */
class MapLikeSerializer(key: TypeAdapter<*>, value: TypeAdapter<*>, kind: Byte) : SerializerAdapter(MapSerializer(key.real(), value.real()))

/** Map.Entry (0) and Pair (1) serializers. */
class PairLikeSerializer(first: TypeAdapter<*>, second: TypeAdapter<*>, kind: Byte) :
    SerializerAdapter(if (kind.toInt() == 0) MapEntrySerializer(first.real(), second.real()) else PairSerializer(first.real(), second.real()))
class TripleLikeSerializer(first: TypeAdapter<*>, second: TypeAdapter<*>, third: TypeAdapter<*>) :
    SerializerAdapter(TripleSerializer(first.real(), second.real(), third.real()))

@Suppress("UNCHECKED_CAST")
class ObjectArraySerializer(element: KClassRef, serializer: TypeAdapter<*>) :
    SerializerAdapter(ArraySerializer(element.kClass as KClass<Any>, serializer.real()))
class InterfaceSerializer(kClass: KClassRef) : SerializerAdapter(PolymorphicSerializer(kClass.kClass))

class SerializerNotFoundException(message: String) : SerializationException(message)

/** kotlin.Pair and kotlin.Triple as the Java code names their classes. */
object PairValue
object TripleValue

/** A KClass, compared with the KClass it holds. */
class KClassRef(@JvmField val kClass: KClass<*>) {
    override fun equals(other: Any?) = other == kClass || other is KClassRef && other.kClass == kClass
    override fun hashCode() = kClass.hashCode()
}

/** A KType. */
interface KTypeRef
class KTypeImpl(@JvmField val type: KType) : KTypeRef {
    fun isMarkedNullable() = type.isMarkedNullable
    fun getArguments() = type.arguments
}

/** A serializers module, passed through the lookup. */
interface SerializersModule

/** A failed lookup kept in a cache (Result.Failure). */
class ResultFailure(@JvmField val exception: Throwable)

/** A per-class cache of serializers; parametrized lookups cache a failure as a ResultFailure. */
class ClassValueCache(private val compute: (KClassRef, List<*>) -> Any?) {
    private val values = ConcurrentHashMap<Pair<KClassRef, List<*>>, Any>()

    fun get(kClass: KClassRef) = getParametrized(kClass, emptyList<Any>()) as TypeAdapter<*>?

    fun getParametrized(kClass: KClassRef, types: List<*>): Any? = values.getOrPut(kClass to types) {
        try {
            compute(kClass, types) ?: Unit
        } catch (e: SerializationException) {
            ResultFailure(e)
        }
    }.takeUnless { it === Unit }
}

@Suppress("UNCHECKED_CAST")
private fun parametrized(kClass: KClassRef, types: List<*>) =
    FocusSearchUtils.builtinCollectionSerializer(kClass, FocusSearchUtils.resolveTypes(null, types, true), TaggedListLambda(types, 6))

object SerializerCaches {
    @JvmField val serializers = ClassValueCache { k, _ -> FocusSearchUtils.findCachedSerializer(k) }
    @JvmField val nullableSerializers = ClassValueCache { k, _ -> FocusSearchUtils.findCachedSerializer(k)?.let { CommonUtils.nullable(it) } }
    @JvmField val parametrizedSerializers = ClassValueCache(::parametrized)
    @JvmField val nullableParametrizedSerializers = ClassValueCache { k, t -> parametrized(k, t)?.let { CommonUtils.nullable(it) } }
}

/** The builtin serializers of the primitive classes. */
object SerializerCache {
    /**
     * This stub maps only these six classes, while kotlinx.serialization's builtin table also
     * covers others such as Char, Byte, Short and Unit.
     */
    @JvmField val builtins: Map<KClassRef, TypeAdapter<*>> = listOf(
        String::class to String.serializer(), Int::class to Int.serializer(), Long::class to Long.serializer(),
        Boolean::class to Boolean.serializer(), Double::class to Double.serializer(), Float::class to Float.serializer(),
    ).associate { (k, s) -> KClassRef(k) to SerializerAdapter(s) }
}

/** The class of a KType (its classifier) and the not-found message. */
object SerializerTypes {
    @JvmStatic fun classifierClass(type: KTypeRef) = KClassRef((type as KTypeImpl).type.classifier as KClass<*>)
    @JvmStatic fun notRegisteredMessage(kClass: KClassRef) = "Serializer for class '${kClass.kClass.simpleName}' is not found."

    /** The plugin-generated serializer of [type] given its type arguments' serializers, or null. */
    @JvmStatic fun compiledSerializer(type: Class<*>, arguments: Array<TypeAdapter<*>>): TypeAdapter<*>? = try {
        val kClass = type.kotlin
        (if (arguments.isEmpty()) kClass.serializerOrNull() else EmptySerializersModule().serializer(kClass, arguments.toList(), false))?.let(::SerializerAdapter)
    } catch (e: SerializationException) {
        null
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun nullable(serializer: TypeAdapter<*>): TypeAdapter<*> = SerializerAdapter((serializer as KSerializer<Any>).nullable)
}

/** The element class of an array type, for its serializer (kind 6). */
class TaggedListLambda(private val types: List<*>, kind: Byte) : ClickAction() {
    override fun invoke(): Any? = SerializerTypes.classifierClass(types[0] as KTypeRef)
}

object ClassUtils {
    @JvmStatic fun javaClass(kClass: KClassRef): Class<*> = kClass.kClass.java
}

object Unreachables {
    /** A type argument the lookup does not map. */
    @JvmStatic fun fromIterator(iterator: Iterator<*>) = IllegalStateException("Unexpected type argument ${iterator.next()}")
}
