package b5;

public final class g_2 {
    // true when the int array holds the id
    public static boolean e(int[] ids, int id) {
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }
}
