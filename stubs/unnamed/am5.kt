// Compose stand-in: the holder of VisualTransformation.None under its R8 name.
package unnamed

object am5 { @JvmField val c = ct5() }
