/*
 * Mutable single-flag holder; the public boolean starts false until assigned.
 */
package com.torvero.shaoerzhibo.bean;

public class JudgesScoringis {
    public boolean is;
}
