// Stand-in for DebugLog of the private logging module that the doodle screen imports (not in the
// tree): each line goes to the debug log.
package logging.debug;

import android.util.Log;

public final class DebugLog {
    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
