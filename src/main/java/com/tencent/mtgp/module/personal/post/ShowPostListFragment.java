package com.tencent.mtgp.module.personal.post;

/**
 * Show post tab: its controller creates the list manager with type 2.
 */
public class ShowPostListFragment extends PostListContainerFragment {
    @Override
    protected PostListContainerController createController() {
        return new ShowPostListController();
    }

    public static class ShowPostListController extends PostListContainerController {
        public ShowPostListController() {
            manager = new PostlistManager(2);
        }
    }
}
