/*
 * Lets a view report whether it can be pulled down or pulled up.
 */
package com.torvero.shaoerzhibo.pullableview;

public interface Pullable
{
    boolean canPullDown();

    boolean canPullUp();
}
