// Stand-in: a continuation under the name some files give it.
package unnamed

interface Resumable : Continuation<Any?>
