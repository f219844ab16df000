/*
 * Shows a set of child controllers as one ListView list by stacking their content in a shared
 * MergeAdapter. The nested AdapterProxy turns each controller's content into a merge section. A
 * ListAdapter goes in directly, a View is wrapped in a SingleViewAdapter, and a controller with no
 * content yet holds a placeholder slot until its content arrives. After each addition the proxy
 * makes the ListView pick up the merged data again. The outer addController attaches
 * ViewController and LinearAdapterViewController children to this manager's host and activity or
 * fragment before the base manager registers them and hands them to the proxy.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.bible.ui.widget.adapter.AdapterUtils;
import com.tencent.bible.ui.widget.adapter.MergeAdapter;
import com.tencent.bible.ui.widget.adapter.SingleViewAdapter;
import com.tencent.bible.ui.widget.adapter.WrappedListAdapter;

import java.util.HashMap;

/**
 * View controller manager for AdapterView.
 */
public class AdapterViewControllerManager extends BaseRefreshableUIControllerManager<ListView, Adapter> {

    private IRefreshableViewControllerHost host;

    static class AdapterProxy implements IAdapterViewProxy<ListView, Adapter> {

        private MergeAdapter mergeAdapter;

        /**
         * View wrappers and placeholders keyed by controller; ListAdapter content is not stored
         * here because the controller's content itself is the section.
         */
        private HashMap<UIController, SingleViewAdapter> viewAdapters = new HashMap<>();

        /**
         * When true, updateListView sets the merge adapter itself on the ListView; when false it
         * re-sets whatever adapter the ListView already has.
         */
        private boolean directSet;

        private ListView listView;

        public AdapterProxy(MergeAdapter adapter, boolean directSet) {
            mergeAdapter = adapter;
            this.directSet = directSet;
        }

        public void setListView(ListView view) {
            listView = view;
        }

        @Override
        public void addController(final UIController controller) {
            if (null == controller) {
                return;
            }

            // Only refreshable controllers can be placed; others are rejected before any section
            // is created.
            if (!(controller instanceof IRefreshableUIController)) {
                throw new UnsupportedOperationException("Not support controller :"
                        + controller.getClass().getName() + ".Please use IRefreshableUIController instead.");
            }
            final Object context = controller.getContent();
            if (null != context) {
                addAdapter(context, controller, -1);
            } else {
                //IRefreshableUIController but doesn't have content yet
                final SingleViewAdapter placeHolder = new SingleViewAdapter(null);
                // An empty SingleViewAdapter reserves the controller's position in the merge
                // order, so content that arrives later lands where the controller was added, not
                // at the end.
                mergeAdapter.addAdapter(placeHolder);
                viewAdapters.put(controller, placeHolder);
                controller.setOnContentChangeListener(new UIController.OnContentChangeListener() {
                    @Override
                    public void onContentChanged(Object oldContent, Object newContent) {
                        //only add it when it has content
                        if (null != newContent) {

                            // Whatever currently stands for the controller is replaced at its own
                            // index: a previous ListAdapter, or else the placeholder. Example: a
                            // placeholder at merge index 2 is removed and the new adapter is
                            // inserted at 2.
                            ListAdapter current = oldContent instanceof ListAdapter ? (ListAdapter) oldContent : placeHolder;
                            int index = AdapterUtils.indexOfAdapter(mergeAdapter, current);
                            //remove the placeholder or the previous adapter as it's not necessary anymore
                            mergeAdapter.removeAdapter(current);
                            //add the real content
                            addAdapter(newContent, controller, index);
                        }
                    }
                });
                updateListView();
            }

        }

        /**
         * Inserts at index when it is 0 or more and appends when it is -1, as addController
         * passes. Content that is neither a ListAdapter nor a View adds no section, yet the list
         * is still refreshed.
         */
        private void addAdapter(Object context, UIController controller, int index) {
            if (context instanceof ListAdapter) {
                //inserting adapter
                if (index >= 0) {
                    mergeAdapter.insertAdapter((ListAdapter) context, index);
                } else {
                    mergeAdapter.addAdapter((ListAdapter) context);
                }
            } else if (context instanceof View) {
                //insert the view
                final SingleViewAdapter viewAdapter = new SingleViewAdapter((View) context);
                viewAdapters.put(controller, viewAdapter);
                if (index >= 0) {
                    mergeAdapter.insertAdapter(viewAdapter, index);
                } else {
                    mergeAdapter.addAdapter(viewAdapter);
                }
                // Later view changes swap the view inside the same wrapper, so the section keeps
                // its position instead of being removed and reinserted.
                controller.setOnContentChangeListener(new UIController.OnContentChangeListener<View>() {

                    @Override
                    public void onContentChanged(View oldContent, View newContent) {
                        viewAdapter.setView(newContent);
                    }
                });
            }
            updateListView();
        }

        /**
         * Precondition: setListView must have been called, since listView is used without a null
         * check.
         */
        private void updateListView(){
            if (directSet) {
                listView.setAdapter(mergeAdapter);
            } else {
                // Re-setting the current adapter makes the ListView reload its rows from the merge
                // data; when the ListView has no adapter nothing happens.
                ListAdapter currAdapter = listView.getAdapter();
                if (currAdapter != null) {
                    if (currAdapter instanceof HeaderViewListAdapter) {
                        // A ListView with headers or footers holds its adapter inside a
                        // HeaderViewListAdapter, and setAdapter wraps again, so the inner adapter
                        // is set to avoid a double wrap.
                        ListAdapter wrappedAdapter = ((HeaderViewListAdapter) currAdapter).getWrappedAdapter();
                        if (wrappedAdapter != null) {
                            listView.setAdapter(wrappedAdapter);
                        }
                    } else {
                        listView.setAdapter(currAdapter);
                    }
                }
            }
        }

