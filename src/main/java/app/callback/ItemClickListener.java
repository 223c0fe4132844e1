/*
 * Callback for item clicks that passes the clicked view and its position; FareFragment registers
 * itself through it.
 */
package app.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
