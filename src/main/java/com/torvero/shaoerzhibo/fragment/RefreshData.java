/*
 * Callback that hands an implementer a data string and an id.
 */
package com.torvero.shaoerzhibo.fragment;

public interface RefreshData {
    void Refreshdata(String data,String id);
}
