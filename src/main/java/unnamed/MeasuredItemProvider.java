/*
 * Contract for one measured lazy-layout item: its key, index, sizes, lanes and placeables. It can
 * be placed at given offsets and reset.
 */
package unnamed;

import java.util.List;

public interface MeasuredItemProvider {
    int getCrossAxisSize();

    int getIndex();

    Object getKey();

    int getLaneCount();

    long getOffset();

    int getItemCount();

    long getItemPlacement(int index);

    int getMainAxisSize();

    List getPlaceables();

    void place(int offset, int crossOffset, int layoutWidth, int layoutHeight);

    void reset();
}
