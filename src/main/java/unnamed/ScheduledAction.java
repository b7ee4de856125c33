/*
 * Applies a stored position to a controller's editor when run: prepare is called on the editor
 * first, then the value is written to its document. Mode 0 uses the int setter, and any other mode
 * uses the long setter.
 */
package unnamed;

public final class ScheduledAction implements TimedAction
{
    public final byte mode;
    public final Controller target;
    public final long value;
    
    public ScheduledAction(final Controller target, final long value, final byte mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }
    
    @Override
    public final void run(final EditEvent editEvent) {
        switch (this.mode) {
            default: {
                final Controller target = this.target;
                final TextArea editor = target.editor;
                editor.prepare();
                editor.document.setPositionLong(this.value);
                break;
            }
            case 0: {
                final Controller target2 = this.target;
                final TextArea editor2 = target2.editor;
                editor2.prepare();
                // The cast keeps only the low 32 bits, so a value outside the int range wraps; for
                // example, 4294967297 becomes 1.
                editor2.document.setPosition((int)this.value);
                break;
            }
        }
    }
}
