/*
 * One callable type serves thirty fixed behaviours, picked by the kind byte that each shared
 * constant carries. Kinds 0 to 19 treat the first argument as a Composer and the second as a
 * Number of change flags. They ask the composer whether to render, then either emit content or
 * skip the group, and they return Unit. Kinds 20 to 29 take a running value and an Element, and
 * return the element when it has a given type; otherwise they return the running value unchanged.
 * An instance holds only its final kind, and the one shared state it touches is the cached close
 * icon in FilledIcons.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Unit;

public final class LambdaSwitch implements ComposableSlot {
    /**
     * Prebuilt instances, one for each kind from 0 to 29. The number in each constant's name
     * matches its kind, so LAMBDA_19 shows the close icon and LAMBDA_27 picks AnchorElement
     * entries.
     */
    public static final LambdaSwitch LAMBDA_0 = new LambdaSwitch((byte) 0);
    public static final LambdaSwitch LAMBDA_1 = new LambdaSwitch((byte) 1);
    public static final LambdaSwitch LAMBDA_2 = new LambdaSwitch((byte) 2);
    public static final LambdaSwitch LAMBDA_3 = new LambdaSwitch((byte) 3);
    public static final LambdaSwitch LAMBDA_4 = new LambdaSwitch((byte) 4);
    public static final LambdaSwitch LAMBDA_5 = new LambdaSwitch((byte) 5);
    public static final LambdaSwitch LAMBDA_6 = new LambdaSwitch((byte) 6);
    public static final LambdaSwitch LAMBDA_7 = new LambdaSwitch((byte) 7);
    public static final LambdaSwitch LAMBDA_8 = new LambdaSwitch((byte) 8);
    public static final LambdaSwitch LAMBDA_9 = new LambdaSwitch((byte) 9);
    public static final LambdaSwitch LAMBDA_10 = new LambdaSwitch((byte) 10);
    public static final LambdaSwitch LAMBDA_11 = new LambdaSwitch((byte) 11);
    public static final LambdaSwitch LAMBDA_12 = new LambdaSwitch((byte) 12);
    public static final LambdaSwitch LAMBDA_13 = new LambdaSwitch((byte) 13);
    public static final LambdaSwitch LAMBDA_14 = new LambdaSwitch((byte) 14);
    public static final LambdaSwitch LAMBDA_15 = new LambdaSwitch((byte) 15);
    public static final LambdaSwitch LAMBDA_16 = new LambdaSwitch((byte) 16);
    public static final LambdaSwitch LAMBDA_17 = new LambdaSwitch((byte) 17);
    public static final LambdaSwitch LAMBDA_18 = new LambdaSwitch((byte) 18);
    public static final LambdaSwitch LAMBDA_19 = new LambdaSwitch((byte) 19);
    public static final LambdaSwitch LAMBDA_20 = new LambdaSwitch((byte) 20);
    public static final LambdaSwitch LAMBDA_21 = new LambdaSwitch((byte) 21);
    public static final LambdaSwitch LAMBDA_22 = new LambdaSwitch((byte) 22);
    public static final LambdaSwitch LAMBDA_23 = new LambdaSwitch((byte) 23);
    public static final LambdaSwitch LAMBDA_24 = new LambdaSwitch((byte) 24);
    public static final LambdaSwitch LAMBDA_25 = new LambdaSwitch((byte) 25);
    public static final LambdaSwitch LAMBDA_26 = new LambdaSwitch((byte) 26);
    public static final LambdaSwitch LAMBDA_27 = new LambdaSwitch((byte) 27);
    public static final LambdaSwitch LAMBDA_28 = new LambdaSwitch((byte) 28);
    public static final LambdaSwitch LAMBDA_29 = new LambdaSwitch((byte) 29);
    /**
     * Selects the switch branch. Any value outside 0 to 28 falls into the default HandlerElement
     * branch, including 29, negative bytes and larger values made through the public constructor.
     */
    public final byte kind;

    public LambdaSwitch(byte kind) {
        this.kind = kind;
    }

    /**
     * The casts are unchecked. For kinds up to 19, a first argument that is not a Composer or a
     * second that is not a Number throws ClassCastException, and a null second argument throws
     * NullPointerException when unboxed. For higher kinds the second argument must be an Element
     * or null.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        Object return_val;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Both inputs to shouldRender come from the flag number. Bit 0 is passed as is,
                // and the second input is false only when the low two bits equal 2: 2 gives (0,
                // false), 3 gives (1, true) and 0 gives (0, true). When shouldRender is true this
                // kind emits nothing further; when it is false the group is skipped.
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                // Every kind from 0 to 19 returns Unit.INSTANCE, whichever branch ran.
                return_val = unit;
                break;
            case 1:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 2:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 3:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 4:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 5:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 6:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 7:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 8:
                if (((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    // Draws the default spinner, passing the composer. Every other argument is
                    // null or zero except the fixed final flag value.
                    Spinners.DEFAULT.draw(null, 0.0f, 0.0f, null, 0L, (Composer) p1, 196608);
                } else {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            // Identical branch to kind 8, so both kinds behave the same.
            case 9:
                if (((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    Spinners.DEFAULT.draw(null, 0.0f, 0.0f, null, 0L, (Composer) p1, 196608);
                } else {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 10:
                // Kinds 10 to 18 repeat the check-and-skip pattern of kinds 0 to 7 unchanged.
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 11:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 12:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 13:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 14:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 15:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 16:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 17:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 18:
                if (!((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            case 19:
                if (((Composer) p1).shouldRender(((Number) p2).intValue() & 1, (((Number) p2).intValue() & 3) != 2)) {
                    // the close icon is built once and cached
                    if (FilledIcons.closeIcon == null) {
                        IconBuilder icon = new IconBuilder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224);
                        int fillType = VectorDefaults.fillType;
                        ColorValue colorValue = new ColorValue(ColorConstants.defaultColor);
                        IconPath path = new IconPath((byte) 5);
                        // The outline has twelve vertices and is point-symmetric about (12, 12).
                        // For example, (19, 6.41) pairs with (5, 17.59) because each pair of
                        // coordinates sums to 24, which gives two crossed diagonal bars.
                        path.moveTo(19.0f, 6.41f);
                        path.lineTo(17.59f, 5.0f);
                        path.lineTo(12.0f, 10.59f);
                        path.lineTo(6.41f, 5.0f);
                        path.lineTo(5.0f, 6.41f);
                        path.lineTo(10.59f, 12.0f);
                        path.lineTo(5.0f, 17.59f);
                        path.lineTo(6.41f, 19.0f);
                        path.lineTo(12.0f, 13.41f);
                        path.lineTo(17.59f, 19.0f);
                        path.lineTo(19.0f, 17.59f);
                        path.lineTo(13.41f, 12.0f);
                        path.close();
                        // The path's nodes are added with the default colour before build, so the
                        // cached vector holds this single path.
                        IconBuilder.addPath(icon, (ArrayList) path.nodes, colorValue);
                        // Storing the result in the static field means that later runs of kind 19
                        // skip all the construction above.
                        FilledIcons.closeIcon = icon.build();
                    }
                    // Shows the cached icon with the remove_yt_video string resource, looked up
                    // through the same composer. The remaining arguments are null, zero or fixed
                    // values.
                    IconView.show(FilledIcons.closeIcon, Strings.resource(R.string.remove_yt_video, (Composer) p1), null, 0L, (Composer) p1, 0, 12);
                } else {
                    ((Composer) p1).skipGroup();
                }
                return_val = unit;
                break;
            // the remaining kinds keep the element only when it has the wanted type
            case 20:
                // Kinds 20 and 21 use a negated test but behave like the rest: the element is
                // returned only when it matches. If each result is fed back as the first argument,
                // the outcome is the last matching element seen, or the starting value when none
                // matches.
                return_val = !(((Element) p2) instanceof MarkerElement) ? p1 : p2;
                break;
            case 21:
                return_val = !(((Element) p2) instanceof TargetElement) ? p1 : p2;
                break;
            case 22:
                // The type tested depends on the kind: HandlerElement for 22, 24, 26 and the
                // default; TargetElement for 21, 23, 25 and 28; MarkerElement for 20;
                // AnchorElement for 27. A null element fails every instanceof test, so the first
                // argument comes back.
                return_val = (((Element) p2) instanceof HandlerElement) ? p2 : p1;
                break;
            case 23:
                return_val = (((Element) p2) instanceof TargetElement) ? p2 : p1;
                break;
            case 24:
                return_val = (((Element) p2) instanceof HandlerElement) ? p2 : p1;
                break;
            case 25:
                return_val = (((Element) p2) instanceof TargetElement) ? p2 : p1;
                break;
            case 26:
                return_val = (((Element) p2) instanceof HandlerElement) ? p2 : p1;
                break;
            case 27:
                return_val = (((Element) p2) instanceof AnchorElement) ? p2 : p1;
                break;
            case 28:
                return_val = (((Element) p2) instanceof TargetElement) ? p2 : p1;
                break;
            default:
                return_val = (((Element) p2) instanceof HandlerElement) ? p2 : p1;
                break;
        }
        return return_val;
    }
}
