// Placeholder (not a library stand-in) so PlaybackService builds before src/main/java/unnamed/SwitchLambda.java compiles: delete it (and its exclude) when that file enters the build.
package unnamed;

/** SwitchLambda's service constructor; kind 6 (track markers, Last.fm scrobble) does nothing yet. */
public final class SwitchLambda implements yl1 {
    public SwitchLambda(Object captured, byte kind) {
    }

    @Override
    public Object invoke(Object session, Object track, Object metadata) {
        return kotlin.Unit.INSTANCE;
    }
}
