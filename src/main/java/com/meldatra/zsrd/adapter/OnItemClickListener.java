/*
 * Callback through which a MenuAdapter row click reports its adapter position.
 */
package com.meldatra.zsrd.adapter;

public interface OnItemClickListener {
    void onItemClick(int adapterPosition);
}
