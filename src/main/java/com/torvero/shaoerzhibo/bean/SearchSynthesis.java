/*
 * Wraps one of SearchLive, SearchSelf or SearchCommunity next to an int play, so a single list can
 * mix the three shapes. All four fields are set through setters.
 */
package com.torvero.shaoerzhibo.bean;

public class SearchSynthesis {
    /**
     * Defaults to 0. Nothing here checks it against which reference is set, or stops several from
     * being set at once.
     */
    private int play;
    private SearchLive searchLive;
    private SearchSelf searchSelf;
    private SearchCommunity searchCommunity;

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public SearchLive getSearchLive() {
        return searchLive;
    }

    public void setSearchLive(SearchLive searchLive) {
        this.searchLive = searchLive;
    }

    public SearchSelf getSearchSelf() {
        return searchSelf;
    }

    public void setSearchSelf(SearchSelf searchSelf) {
        this.searchSelf = searchSelf;
    }

    public SearchCommunity getSearchCommunity() {
        return searchCommunity;
    }

    public void setSearchCommunity(SearchCommunity searchCommunity) {
        this.searchCommunity = searchCommunity;
    }
}
