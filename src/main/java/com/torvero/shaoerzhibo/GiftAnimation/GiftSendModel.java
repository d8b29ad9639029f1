/*
 * Data for one gift banner: the count is fixed at construction, while nickname, sig and the two
 * image addresses are set afterwards. GiftFrameLayout.setModel reads them and passes both
 * addresses to ImageLoader.
 */
package com.torvero.shaoerzhibo.GiftAnimation;

/**
 * 直播间一条送礼动画的数据
 */
public class GiftSendModel {

    private int giftCount;
    private String nickname;
    private String sig;
    private String userAvatarRes;
    private String gift_id;

    /**
     * No setter exists for giftCount, so a model's count cannot change after creation.
     */
    public GiftSendModel(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    /** 头像地址 */
    public String getUserAvatarRes() {
        return userAvatarRes;
    }

    public void setUserAvatarRes(String userAvatarRes) {
        this.userAvatarRes = userAvatarRes;
    }

    /** 礼物图片地址 */
    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }
}
