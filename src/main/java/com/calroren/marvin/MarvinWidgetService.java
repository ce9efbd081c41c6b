/*
 * Feeds the widget's list straight from the provider's static task list. It reads that list on
 * each getCount and getViewAt call rather than keeping a copy, so the rows show whatever the
 * provider stored last and onDataSetChanged has nothing to reload.
 */
package com.calroren.marvin;

import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

/**
 * Gives the widget's list one row per task in MarvinTaskProvider.taskArray. A row click fills in
 * the provider's list item template.
 */
public class MarvinWidgetService extends RemoteViewsService {

  @Override
  public RemoteViewsFactory onGetViewFactory(Intent intent) {
    return new RemoteViewsFactory() {
      @Override
      public int getCount() {
        return MarvinTaskProvider.taskArray.size();
      }

      @Override
      public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(getPackageName(), R.layout.widget_task_row);
        row.setTextViewText(R.id.txt_task_title, MarvinTaskProvider.taskArray.get(position).getTitle());
        // The fill-in intent is empty, so what a click opens comes wholly from the provider's
        // template.
        row.setOnClickFillInIntent(R.id.txt_task_title, new Intent());
        return row;
      }

      @Override
      public RemoteViews getLoadingView() {
        return null;
      }

      @Override
      public int getViewTypeCount() {
        return 1;
      }

      @Override
      public long getItemId(int position) {
        // Ids are positions and are not stable, so after a reorder the same id names a different
        // task.
        return position;
      }

      @Override
      public boolean hasStableIds() {
        return false;
      }

      @Override
      public void onCreate() {
      }

      @Override
      public void onDataSetChanged() {
      }

      @Override
      public void onDestroy() {
      }
    };
  }
}
