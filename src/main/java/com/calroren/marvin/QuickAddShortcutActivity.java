/*
 * Returns a launcher-shortcut result that opens QuickAddActivity, then finishes at once without
 * showing any view.
 */
package com.calroren.marvin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class QuickAddShortcutActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        Intent shortcutIntent = new Intent(this, QuickAddActivity.class);

        String shortcutName = getResources().getString(R.string.add_task);
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this,
                R.mipmap.quick_add);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // The launcher reads the shortcut's target intent, name and icon from these extras in the
        // returned intent.
        setResult(RESULT_OK, intent);
        finish();

    }
}
