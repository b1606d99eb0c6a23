// Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo.convenientbanner.listener): told
// the data index of a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
