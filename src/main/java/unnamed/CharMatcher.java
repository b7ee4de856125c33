package unnamed;

public abstract class CharMatcher implements ez3 {

  /** Returns a matcher that matches any character present in the given character sequence. */
  public static CharMatcher of(String s) {
    int len = s.length();
    // Empty input maps to the shared l40.f, one or two characters get dedicated matchers, and
    // longer strings use m40.
    return switch (len) {
      case 0 -> l40.f;
      case 1 -> new o40(s.charAt(0), (byte) 0);
      case 2 -> new p40(s.charAt(0), s.charAt(1));
      default -> new m40(s);
    };
  }

  /**
   * Determines a true or false value for the given character.
   */
  public abstract boolean matches(char c);

  /** Returns a matcher that matches any character not matched by this matcher. */
  public CharMatcher negate() {
    return new m40(this);
  }

  /** Formats the character as a {@code \\uXXXX} escape with upper-case hex digits. */
  public static String unicodeEscape(char c) {
    char[] hexChars = "0123456789ABCDEF".toCharArray();
    char[] doesNotNeedEscape = {'\\', 'u', 0, 0, 0, 0};
    int i = 0;
    while (i < 4) {
      doesNotNeedEscape[5 - i++] = hexChars[c & 0xF];
      c >>= 4;
    }
    return String.copyValueOf(doesNotNeedEscape);
  }
}
