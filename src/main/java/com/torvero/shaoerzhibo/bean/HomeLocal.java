/*
 * Mutable holder pairing an int play with up to three item kinds: a LocalBroadcast, a LocalSelf
 * and a HomeArticle. Every field has a setter, so instances are assembled in code; fields never
 * set stay null.
 */
package com.torvero.shaoerzhibo.bean;

public class HomeLocal {
    /**
     * Defaults to 0 until setPlay is called.
     */
    private int play;
    private LocalBroadcast localBroadcast;
    private LocalSelf localSelf;
    private HomeArticle homeArticle;

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public LocalBroadcast getLocalBroadcast() {
        return localBroadcast;
    }

    public void setLocalBroadcast(LocalBroadcast localBroadcast) {
        this.localBroadcast = localBroadcast;
    }

    public LocalSelf getLocalSelf() {
        return localSelf;
    }

    public void setLocalSelf(LocalSelf localSelf) {
        this.localSelf = localSelf;
    }

    public HomeArticle getHomeArticle() {
        return homeArticle;
    }

    public void setHomeArticle(HomeArticle homeArticle) {
        this.homeArticle = homeArticle;
    }
}
