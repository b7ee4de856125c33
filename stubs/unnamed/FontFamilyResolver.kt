// Compose stand-in: the font family resolver a text layout state keeps (FontFamily.Resolver); the views resolve fonts themselves.
package unnamed

/**
 * An empty class. Compose's FontFamily.Resolver has a resolve method; this stub has none and
 * resolves no font.
 */
class FontFamilyResolver
