// Stands in for io.realm.internal.StatefulCollectionChangeSet: a change set with its state (1 initial, 2 update)
package changes;

import io.realm.OrderedCollectionChangeSet;

public class StatefulChangeSet implements OrderedCollectionChangeSet {
    /**
     * A plain int here, whereas Realm reports the state through getState() as an enum.
     */
    public final int state;
    private final Range[] deletions;
    private final Range[] insertions;
    private final Range[] changes;

    public StatefulChangeSet(int state, Range[] deletions, Range[] insertions, Range[] changes) {
        this.state = state;
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
    }

    @Override
    public Range[] getDeletionRanges() {
        return deletions;
    }

    @Override
    public Range[] getInsertionRanges() {
        return insertions;
    }

    @Override
    public Range[] getChangeRanges() {
        return changes;
    }
}
