/*
 * Lets one list mix the video shape (PersonalSpaceList) and the post shape (PersonalSpaceList1) by
 * wrapping either of them next to an int player. All three fields are filled through setters.
 */
package com.torvero.shaoerzhibo.bean;

public class PersonalSpaces {
    /**
     * Defaults to 0. Nothing here ties its value to which of the two references is set, or stops
     * both from being set.
     */
    private int player;
    private PersonalSpaceList personalSpaceList;
    private PersonalSpaceList1 personalSpaceList1;

    public int getPlayer() {
        return player;
    }

    public void setPlayer(int player) {
        this.player = player;
    }

    public PersonalSpaceList getPersonalSpaceList() {
        return personalSpaceList;
    }

    public void setPersonalSpaceList(PersonalSpaceList personalSpaceList) {
        this.personalSpaceList = personalSpaceList;
    }

    public PersonalSpaceList1 getPersonalSpaceList1() {
        return personalSpaceList1;
    }

    public void setPersonalSpaceList1(PersonalSpaceList1 personalSpaceList1) {
        this.personalSpaceList1 = personalSpaceList1;
    }
}
