/*
 * Declares one factory method that builds a paintable from a paint context.
 */
package unnamed;

public interface PainterFactory {
    Paintable createPainter(PaintContext context);
}
