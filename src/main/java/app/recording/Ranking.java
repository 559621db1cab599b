/*
 * Holds an order value, an index and a list of items, all set once at construction.
 */
package app.recording;

import java.util.ArrayList;

public final class Ranking {
    public final ArrayList items;
    public final int order;

    public Ranking(int order, int index, ArrayList items) {
        this.order = order;
        this.index = index;
        this.items = items;
    }

    public final int index;
}
