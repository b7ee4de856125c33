// Glance stand-in: the widget modifier elements whose kinds the code picks out of a modifier chain.
package unnamed

interface Element
interface MarkerElement : Element
interface TargetElement : Element
interface HandlerElement : Element
interface AnchorElement : Element
