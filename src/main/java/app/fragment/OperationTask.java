/*
 * Runs one completion step for a fragment record, chosen by kind, against the pending and running
 * collections of its transition holder.
 */
package app.fragment;

import android.view.View;

/**
 * Completion step for a {@link FragmentRecord}; {@code kind} selects which step runs.
 */
public final class OperationTask implements Runnable {
    public final int kind;
    public final TransitionHolder owner;
    public final FragmentRecord item;

    public OperationTask(TransitionHolder owner, FragmentRecord item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 hands the record's whole change set to the holder.
                owner.applyChanges(item);
                return;
            case 1: {
                TransitionHolder holder = owner;
                // Only records that are still pending get their state applied to the view.
                if (holder.pendingItems.contains(item)) {
                    int type = item.finalState;
                    View view = item.fragment.view;
                    AnimationRunner.applyState(type, view, holder.container);
                }
                return;
            }
            // Every kind other than 0 and 1 lands here; once the record leaves pendingItems, a
            // later kind-1 task for it skips the view update.
            default: {
                TransitionHolder holder = owner;
                holder.pendingItems.remove(item);
                holder.runningItems.remove(item);
                return;
            }
        }
    }
}
