/*
 * Gives one stream index its own sample queue, drawing on owner.n and taking owner.p as its f
 * field, plus a LoaderBundle sharing that queue and a j2.n_2 named from the index.
 */
package app.bridge;

import app.bridge.c0;
import app.bridge.d_2;
import app.bridge.y;

import f2.d1_2;

public final class RtspLoaderWrapper {
    public final y owner;
    public final LoaderBundle loaderBundle;
    public final j2.n_2 loadGuard;
    public final d1_2 sampleQueue;
    public boolean released;
    public boolean started;

    public RtspLoaderWrapper(y owner, c0 config, int i, d_2 guard) {
        this.owner = owner;
        this.loadGuard = new j2.n_2(io.flutter.view.g_2.g(i, "ExoPlayer:RtspMediaPeriod:RtspLoaderWrapper "));
        a6.e_2 allocator = owner.n;
        this.sampleQueue = new d1_2(allocator, null, null);
        this.loaderBundle = new LoaderBundle(owner, config, i, this.sampleQueue, guard);
        this.sampleQueue.f = owner.p;
    }

    public final void release() {
        // The released flag makes repeated calls harmless: the loader's w flag is set and y.a is
        // called on the owner only on the first call.
        if (!this.released) {
            this.loaderBundle.loader.w = true;
            this.released = true;
            y.a(this.owner);
        }
    }
}
