/*
 * Keeps owner and config beside the object in loader, which is built from i, config, guard, a
 * kind-0 DispatchCallback targeting this bundle, and an o9.e0_2 holding owner and sampleQueue.
 */
package app.bridge;

import app.bridge.c0;
import app.bridge.d_2;
import app.bridge.f_2;
import app.bridge.y;

import f2.d1_2;

public final class LoaderBundle {
    public final y owner;
    public final c0 config;
    public final f_2 loader;
    public String label;

    public LoaderBundle(y owner, c0 config, int i, d1_2 sampleQueue, d_2 guard) {
        this.owner = owner;
        this.config = config;
        DispatchCallback callback = new DispatchCallback(0, this);
        this.loader = new f_2(i, config, callback, new o9.e0_2(6, owner, sampleQueue), guard);
    }
}
