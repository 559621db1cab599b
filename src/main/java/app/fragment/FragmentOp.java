/*
 * Records one queued fragment operation with its target, animation settings and lifecycle states;
 * both non-empty constructors start the original and current state at RESUMED.
 */
package app.fragment;

/**
 * One queued operation on a {@link Fragment}.
 */
public final class FragmentOp {
    public int opType;
    public Fragment fragment;
    public boolean isPlaceholder;
    public androidx.lifecycle.Lifecycle.State origState;
    public androidx.lifecycle.Lifecycle.State curState;

    /**
     * Leaves opType at 0 and the fragment and states null until the caller sets them.
     */
    public FragmentOp() {
    }

    public FragmentOp(int opType, Fragment fragment) {
        this.opType = opType;
        this.fragment = fragment;
        this.isPlaceholder = false;
        androidx.lifecycle.Lifecycle.State s = androidx.lifecycle.Lifecycle.State.RESUMED;
        this.curState = s;
        this.origState = s;
    }

    /**
     * The int argument is ignored; only choosing this constructor marks the op as a placeholder.
     */
    public FragmentOp(int opType, Fragment fragment, int placeholder) {
        this.opType = opType;
        this.fragment = fragment;
        this.isPlaceholder = true;
        androidx.lifecycle.Lifecycle.State s = androidx.lifecycle.Lifecycle.State.RESUMED;
        this.curState = s;
        this.origState = s;
    }

    public int exitAnim;
    public int enterAnim;
    public int popExitAnim;
    public int popEnterAnim;
}
