// Compose stand-in: the font family resolver a text layout state keeps (R8 name si1); the views resolve fonts themselves.
package unnamed

class si1
