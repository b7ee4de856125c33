// Material 3 type-scale tokens: size, line height and letter spacing (packed sp), weight and family of each text style, in the typography tokens' order (15 styles, then their emphasized forms).
package unnamed;

import android.graphics.Typeface;

public final class SpecValues {
    public static final long firstFontSize = sp(16), firstLineHeight = sp(24), firstLetterSpacing = sp(.5f); public static final int firstFontWeight = 400;
    public static final long secondFontSize = sp(14), secondLineHeight = sp(20), secondLetterSpacing = sp(.25f); public static final int secondFontWeight = 400;
    public static final long thirdFontSize = sp(12), thirdLineHeight = sp(16), thirdLetterSpacing = sp(.4f); public static final int thirdFontWeight = 400;
    public static final long fourthFontSize = sp(57), fourthLineHeight = sp(64), fourthLetterSpacing = sp(-.25f); public static final int fourthFontWeight = 400;
    public static final long fifthFontSize = sp(45), fifthLineHeight = sp(52), fifthLetterSpacing = sp(0); public static final int fifthFontWeight = 400;
    public static final long sixthFontSize = sp(36), sixthLineHeight = sp(44), sixthLetterSpacing = sp(0); public static final int sixthFontWeight = 400;
    public static final long seventhFontSize = sp(32), seventhLineHeight = sp(40), seventhLetterSpacing = sp(0); public static final int seventhFontWeight = 400;
    public static final long eighthFontSize = sp(28), eighthLineHeight = sp(36), eighthLetterSpacing = sp(0); public static final int eighthFontWeight = 400;
    public static final long ninthFontSize = sp(24), ninthLineHeight = sp(32), ninthLetterSpacing = sp(0); public static final int ninthFontWeight = 400;
    public static final long tenthFontSize = sp(14), tenthLineHeight = sp(20), tenthLetterSpacing = sp(.1f); public static final int tenthFontWeight = 500;
    public static final long eleventhFontSize = sp(12), eleventhLineHeight = sp(16), eleventhLetterSpacing = sp(.5f); public static final int eleventhFontWeight = 500;
    public static final long twelfthFontSize = sp(11), twelfthLineHeight = sp(16), twelfthLetterSpacing = sp(.5f); public static final int twelfthFontWeight = 500;
    public static final long thirteenthFontSize = sp(22), thirteenthLineHeight = sp(28), thirteenthLetterSpacing = sp(0); public static final int thirteenthFontWeight = 400;
    public static final long fourteenthFontSize = sp(16), fourteenthLineHeight = sp(24), fourteenthLetterSpacing = sp(.15f); public static final int fourteenthFontWeight = 500;
    public static final long fifteenthFontSize = sp(14), fifteenthLineHeight = sp(20), fifteenthLetterSpacing = sp(.1f); public static final int fifteenthFontWeight = 500;
    public static final long sixteenthFontSize = sp(16), sixteenthLineHeight = sp(24), sixteenthLetterSpacing = sp(.5f); public static final int sixteenthFontWeight = 500;
    public static final long seventeenthFontSize = sp(14), seventeenthLineHeight = sp(20), seventeenthLetterSpacing = sp(.25f); public static final int seventeenthFontWeight = 500;
    public static final long eighteenthFontSize = sp(12), eighteenthLineHeight = sp(16), eighteenthLetterSpacing = sp(.4f); public static final int eighteenthFontWeight = 500;
    public static final long nineteenthFontSize = sp(57), nineteenthLineHeight = sp(64), nineteenthLetterSpacing = sp(-.25f); public static final int nineteenthFontWeight = 500;
    public static final long twentiethFontSize = sp(45), twentiethLineHeight = sp(52), twentiethLetterSpacing = sp(0); public static final int twentiethFontWeight = 500;
    public static final long twentyFirstFontSize = sp(36), twentyFirstLineHeight = sp(44), twentyFirstLetterSpacing = sp(0); public static final int twentyFirstFontWeight = 500;
    public static final long twentySecondFontSize = sp(32), twentySecondLineHeight = sp(40), twentySecondLetterSpacing = sp(0); public static final int twentySecondFontWeight = 500;
    public static final long twentyThirdFontSize = sp(28), twentyThirdLineHeight = sp(36), twentyThirdLetterSpacing = sp(0); public static final int twentyThirdFontWeight = 500;
    public static final long twentyFourthFontSize = sp(24), twentyFourthLineHeight = sp(32), twentyFourthLetterSpacing = sp(0); public static final int twentyFourthFontWeight = 500;
    public static final long twentyFifthFontSize = sp(14), twentyFifthLineHeight = sp(20), twentyFifthLetterSpacing = sp(.1f); public static final int twentyFifthFontWeight = 700;
    public static final long twentySixthFontSize = sp(12), twentySixthLineHeight = sp(16), twentySixthLetterSpacing = sp(.5f); public static final int twentySixthFontWeight = 700;
    public static final long twentySeventhFontSize = sp(11), twentySeventhLineHeight = sp(16), twentySeventhLetterSpacing = sp(.5f); public static final int twentySeventhFontWeight = 700;
    public static final long twentyEighthFontSize = sp(22), twentyEighthLineHeight = sp(28), twentyEighthLetterSpacing = sp(0); public static final int twentyEighthFontWeight = 500;
    public static final long twentyNinthFontSize = sp(16), twentyNinthLineHeight = sp(24), twentyNinthLetterSpacing = sp(.15f); public static final int twentyNinthFontWeight = 700;
    public static final long thirtiethFontSize = sp(14), thirtiethLineHeight = sp(20), thirtiethLetterSpacing = sp(.1f); public static final int thirtiethFontWeight = 700;
    public static final Typeface
        firstFontFamily = Typeface.SANS_SERIF, secondFontFamily = Typeface.SANS_SERIF, thirdFontFamily = Typeface.SANS_SERIF, fourthFontFamily = Typeface.SANS_SERIF, fifthFontFamily = Typeface.SANS_SERIF,
        sixthFontFamily = Typeface.SANS_SERIF, seventhFontFamily = Typeface.SANS_SERIF, eighthFontFamily = Typeface.SANS_SERIF, ninthFontFamily = Typeface.SANS_SERIF, tenthFontFamily = Typeface.SANS_SERIF,
        eleventhFontFamily = Typeface.SANS_SERIF, twelfthFontFamily = Typeface.SANS_SERIF, thirteenthFontFamily = Typeface.SANS_SERIF, fourteenthFontFamily = Typeface.SANS_SERIF, fifteenthFontFamily = Typeface.SANS_SERIF,
        sixteenthFontFamily = Typeface.SANS_SERIF, seventeenthFontFamily = Typeface.SANS_SERIF, eighteenthFontFamily = Typeface.SANS_SERIF, nineteenthFontFamily = Typeface.SANS_SERIF, twentiethFontFamily = Typeface.SANS_SERIF,
        twentyFirstFontFamily = Typeface.SANS_SERIF, twentySecondFontFamily = Typeface.SANS_SERIF, twentyThirdFontFamily = Typeface.SANS_SERIF, twentyFourthFontFamily = Typeface.SANS_SERIF, twentyFifthFontFamily = Typeface.SANS_SERIF,
        twentySixthFontFamily = Typeface.SANS_SERIF, twentySeventhFontFamily = Typeface.SANS_SERIF, twentyEighthFontFamily = Typeface.SANS_SERIF, twentyNinthFontFamily = Typeface.SANS_SERIF, thirtiethFontFamily = Typeface.SANS_SERIF;

    /** TextUnit in sp: the unit type above the float's bits. */
    static long sp(float value) {
        return 1L << 32 | Float.floatToRawIntBits(value) & 0xffffffffL;
    }
}
