/*
 * Computes accessibility traversal ranges that move through laid-out text in steps of the node's
 * on-screen height. Each range method rounds the node's bounds height, finds the line at the
 * current offset, and shifts that line's top down or up by the height. It then maps the shifted y
 * back to a line and turns that line into a text offset through resolveOffset. node and
 * layoutResult must be set before any call, or the Kotlin uninitialized-property exception is
 * thrown; an IllegalStateException from bounds() instead makes the range methods return null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutTextNavigator extends SegmentNavigator {
    public static final ParagraphDirection rtlDirection = ParagraphDirection.Rtl;
    public static final ParagraphDirection ltrDirection = ParagraphDirection.Ltr;
    public static LayoutTextNavigator current;
    public AccessNode node;
    public TextLayoutOutput layoutResult;

    /**
     * The argument goes through lineForOffset, and the paragraph direction is read at the value
     * that call returns. On a direction mismatch the method returns lineForOffset of the argument
     * again; on a match it returns lineEnd(argument, false) - 1, an inclusive index just before
     * the reported end. Both range methods pass a line index here: LTR on the forward path and RTL
     * on the backward one.
     */
    public final int resolveOffset(int offset, ParagraphDirection direction) {
        TextLayoutOutput layoutResult = this.layoutResult;
        if (layoutResult == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        int line = layoutResult.lineForOffset(offset);
        TextLayoutOutput layoutResult2 = this.layoutResult;
        if (layoutResult2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        ParagraphDirection lineDirection = layoutResult2.paragraphDirection(line);
        TextLayoutOutput layoutResult3 = this.layoutResult;
        if (direction != lineDirection) {
            if (layoutResult3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            return layoutResult3.lineForOffset(offset);
        }
        if (layoutResult3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
            throw null;
        }
        MultiLineText lines = layoutResult3.multiLine;
        return lines.lineEnd(offset, false) - 1;
    }

    @Override
    public final int[] getNextWordRange(int offset) {
        // There is no later range for empty text or for an offset at or past the end, so both
        // cases return null.
        if (getText().length() > 0 && offset < getText().length()) {
            int nodeHeight;
            // An IllegalStateException from bounds() means no range is produced rather than being
            // propagated. The height is rounded: a top of 10.4 and a bottom of 210.9 give 200.5,
            // which rounds to 201.
            try {
                AccessNode node = this.node;
                if (node == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("node");
                    throw null;
                }
                Box bounds = node.bounds();
                nodeHeight = Math.round(bounds.bottom - bounds.top);
            } catch (IllegalStateException e) {
                return null;
            }
            // Negative offsets are clamped to zero before the line lookup.
            if (offset <= 0) {
                offset = 0;
            }
            TextLayoutOutput layoutResult = this.layoutResult;
            if (layoutResult == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            int line = layoutResult.multiLine.lineOf(offset);
            TextLayoutOutput layoutResult2 = this.layoutResult;
            if (layoutResult2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            // Example: the offset's line has top 300 and the node height is 400, so targetTop is
            // 700. If the last line's top is 900, endLine is the line found at y 700.
            float targetTop = layoutResult2.multiLine.lineTop(line) + nodeHeight;
            TextLayoutOutput layoutResult3 = this.layoutResult;
            if (layoutResult3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            MultiLineText lines = layoutResult3.multiLine;
            float lastLineTop = lines.lineTop(lines.lineCount - 1);
            TextLayoutOutput layoutResult4 = this.layoutResult;
            int endLine;
            // When targetTop reaches or passes the last line's top, endLine becomes lineCount, so
            // the decrement below selects the final line.
            if (targetTop < lastLineTop) {
                if (layoutResult4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                    throw null;
                }
                endLine = layoutResult4.multiLine.lineAtY(targetTop);
            } else {
                if (layoutResult4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                    throw null;
                }
                endLine = layoutResult4.multiLine.lineCount;
            }
            // The decrement ends the range one line before the line found at targetTop.
            endLine--;
            // Adding one turns resolveOffset's inclusive index into the exclusive end handed to
            // getRange.
            return getRange(offset, resolveOffset(endLine, ltrDirection) + 1);
        }
        return null;
    }

    @Override
    public final int[] getPreviousWordRange(int offset) {
        // There is no earlier range for empty text or for an offset at or before zero, so both
        // cases return null.
        if (getText().length() > 0 && offset > 0) {
            int nodeHeight;
            try {
                AccessNode node = this.node;
                if (node == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("node");
                    throw null;
                }
                Box bounds = node.bounds();
                nodeHeight = Math.round(bounds.bottom - bounds.top);
            } catch (IllegalStateException e) {
                return null;
            }
            // Offsets beyond the text are clamped to its length, so the end of the range never
            // passes the text.
            int length = getText().length();
            if (length <= offset) {
                offset = length;
            }
            TextLayoutOutput layoutResult = this.layoutResult;
            if (layoutResult == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            int line = layoutResult.multiLine.lineOf(offset);
            TextLayoutOutput layoutResult2 = this.layoutResult;
            if (layoutResult2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                throw null;
            }
            float targetTop = layoutResult2.multiLine.lineTop(line) - nodeHeight;
            int startLine;
            if (targetTop > 0.0F) {
                TextLayoutOutput layoutResult3 = this.layoutResult;
                if (layoutResult3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutResult");
                    throw null;
                }
                startLine = layoutResult3.multiLine.lineAtY(targetTop);
            } else {
                startLine = 0;
            }
            return getRange(resolveOffset(offset == getText().length() && startLine < line ? startLine + 1 : startLine, rtlDirection), offset);
        }
        return null;
    }
}
