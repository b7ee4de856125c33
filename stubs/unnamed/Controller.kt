// Stand-in: the controller the action button and scheduled text actions are given; the code reads no member of it yet.
package unnamed

open class Controller
