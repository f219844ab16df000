/*
 * Supplies the post-list container with a controller whose manager is built with operation type 3,
 * so this fragment lists that type of post.
 */
package com.tencent.mtgp.module.personal.post;

public class ArticlePostListFragment extends PostListContainerFragment {
    @Override
    protected PostListContainerController createController() {
        return new ArticlePostListController();
    }

    public static class ArticlePostListController extends PostListContainerController {
        public ArticlePostListController() {
            manager = new PostlistManager(3);
        }
    }
}
