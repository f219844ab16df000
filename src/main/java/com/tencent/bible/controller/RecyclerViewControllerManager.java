/*
 * Manages controllers whose contents are shown together in one RecyclerView through a
 * RecyclerViewMergeAdapter. The constructors wrap the merge adapter in a private AdapterProxy and
 * pass it to the base class. addController first attaches the controller to the live Activity,
 * else the Fragment, else to neither, and only then calls the base addController. AdapterProxy
 * turns each controller's content into a segment of the merge adapter: adapter content is inserted
 * as is, View content is wrapped in a SingleRecyclerViewAdapter tracked per controller, and
 * missing content gets an empty placeholder that is swapped out when content arrives.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.ui.widget.adapter.AdapterUtils;
import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;
import com.tencent.bible.ui.widget.recyclerView.SingleRecyclerViewAdapter;
import com.tencent.bible.ui.widget.recyclerView.WrappedRecylerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewControllerManager extends BaseRefreshableUIControllerManager<RecyclerView,
		RecyclerView.Adapter> {

	/**
	 * Kept so addController can hand the same host to every controller it attaches.
	 */
	private IRefreshableViewControllerHost host;

	public RecyclerViewControllerManager(RecyclerViewMergeAdapter mergeAdapter, boolean isAlive,
			IRefreshableViewControllerHost host, Activity activity) {
		super(new AdapterProxy(mergeAdapter, isAlive), host, activity);
		this.host = host;
	}

	public RecyclerViewControllerManager(RecyclerViewMergeAdapter mergeAdapter, boolean isAlive,
	                                     IRefreshableViewControllerHost host, Fragment fragment) {
		super(new AdapterProxy(mergeAdapter, isAlive), host, fragment);
		this.host = host;
	}

	@Override
	public void addController(UIController controller) {
		// Linear controllers also get the shared RecyclerView, which is only known once
		// setAdapterView has reached the proxy; before that they receive null.
		if (controller instanceof LinearRecyclerViewController) {
			LinearRecyclerViewController ctrl = (LinearRecyclerViewController) controller;
			// The cast holds because the constructors always build the proxy as an AdapterProxy.
			AdapterProxy adapterProxy = (AdapterProxy) proxy;
			RecyclerView recyclerView = adapterProxy.recyclerView;
			Activity activity = null;
			if (activityRef != null) {
				activity = activityRef.get();
			}
			// The Activity wins over the Fragment; if both references are absent or cleared, the
			// controller is attached without an owner.
			if (activity != null) {
				ctrl.attachToActivity(false, host, activity);
				ctrl.setRecyclerView(recyclerView);
			} else {
				Fragment fragment = null;
				if (fragmentRef != null) {
					fragment = fragmentRef.get();
				}
				if (fragment != null) {
					ctrl.attachToFragment(false, host, fragment);
					ctrl.setRecyclerView(recyclerView);
				} else {
					ctrl.attach(false, host);
					ctrl.setRecyclerView(recyclerView);
				}
			}
		} else if (controller instanceof ViewController) {
			Activity activity = null;
			if (activityRef != null) {
				activity = activityRef.get();
			}
			if (activity != null) {
				((ViewController) controller).attachToActivity(host, activity);
			} else {
				Fragment fragment = null;
				if (fragmentRef != null) {
					fragment = fragmentRef.get();
				}
				// Even with no owner available the controller is attached with a null activity, so
				// its child manager exists before any lifecycle call reaches it.
				if (fragment != null) {
					((ViewController) controller).attachToFragment(host, fragment);
				} else {
					((ViewController) controller).attachToActivity(host, null);
				}
			}
		}
		// The base class registers the controller only after it has been attached above.
		super.addController(controller);
	}

	/**
	 * Linear search by identity against proxy.getAdapter, which unwraps a
	 * WrappedRecylerViewAdapter for RecyclerViewController. Callers must therefore pass the inner
	 * adapter. Returns null when nothing matches.
	 */
	public UIController findControllerByAdapter(RecyclerView.Adapter adapter) {
		ArrayList<UIController> controllers = getControllers();
		ArrayList<UIController> controllerList = new ArrayList<UIController>(controllers);
		UIController controller = null;
		for (UIController uiController : controllerList) {
			if (adapter == proxy.getAdapter(uiController)) {
				controller = uiController;
				break;
			}
		}
		return controller;
	}

	/**
	 * Maps each controller to one segment of the shared merge adapter and keeps that segment in
	 * step when the controller's content changes.
	 */
	private static class AdapterProxy implements IAdapterViewProxy {

		private RecyclerViewMergeAdapter mergeAdapter;
		/**
		 * Holds only the SingleRecyclerViewAdapter wrappers created for View content or as
		 * placeholders; adapter content is never recorded here.
		 */
		private HashMap<UIController, SingleRecyclerViewAdapter> controllerAdapters
				= new HashMap<UIController, SingleRecyclerViewAdapter>();

		private boolean isCompat;

		private RecyclerView recyclerView;

		@Override
		public void setAdapterView(Object view) {
			setRecyclerView((RecyclerView) view);
		}

		@Override
		public Object getAdapter(UIController controller) {
			return resolveAdapter(controller);
		}

		public AdapterProxy(RecyclerViewMergeAdapter mergeAdapter, boolean isCompat) {
			this.mergeAdapter = mergeAdapter;
			this.isCompat = isCompat;
		}

		public void setRecyclerView(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		public void addController(UIController controller) {
			// A null controller is ignored. Any controller that is not refreshable throws instead
			// of being added.
			if (controller != null) {
				if (controller instanceof IRefreshableUIController) {
					Object content = controller.getContent();
					if (content != null) {
						// An index of -1 appends the segment at the end of the merge adapter.
						insertAdapter(content, controller, -1);
					} else {
						// placeholder until the controller provides its content
						final SingleRecyclerViewAdapter adapter = new SingleRecyclerViewAdapter(null);
						mergeAdapter.addAdapter(adapter);
						controllerAdapters.put(controller, adapter);
						// This listener is replaced by the one installed in insertAdapter once
						// view content arrives; adapter content keeps it for later changes.
						controller.setOnContentChangeListener(new UIController.OnContentChangeListener() {
							@Override
							public void onContentChanged(Object oldContent, Object newContent) {
								// A change back to null is ignored, so the placeholder stays in
								// place.
								if (newContent != null) {
									// The previous adapter's index is read before removal so the new
									// adapter takes the same position instead of going to the end.
									RecyclerView.Adapter previous = oldContent instanceof RecyclerView.Adapter
											? (RecyclerView.Adapter) oldContent : adapter;
									int index = AdapterUtils.indexOfAdapter(mergeAdapter, previous);
									mergeAdapter.removeAdapter(previous);
									insertAdapter(newContent, controller, index);
								}
							}
						});
					}
				} else {
					throw new UnsupportedOperationException("Not support controller :" + controller.getClass()
							.getName() + ".Please use IRefreshableUIController instead.");
				}
			}
		}

		/**
		 * A non-negative index inserts the segment at that position, and a negative one appends
		 * it. Content that is neither an adapter nor a View adds nothing.
		 */
		private void insertAdapter(Object content, UIController controller, int index) {
			if (content instanceof RecyclerView.Adapter) {
				if (index >= 0) {
					mergeAdapter.insertAdapter(index, (RecyclerView.Adapter) content);
				} else {
					mergeAdapter.addAdapter((RecyclerView.Adapter) content);
				}
			} else if (content instanceof View) {
				final SingleRecyclerViewAdapter adapter = new SingleRecyclerViewAdapter((View) content);
				controllerAdapters.put(controller, adapter);
				if (index >= 0) {
					mergeAdapter.insertAdapter(index, adapter);
				} else {
					mergeAdapter.addAdapter(adapter);
				}
				// Swaps the view inside the same wrapper, so the segment keeps its position. This
				// replaces any placeholder listener.
				controller.setOnContentChangeListener(new UIController.OnContentChangeListener<View>() {
					@Override
					public void onContentChanged(View oldContent, View newContent) {
						adapter.setView(newContent);
					}
				});
			}
		}

		/**
		 * Picks the segment to drop from the current content type. With null content the
		 * placeholder is removed and its listener cleared.
		 */
		@Override
		public void removeController(UIController controller) {
			if (controller != null) {
				Object content = controller.getContent();
				if (content != null) {
					if (content instanceof RecyclerView.Adapter) {
						mergeAdapter.removeAdapter((RecyclerView.Adapter) content);
					} else if (content instanceof View) {
						SingleRecyclerViewAdapter adapter = controllerAdapters.remove(controller);
						if (adapter != null) {
							mergeAdapter.removeAdapter(adapter);
						}
					}
				} else {
					SingleRecyclerViewAdapter adapter = controllerAdapters.remove(controller);
					if (adapter != null) {
						mergeAdapter.removeAdapter(adapter);
					}
					controller.setOnContentChangeListener(null);
				}
			}
		}

		/**
		 * Returns -1 for a null controller, for null content or for content of another type; a
		 * placeholder therefore reports -1 even though it is in the merge adapter.
		 */
		@Override
		public int indexOf(UIController controller) {
			int index = -1;
			if (controller != null) {
				Object content = controller.getContent();
				RecyclerView.Adapter adapter = null;
				if (content != null) {
					if (content instanceof RecyclerView.Adapter) {
						adapter = (RecyclerView.Adapter) content;
					} else if (content instanceof View) {
						adapter = controllerAdapters.get(controller);
					}
				}
				if (mergeAdapter != null && adapter != null) {
					index = AdapterUtils.positionOfAdapter(mergeAdapter, adapter);
				}
			}
			return index;
		}

		/**
		 * A ViewController maps to its wrapper, a RecyclerViewController to its own adapter with
		 * any wrapper removed, and any other type to null.
		 */
		public RecyclerView.Adapter resolveAdapter(UIController controller) {
			RecyclerView.Adapter adapter = null;
			if (controller instanceof ViewController) {
				adapter = controllerAdapters.get(controller);
			} else if (controller instanceof RecyclerViewController) {
				RecyclerViewController recyclerViewController = (RecyclerViewController) controller;
				adapter = (RecyclerView.Adapter) recyclerViewController.getContent();
				if (adapter == null) {
					return null;
				} else if (adapter instanceof WrappedRecylerViewAdapter) {
					adapter = ((WrappedRecylerViewAdapter) adapter).getWrappedAdapter();
				}
			}
			return adapter;
		}
	}

}
