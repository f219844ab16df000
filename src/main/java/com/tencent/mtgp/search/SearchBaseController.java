/*
 * Base controller for the search screen that builds the list adapter when the controller is
 * created. Each item's view model supplies its view type, SearchVHImpl creates the matching
 * holder, and binding also stores the model on the holder. Subclasses fill this adapter.
 */
package com.tencent.mtgp.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;

public class SearchBaseController extends BaseRecyclerViewController {
    FriendlyRecyclerViewAdapter<SearchVHImpl, SearchVHImpl.ViewModel> adapter;

    @Override
    protected void onCreate() {
        super.onCreate();
        adapter = new FriendlyRecyclerViewAdapter<SearchVHImpl, SearchVHImpl.ViewModel>(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
                return SearchVHImpl.createViewHolder(parent, viewType);
            }

            @Override
            public int getDataViewType(int position) {
                return getItem(position).getViewType();
            }

            @Override
            public void bindDataViewHolder(RecyclerView.ViewHolder vh, int position) {
                // The model is stored on the holder after binding so SearchActivity.onItemClick
                // can read it back with getModel.
                if (vh instanceof SearchVHImpl) {
                    SearchVHImpl.ViewModel vm = getItem(position);
                    ((SearchVHImpl) vh).bind(this, vm, position);
                    ((SearchVHImpl) vh).setModel(vm);
                }
            }
        };
        setAdapter(adapter);
    }

    /**
     * Assumes the host is a SearchActivity; any other host fails the cast.
     */
    protected SearchActivity getSearchActivity() {
        return (SearchActivity) getActivity();
    }
}
