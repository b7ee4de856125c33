// Reorderable stand-in: the drag-to-reorder list's state and item-position types under the code's names (the item scope is the first commit's ServiceBinding).
package unnamed

/** ReorderableLazyCollectionState. */
interface BindingSpec

/** The item position provider. */
interface ServiceFactory
