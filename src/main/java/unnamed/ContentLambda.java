/*
 * A two-argument function whose behaviour is fixed by the constructor that built it. invoke tries
 * the activity root first, then the restart function, and renders a content item from the stored
 * fields only when both are null. Each short constructor chains to the full one with empty values
 * and then sets exactly one of root or restart, so every instance follows a single path. call lets
 * a caller that passes a layout scope reuse the same dispatch.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.evnotec.mobile.MainActivity;

public final class ContentLambda implements Function2<Object, Object, Object> {

  /**
   * Only the sixteen-argument constructor fills these; the three short constructors leave each one
   * null, false or 0, which invoke never reads because root or restart is set.
   */
  public final boolean enabled;
  public final boolean selected;
  public final boolean visible;
  public final EventSink colors;
  public final ColorValue shape;
  public final Function1<Object, Object> icon;
  public final Function1<Object, Object> trailing;
  public final Modifier subtitle;
  public final OverflowState options;
  public final LayoutState onChange;
  public final String title;
  public final TextStyleState state;
  public final TextStyle composer;
  public final TextAlignState modifier;
  public final int index;
  /** The activity's root content (tag 19); null for the text-field call. */
  private AppRoot root;
  /** SleepTimerContent's restart (tags 0 and 1). */
  private Function2<Object, Object, Object> restart;

  public ContentLambda(MainActivity activity, byte tag) {
    // The empty values only satisfy the final fields; root alone carries this instance's
    // behaviour, and the tag goes unchanged to AppRoot.
    this(null, null, null, false, null, null, null, false, 0, 0, null, null, null, null, null, 0);
    this.root = new AppRoot(activity, tag);
  }

  public ContentLambda(boolean hasActiveTimer, Function1<Object, Object> onSleepIn, Function2<Object, Object, Object> onSleepAt, Function0<Object> onCancelTimer, Function0<Object> onBack, int changed, byte tag) {
    this(null, null, null, false, null, null, null, false, 0, 0, null, null, null, null, null, 0);
    // The lambda captures the constructor arguments and ignores its second parameter; the tag is
    // not stored.
    this.restart = (composer, ignored) -> {
      // The saved changed flags go to updateChangedFlags with bit 0 also set, so 6 becomes 7.
      SleepTimerKt.SleepTimerContent(hasActiveTimer, onSleepIn, onSleepAt, onCancelTimer, onBack, (Composer) composer, TextDisplay.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
    };
  }

  /** A highlight's finish (tag 24), run as a LaunchedEffect block: the animation is over, so its flag clears. */
  public ContentLambda(BooleanState finished, Object completion, byte tag) {
    this(null, null, null, false, null, null, null, false, 0, 0, null, null, null, null, null, 0);
    // Both lambda arguments are ignored, and completion and the tag are never used.
    this.restart = (scope, continuation) -> {
      finished.setValue(false);
      return Unit.INSTANCE;
    };
  }

  public ContentLambda(
      String title,
      Function1<Object, Object> icon,
      Modifier subtitle,
      boolean enabled,
      TextStyleState state,
      LayoutState onChange,
      OverflowState options,
      boolean selected,
      int index,
      int visible,
      TextAlignState modifier,
      Function1<Object, Object> trailing,
      EventSink colors,
      ColorValue shape,
      TextStyle textStyle,
      int changed) {
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
    this.enabled = enabled;
    this.state = state;
    this.onChange = onChange;
    this.options = options;
    this.selected = selected;
    this.index = index;
    // Any non-zero int is stored as true, so 2 becomes true and invoke later hands it back as 1.
    this.visible = visible != 0;
    this.modifier = modifier;
    this.trailing = trailing;
    this.colors = colors;
    this.shape = shape;
    this.composer = textStyle;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Order matters: root is checked before restart, and only an instance from the full
    // constructor reaches the item render.
    if (root != null) {
      return root.invoke(composerArg, changedArg);
    }
    if (restart != null) {
      return restart.invoke(composerArg, changedArg);
    }
    // The cast throws ClassCastException for a non-Composer; the next statement throws
    // NullPointerException on a null changed argument, though its value is not otherwise used.
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).getClass();
    // Renders with the fixed value updateChangedFlags(1) rather than the caller's changed flags.
    ContentItemKt.ContentItem(
        this.title,
        this.icon,
        this.subtitle,
        this.enabled,
        this.state,
        this.onChange,
        this.options,
        this.selected,
        this.index,
        this.visible ? 1 : 0,
        this.modifier,
        this.trailing,
        this.colors,
        this.shape,
        this.composer,
        composer,
        TextDisplay.updateChangedFlags(1));
    return Unit.INSTANCE;
  }

  /** Called with a layout scope, which the body does not read. */
  public final Object call(Object scope, Object composer, int changed) {
    // Boxing the int to an Integer lets invoke's unboxing check pass; the scope is dropped.
    return invoke(composer, changed);
  }
}
