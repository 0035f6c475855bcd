// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.IExpandable):
// a list row with child rows that BaseQuickAdapter.expand / collapse show and hide.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Unlike the library's interface, declares no getLevel().
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
