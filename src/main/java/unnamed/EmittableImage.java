/*
 * A mutable image node holding a modifier, an image source, tint parameters, an optional alpha and
 * an integer content-scale code. copy builds a new node from the same field values, and toString
 * renders the scale code as text through ContentScaleText.
 */
package unnamed;

public final class EmittableImage implements Emittable {

    public Modifier modifier = EmptyUiModifier.INSTANCE;
    public ImageSource provider;
    public TintParams colorFilterParams;
    public Float alpha;
    public int contentScale = 1;

    @Override
    public final Emittable copy() {
        EmittableImage copy = new EmittableImage();
        copy.setModifier(getModifier());
        copy.provider = this.provider;
        copy.colorFilterParams = this.colorFilterParams;
        copy.alpha = this.alpha;
        copy.contentScale = this.contentScale;
        return copy;
    }

    @Override
    public final Modifier getModifier() {
        return this.modifier;
    }

    @Override
    public final void setModifier(Modifier modifier) {
        this.modifier = modifier;
    }

    @Override
    public final String toString() {
        return "EmittableImage(modifier=" + this.modifier + ", provider=" + this.provider + ", colorFilterParams=" + this.colorFilterParams + ", alpha=" + this.alpha + ", contentScale=" + ContentScaleText.describe(this.contentScale) + ")";
    }
}
