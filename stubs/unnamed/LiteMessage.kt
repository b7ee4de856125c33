// Protocol-buffers-lite stand-in: generated messages register their default instance and describe themselves through one dispatch method.
package unnamed

import java.util.concurrent.ConcurrentHashMap

abstract class LiteMessage {
    /** The generated dispatch: 1 isInitialized, 3 schema, 4 new instance, 5 builder, 6 default instance. */
    open fun dynamicMethod(method: Int, arg: LiteMessage?): Any? = dispatchMethod(method, arg)

    open fun dispatchMethod(method: Int, arg: LiteMessage?): Any? = throw UnsupportedOperationException()

    companion object {
        private val defaults = ConcurrentHashMap<Class<*>, LiteMessage>()

        @JvmStatic fun registerDefault(type: Class<*>, message: LiteMessage) {
            defaults[type] = message
        }

        @JvmStatic fun defaultInstance(type: Class<*>): LiteMessage? = defaults[type]
    }
}

/** The same runtime as shaded into Play services. */
abstract class ShadedLiteMessage : LiteMessage() {
    open fun shadedDynamicMethod(method: Int, arg: ShadedLiteMessage?): Any? = throw UnsupportedOperationException()

    override fun dynamicMethod(method: Int, arg: LiteMessage?) = shadedDynamicMethod(method, arg as ShadedLiteMessage?)
}

/** A message's layout: its default instance, the encoded field info and the field names and verifiers. */
open class MessageSchema(@JvmField val defaultInstance: LiteMessage, @JvmField val info: String, @JvmField val objects: Array<Any?>)

class ShadedMessageSchema(defaultInstance: ShadedLiteMessage, info: String, objects: Array<Any?>) : MessageSchema(defaultInstance, info, objects)

/** A builder: it starts from a new instance of the default instance's type. */
open class MessageBuilder(@JvmField val defaultInstance: LiteMessage) {
    @JvmField val instance = defaultInstance.dynamicMethod(4, null) as LiteMessage
}

class ProfileMessageBuilder(defaultInstance: LiteMessage) : MessageBuilder(defaultInstance)

class SettingsMessageBuilder(defaultInstance: LiteMessage) : MessageBuilder(defaultInstance)

class ShadedMessageBuilder(defaultInstance: ShadedLiteMessage) : MessageBuilder(defaultInstance)

/** A repeated field; the shared empty one is not modifiable. */
class RepeatedList(@JvmField val modifiable: Boolean) : ArrayList<Any?>()

object RepeatedLists {
    /**
     * The flag is only stored, so adding to this shared list succeeds. Protobuf-lite's empty
     * repeated list is immutable and throws UnsupportedOperationException on any change.
     */
    @JvmField val EMPTY_LIST = RepeatedList(false)
}

/** An enum field's check; these enums are open, so every number is kept. */
class EnumVerifier {
    fun isInRange(number: Int) = true
}

object EnumVerifiers {
    @JvmField val versionVerifier = EnumVerifier()
}

/** The message a StyleMessage repeats. */
class StyleEntry : LiteMessage()

/** The message in ScheduleMessage's second field. */
class ScheduleEntry : ShadedLiteMessage()
