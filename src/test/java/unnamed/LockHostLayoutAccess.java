/*
 * Hands out LockHostLayout's Class object to code in other packages.
 */
package unnamed;

/** The lock's host window type, for tests in other packages. */
public final class LockHostLayoutAccess {
    public static Class<LockHostLayout> type() {
        return LockHostLayout.class;
    }
}
