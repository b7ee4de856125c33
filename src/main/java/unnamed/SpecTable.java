/*
 * Builds fifteen text styles once, during static initialization, and exposes them through static
 * final fields; the class is abstract, so callers only ever read these fields. Each style comes
 * from one call that passes the base read from BaseTextStyle.style and one same-ordinal group of
 * five SpecValues fields. Every call passes the same 0L, null and 16645977, so the styles differ
 * only in those five values. Because the static block reads BaseTextStyle and SpecValues, the JVM
 * initializes those classes first, on first access to this class.
 */
package unnamed;

/**
 * Text styles built from one shared base style. Each is a copy of the base with its own font family,
 * weight, size and two further values from {@link SpecValues}.
 */
public abstract class SpecTable {

    /**
     * Each field is assigned exactly once in the static block below. If that block throws, class
     * initialization fails with ExceptionInInitializerError, and every later access to any of
     * these fields fails with NoClassDefFoundError.
     */
    public static final TextStyleState firstSpec;
    public static final TextStyleState secondSpec;
    public static final TextStyleState thirdSpec;
    public static final TextStyleState fourthSpec;
    public static final TextStyleState fifthSpec;
    public static final TextStyleState sixthSpec;
    public static final TextStyleState seventhSpec;
    public static final TextStyleState eighthSpec;
    public static final TextStyleState ninthSpec;
    public static final TextStyleState tenthSpec;
    public static final TextStyleState eleventhSpec;
    public static final TextStyleState twelfthSpec;
    public static final TextStyleState thirteenthSpec;
    public static final TextStyleState fourteenthSpec;
    public static final TextStyleState fifteenthSpec;

