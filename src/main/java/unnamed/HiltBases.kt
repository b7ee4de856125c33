package unnamed

import android.app.Application

// The Hilt bases the entry points extend, as far as the lambda groups need them to compile.

/** An activity that holds its generated component. */
interface ComponentHolder {
    fun getComponent(): Any
}

/** A service that holds its component manager. */
interface ComponentOwner {
    fun getComponentManager(): Any
}

/** The application's generated base. */
abstract class InjectedApplication : Application()
