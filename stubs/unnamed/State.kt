// Compose stand-in: the state names (State, MutableState) the code reads and writes through.
package unnamed

interface Property {
    val value: Any?
}
interface StateValue : Property
interface MutableValue<T> : androidx.compose.runtime.MutableState<T>
interface MutableState : MutableProperty
