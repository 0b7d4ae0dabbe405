package resultreceiver;

import android.os.Build;
import android.os.Trace;

public abstract class TraceCompat {
    /**
     * Begins a trace section.
     *
     * @param sectionName The name to appear in the trace.
     */
    public static void beginSection(String sectionName) {
        // android.os.Trace exists only from API 18; below that these calls do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(sectionName);
        }
    }

    /**
     * Writes a trace end message to indicate that a given section of
     * code has ended.
     */
    public static void endSection() {
        // Closes the section most recently begun on the same thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }
}
