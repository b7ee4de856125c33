// Compose stand-in: the state names (State, MutableState) the code reads and writes through.
package unnamed

interface Property {
    val value: Any?
}
interface StateValue : Property
interface MutableValue<T> : androidx.compose.runtime.MutableState<T>
interface kq3 : MutableProperty
interface MutableState : MutableProperty

object v43 {
    @JvmStatic fun A(value: Any?) = qa3(value)
}
