/*
 * Test helpers that run the Robolectric main looper and views by hand. idle advances the paused
 * looper by 20 ms, settle repeats that with a draw of the whole window fifty times, and touch
 * sends a down and up pair before idling. currentPage and cardValue then read what the screen
 * shows.
 */
package de.telsarel.unitconverter_pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import app.res.ViewIds;

/** Drives the views as a finger would: the keys of this app act on the touch going down. */
public final class Ui {
    private Ui() {
    }

    /** Runs what the main thread has to do, frames (and so layout passes) included. */
    public static void idle() {
        // Moving the clock 20 ms also runs tasks posted with a delay inside that window, not only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets animations finish (a drawer, a picker): they move on as the screen is drawn. */
    public static void settle(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the activity must already be laid
        // out, because a zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifty frames of 20 ms each move the looper clock on by about one second.
        for (int frame = 0; frame < 50; frame++) {
            idle();
            screen.draw(canvas);
        }
    }

    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one time, so the press lasts zero milliseconds, and (1, 1) lies in the
        // view's own coordinates.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    public static void touch(View root, int id) {
        // An id missing under root gives null, and touch then fails on dispatchTouchEvent.
        touch(root.findViewById(id));
    }

    /** The page that the main screen's pager shows. */
    public static Fragment currentPage(MainActivity activity) {
        ViewPager pager = activity.findViewById(ViewIds.viewPager);
        return (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
    }

    /** The value on the converter card whose title is the unit, or null when no card shows it. */
    public static String cardValue(View page, String unit) {
        RecyclerView list = page.findViewById(ViewIds.conversionList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Measuring and laying out at once binds the holder for position i without waiting for
            // a frame.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : holder.itemView.findViewById(ViewIds.cardTitle);
            if (title != null && unit.equals(title.getText().toString())) {
                return ((TextView) holder.itemView.findViewById(ViewIds.cardValue)).getText().toString();
            }
        }
        // An empty adapter also ends here.
        return null;
    }
}
