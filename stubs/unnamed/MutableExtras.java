// Stand-in for androidx.lifecycle's MutableCreationExtras under the code's name.
package unnamed;

public final class MutableExtras extends ExtrasBundle {
}
