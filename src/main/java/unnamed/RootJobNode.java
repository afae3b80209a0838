/*
 * A job node that is always cancellable and works out once, at construction, whether its chain of
 * parent handlers reaches a root node.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class RootJobNode extends AbstractSendOperation implements GestureHandler {

    public final boolean isRoot;

    /**
     * initParentJob must run first, because the state read next is what it sets. The walk follows
     * each JobCancelHandler's job upward. It stops with true at the first node whose isRootNode is
     * true, and with false as soon as a state is not a JobCancelHandler, including this node's own
     * state.
     */
    public RootJobNode(Job parent) {
        super(true);
        boolean result= true;
        this.initParentJob(parent);
        AtomicReferenceFieldUpdater stateUpdater = AbstractSendOperation.STATE$volatile$FU;
        ParentJob state = (ParentJob)stateUpdater.get(this);
        JobChildHandle parentJobCancelHandler = null;
        if (state instanceof JobCancelHandler) {
            parentJobCancelHandler = (JobCancelHandler)state;
        }

        if (parentJobCancelHandler != null) {
            AbstractSendOperation node = parentJobCancelHandler.getJob();
            while(true) {
                if (node.isRootNode()) {
                    break;
                }
                ParentJob nodeState = (ParentJob)stateUpdater.get(node);
                if (nodeState instanceof JobCancelHandler) {
                    parentJobCancelHandler = (JobCancelHandler)nodeState;
                } else {
                    parentJobCancelHandler = null;
                }

                if (parentJobCancelHandler == null) {
                    result= false;
                    break;
                }

                node = parentJobCancelHandler.getJob();
            }
        } else {
            result = false;
        }

        isRoot = result;
    }


    @Override
    public final boolean isRootNode() {
        return this.isRoot;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }
}