        /**
         * Looks the section up from the controller's current content. For a controller still
         * without content it also drops the content listener, so content set later does not
         * reinsert it.
         */
        @Override
        public void removeController(UIController controller) {
            if (null != controller) {
                Object context = controller.getContent();
                if (null != context) {
                    if (context instanceof ListAdapter) {
                        mergeAdapter.removeAdapter((ListAdapter) context);
                    } else if (context instanceof View) {
                        SingleViewAdapter viewAdapter = viewAdapters.remove(controller);
                        if (null != viewAdapter) {
                            mergeAdapter.removeAdapter(viewAdapter);
                        }
                    }
                } else {
                    SingleViewAdapter placeHolder = viewAdapters.remove(controller);
                    if (null != placeHolder) {
                        mergeAdapter.removeAdapter(placeHolder);
                    }
                    controller.setOnContentChangeListener(null);
                }
            }
        }

        /**
         * Returns the row position where the controller's section starts in the merged list.
         * Returns -1 for a null controller, a controller with no content yet, or content that is
         * neither a ListAdapter nor a View.
         */
        @Override
        public int indexOf(UIController controller) {
            if (null != controller) {
                //check index
                Object content = controller.getContent();
                ListAdapter adapter = null;
                if (null != content) {
                    if (content instanceof ListAdapter) {
                        adapter = (ListAdapter) content;
                    } else if (content instanceof View) {
                        adapter = viewAdapters.get(controller);
                    }
                }
                if (null != mergeAdapter && null != adapter) {
                    return AdapterUtils.getStartPosition(mergeAdapter, adapter);
                }
            }
            return -1;
        }

        @Override
        public void setAdapterView(ListView view) {
            setListView(view);
        }

        @Override
        public Adapter getAdapter(UIController controller) {
            return resolveAdapter(controller);
        }

        /**
         * ViewController children map to their SingleViewAdapter. AdapterViewController children
         * give their content, unwrapped when it is a WrappedListAdapter. Any other controller
         * yields null.
         */
        public Adapter resolveAdapter(UIController controller) {
            Adapter adapter = null;
            if (controller instanceof ViewController) {
                adapter = viewAdapters.get(controller);
            } else if (controller instanceof AdapterViewController) {
                adapter = (Adapter) ((AdapterViewController) controller).getContent();
                if (null != adapter && adapter instanceof WrappedListAdapter) {
                    adapter = ((WrappedListAdapter) adapter).getWrappedAdapter();
                }
            }
            return adapter;
        }
    }

    /**
     * Nested LinearAdapterViewController children are attached with directSet false and given this
     * proxy's ListView, so their own child manager re-sets the shared view's adapter instead of
     * replacing it. Attaching must come before setListView because attaching creates the child's
     * manager.
     */
    @Override
    public void addController(UIController controller) {

        if (controller instanceof LinearAdapterViewController) {
            ListView view = ((AdapterProxy) proxy).listView;
            // Prefers the activity, then the fragment, then a null activity when neither is
            // available.
            Activity activity = null != activityRef ? activityRef.get() : null;
            LinearAdapterViewController adapterViewController = (LinearAdapterViewController) controller;
            if (null != activity) {
                adapterViewController.attachToActivity(false, host, activity);
                adapterViewController.setListView(view);
            } else {
                Fragment fragment = null != fragmentRef ? fragmentRef.get() : null;
                if (null != fragment) {
                    adapterViewController.attachToFragment(false, host, fragment);
                    adapterViewController.setListView(view);
                } else {
                    adapterViewController.attachToActivity(false, host, (Activity) null);
                    adapterViewController.setListView(view);
                }
            }
        } else if (controller instanceof ViewController) {
            Activity activity = null != activityRef ? activityRef.get() : null;
            if (null != activity) {
                ((ViewController) controller).attachToActivity(host, activity);
            } else {
                Fragment fragment = null != fragmentRef ? fragmentRef.get() : null;
                if (null != fragment) {
                    ((ViewController) controller).attachToFragment(host, fragment);
                } else {
                    ((ViewController) controller).attachToActivity(host, (Activity) null);
                }
            }
        }
        // Registration and proxy placement happen only after the child has been attached.
        super.addController(controller);
    }

    /**
     * Create a new UIControllerManager
     *
     * @param adapter   The adapter used by AdapterView
     * @param directSet If true, sets the adapter directly on the ListView, otherwise
     *                  sets the ListView's current adapter again
     */
    public AdapterViewControllerManager(MergeAdapter adapter, boolean directSet,
                                        IRefreshableViewControllerHost host, Activity activity) {
        // The proxy is built here and handed to the base manager, which reaches it through its
        // proxy field.
        super(new AdapterProxy(adapter, directSet), host, activity);
        // A separate copy of the host is kept because the base class holds its own privately; it
        // is handed to the child controllers this manager attaches.
        this.host = host;

    }

    public AdapterViewControllerManager(MergeAdapter adapter, boolean directSet,
                                        IRefreshableViewControllerHost host, Fragment fragment) {
        super(new AdapterProxy(adapter, directSet), host, fragment);
        this.host = host;
    }

}
