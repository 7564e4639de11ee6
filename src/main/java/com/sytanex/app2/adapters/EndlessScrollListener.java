package com.sytanex.app2.adapters;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list scrolls within VISIBLE_THRESHOLD rows of its end. It asks
 * once per item count: it waits until the list has grown before asking again, so an empty page
 * ends the paging. A smaller count means the list was reloaded, which starts over from page 1.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

  private static final int VISIBLE_THRESHOLD = 5;

  // Item count when the last page was asked for.
  private int requestedAt;
  private int page;

  /**
   * page counts the requests since the last reload, starting at 1.
   */
  public abstract void onLoadMore(int page, int totalItemsCount);

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (totalItemCount < requestedAt) {
      requestedAt = 0;
      page = 0;
    }
    if (totalItemCount > requestedAt && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
      requestedAt = totalItemCount;
      onLoadMore(++page, totalItemCount);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }
}
