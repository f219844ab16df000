/*
 * Coordinates refresh, load-more and scrolling for a manager's refreshable child controllers and
 * reports results to a host. Adding or removing a controller goes through the base manager and an
 * IAdapterViewProxy that places its content in the view. refresh() records every refreshable,
 * non-ghost child in a PendingRefresh and then starts each one. Children report back through
 * finishRefresh or finishRefreshWithFlag. When the host's start index is 1 the results are
 * gathered, and a single callback fires once all pending children are done; otherwise each finish
 * is passed to the host at once.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class BaseRefreshableUIControllerManager<AdapterView, AD> extends UIControllerManager<UIController> {

    protected IAdapterViewProxy<AdapterView, AD> proxy;

    private PendingRefresh refreshState;

    private IRefreshableViewControllerHost host;

    /**
     * Tracks one refresh round: the children still outstanding and the combined result. ready
     * stays true until the first failure, and message follows each finish until then, so it ends
     * as the first failure's message. Example: A succeeds with "", B fails with "x", C succeeds
     * with "y"; the result is false with "x".
     */
    private static class PendingRefresh {

        /**
         * Field initializers run before this body, so pendingControllers already exists even
         * though it is declared below.
         */
        public PendingRefresh(ArrayList<UIController> controllers) {
            for (UIController controller : controllers) {
                if (null != controller && controller instanceof IRefreshableUIController
                        && !(controller instanceof GhostController)) {
                    // GhostController children are not waited for.
                    pendingControllers.add((IRefreshableUIController) controller);
                }
            }
        }

        private ArrayList<IRefreshableUIController> pendingControllers = new ArrayList<>();
        private boolean ready = true;

        /**
         * Set once any child finishes through markDoneWithFlag; flag then holds the value from the
         * latest such call.
         */
        private boolean useFlag;
        private boolean flag;
        private String message;

        /**
         * A controller not in the pending list still updates the result; a null controller changes
         * nothing.
         */
        public PendingRefresh markDone(UIController controller, boolean ready, String message) {
            if (null != controller) {
                pendingControllers.remove(controller);
                if (this.ready) {
                    this.ready = ready;
                    this.message = message;
                }
            }
            return this;
        }

        public PendingRefresh markDoneWithFlag(UIController controller, boolean ready, String message, boolean flag) {
            if (null != controller) {
                pendingControllers.remove(controller);
                useFlag = true;
                this.flag = flag;
                if (this.ready) {
                    this.ready = ready;
                    this.message = message;
                }
            }
            return this;
        }

        public boolean isComplete() {
            return pendingControllers.isEmpty();
        }
    }

    /**
     * Create a new UIControllerManager
     */
    public BaseRefreshableUIControllerManager(IAdapterViewProxy proxy, IRefreshableViewControllerHost host,
                                              Activity activity) {
        super(host, activity);
        this.host = host;
        this.proxy = proxy;
    }

    public BaseRefreshableUIControllerManager(IAdapterViewProxy proxy, IRefreshableViewControllerHost host,
                                              Fragment fragment) {
        super(host, fragment);
        this.host = host;
        this.proxy = proxy;
    }

    public void setAdapterView(AdapterView view) {
        proxy.setAdapterView(view);
    }

    public void refresh() {
        // The round is recorded before any child starts, so a child that finishes synchronously
        // inside its refresh() is already counted as pending.
        refreshState = new PendingRefresh(controllers);
        // Iterating a copy keeps the loop valid if a child adds or removes controllers while
        // refreshing.
        ArrayList<UIController> controllers = new ArrayList<>(this.controllers);
        for (UIController controller : controllers) {
            if (controller instanceof IRefreshableUIController) {
                ((IRefreshableUIController) controller).refresh();
            }
        }
    }

    public void loadMore() {
        int endIndex = host.getEndIndex();

        ArrayList<UIController> controllers = new ArrayList<>(this.controllers);
        final int size = controllers.size();

        // An end index of 0 limits load-more to the last controller; any other value asks all of
        // them. Example: with three controllers and end index 0, from is 2; with none, from is 0
        // and the loop does not run.
        int from = endIndex == 0 ? Math.max(size - 1, 0) : 0;
        for (int i = from; i < size; ++i) {
            UIController controller = controllers.get(i);
            if (controller instanceof IRefreshableUIController) {
                ((IRefreshableUIController) controller).loadMore();
            }
        }
    }

    /**
     * Only IRefreshableUIController instances are accepted; null goes to the base manager but not
     * to the proxy.
     */
    @Override
    public void addController(UIController controller) {
        super.addController(controller);
        if (null != controller) {
            if (!(controller instanceof IRefreshableUIController)) {
                throw new UnsupportedOperationException("Not support controller :"
                        + controller.getClass().getName() + ".Please use IRefreshableUIController instead.");
            }
            proxy.addController(controller);
        }
    }

    @Override
    public void removeController(UIController controller) {
        // The proxy finds the section to remove by reading the controller's current content.
        proxy.removeController(controller);
        super.removeController(controller);
    }

    /**
     * Without a recorded round the result goes straight to the host; the message here is always
     * empty.
     */
    public void finishRefresh(boolean success, UIController controller) {
        PendingRefresh state = refreshState;
        if (null == state) {
            hostRefresh(success, "");
        } else {
            state.markDone(controller, success, "");
            // Start index 1 means gather: the host hears nothing until every pending child is
            // done. Any other value reports each finish on its own while still marking it done.
            if (host.getStartIndex() == 1) {
                dispatchRefresh(state);
            } else {
                hostRefresh(success, "");
            }
        }
    }

    /**
     * Prefers the flagged callback if any child in the round finished through it.
     */
    private void dispatchRefresh(PendingRefresh state) {
        if (state.isComplete()) {
            if (state.useFlag) {
                hostRefreshFlagged(state.ready, state.flag, state.message);
            } else {
                hostRefresh(state.ready, state.message);
            }
        }
    }

    public void finishRefreshWithFlag(boolean success, boolean useFlag, String msg, UIController controller) {
        PendingRefresh state = refreshState;
        if (null == state) {
            hostRefreshFlagged(success, useFlag, msg);
        } else {
            // The caller's useFlag is stored as the round's flag and passed on as the host's flag
            // argument.
            state.markDoneWithFlag(controller, success, msg, useFlag);
            if (host.getStartIndex() == 1) {
                dispatchRefresh(state);
            } else {
                hostRefreshFlagged(success, useFlag, msg);
            }
        }
    }

    private void hostRefresh(boolean success, String message) {
        host.onRefreshMessage(success, message);
    }

    private void hostRefreshFlagged(boolean success, boolean useFlag, String msg) {
        host.onRefreshFinished(success, useFlag, msg);
    }

    /**
     * Load-more results are passed to the host at once, without a pending round.
     */
    public void finishLoadMore(boolean success, boolean useFlag, String msg, UIController controller) {
        host.onLoadMoreFinished(success, useFlag, msg);
    }

    /**
     * Scrolls to a row relative to the controller's first row: a start of 5 with offset 2 scrolls
     * to 7. Nothing happens when the proxy returns -1.
     */
    public void scrollToItem(int offset, UIController controller, boolean smooth) {
        int index = proxy.indexOf(controller);
        if (index >= 0) {
            host.scrollToItem(index + offset, smooth);
        }
    }

}
