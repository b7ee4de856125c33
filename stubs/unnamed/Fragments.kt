// Plain parents and value types that small first-commit fragments name and nothing else describes.
package unnamed

import java.io.File

abstract class BaseHolder
abstract class ConstantsBase

/** What AppConstants' static initializer runs: nothing. */
object ConstantsInit {
    @JvmStatic fun run() {}
}

/** A clock's event and time zone; an Event is also the press a clickable node emits (PressInteraction.Press). */
open class Event
open class TimeZoneId(@JvmField val id: String)

object TimeZones {
    /**
     * This is read once, when TimeZones first loads, so a later TimeZone.setDefault is not seen.
     * ZoneId.systemDefault reads the default on each call.
     */
    @JvmField val systemDefault = TimeZoneId(java.util.TimeZone.getDefault().id)
}

/** The buffer a sample reader fills. */
open class SampleBuffer

interface PaintContext
interface Paintable
interface Provided
interface SourceProvider
interface NodeTarget

/** A modifier node under the name ReferenceHolder extends. */
open class NodeBase : UiNode()

/** A file with its temporary twin and a name. */
open class TempFilePair(@JvmField val file: File, @JvmField val tempFile: File, @JvmField val name: String)

/** The monitor guarding the named locks' table. */
class LockGuard

/** A holder of the app's component (Hilt's component manager), and the lookup that returns the component itself. */
interface Processor {
    fun component(): Any
}

object Factories {
    @JvmStatic fun get(component: Any): Any = if (component is ComponentHolder) component.getComponent() else component
}

/** Entry points the app's component implements. */
interface FeatureEntryPoint
interface ServiceEntryPoint

/** A scope that names its default dispatcher. */
interface Scope
