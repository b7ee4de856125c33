// Compose stand-in: Offset is the code's boxed gk3.
package androidx.compose.ui.geometry

typealias Offset = unnamed.gk3
