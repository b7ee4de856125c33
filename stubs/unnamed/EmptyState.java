// Stand-in: Kotlin's empty list under the name the code gives it.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyState {
    public static final List INSTANCE = CollectionsKt.emptyList();
}
