/*
 * Q&A post tab: its controller creates the list manager with type 1.
 */
package com.tencent.mtgp.module.personal.post;

public class QAPostListFragment extends PostListContainerFragment {
    @Override
    protected PostListContainerController createController() {
        return new QAPostListController();
    }

    public static class QAPostListController extends PostListContainerController {
        public QAPostListController() {
            manager = new PostlistManager(1);
        }
    }
}