    static {
        // The base is read into a local once, so every call below receives the same reference, not
        // one fetched anew per style.
        TextStyleState base = BaseTextStyle.style;

        // The argument order is base, 0L, font size, font weight, font family, letter spacing,
        // line height, null, 16645977. A new style should keep this order and pass the three fixed
        // values unchanged, as every other call does.
        firstSpec = TextStyleState.copy(base, 0L, SpecValues.firstFontSize, SpecValues.firstFontWeight, SpecValues.firstFontFamily, SpecValues.firstLetterSpacing, SpecValues.firstLineHeight, null, 16645977);
        // Each row takes all five values from one ordinal group (here the second). Nothing checks
        // this, so a row that mixes groups, such as secondFontSize with thirdFontWeight, would
        // only be caught by reading it.
        secondSpec = TextStyleState.copy(base, 0L, SpecValues.secondFontSize, SpecValues.secondFontWeight, SpecValues.secondFontFamily, SpecValues.secondLetterSpacing, SpecValues.secondLineHeight, null, 16645977);
        thirdSpec = TextStyleState.copy(base, 0L, SpecValues.thirdFontSize, SpecValues.thirdFontWeight, SpecValues.thirdFontFamily, SpecValues.thirdLetterSpacing, SpecValues.thirdLineHeight, null, 16645977);
        fourthSpec = TextStyleState.copy(base, 0L, SpecValues.fourthFontSize, SpecValues.fourthFontWeight, SpecValues.fourthFontFamily, SpecValues.fourthLetterSpacing, SpecValues.fourthLineHeight, null, 16645977);
        fifthSpec = TextStyleState.copy(base, 0L, SpecValues.fifthFontSize, SpecValues.fifthFontWeight, SpecValues.fifthFontFamily, SpecValues.fifthLetterSpacing, SpecValues.fifthLineHeight, null, 16645977);
        sixthSpec = TextStyleState.copy(base, 0L, SpecValues.sixthFontSize, SpecValues.sixthFontWeight, SpecValues.sixthFontFamily, SpecValues.sixthLetterSpacing, SpecValues.sixthLineHeight, null, 16645977);
        seventhSpec = TextStyleState.copy(base, 0L, SpecValues.seventhFontSize, SpecValues.seventhFontWeight, SpecValues.seventhFontFamily, SpecValues.seventhLetterSpacing, SpecValues.seventhLineHeight, null, 16645977);
        // The field names and the SpecValues groups share the same ordinal word, eighth with
        // eighth, which is the only link between a field and its values.
        eighthSpec = TextStyleState.copy(base, 0L, SpecValues.eighthFontSize, SpecValues.eighthFontWeight, SpecValues.eighthFontFamily, SpecValues.eighthLetterSpacing, SpecValues.eighthLineHeight, null, 16645977);
        ninthSpec = TextStyleState.copy(base, 0L, SpecValues.ninthFontSize, SpecValues.ninthFontWeight, SpecValues.ninthFontFamily, SpecValues.ninthLetterSpacing, SpecValues.ninthLineHeight, null, 16645977);
        tenthSpec = TextStyleState.copy(base, 0L, SpecValues.tenthFontSize, SpecValues.tenthFontWeight, SpecValues.tenthFontFamily, SpecValues.tenthLetterSpacing, SpecValues.tenthLineHeight, null, 16645977);
        eleventhSpec = TextStyleState.copy(base, 0L, SpecValues.eleventhFontSize, SpecValues.eleventhFontWeight, SpecValues.eleventhFontFamily, SpecValues.eleventhLetterSpacing, SpecValues.eleventhLineHeight, null, 16645977);
        twelfthSpec = TextStyleState.copy(base, 0L, SpecValues.twelfthFontSize, SpecValues.twelfthFontWeight, SpecValues.twelfthFontFamily, SpecValues.twelfthLetterSpacing, SpecValues.twelfthLineHeight, null, 16645977);
        thirteenthSpec = TextStyleState.copy(base, 0L, SpecValues.thirteenthFontSize, SpecValues.thirteenthFontWeight, SpecValues.thirteenthFontFamily, SpecValues.thirteenthLetterSpacing, SpecValues.thirteenthLineHeight, null, 16645977);
        fourteenthSpec = TextStyleState.copy(base, 0L, SpecValues.fourteenthFontSize, SpecValues.fourteenthFontWeight, SpecValues.fourteenthFontFamily, SpecValues.fourteenthLetterSpacing, SpecValues.fourteenthLineHeight, null, 16645977);
        // Java's definite-assignment rule for static finals means the class compiles only if each
        // of the fifteen fields is assigned exactly once on every path through this block. Adding
        // a field without a matching assignment here is a compile error.
        fifteenthSpec = TextStyleState.copy(base, 0L, SpecValues.fifteenthFontSize, SpecValues.fifteenthFontWeight, SpecValues.fifteenthFontFamily, SpecValues.fifteenthLetterSpacing, SpecValues.fifteenthLineHeight, null, 16645977);

        // The remaining styles are built but not kept.
        TextStyleState.copy(base, 0L, SpecValues.sixteenthFontSize, SpecValues.sixteenthFontWeight, SpecValues.sixteenthFontFamily, SpecValues.sixteenthLetterSpacing, SpecValues.sixteenthLineHeight, null, 16645977);
        // These calls still run in order during static initialization and read their SpecValues
        // groups. An exception from any of them aborts the initializer just as one from the kept
        // styles would.
        TextStyleState.copy(base, 0L, SpecValues.seventeenthFontSize, SpecValues.seventeenthFontWeight, SpecValues.seventeenthFontFamily, SpecValues.seventeenthLetterSpacing, SpecValues.seventeenthLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.eighteenthFontSize, SpecValues.eighteenthFontWeight, SpecValues.eighteenthFontFamily, SpecValues.eighteenthLetterSpacing, SpecValues.eighteenthLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.nineteenthFontSize, SpecValues.nineteenthFontWeight, SpecValues.nineteenthFontFamily, SpecValues.nineteenthLetterSpacing, SpecValues.nineteenthLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.twentiethFontSize, SpecValues.twentiethFontWeight, SpecValues.twentiethFontFamily, SpecValues.twentiethLetterSpacing, SpecValues.twentiethLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.twentyFirstFontSize, SpecValues.twentyFirstFontWeight, SpecValues.twentyFirstFontFamily, SpecValues.twentyFirstLetterSpacing, SpecValues.twentyFirstLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.twentySecondFontSize, SpecValues.twentySecondFontWeight, SpecValues.twentySecondFontFamily, SpecValues.twentySecondLetterSpacing, SpecValues.twentySecondLineHeight, null, 16645977);
        // Each call reads the group whose ordinal word matches its position, here the
        // twenty-third. The results are discarded, so any effect lies in the call or in reading
        // those fields.
        TextStyleState.copy(base, 0L, SpecValues.twentyThirdFontSize, SpecValues.twentyThirdFontWeight, SpecValues.twentyThirdFontFamily, SpecValues.twentyThirdLetterSpacing, SpecValues.twentyThirdLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.twentyFourthFontSize, SpecValues.twentyFourthFontWeight, SpecValues.twentyFourthFontFamily, SpecValues.twentyFourthLetterSpacing, SpecValues.twentyFourthLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.twentyFifthFontSize, SpecValues.twentyFifthFontWeight, SpecValues.twentyFifthFontFamily, SpecValues.twentyFifthLetterSpacing, SpecValues.twentyFifthLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.twentySixthFontSize, SpecValues.twentySixthFontWeight, SpecValues.twentySixthFontFamily, SpecValues.twentySixthLetterSpacing, SpecValues.twentySixthLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.twentySeventhFontSize, SpecValues.twentySeventhFontWeight, SpecValues.twentySeventhFontFamily, SpecValues.twentySeventhLetterSpacing, SpecValues.twentySeventhLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.twentyEighthFontSize, SpecValues.twentyEighthFontWeight, SpecValues.twentyEighthFontFamily, SpecValues.twentyEighthLetterSpacing, SpecValues.twentyEighthLineHeight, null, 16645977);
        TextStyleState.copy(base, 0L, SpecValues.twentyNinthFontSize, SpecValues.twentyNinthFontWeight, SpecValues.twentyNinthFontFamily, SpecValues.twentyNinthLetterSpacing, SpecValues.twentyNinthLineHeight, null, 16645977);
        // This is the last of thirty calls. SpecValues groups first through thirtieth are each
        // read exactly once, fifteen for the kept fields and fifteen here.
        TextStyleState.copy(base, 0L, SpecValues.thirtiethFontSize, SpecValues.thirtiethFontWeight, SpecValues.thirtiethFontFamily, SpecValues.thirtiethLetterSpacing, SpecValues.thirtiethLineHeight, null, 16645977);
    }
}
