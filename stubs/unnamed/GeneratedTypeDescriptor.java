// Stand-in: kotlinx.serialization's PluginGeneratedSerialDescriptor under the code's name.
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public class GeneratedTypeDescriptor extends PluginGeneratedSerialDescriptor implements TypeDescriptor {
    public GeneratedTypeDescriptor(String serialName, GeneratedSerializer<?> serializer, int count) {
        super(serialName, serializer, count);
    }
}
