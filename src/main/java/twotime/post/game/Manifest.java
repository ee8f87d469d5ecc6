/*
 * Exposes one permission name as a string constant, nested like a generated Manifest class.
 */
package twotime.post.game;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "twotime.post.summertime.permission.C2D_MESSAGE";
    }
}
