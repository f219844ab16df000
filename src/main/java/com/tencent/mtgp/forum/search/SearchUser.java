/*
 * A view model subtype that adds no fields or behaviour.
 */
package com.tencent.mtgp.forum.search;

import com.tencent.mtgp.search.SearchVHImpl;

public class SearchUser extends SearchVHImpl.ViewModel{
}
