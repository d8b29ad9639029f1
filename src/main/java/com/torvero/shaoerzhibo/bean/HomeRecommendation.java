/*
 * Mutable holder pairing an int play with up to three item kinds: a RecommendedLive, a
 * RecommendedSelf and a HomeArticle. Every field has a setter, so instances are assembled in code,
 * and any field never set stays null.
 */
package com.torvero.shaoerzhibo.bean;

public class HomeRecommendation {
    /**
     * Defaults to 0 until setPlay is called.
     */
    private int play;
    private RecommendedLive recommendedLive;
    private RecommendedSelf recommendedSelf;
    private HomeArticle homeArticle;

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public RecommendedLive getRecommendedLive() {
        return recommendedLive;
    }

    public void setRecommendedLive(RecommendedLive recommendedLive) {
        this.recommendedLive = recommendedLive;
    }

    public RecommendedSelf getRecommendedSelf() {
        return recommendedSelf;
    }

    public void setRecommendedSelf(RecommendedSelf recommendedSelf) {
        this.recommendedSelf = recommendedSelf;
    }

    public HomeArticle getHomeArticle() {
        return homeArticle;
    }

    public void setHomeArticle(HomeArticle homeArticle) {
        this.homeArticle = homeArticle;
    }
}
