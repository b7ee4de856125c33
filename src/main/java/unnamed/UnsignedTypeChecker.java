package unnamed;

import java.util.Set;

public abstract class UnsignedTypeChecker {
    public static final Set unsignedTypes = al.F0(new eo4[]{ul5.b, zl5.b, pl5.b, gm5.b});

    /**
     * True only for inline descriptors that are one of the four listed types.
     */
    public static final boolean isUnsignedType(eo4 descriptor) {
        return descriptor.isInline() && unsignedTypes.contains(descriptor);
    }
}
