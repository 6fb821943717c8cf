/*
 * Holds one permission name string inside a nested permission class.
 */
package Hit88.videostreaming;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.name.name.permission.C2D_MESSAGE";
    }
}
