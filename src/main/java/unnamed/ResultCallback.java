/*
 * Single-method callback through which a CanvasHost is handed to the implementer.
 */
package unnamed;

public interface ResultCallback {
   void onResult(CanvasHost canvasHost);
}
