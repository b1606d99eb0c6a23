/*
 * Listener for search requests: results arrive as a bean plus a success flag, hot words as a
 * string list, and each has its own error-text method.
 */
package com.cysavan.dxxd.callback;

import com.cysavan.dxxd.bean.SearchBean;

import java.util.List;

/**
 * What SearchPresenter reports back to the search screen.
 */
public interface SearchCallbacks {

    interface SearchResultCallback {
        void showSearchResult(SearchBean bean, boolean success);

        void showSearchError(String error);

        void showHotWords(List<String> words);

        void showHotWordsError(String error);
    }
}
