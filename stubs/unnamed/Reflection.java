// Stand-in: Kotlin's class-reference factory (kotlin.jvm.internal.Reflection) under the code's name.
package unnamed;

public class Reflection extends kotlin.jvm.internal.Reflection {
}
