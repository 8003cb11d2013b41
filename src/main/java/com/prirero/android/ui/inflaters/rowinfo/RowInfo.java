/*
 * Serializable base for row infos, holding only rawData, whose RenderValues must itself be
 * serializable for a row to be written.
 */
package com.prirero.android.ui.inflaters.rowinfo;

import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

public class RowInfo implements Serializable {

    private static final long serialVersionUID = -1903289689874966015L;

    public RenderValues rawData;

    @Override
    public String toString() {
        return "RowInfo{" +
                "rawData=" + rawData +
                '}';
    }
}
